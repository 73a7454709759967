/*
 * Adapter for a list of plain strings, each shown by a ChatMemberHistoryHolder as a numbered row.
 */
package com.bridarex.chat.allmember.adapter;

import android.view.ViewGroup;

import com.bridarex.chat.allmember.adapter.holder.ChatMemberHistoryHolder;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

public class ChatMemberHistoryAdapter extends BaseRecyclerAdapter<String, ChatMemberHistoryHolder> {
    @Override
    protected ChatMemberHistoryHolder createBaseViewHolder(ViewGroup parent) {
        return new ChatMemberHistoryHolder(parent);
    }
}
