/*
 * Lists hot search suggestions from SearchHotBean in a single-type list; every row is a
 * SearchHotKeyHolder, which binds each suggestion with the base adapter.
 */
package com.bridarex.parent.find.ui.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.find.bean.SearchHotBean;
import com.bridarex.parent.find.ui.adapter.holder.SearchHotKeyHolder;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

public class SearchHotKeyAdapter extends BaseRecyclerAdapter<SearchHotBean.Suggestion, SearchHotKeyHolder> {

    @Override
    protected SearchHotKeyHolder createBaseViewHolder(ViewGroup parent) {
        return new SearchHotKeyHolder(parent);
    }


}
