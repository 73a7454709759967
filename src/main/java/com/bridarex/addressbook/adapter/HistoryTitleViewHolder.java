/*
 * Holder for the search history title row; it binds nothing, so the row shows its layout as
 * inflated, whatever the data.
 */
package com.bridarex.addressbook.adapter;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;

import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class HistoryTitleViewHolder extends BaseViewHolder {


    /**
     * 构造方法
     */
    public HistoryTitleViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public void updateView(Object data, int position) {

    }

}
