/*
 * Lists leave reminder messages with pull-to-refresh and load-more paging. Tapping a message opens
 * DayOffDetailActivity for its docid. The presenter delivers each page through
 * setUpDayOffMessageList, with the same empty, append and page-size rules as the record list. The
 * fetches started here come from pull-to-refresh, the status-layout retry and load-more; its own
 * initView fetches nothing.
 */
package com.bridarex.dayoff_mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.dayoff_mvp.bean.DayOffMessageList;
import com.bridarex.dayoff_mvp.contract.DayOffMessageContract;
import com.bridarex.dayoff_mvp.presenter.DayOffMessagePresenter;
import com.bridarex.dayoff_mvp.ui.adapter.DayOffMessageAdapter;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.utils.CollectionUtils;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

/**
 * 请假消息
 */
public class DayOffMessageActivity extends BaseParentActivity<DayOffMessagePresenter> implements DayOffMessageContract.View
        , BaseRecyclerAdapter.RequestLoadMoreListener {

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.dayoff_recyclerView)
    RecyclerView recyclerView;

    /**
     * Created in initView; the click, refresh and paging callbacks all depend on it.
     */
    private DayOffMessageAdapter adapter;

    @Override
    protected DayOffMessagePresenter initPresenter() {
        return new DayOffMessagePresenter();
    }

    @Override
    protected int getLayoutResId() {
        // Reuses the record list's layout, which is why the binder looks up the same
        // swipeRefreshLayout and dayoff_recyclerView ids.
        return R.layout.activity_dayoff_list;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        setToolBarTitle("请假提醒");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DayOffMessageAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        // Registering the recycler view lets the adapter call onLoadMoreRequested when the user
        // scrolls near the end.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Reads the activity's adapter field, because the callback parameter of the same
                // name hides it; the position must be within getData().
                DayOffMessageList.DayOffMessage dayOffMessage = DayOffMessageActivity.this.adapter.getData().get(position);
                DayOffDetailActivity.start(DayOffMessageActivity.this, dayOffMessage.getDocid());
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh requests page one without showing the loading layout.
                getPresenter().getDayOffMessageList(false);
            }
        });
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public void setUpDayOffMessageList(boolean isLoadMore, DayOffMessageList dayOffMessageList) {
        hideStatusLayout();
        swipeRefreshLayout.setRefreshing(false);
        // A null or empty result ends paging when it came from load-more; on a first-page load it
        // shows the empty layout.
        if (dayOffMessageList == null || CollectionUtils.isEmpty(dayOffMessageList.getMessagelist())) {
            if (isLoadMore) {
                showNoMore();
            } else {
                showEmptyLayout();
            }
        } else {
            if (isLoadMore) {
                // Load-more appends to the shown messages, while a first-page load replaces them.
                adapter.addData(dayOffMessageList.getMessagelist());
                adapter.loadMoreComplete();
            } else {
                adapter.setData(dayOffMessageList.getMessagelist());
            }
            // A page shorter than 20 messages ends paging. For example, 5 messages calls
            // loadMoreEnd, while 20 leaves load-more open.
            if (dayOffMessageList.getMessagelist().size() < 20) {
                showNoMore();
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void statusLayoutRetry(View retryView) {
        super.statusLayoutRetry(retryView);
        // A retry shows the loading layout before asking for page one again.
        showLoadingLayout();
        getPresenter().getDayOffMessageList(false);
    }

    @Override
    public void showNoMore() {
        // Also stops the refresh spinner, because the presenter may call this directly.
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreEnd();
    }

    @Override
    public void showLoadMoreFail() {
        // Marks the failed load-more in the adapter; the rows already shown are left as they are.
        adapter.loadMoreFail();
    }

    @Override
    public void onLoadMoreRequested() {
        getPresenter().getDayOffMessageList(true);
    }
}
