/*
 * Feeds a grid of picked images that ends with an add button. getCount sizes the grid from the
 * list and a cap. getView shows a picture cell for each listed image and an add cell for any
 * position past the end of the list. Clicks on a picture, on its close icon and on the add cell
 * all go to one OnPicItemListener, and setDatas swaps the list and refreshes the grid.
 */
package com.bridarex.school.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import cn.quatevex.image.picker.bean.ImageItem;
import com.bridarex.R;
import com.quatevex.common.utils.DensityUtils3;

import java.util.ArrayList;
import java.util.List;

public class AddPictureGVCAdapter extends BaseAdapter {

    private List<ImageItem> listInfo;
    private Context context;
    /**
     * Upper bound on the number of grid cells, counting the add cell; setMaxSize changes it.
     */
    private int mMaxSize = 3;
    private OnPicItemListener mListener;

    public AddPictureGVCAdapter(Context context, List<ImageItem> list) {
        this.context = context;
        this.listInfo = list;
    }

    public void setOnItemListener(OnPicItemListener listener) {
        mListener = listener;
    }

    public void setMaxSize(int size) {
        mMaxSize = size;
    }

    /**
     * Keeps the passed list itself rather than a copy, so the grid shows the caller's later
     * changes from the next refresh on.
     */
    public void setDatas(ArrayList<ImageItem> list) {
        this.listInfo = list;
        notifyDataSetChanged();
    }

    class GridItemHolder {
        RelativeLayout rlGvItem;
        ImageView ivPicture;
        ImageView ivClose;
    }

    @Override
    public int getCount() {
        // A null list gives one cell, the add cell. Otherwise there is one cell per image plus the
        // add cell, capped at mMaxSize. With the cap of 3, two images give 3 cells ending in the
        // add cell, three images give 3 cells with no add cell, and five give 3 cells showing the
        // first three.
        return listInfo != null ? (listInfo.size() + 1 > mMaxSize ? mMaxSize : listInfo.size() + 1) : 1;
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
        GridItemHolder holder = null;
        View layout = convertView;
        try {
            // Cells are a fixed 80 dp square. The size is applied only when a cell is first
            // inflated, because recycled cells already have it.
            final int mWidth = DensityUtils3.dip2px(80.0F);
            if (convertView == null) {
                holder = new GridItemHolder();
                layout = LayoutInflater.from(context).inflate(R.layout.addpic_gridview_item, parent, false);
                holder.rlGvItem = (RelativeLayout) layout.findViewById(R.id.rl_gvitem);
                holder.ivPicture = (ImageView) layout.findViewById(R.id.iv_picture);
                holder.ivClose = (ImageView) layout.findViewById(R.id.iv_close);

                ViewGroup.LayoutParams vgps = holder.rlGvItem.getLayoutParams();
                vgps.width = mWidth;
                vgps.height = mWidth;
                holder.rlGvItem.setLayoutParams(vgps);

                layout.setTag(holder);
            } else {
                layout = convertView;
                holder = (GridItemHolder) layout.getTag();
            }

            // Positions past the last image become the add cell, and its close icon is hidden
            // because there is nothing to remove.
            if (listInfo == null || listInfo.isEmpty() || position > listInfo.size() - 1) {//添加按钮
                Glide.with(context).load(Integer.valueOf(R.drawable.add_photo_icon)).dontAnimate().override(mWidth, mWidth)
                        .into(holder.ivPicture);
                holder.ivClose.setVisibility(View.GONE);
                holder.ivPicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onClickAddItem(view.getId());
                        }
                    }
                });
            } else {
                final ImageItem item = listInfo.get(position);
                holder.ivClose.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getPath())) {
                    Glide.with(context).load(item.getPath()).dontAnimate().placeholder(R.drawable
                            .default_image).override(mWidth, mWidth).into(holder.ivPicture);
                } else {
                    holder.ivPicture.setImageResource(R.drawable.default_image);
                }

                // Listeners are replaced on every bind, so a recycled cell reports its current
                // position and path rather than those of the image it showed before.
                holder.ivPicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onClickPicItem(view.getId(), item.getPath(), position);
                        }
                    }
                });
                // The close icon reports through the same callback as the picture, and the
                // listener tells the two apart by the view id it receives.
                holder.ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onClickPicItem(view.getId(), item.getPath(), position);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return layout;
    }

    public interface OnPicItemListener {
        void onClickPicItem(int viewId, String pathItem, int pos);

        void onClickAddItem(int viewId);
    }
}
