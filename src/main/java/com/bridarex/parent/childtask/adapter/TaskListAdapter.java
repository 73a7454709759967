/*
 * Adapter for a task list page that maps view type 1 to the task row holder and 0 to the
 * empty-state holder, and leaves any other type to BaseMultiRecyclerAdapter.
 */
package com.bridarex.parent.childtask.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.childtask.holder.TaskEmptyDefaultHolder;
import com.bridarex.parent.childtask.holder.TaskListHolder;
import com.quatevex.ui.uibase.adapter.BaseMultiRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

public class TaskListAdapter<T extends IMultiItemBean> extends BaseMultiRecyclerAdapter<T, BaseViewHolder> {

    /**
     * The base adapter calls this each time it needs a new holder; the switch only picks the
     * holder class, and the data is bound by the holders.
     */
    @Override
    protected BaseViewHolder onCreateMultiViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case 1:
                holder = new TaskListHolder(parent);
                break;
            case 0:
                holder = new TaskEmptyDefaultHolder(parent);
                break;
            default:
                holder = super.onCreateMultiViewHolder(parent, viewType);
                break;
        }
        return holder;
    }
}
