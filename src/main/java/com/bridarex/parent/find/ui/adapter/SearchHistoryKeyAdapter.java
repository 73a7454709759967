/*
 * Lists saved search keywords in a single-type list; every row is a SearchHistoryKeyHolder, and
 * that holder together with the base adapter binds the data.
 */
package com.bridarex.parent.find.ui.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.find.ui.adapter.holder.SearchHistoryKeyHolder;
import com.quatevex.subscription.search.db.SearchHistoryKeywords;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

public class SearchHistoryKeyAdapter  extends BaseRecyclerAdapter<SearchHistoryKeywords, SearchHistoryKeyHolder> {

    @Override
    protected SearchHistoryKeyHolder createBaseViewHolder(ViewGroup parent) {
        return new SearchHistoryKeyHolder(parent);
    }
}
