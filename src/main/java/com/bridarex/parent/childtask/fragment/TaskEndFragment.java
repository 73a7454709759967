/*
 * A task list fragment that creates a ChildTaskPresenter and hides the toolbar, but leaves both
 * list callbacks and item clicks empty, so any result delivered to it is dropped and nothing is
 * shown. Its retry only defers to the base fragment, and it builds a TaskListAdapter only when
 * initRecyclerAdapter is called.
 */
package com.bridarex.parent.childtask.fragment;

import android.view.View;

import com.bridarex.R;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.childtask.adapter.TaskListAdapter;
import com.bridarex.parent.childtask.contract.ChildTaskContract;
import com.bridarex.parent.childtask.presenter.ChildTaskPresenter;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

import java.util.List;

public class TaskEndFragment extends BaseParentFragment<ChildTaskPresenter> implements ChildTaskContract.IView, BaseRecyclerAdapter.OnItemHolderClickListener {

    public static TaskEndFragment newInstance() {
        return new TaskEndFragment();
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }


    /**
     * Returns the refresh layout's id as the area over which the base fragment places its status
     * layout.
     */
    @Override
    public int getCoverStatusLayoutResId() {
        return R.id.refreshLayout;
    }

    /**
     * Each call returns a new adapter, so callers must keep the instance they get.
     */
    public TaskListAdapter initRecyclerAdapter() {
        return new TaskListAdapter();
    }

    @Override
    protected ChildTaskPresenter initPresenter() {
       return new ChildTaskPresenter();
    }

    @Override
    public void onGetTaskListSuccess(List list, boolean isRefresh, int pager) {

    }

    @Override
    public void onGetTaskListFail(int code, String message) {

    }

    @Override
    public void onItemClick(BaseViewHolder holder, Object item, View view, int position) {

    }

    @Override
    public void statusLayoutRetry(View view) {
        super.statusLayoutRetry(view);
    }
}
