/*
 * A task list fragment built on BaseParentListFragment, which handles paging and the refresh
 * layout; this class supplies the adapter and presenter, starts paging at 0 and maps list results
 * onto the base's helpers. initData shows the loading layout and calls doHttpRequest, and the
 * answer arrives in onGetTaskListSuccess or onGetTaskListFail. Item clicks reach onItemClick,
 * which does nothing with them.
 */
package com.bridarex.parent.childtask.fragment;

import android.os.Bundle;
import android.view.View;

import com.bridarex.R;
import com.bridarex.parent.base.ui.fragment.BaseParentListFragment;
import com.bridarex.parent.childtask.adapter.TaskListAdapter;
import com.bridarex.parent.childtask.contract.ChildTaskContract;
import com.bridarex.parent.childtask.presenter.ChildTaskPresenter;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

import java.util.List;

/**
 * based BaseListFragment
 */

public class TaskProceedFragment extends BaseParentListFragment<TaskListAdapter, ChildTaskPresenter> implements ChildTaskContract.IView, BaseRecyclerAdapter.OnItemHolderClickListener {

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }


    @Override
    public int getCoverStatusLayoutResId() {
        return R.id.refreshLayout;
    }

    public static TaskProceedFragment newInstance() {
        return new TaskProceedFragment();
    }

    @Override
    public TaskListAdapter initRecyclerAdapter() {
        return new TaskListAdapter();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Only sets the click listener; it does not call super.initView.
        getAdapter().setOnItemHolderClickListener(this);
    }

    @Override
    protected ChildTaskPresenter initPresenter() {
        return new ChildTaskPresenter();
    }

    @Override
    public void statusLayoutRetry(View view) {
        super.statusLayoutRetry(view);
    }

    @Override
    public void initData() {
        showLoadingLayout();
        doHttpRequest();
    }

    @Override
    protected int startPage() {
        return 0;
    }

    @Override
    public void onGetTaskListSuccess(List list, boolean isRefresh, int pager) {
        loadComplete();
        hideStatusLayout();
        // The empty layout appears only for an empty first page; the steps below still run, so
        // setNewData gets the empty list too.
        if (isFirstPage() && CollectionUtils.isEmpty(list)) {
           showEmptyLayout();
        }
        // A refresh clears any end-of-list state and turns load-more back on.
        if (isRefresh) {
            getSmartRefreshLayout().setNoMoreData(false);
            getSmartRefreshLayout().setEnableLoadMore(true);
        } else {
            // A load-more result closes the footer after an 800 ms delay, marked as successful and
            // with no more data.
            getSmartRefreshLayout().finishLoadMore(800,true,true);
        }

      setNewData(list);
    }

    @Override
    public void onGetTaskListFail(int code, String message) {
       // On failure the status layout is hidden and loading ends, and no error layout is shown.
       hideStatusLayout();
        loadComplete();
    }

    @Override
    public void onItemClick(BaseViewHolder holder, Object item, View view, int position) {
    }

}
