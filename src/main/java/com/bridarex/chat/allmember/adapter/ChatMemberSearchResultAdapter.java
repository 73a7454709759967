/*
 * Adapter for member search results that also stores the current search keyword; each
 * ChatMemberSearchResultHolder reads it from here when it binds, to highlight matches in the name.
 */
package com.bridarex.chat.allmember.adapter;

import android.view.ViewGroup;

import com.bridarex.chat.allmember.adapter.holder.ChatMemberSearchResultHolder;
import com.bridarex.chat.bean.GroupMember;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

public class ChatMemberSearchResultAdapter extends BaseRecyclerAdapter<GroupMember,ChatMemberSearchResultHolder>{


    private String keyWord;

    @Override
    protected ChatMemberSearchResultHolder createBaseViewHolder(ViewGroup parent) {
        return new ChatMemberSearchResultHolder(parent);
    }

    public String getKeyWord() {
        return keyWord;
    }

    /**
     * Rows bound before a change keep their old highlighting until they are bound again.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
