/*
 * Displays one hot-search suggestion per row by putting the suggestion's words into the tv_content
 * text view of item_search_hot_key.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.find.bean.SearchHotBean;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class SearchHotKeyHolder extends BaseViewHolder<SearchHotBean.Suggestion> {
    TextView contentTv;

    public SearchHotKeyHolder(ViewGroup parent) {
        super(parent, R.layout.item_search_hot_key);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // contentTv is found here, so updateView relies on this method having run first for the
        // item view.
        contentTv = (TextView) view.findViewById(R.id.tv_content);
    }

    @Override
    public void updateView(SearchHotBean.Suggestion bean, int position) {
        contentTv.setText(bean.getWords());
    }
}
