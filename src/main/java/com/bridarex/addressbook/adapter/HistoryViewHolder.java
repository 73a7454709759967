/*
 * Binds one search history entry to a row. initView looks up the index and keyword text views once
 * after inflation, and updateView writes the entry's number and keyword into them on each bind.
 * The fields stay null until initView runs.
 */
package com.bridarex.addressbook.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.addressbook.bean.HistoryItemBean;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class HistoryViewHolder extends BaseViewHolder<HistoryItemBean> {

    private TextView tvNumIndex;

    private TextView tvHistoryTitle;

    /**
     * 构造方法
     *
     * @param parent   ViewGroup
     * @param layoutId layoutId
     */
    public HistoryViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);
    }


    @Override
    protected void initView(View parent) {
        super.initView(parent);
        tvNumIndex = (TextView) parent.findViewById(R.id.tv_num_index);
        tvHistoryTitle = (TextView) parent.findViewById(R.id.tv_history_title);
    }

    @Override
    public void updateView(HistoryItemBean bean, int position) {
        // String.valueOf makes the number show as text; a bare int passed to setText would be
        // taken as a resource id.
        tvNumIndex.setText(String.valueOf(bean.getNumIndex()));
        tvHistoryTitle.setText(bean.getKeyWord());
    }

}
