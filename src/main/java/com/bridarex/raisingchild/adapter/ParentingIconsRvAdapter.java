/*
 * Shows a row of module entries, each an icon with rounded corners and a title, and passes taps
 * with the tapped position to an optional ItemClickListener. Image URLs ask for a fixed 50 by 50
 * size, converted with dip2px when the adapter is built.
 */
package com.bridarex.raisingchild.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.raisingchild.model.ModuleInfo;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.utils.DensityUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.LogUtil2;
import com.quatevex.common.utils.image.FragmentImageCallback;
import com.quatevex.common.utils.image.ImageLoader;

import java.util.List;

public class ParentingIconsRvAdapter extends RecyclerView.Adapter<ParentingIconsRvAdapter.MyViewHolder> {
    /**
     * The caller's list is kept as given, and the adapter never copies or replaces it, so any
     * change to that list needs a notify call from outside.
     */
    private List<ModuleInfo> datas;
    private int itemWidth;
    private int itemHeight;
    private ItemClickListener itemClickListener;

    public ParentingIconsRvAdapter(List<ModuleInfo> data) {

        datas = data;
        // Both sizes come from dip2px of 50 and are used only as the requested image size in the
        // URL.
        itemWidth = DensityUtils.dip2px(SBApplication.getInstance().getContext(), 50.0F);
        itemHeight = DensityUtils.dip2px(SBApplication.getInstance().getContext(), 50.0F);
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_life, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        ModuleInfo bean = datas.get(position);
        // A null entry skips all binding, so a recycled holder keeps whatever its previous item
        // showed.
        if (bean != null) {
            // With an empty icon URL or an empty title, that part of the view is cleared.
            if (!TextUtils.isEmpty(bean.getIcon())) {
                ImageLoader.loadRoundedImage(new FragmentImageCallback(holder.imageView.getContext()), holder.imageView, ImageUrlUtils.resizeImageUrlWithMode(bean.getIcon(), itemWidth, itemHeight), R.drawable.icon_topic_default, DensityUtils3.screenWidth(20.0F));
            } else {
                holder.imageView.setImageDrawable(null);
            }

            // The listener is set again on every bind and captures the position of that bind; with
            // no ItemClickListener set, a tap only writes a debug log.
            holder.parentingIcons.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil2.debug("PHFragment", "holder.parentingIcons click");
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);

                    }
                }
            });

            if (!TextUtils.isEmpty(bean.getTitle())) {
                holder.tv.setText(bean.getTitle());
            } else {
                holder.tv.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Looks up the icon, the title and the clickable container once for each inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout parentingIcons;
        private ImageView imageView;
        public TextView tv;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.image_icon);
            tv = (TextView) view.findViewById(R.id.txt_title);
            parentingIcons = (LinearLayout) view.findViewById(R.id.li_parenting_icons);
        }
    }

    /**
     * Receives the tapped container view and the adapter position it was bound to.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
