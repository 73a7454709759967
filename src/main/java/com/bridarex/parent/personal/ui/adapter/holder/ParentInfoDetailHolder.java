/*
 * Shows a single TeacherInfoBean as a text row. initView looks up the container, the arrow and the
 * name view once. updateView writes the bean's show value into tv_name; the arrow and container
 * are not touched here.
 */
package com.bridarex.parent.personal.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class ParentInfoDetailHolder extends BaseViewHolder<TeacherInfoBean> {

    private TextView tvName;
    private ImageView ivArrowRight;
    private RelativeLayout llExperience;

    /**
     * 构造函数
     *
     * @param parent      父布局
     */
    public ParentInfoDetailHolder(ViewGroup parent) {
        super(parent, R.layout.item_teacher_experience);
    }

    @Override
    protected void initView(View itemView) {
        super.initView(itemView);
        llExperience = (RelativeLayout) itemView.findViewById(R.id.ll_experience);
        ivArrowRight = (ImageView) itemView.findViewById(R.id.iv_arrow_right);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
    }

    @Override
    public void updateView(TeacherInfoBean bean, int position) {
        super.updateView(bean, position);
        // The text is the field's value, not its name, unlike MultiImageViewHolder, which puts
        // getName into tv_name. The bean is dereferenced directly, so callers must bind a non-null
        // bean.
        tvName.setText(bean.getShowValue());
    }
}
