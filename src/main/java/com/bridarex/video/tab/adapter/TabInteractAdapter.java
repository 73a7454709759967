/*
 * Shows interaction messages from an IAdapterData source held by reference: the count and each
 * item are read from it on every call, so the adapter keeps no copy of the messages. Each row gets
 * the message's styled text and background colour, with the VIP and family tags hidden. The
 * content view gets LinkClickMovementMethod once at inflation so its link spans can be clicked.
 */
package com.bridarex.video.tab.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.video.tab.bean.span.RichMessage;
import com.bridarex.video.tab.view.LinkClickMovementMethod;

/**
 * Decription:视频互动列表
 */

public class TabInteractAdapter extends RecyclerView.Adapter<TabInteractAdapter.ViewHolder> {

    private IAdapterData<RichMessage> mAdapterData;

    public TabInteractAdapter(IAdapterData<RichMessage> mAdapterDataArray) {
        this.mAdapterData = mAdapterDataArray;
    }

    private RichMessage getItem(int position) {
        return mAdapterData.getItem(position);
    }

    @Override
    public int getItemCount() {
        return mAdapterData.getItemCount();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_interact_list_item, parent, false);
        ((TextView) view.findViewById(R.id.text_content)).setMovementMethod(LinkClickMovementMethod.getInstance());
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            RichMessage richMessage = getItem(position);
            holder.textContent.setText(richMessage.getText());
            // Set on every bind, or a reused row would keep the previous message's colour.
            holder.itemView.setBackgroundColor(richMessage.getBgColor());

            // Both tags are hidden on every bind, whatever the message holds.
            holder.layoutFamilyTag.setVisibility(View.GONE);
            holder.layoutVipTag.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textContent;
        View layoutVipTag;
        View layoutFamilyTag;

        public ViewHolder(View view) {
            super(view);
            textContent = (TextView) view.findViewById(R.id.text_content);
            layoutVipTag = view.findViewById(R.id.layout_video_vip_tag);
            layoutFamilyTag = view.findViewById(R.id.layout_video_family_tag);
        }
    }

}
