/*
 * Shows a section title row. initView finds the title text view once, and each updateView copies
 * the bean's title into it.
 */
package com.bridarex.parent.media.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.media.bean.SimpleSectionHeadBean;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class SimpleSectionHeadViewHolder extends BaseViewHolder<SimpleSectionHeadBean> {

    private TextView tv_block_name;


    public SimpleSectionHeadViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_common_module_title);
    }

    @Override
    protected void initView(View itemView) {

        tv_block_name = (TextView) itemView.findViewById(R.id.tv_block_name);

    }

    @Override
    public void updateView(SimpleSectionHeadBean item, int position) {

        // A null bean skips setText, so a recycled row keeps the title from its previous bind.
        if(item!=null) {
            tv_block_name.setText(item.getTitle());
        }
    }

}
