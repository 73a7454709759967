/*
 * Adapter for group members that hands the click callback given at construction to every
 * ChatMemberInfoHolder it creates, so each row reports taps to that one listener.
 */
package com.bridarex.chat.allmember.adapter;

import android.view.ViewGroup;

import com.bridarex.chat.allmember.adapter.holder.ChatMemberInfoHolder;
import com.bridarex.chat.bean.GroupMember;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

/**
 * 群内成员信息适配器
 */
public class ChatMemberInfoAdapter extends BaseRecyclerAdapter<GroupMember, ChatMemberInfoHolder> {

    private ItemClickListener mItemClickListener;

    public ChatMemberInfoAdapter(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    protected ChatMemberInfoHolder createBaseViewHolder(ViewGroup parent) {
        return new ChatMemberInfoHolder(parent, mItemClickListener);
    }

    /**
     * Receives the member bound to the tapped row.
     */
    public interface ItemClickListener {
        void onItemClick(GroupMember groupMember);
    }
}
