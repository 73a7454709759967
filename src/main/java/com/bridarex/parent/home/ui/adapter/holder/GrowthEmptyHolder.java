/*
 * Placeholder row for a HomeEmptyBean that only inflates the viewstub_home_nophotoauthority
 * layout. Neither initView nor updateView adds anything, so the row looks the same for every bean.
 */
package com.bridarex.parent.home.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;

import com.bridarex.R;
import com.bridarex.parent.home.bean.HomeEmptyBean;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class GrowthEmptyHolder extends BaseViewHolder<HomeEmptyBean> {

    public GrowthEmptyHolder(ViewGroup parent) {
        super(parent, R.layout.viewstub_home_nophotoauthority);
    }

    @Override
    protected void initView(View itemView) {
        super.initView(itemView);

    }

    @Override
    public void updateView(HomeEmptyBean bean, int position) {

    }
}
