/*
 * Recycler adapter over Member items whose only override creates a SelectContactsHolder for each
 * row, leaving display to that holder.
 */
package com.bridarex.chat.selectmember.select.adapter;

import android.view.ViewGroup;

import com.bridarex.chat.selectmember.select.bean.Member;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

public class SelectContactsAdapter extends BaseRecyclerAdapter<Member, SelectContactsHolder>
{
    @Override
    protected SelectContactsHolder createBaseViewHolder(ViewGroup parent)
    {
        return new SelectContactsHolder(parent);
    }

}
