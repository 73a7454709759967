/*
 * Holds the single title TextView of a sticky header row, looked up by id when the holder is
 * created, for ChatMemberHeaderAdapter to fill.
 */
package com.bridarex.chat.allmember.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;

public class ChatMemberHeaderHolder extends RecyclerView.ViewHolder {

    public TextView tvHead;

    public ChatMemberHeaderHolder(View itemView) {
        super(itemView);
        tvHead = (TextView) itemView.findViewById(R.id.tv_title);
    }
}
