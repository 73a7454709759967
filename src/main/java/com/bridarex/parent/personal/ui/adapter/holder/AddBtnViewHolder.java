/*
 * Shows a single add-button row in a list typed to TeacherInfoBean. The bound data is not read;
 * each bind only registers tv_add through the base holder's addOnClickListener, so taps on that
 * button reach the base holder's click handling.
 */
package com.bridarex.parent.personal.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class AddBtnViewHolder extends BaseViewHolder<TeacherInfoBean> {

    private TextView tvAddBtn;

    public AddBtnViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.item_add_btn);
    }

    @Override
    protected void initView(View itemView) {
        super.initView(itemView);
        tvAddBtn = (TextView) itemView.findViewById(R.id.tv_add);
    }

    @Override
    public void updateView(TeacherInfoBean data, int position) {
        super.updateView(data, position);
        addOnClickListener(R.id.tv_add);
    }
}
