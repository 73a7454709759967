/*
 * Shows trade records in a recycler list: whenever the base adapter needs a new row it calls
 * createBaseViewHolder, and each row is an ExChargeRecordHolder that renders one TradRecordBean.
 */
package com.bridarex.parent.pay.ui.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.pay.bean.TradRecordListBean;
import com.bridarex.parent.pay.ui.adapter.holder.ExChargeRecordHolder;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

/**
 * @说明: 充值记录adapter
 */
public class ExChargeRecordAdapter extends BaseRecyclerAdapter<TradRecordListBean.TradRecordBean,ExChargeRecordHolder> {
    @Override
    protected ExChargeRecordHolder createBaseViewHolder(ViewGroup parent) {
        return new ExChargeRecordHolder(parent);
    }
}
