/*
 * Row holder that shows a single tip line. It inflates item_add_tips and, on each update, puts the
 * bean's tips text into addTips. It sets up no click handling.
 */
package com.bridarex.school.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.school.bean.AddFamilyBean;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class AddTipsHolder extends BaseViewHolder<AddFamilyBean> {

    @Bind(R.id.add_tips)
    TextView addTips;

    public AddTipsHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.item_add_tips);
    }

    @Override
    protected void initView(View itemView) {
    }

    @Override
    public void updateView(AddFamilyBean object, int pos) {
        // The bean must not be null. Its tips text is shown as it is given.
        addTips.setText(object.getTips());
    }

    @Override
    public void destroyView() {
        super.destroyView();
    }
}
