/*
 * Row holder for an add entry in a list. It inflates item_add_button and registers click handling
 * on both the icon and the text through the base holder, so a tap on either one counts.
 */
package com.bridarex.school.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.bridarex.R;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.bean.BaseBean;

public class AddButtonHolder extends BaseViewHolder<BaseBean> {

    public AddButtonHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.item_add_button);
    }

    @Override
    protected void initView(View itemView) {
        addOnClickListener(R.id.add_icon);
        addOnClickListener(R.id.add_text);
    }

    /**
     * There is nothing to bind, because the row looks the same for any bean.
     */
    @Override
    public void updateView(BaseBean object, int pos) {
    }

    @Override
    public void destroyView() {
        super.destroyView();
    }

}
