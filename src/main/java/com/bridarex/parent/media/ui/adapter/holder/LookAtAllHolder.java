package com.bridarex.parent.media.ui.adapter.holder;

import android.view.ViewGroup;

import com.bridarex.R;
import com.bridarex.parent.media.bean.LookAtAllBean;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

/**
 * Inflates the look-at-all row layout and shows it as inflated. updateView ignores both the bean
 * and the position.
 */
public class LookAtAllHolder extends BaseViewHolder<LookAtAllBean> {


    public LookAtAllHolder(ViewGroup parent) {
        super(parent, R.layout.item_look_at_all_holder);
    }

    @Override
    public void updateView(LookAtAllBean item, int position) {

    }
}
