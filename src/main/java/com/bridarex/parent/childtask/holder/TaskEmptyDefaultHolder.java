/*
 * Shows an empty-state message in a list row. updateView first runs the base class's updateView
 * and then copies the bean's empty text into tvEmptyText.
 */
package com.bridarex.parent.childtask.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.childtask.bean.TaskEmptyBean;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class TaskEmptyDefaultHolder extends BaseViewHolder<TaskEmptyBean> {

    @Bind(R.id.tv_empty_text)
    TextView tvEmptyText;

    public TaskEmptyDefaultHolder(ViewGroup parent) {
        super(parent, R.layout.layout_task_empty_default);

    }

    @Override
    public void updateView(TaskEmptyBean data, int position) {
        super.updateView(data, position);
        // When data is null, the text a recycled row showed before is kept.
        if (data != null) {
            tvEmptyText.setText(data.getTaskEmptyText());
        }
    }
}
