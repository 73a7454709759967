/*
 * Adapter for a list of GroupMember rows, each drawn by a ChatMemberHolder, that also keeps an
 * optional ClickListener which outside code can set and read back.
 */
package com.bridarex.chat.allmember.adapter;

import android.view.ViewGroup;

import com.bridarex.chat.allmember.adapter.holder.ChatMemberHolder;
import com.bridarex.chat.bean.GroupMember;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

public class ChatMemberAdapter extends BaseRecyclerAdapter<GroupMember, ChatMemberHolder>{

    private ClickListener listener;

    @Override
    protected ChatMemberHolder createBaseViewHolder(ViewGroup parent) {
        return new ChatMemberHolder(parent);
    }

    public ClickListener getListener() {
        return listener;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public interface ClickListener{
        /**
         * Callback that takes a single string argument, registered through setListener.
         */
        void onJumpClick(String faceTime);
    }
}
