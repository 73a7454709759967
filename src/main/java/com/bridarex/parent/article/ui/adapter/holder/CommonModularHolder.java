/*
 * Binds a section title row: initView caches the title text view from the modular title layout,
 * and updateView writes the bean's title into it, leaving the old text when the item is null.
 */
package com.bridarex.parent.article.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.media.bean.ArticleTitleBean;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class CommonModularHolder extends BaseViewHolder<ArticleTitleBean> {

    private TextView tv_block_name;

    public CommonModularHolder(ViewGroup parent) {
        super(parent, R.layout.viewstub_common_modular_title);
    }


    @Override
    protected void initView(View view) {
        tv_block_name = (TextView) view.findViewById(R.id.tv_block_name);
    }

    @Override
    public void updateView(ArticleTitleBean item, int position) {
        if(item!=null){
            tv_block_name.setText(item.getTitle());
        }
    }
}
