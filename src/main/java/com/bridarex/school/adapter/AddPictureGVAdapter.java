/*
 * Backs a grid of picked images that ends with an add tile, capped at a maximum number of cells.
 * getCount sizes the grid from the list plus one add slot. getView inflates or reuses a cell
 * holder and decides per position whether the cell shows a picture with a close badge or the add
 * icon. Clicks go to an optional OnPicItemListener. setDatas swaps the list and redraws, while
 * setMaxSize only takes effect on the next redraw because it does not notify.
 */
package com.bridarex.school.adapter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.quatevex.image.picker.bean.ImageItem;

import com.bridarex.R;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.util.ArrayList;
import java.util.List;

public class AddPictureGVAdapter extends BaseAdapter {

    private Fragment context;
    private List<ImageItem> listInfo;
    /**
     * Upper bound on the number of cells, counting the add tile while there is room for it;
     * defaults to 50.
     */
    private int mMaxSize = 50;

    private OnPicItemListener mListener;

    public AddPictureGVAdapter(Fragment context, List<ImageItem> listInfo) {
        this.context = context;
        this.listInfo = listInfo;
    }

    public void setOnItemListener(OnPicItemListener listener) {
        this.mListener = listener;
    }

    public void setMaxSize(int mMaxSize) {
        this.mMaxSize = mMaxSize;
    }

    public void setDatas(ArrayList<ImageItem> listInfo) {
        this.listInfo = listInfo;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns the image count plus one add slot, clamped to mMaxSize. For example, 3 images
        // with a max of 9 give 4 cells, and 8 images give 9 cells with the add tile last. With 9
        // images, 10 is clamped to 9, every cell is an image and the add tile disappears. A null
        // list still shows the single add cell.
        if (listInfo == null) {
            return 1;
        } else if (listInfo.size() + 1 > mMaxSize) {
            return mMaxSize;
        } else {
            return listInfo.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return listInfo != null ? listInfo.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View gridView = convertView;
        try {
            // The cell edge is fixed at 80dp converted to pixels. It is applied to the item layout
            // only when a new cell is inflated, and reused cells keep the size set at that time.
            final int mGridDimension = DisplayUtils2.dpToPx(80.0F);
            GridItemHolder holder;
            if (gridView != null) {
                // A reused cell carries the GridItemHolder set as its tag below when it was first
                // inflated.
                holder = (GridItemHolder) gridView.getTag();
            } else {
                holder = new GridItemHolder();
                gridView = LayoutInflater.from(context.getContext()).inflate(R.layout.addpic_gridview_item, parent, false);

                holder.itemLayout = (RelativeLayout) gridView.findViewById(R.id.rl_gvitem);
                holder.pictureView = (ImageView) gridView.findViewById(R.id.iv_picture);
                holder.closeView = (ImageView) gridView.findViewById(R.id.iv_close);

                ViewGroup.LayoutParams layoutparams = holder.itemLayout.getLayoutParams();
                layoutparams.width = mGridDimension;
                layoutparams.height = mGridDimension;

                holder.itemLayout.setLayoutParams(layoutparams);

                gridView.setTag(holder);
            }

            // Any position past the last image is the add tile. This covers a null list, an empty
            // list and the extra slot counted by getCount.
            if (listInfo == null || listInfo.isEmpty() || position > listInfo.size() - 1) {
                ImageLoader.load(new ValueHolder(context), holder.pictureView, "", R.drawable.icon_add_pic);
                holder.closeView.setVisibility(View.GONE);
                // Listeners are set again on every bind because a recycled cell may earlier have
                // been a picture cell with different handlers.
                holder.pictureView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onClickAddItem(v.getId());
                        }
                    }
                });
            } else {
                // item and position are final so the click handlers capture the values of this
                // bind.
                final ImageItem item = listInfo.get(position);
                holder.closeView.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(item.getPath())) {
                    ImageLoader.load(new ValueHolder(context), holder.pictureView, item.getPath(), R.drawable.default_image);
                } else {
                    holder.pictureView.setImageResource(R.drawable.default_image);
                }

                // The picture and the close badge both call onClickPicItem with the same path and
                // position. The receiver tells them apart only by the view id passed in.
                holder.pictureView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onClickPicItem(v.getId(), item.getPath(), position);
                        }
                    }
                });

                holder.closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onClickPicItem(v.getId(), item.getPath(), position);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions during inflation or binding are printed and not rethrown. The method then
            // returns whatever gridView holds at that point.
            e.printStackTrace();
        }
        return gridView;
    }

    /**
     * Caches a cell's three views on its tag, so reuse skips the findViewById lookups.
     */
    class GridItemHolder {

        RelativeLayout itemLayout;

        ImageView pictureView;

        ImageView closeView;

    }

    /**
     * Callbacks for the add tile and for taps on an existing picture or its close badge; each one
     * receives the id of the tapped view.
     */
    public interface OnPicItemListener {

        void onClickAddItem(int viewId);

        void onClickPicItem(int viewId, String path, int position);
    }

}
