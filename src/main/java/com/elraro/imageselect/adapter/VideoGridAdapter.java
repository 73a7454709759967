/*
 * Backs a four-column grid of video items. Each square cell shows a thumbnail loaded from the
 * video's file, its formatted duration, and a checkmark and mask that show whether it is in the
 * selected list. setData replaces the items and empties the selection, while select and
 * setDefaultSelected change the selection. Each of these calls notifyDataSetChanged so the visible
 * cells rebind. mType only controls whether checkmarks are shown, and this adapter attaches no
 * click listeners to cells.
 */
package com.elraro.imageselect.adapter;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elraro.customcamera.R;
import com.elraro.imageselect.a.DisplayAndTimeUtil;
import com.elraro.imageselect.a.ImageLoader;
import com.elraro.imageselect.model.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoGridAdapter extends BaseAdapter {

    /**
     * Items shown; after a non-empty setData this is the caller's list itself, not a copy.
     */
    private List<VideoItem> mVideoList = new ArrayList<>();
    private List<VideoItem> mSelectedVideoList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    private int itemWidth = 0;
    /**
     * When 1, bind hides every checkmark; any other value shows them. It is read only during bind.
     */
    private int mType = 0;

    public VideoGridAdapter(Context context) {
        this.mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = 0;
        // Display.getSize exists only from API 13, so older devices fall back to the deprecated
        // getWidth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            width = size.x;
        } else {
            width = wm.getDefaultDisplay().getWidth();
        }

        // four columns across the screen width
        width = width - 8;
        itemWidth = width / 4;

    }

    /**
     * Toggles membership in the selection using the list's contains and remove, so it follows
     * VideoItem's equals, then rebinds.
     */
    public void select(VideoItem image) {
        if (mSelectedVideoList.contains(image)) {
            mSelectedVideoList.remove(image);
        } else {
            mSelectedVideoList.add(image);
        }

        notifyDataSetChanged();
    }

    /**
     * 设置数据集
     */
    public void setData(List<VideoItem> images) {
        // The selection is cleared first, so it cannot name items from the previous list.
        mSelectedVideoList.clear();
        if (images != null && images.size() > 0) {
            mVideoList = images;
        } else {
            // Null or empty input empties the current list in place, which is the caller's own
            // list if one was set before.
            mVideoList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Marks the items whose paths match resultList ignoring case. Unknown paths are skipped, and
     * repeated or already selected paths are added again. Call it after setData, which would
     * otherwise clear these selections. The grid rebinds only if the selection is non-empty
     * afterwards.
     */
    public void setDefaultSelected(ArrayList<String> resultList) {
        for (String path : resultList) {
            VideoItem image = getImageByPath(path);
            if (image != null) {
                mSelectedVideoList.add(image);
            }
        }
        if (mSelectedVideoList.size() > 0) {
            notifyDataSetChanged();
        }
    }


    /**
     * Takes effect on the next bind; it does not refresh the grid itself.
     */
    public void setmType(int type) {
        this.mType = type;
    }

    /**
     * Returns the first item whose path matches ignoring case, or null when none matches or the
     * list is empty.
     */
    private VideoItem getImageByPath(String path) {
        if (mVideoList != null && mVideoList.size() > 0) {
            for (VideoItem image : mVideoList) {
                if (image.path.equalsIgnoreCase(path)) {
                    return image;
                }
            }
        }
        return null;
    }


    public List<VideoItem> getData() {
        return mVideoList;
    }

    @Override
    public int getCount() {
        return mVideoList.size();
    }

    @Override
    public VideoItem getItem(int position) {
        return mVideoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the data set changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoViewHolder2 holder;
        // The square size is applied only to newly inflated cells. Recycled cells keep it and
        // return their holder from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_video_grid_list, parent, false);
            holder = new VideoViewHolder2(convertView);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
            holder.container.setLayoutParams(layoutParams);
        } else {
            holder = (VideoViewHolder2) convertView.getTag();
        }

        if (holder != null) {
            holder.bind(getItem(position));
        }
        return convertView;
    }

    /**
     * Holds a cell's child views and is stored as the view's tag for reuse.
     */
    class VideoViewHolder2 {
        ImageView image;
        ImageView checkmark;
        RelativeLayout container;
        View mask;
        TextView durationText;

        VideoViewHolder2(View view) {
            image = (ImageView) view.findViewById(R.id.image);
            checkmark = (ImageView) view.findViewById(R.id.checkmark);
            container = (RelativeLayout) view.findViewById(R.id.rl_gvitem);
            mask = view.findViewById(R.id.mask);
            durationText = (TextView) view.findViewById(R.id.tv_video_time);
            view.setTag(this);
        }

        void bind(final VideoItem video) {
            if (video != null) {
                if (mSelectedVideoList.contains(video)) {
                    checkmark.setImageResource(R.drawable.icon_select);
                    mask.setVisibility(View.VISIBLE);
                } else {
                    checkmark.setImageResource(R.drawable.icon_unselect);
                    mask.setVisibility(View.GONE);
                }

                if (mType == 1) {
                    // INVISIBLE rather than GONE keeps the checkmark's space in the layout.
                    checkmark.setVisibility(View.INVISIBLE);
                } else {
                    checkmark.setVisibility(View.VISIBLE);
                }

                // The stored duration is divided by 1000 before formatting, so for example 65000
                // becomes 65.
                durationText.setText(DisplayAndTimeUtil.formatDuration(video.duration / 1000));
                File imageFile = new File(video.path);
                // The thumbnail is loaded from the video file itself; a missing file shows the
                // error drawable without a load.
                if (imageFile.exists()) {
                    ImageLoader.loadFileNoDiskCache(mContext, image, imageFile, R.drawable.default_error, 0.1f, false);
                } else {
                    image.setImageResource(R.drawable.default_error);
                }
            }
        }

    }
}
