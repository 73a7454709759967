/*
 * Single-type adapter for TaskProgressBean items that creates one TaskProgressViewHolder for each
 * row through the base adapter's createBaseViewHolder hook.
 */
package com.bridarex.parent.childtask.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.childtask.bean.details.TaskProgressBean;
import com.bridarex.parent.childtask.holder.TaskProgressViewHolder;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

public class ChildTaskProgressAdapter extends BaseRecyclerAdapter<TaskProgressBean,TaskProgressViewHolder> {

    @Override
    protected TaskProgressViewHolder createBaseViewHolder(ViewGroup parent) {
        return new TaskProgressViewHolder(parent);
    }
}
