/*
 * Shows a section header in the course list: the title view is filled through its @Bind field, and
 * updateView writes the SimpleSectionHeadBean's title into it.
 */
package com.bridarex.parent.article.ui.adapter.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.media.bean.SimpleSectionHeadBean;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class CourseHeaderViewHolder extends BaseViewHolder<SimpleSectionHeadBean> {

    @Bind(R.id.tv_title)
    TextView tvTitle;

    public CourseHeaderViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_course_section_header_title);
    }

    @Override
    public void updateView(SimpleSectionHeadBean item, int position) {
        tvTitle.setText(item.getTitle());
    }
}
