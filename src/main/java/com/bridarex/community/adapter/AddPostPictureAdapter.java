/*
 * Backs a grid of picture thumbnails for a new post, capped at nine cells, where an entry whose
 * path is "add" shows an add tile instead of an image. Cell and image sizes are derived once from
 * the screen width for four columns. Every tap on the add tile, a picture or its close icon goes
 * to one OnPicItemListener with the tapped view's id, the entry's path and its position. The
 * listener tells the actions apart by that id.
 */
package com.bridarex.community.adapter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import cn.quatevex.image.picker.bean.ImageItem;
import com.bridarex.R;
import com.quatevex.common.utils.DensityUtils3;

import java.util.ArrayList;
import java.util.List;

public class AddPostPictureAdapter extends BaseAdapter {

    private OnPicItemListener mListener;
    private final int girdWidth;
    private final int imageWidth;
    private final int girdHeight;
    private Fragment context = null;
    private List<ImageItem> listInfo = null;

    public AddPostPictureAdapter(Fragment mContext, List<ImageItem> list){

        context = mContext;
        listInfo = list;
        // Four columns share the screen minus 45dp; at 1080px and density 3 that is (1080 - 135) /
        // 4 = 236px per cell, with integer division dropping the remainder, so the image is 206px
        // square and the cell 221px tall.
        girdWidth = (DensityUtils3.screenWidth - DensityUtils3.dpToPx(45.0F)) / 4;
        imageWidth = girdWidth - DensityUtils3.dpToPx(10.0F);
        girdHeight = girdWidth - DensityUtils3.dpToPx(5.0F);
    }

    public void setOnItemListener(OnPicItemListener listener) {

        mListener = listener;
    }



    /**
     * Stores the given list reference without copying it, so later changes to dataList show after
     * the next refresh.
     */
    public void setDatas(ArrayList<ImageItem> dataList) {

        listInfo = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        if (listInfo != null) {
            // Entries beyond the ninth are never shown; a list of 12 yields 9 cells.
            if (listInfo.size() <= 9) {
                return listInfo.size();
            } else {
                return 9;
            }
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {

        if (listInfo != null) {
            return listInfo.get(position);
        } else {
            return null;
        }

    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        PictureHolder holder = null;

        try{

            if (view != null) {

                holder = (PictureHolder) view.getTag();

            } else {

                holder = new PictureHolder();
                view = LayoutInflater.from(context.getContext()).inflate(R.layout.addpostpic_gridview_item, parent, false);
                holder.rlItem = (RelativeLayout) view.findViewById(R.id.rl_gvitem);
                holder.rlAddPic = (RelativeLayout) view.findViewById(R.id.rrl_addpic);
                holder.ivPicture = (ImageView) view.findViewById(R.id.iv_picture);
                holder.ivClose = (ImageView) view.findViewById(R.id.iv_close);

                // Sizes are applied only when a cell is inflated; recycled cells keep them since
                // all cells match.
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(girdWidth, girdHeight);
                holder.rlItem.setLayoutParams(lp);
                ViewGroup.LayoutParams layoutParams = holder.ivPicture.getLayoutParams();
                layoutParams.width = imageWidth;
                layoutParams.height = imageWidth;
                holder.ivPicture.setLayoutParams(layoutParams);
                ViewGroup.LayoutParams params2 = holder.rlAddPic.getLayoutParams();
                params2.width = imageWidth;
                params2.height = imageWidth;
                holder.rlAddPic.setLayoutParams(params2);
                view.setTag(holder);

            }

            final ImageItem item = listInfo.get(position);

            // The "add" path marks the add tile; the close icon is made INVISIBLE so it keeps its
            // space in the layout.
            if ("add".equals(item.getPath())) {

                holder.ivClose.setVisibility(View.INVISIBLE);
                holder.ivPicture.setVisibility(View.GONE);
                holder.rlAddPic.setVisibility(View.VISIBLE);

            } else {

                holder.ivClose.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(item.getPath())) {
                    Glide.with(context).load(item.getPath()).override(imageWidth, imageWidth).placeholder(R.drawable.icon_add_pic).dontAnimate().into(holder.ivPicture);
                }

                holder.ivPicture.setVisibility(View.VISIBLE);
                holder.rlAddPic.setVisibility(View.GONE);

            }

            // Listeners are set again on every bind because they capture this bind's item and
            // position; a recycled cell would otherwise report its old entry.
            holder.rlAddPic.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (mListener != null) {

                        mListener.onClickPicItem(v.getId(), item.getPath(),position);

                    }

                }

            });

            holder.ivPicture.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (mListener != null) {

                        mListener.onClickPicItem(v.getId(), item.getPath(),position);

                    }

                }

            });

            holder.ivClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (mListener != null) {

                        mListener.onClickPicItem(v.getId(), item.getPath(),position);

                    }

                }

            });
        }catch(Exception e){

            // Any failure while binding is only logged, and the view built so far is returned.
            e.printStackTrace();
        }

        return view;
    }

    class PictureHolder {

        RelativeLayout rlItem, rlAddPic;
        ImageView ivPicture,  ivClose;

    }

    /**
     * viewId is the id of rrl_addpic, iv_picture or iv_close, the only views given listeners here.
     */
    public interface OnPicItemListener {

        void onClickPicItem(int viewId,String path, int position);

    }

}
