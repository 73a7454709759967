/*
 * Binds a section header row: its only view, tv_title, receives the bean's top title name.
 */
package com.bridarex.parent.personal.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class TopTitleHolder extends BaseViewHolder<TeacherInfoBean> {

    private TextView tvTitle;

    public TopTitleHolder(ViewGroup parent) {
        super(parent, R.layout.item_top_title);
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
    }

    @Override
    public void updateView(TeacherInfoBean data, int position) {
        super.updateView(data, position);

        // There is no null check or catch here, so the bound item must be non-null; a null title
        // simply empties the TextView.
        tvTitle.setText(data.getTopTitleName());
    }
}
