/*
 * Shows one saved search keyword per row, with a 1-based rank number, the keyword text, and a
 * divider that appears only under the last row of the adapter's data.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.quatevex.subscription.search.db.SearchHistoryKeywords;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

/**
 * 历史搜索词
 *
 */
public class SearchHistoryKeyHolder extends BaseViewHolder<SearchHistoryKeywords> {
    //编号
    private TextView numberTv;
    //内容
    private TextView contentTv;
    //底部分隔线
    private View bottomLineView;

    public SearchHistoryKeyHolder(ViewGroup parent) {
        super(parent, R.layout.item_search_history_key);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // These views are found by id here rather than through @Bind, so updateView depends on
        // this method having run first.
        numberTv = (TextView) view.findViewById(R.id.tv_number);
        contentTv = (TextView) view.findViewById(R.id.tv_content);
        bottomLineView = view.findViewById(R.id.view_bottom_line);
    }

    @Override
    public void updateView(SearchHistoryKeywords data, int position) {
        // The addition happens before the string concatenation, so position 0 shows "1", not "01".
        numberTv.setText(position + 1 + "");
        contentTv.setText(data.getContent());
        // With 3 items, only position 2 equals getDataCount() - 1 and shows the divider.
        if (position == getAdapter().getDataCount() - 1) {
            bottomLineView.setVisibility(View.VISIBLE);
        } else {
            bottomLineView.setVisibility(View.GONE);
        }
    }
}
