/*
 * Feeds a RecyclerView with the album's labels followed by one trailing "add label" cell.
 * getItemCount reports the data size plus one, and getItemViewType marks the position past the
 * data as the add type. onCreateViewHolder then builds either an inflated label row or a TextView
 * made in code. Tapping the add cell calls the AddLabelListener, and tapping a row's delete icon
 * removes that label from the adapter data and redraws the whole list.
 */
package com.bridarex.label.module.album;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.label.bean.album.AlbumLabel;
import com.calvorix.baseadapter.BaseSimpleRecycleViewAdapter;
import com.quatevex.common.utils.DisplayUtils;

/**
 * Description: 添加相册的标签适配器
 * <p> </>
 *
 */
public class AlbumLabelAdapter extends BaseSimpleRecycleViewAdapter<AlbumLabel, RecyclerView.ViewHolder> {

    /**
     * Position types: TYPE_ITEM is a stored label and TYPE_ADD is the trailing add cell.
     */
    private static final int TYPE_ITEM  = 1;
    private static final int TYPE_ADD  = 2;
    private Context context;
    private AddLabelListener listener;

    public AlbumLabelAdapter(Context context,AddLabelListener listener){
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_ITEM){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_album,parent,false);
            return new AlbumLableViewHold(view);
        }else{
            // The add cell is built in code with 12sp text, a 15dp top margin, a 3dp right margin,
            // 8dp horizontal padding, and the add icon left of the text with an 8dp gap.
            TextView addTv = new TextView(context);
            addTv.setTextSize(12);
            addTv.setText("添加标签");
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, DisplayUtils.dpToPx(context, 15), DisplayUtils.dpToPx(context, 3), 0);
            addTv.setPadding(DisplayUtils.dpToPx(context,8),0,DisplayUtils.dpToPx(context,8),0);
            addTv.setLayoutParams(lp);
            addTv.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.publish_life_label_add),null,null,null);
            addTv.setCompoundDrawablePadding(DisplayUtils.dpToPx(context,8));
            addTv.setGravity(Gravity.CENTER);
            addTv.setBackgroundResource(R.drawable.publish_life_label_add_bg);
            addTv.setTextColor(Color.parseColor("#333333"));
            return new AddViewHold(addTv);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With three labels, positions 0 to 2 are items and position 3, equal to the size, is the
        // add cell; an empty list shows only the add cell.
        return position<getDatas().size()?TYPE_ITEM:TYPE_ADD;
    }

    @Override
    public int getItemCount() {
        // The extra one is the add cell, so the count is never zero.
        return getDatas().size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The click listener is set again on every bind; with a null listener the tap does
        // nothing.
        if(holder instanceof AddViewHold){
            ((AddViewHold)holder).addTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onAddLabel();
                    }
                }
            });
        }else if (holder instanceof AlbumLableViewHold){
            ((AlbumLableViewHold)holder).labelTv.setText(getDatas().get(position).getLabelName());
            ((AlbumLableViewHold)holder).labelDelIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Removes by the position captured at bind time. notifyDataSetChanged
                        // rebinds every row so later rows pick up their shifted positions, and an
                        // out-of-range index is caught and printed.
                        getDatas().remove(position);
                        notifyDataSetChanged();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Holds the label text and delete icon found by id in item_tag_album.
     */
    public class AlbumLableViewHold extends RecyclerView.ViewHolder{
        public TextView labelTv;
        public ImageView labelDelIv;
        public AlbumLableViewHold(View itemView) {
            super(itemView);
            labelTv = (TextView) itemView.findViewById(R.id.tv_tag);
            labelDelIv = (ImageView) itemView.findViewById(R.id.img_del);
        }
    }

    /**
     * Wraps the add TextView, which is itself the item view.
     */
    public class AddViewHold extends RecyclerView.ViewHolder{
        public TextView addTv;
        public AddViewHold(View itemView) {
            super(itemView);
            addTv = (TextView) itemView;
        }
    }

    /**
     * Called when the add cell is tapped; the adapter adds nothing itself.
     */
    public interface AddLabelListener{
        void onAddLabel();
    }

}
