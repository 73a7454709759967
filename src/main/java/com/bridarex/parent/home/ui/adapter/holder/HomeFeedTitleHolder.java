/*
 * Title row showing a bracketed count from HomeFeedTitleBean. For example, a number of 5 renders
 * as "[5篇]". The text view is found once in initView and reused on every bind.
 */
package com.bridarex.parent.home.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.home.bean.HomeFeedTitleBean;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class HomeFeedTitleHolder extends BaseViewHolder<HomeFeedTitleBean> {

    public TextView feedCount;

    public HomeFeedTitleHolder(ViewGroup parent) {
        super(parent, R.layout.item_home_feed_title_view);
    }

    @Override
    protected void initView(View itemView) {
        super.initView(itemView);
        feedCount = (TextView) itemView.findViewById(R.id.tv_update_time);
    }

    @Override
    public void updateView(HomeFeedTitleBean bean, int position) {
        // A null bean or a missing view raises an exception that is caught here. The text view
        // then keeps its previous content.
        try {
            feedCount.setText("["+bean.getNumber()+"篇]");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
