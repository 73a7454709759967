/*
 * Backs a four-column grid of images. It holds the list of Image items and a second list of the
 * ones currently selected, and builds square cells whose checkmark and mask reflect that
 * selection. setData replaces the items and empties the selection, while setDefaultSelected and
 * select change the selection by path or by item. Each change calls notifyDataSetChanged so the
 * grid rebinds its cells. A tap on a cell's checkmark is only reported through
 * onImageClickListener; the selection changes only when select is then called.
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

import com.elraro.customcamera.R;
import com.elraro.imageselect.a.ImageLoader;
import com.elraro.imageselect.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    /**
     * Items shown in the grid; after a non-empty setData this is the caller's own list, not a
     * copy.
     */
    private List<Image> mImageList = new ArrayList<>();
    /**
     * Selected items, in the order they were added; membership is tested with contains, so it
     * follows Image's equals.
     */
    private List<Image> mSelectedImageList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Side length in pixels of each square cell, fixed once in the constructor.
     */
    private int itemWidth = 0;

    public ImageGridAdapter(Context context) {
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
        width = width - 10;
        itemWidth = width / 4;
    }

    public interface onImageClickListener {

        void onImageClick(Image image);
    }

    private onImageClickListener mListener;

    public void setmListener(onImageClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Toggles the item: it is removed if already selected and appended otherwise, then the grid
     * rebinds so its checkmark and mask update.
     */
    public void select(Image image) {
        if (mSelectedImageList.contains(image)) {
            mSelectedImageList.remove(image);
        } else {
            mSelectedImageList.add(image);
        }

        notifyDataSetChanged();
    }

    /**
     * Preselects the items whose paths appear in resultList, matched ignoring case. Paths with no
     * matching item are skipped, and a path given twice or already selected is added again. It
     * must run after setData, which clears the selection. The grid rebinds whenever the selection
     * is non-empty afterwards, even if nothing new was added.
     */
    public void setDefaultSelected(ArrayList<String> resultList) {
        for (String path : resultList) {
            Image image = getImageByPath(path);
            if (image != null) {
                mSelectedImageList.add(image);
            }
        }
        if (mSelectedImageList.size() > 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Linear search that returns the first item whose path equals the given one ignoring case, or
     * null when none matches or the list is empty.
     */
    private Image getImageByPath(String path) {
        if (mImageList != null && mImageList.size() > 0) {
            for (Image image : mImageList) {
                if (image.path.equalsIgnoreCase(path)) {
                    return image;
                }
            }
        }
        return null;
    }

    /**
     * 设置数据集
     */
    public void setData(List<Image> images) {
        // The earlier selection is dropped, so it cannot refer to items that are no longer shown.
        mSelectedImageList.clear();

        if (images != null && images.size() > 0) {
            mImageList = images;
        } else {
            // On null or empty input the current list is emptied in place; if it came from an
            // earlier setData, the caller's list is emptied too.
            mImageList.clear();
        }
        notifyDataSetChanged();
    }

    public List<Image> getData() {
        return mImageList;
    }

    /**
     * Returns the live selection list, so changes the caller makes to it show in the grid on the
     * next rebind.
     */
    public List<Image> getSelectData() {
        return mSelectedImageList;
    }

    @Override
    public int getCount() {
        return mImageList.size();
    }

    @Override
    public Image getItem(int position) {
        return mImageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids are not stable across setData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageViewHolder2 holder;
        // New cells are inflated and sized once. A recycled convertView already carries its holder
        // in its tag and keeps its square size.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_image_list_image, parent, false);
            holder = new ImageViewHolder2(convertView);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
            holder.container.setLayoutParams(layoutParams);
        } else {
            holder = (ImageViewHolder2) convertView.getTag();
        }

        if (holder != null) {
            holder.bind(getItem(position));
        }

        // The listener is set again on every call because the anonymous class captures position,
        // and a recycled cell must report its current item.
        try {
            holder.checkmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onImageClick(getItem(position));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Caches a cell's child views and is stored as the root view's tag, so recycled views skip
     * findViewById.
     */
    class ImageViewHolder2 {
        ImageView image;
        ImageView checkmark;
        RelativeLayout container;
        View mask;

        ImageViewHolder2(View view) {
            image = (ImageView) view.findViewById(R.id.image);
            checkmark = (ImageView) view.findViewById(R.id.checkmark);
            container = (RelativeLayout) view.findViewById(R.id.rl_gvitem);
            mask = view.findViewById(R.id.mask);
            view.setTag(this);
        }

        void bind(final Image image2) {
            if (image2 != null) {
                if (mSelectedImageList.contains(image2)) {
                    checkmark.setImageResource(R.drawable.icon_select);
                    mask.setVisibility(View.VISIBLE);
                } else {
                    checkmark.setImageResource(R.drawable.icon_unselect);
                    mask.setVisibility(View.GONE);
                }

                File imageFile = new File(image2.path);
                // A missing file shows the error drawable directly instead of starting a load.
                if (imageFile.exists()) {
                    ImageLoader.loadFile(mContext, image,imageFile,R.drawable.default_error,0.1f,false);
                } else {
                    image.setImageResource(R.drawable.default_error);
                }
            }
        }

    }

}
