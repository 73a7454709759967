/*
 * Inflates the fixed top layout of the recharge list; updateView binds nothing, so the row shows
 * only what the layout itself holds.
 */
package com.bridarex.parent.article.ui.adapter.holder;

import android.view.ViewGroup;

import com.bridarex.R;
import com.bridarex.parent.article.bean.ArticleTypeBean;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class RechargeTopHolder extends BaseViewHolder<ArticleTypeBean> {

    public RechargeTopHolder(ViewGroup parent) {
        super(parent, R.layout.item_rechange_top);
    }

    @Override
    public void updateView(ArticleTypeBean bean, int position) {

    }
}
