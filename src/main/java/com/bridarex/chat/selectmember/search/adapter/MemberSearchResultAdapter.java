/*
 * Recycler adapter over Member rows that also carries the current search keyword, which each row
 * holder reads back through its adapter to color matches in the name.
 */
package com.bridarex.chat.selectmember.search.adapter;

import android.view.ViewGroup;

import com.bridarex.chat.selectmember.select.bean.Member;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

public class MemberSearchResultAdapter extends BaseRecyclerAdapter<Member, MemberSearchResultHolder> {

    /**
     * A blank value means names are shown without highlighting.
     */
    private String keyWord;

    @Override
    protected MemberSearchResultHolder createBaseViewHolder(ViewGroup viewGroup) {
        return new MemberSearchResultHolder(viewGroup);
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
