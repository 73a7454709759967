/*
 * Header row of the task feed, inflated from item_task_feed_head. Both initView and updateView
 * delegate to or ignore the base class without changes, so the bean and position never affect what
 * the row displays.
 */
package com.bridarex.parent.childtask.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.childtask.bean.details.TaskFeedHeadBean;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class TaskFeedHeadHolder extends BaseViewHolder<TaskFeedHeadBean> {

    TextView taskTitleTv;

    public TaskFeedHeadHolder(ViewGroup parent) {
        super(parent, R.layout.item_task_feed_head);
    }

    @Override
    protected void initView(View item) {
        super.initView(item);

    }

    @Override
    public void updateView(TaskFeedHeadBean data, int position) {

    }


}
