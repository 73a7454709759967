/*
 * Sizes the network-error placeholder row the same way as the loading row. The width is always -1,
 * and the height is taken from the HolderNetErrorBean or from a 250 dip default.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.find.bean.HolderNetErrorBean;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class NetErrorHolder extends BaseViewHolder<HolderNetErrorBean> {

    Context mContext;

    @Bind(R.id.state_layout)
    LinearLayout stateLayout;

    int height;

    public NetErrorHolder(ViewGroup parent) {
        super(parent, R.layout.viewstub_net_error);
        mContext = parent.getContext();
        // getDimensionPixelOffset turns the dimension into whole pixels, so the default can be
        // assigned straight to layout params.
        height = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_250_dip);

    }

    public void updateView(HolderNetErrorBean data, int position) {

        // -1 maps to MATCH_PARENT and 0 to the default, while other values pass through as pixel
        // heights, e.g. 120 gives 120 px.
        if (data.getHeight() == -1) {
            ViewGroup.LayoutParams lps = stateLayout.getLayoutParams();
            lps.width = -1;
            lps.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (data.getHeight() == 0) {
            ViewGroup.LayoutParams lps = stateLayout.getLayoutParams();
            lps.width = -1;
            lps.height = height;
        } else {
            ViewGroup.LayoutParams lps = stateLayout.getLayoutParams();
            lps.width = -1;
            lps.height = data.getHeight();
        }

    }
}
