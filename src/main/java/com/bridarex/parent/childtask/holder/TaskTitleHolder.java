/*
 * Shows a task detail section title. initView looks up the title TextView by id, and updateView
 * copies the bean's title into it, skipping null beans.
 */
package com.bridarex.parent.childtask.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.childtask.bean.details.TaskTitleBean;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

/**
 * 宝宝任务详情标题
 */

public class TaskTitleHolder extends BaseViewHolder<TaskTitleBean> {

    TextView taskTitleTv;
    public TaskTitleHolder(ViewGroup parent) {
        super(parent, R.layout.item_task_feed_title_view);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The view is looked up by hand rather than through @Bind, and updateView depends on this
        // lookup having already run.
        taskTitleTv = (TextView)view.findViewById(R.id.tv_task_title);
    }

    @Override
    public void updateView(TaskTitleBean bean, int position) {
        if (bean==null){
            return;
        }
        taskTitleTv.setText(bean.getTitle());
    }
}
