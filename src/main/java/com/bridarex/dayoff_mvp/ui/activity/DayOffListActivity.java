/*
 * Shows the user's submitted leave records as a paged list with pull-to-refresh and load-more.
 * Each onResume calls refresh, which shows the loading layout and asks the presenter for the first
 * page. Results come back through setUpDayOffList, showNoMore or showLoadMoreFail, and scrolling
 * near the end asks for the next page. Tapping a row opens DayOffDetailActivity for that record's
 * document id. On back press, DayOffApplyActivity is reopened when it is not in the activity
 * stack, and page-view events bracket the screen from initView to onDestroy.
 */
package com.bridarex.dayoff_mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.dayoff_mvp.bean.DayOffBean;
import com.bridarex.dayoff_mvp.bean.DayOffList;
import com.bridarex.dayoff_mvp.contract.DayOffListContract;
import com.bridarex.dayoff_mvp.presenter.DayOffListPresenter;
import com.bridarex.dayoff_mvp.stat.PvStatistics;
import com.bridarex.dayoff_mvp.ui.adapter.DayOffAdapter;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.utils.CollectionUtils;
import com.quatevex.common.utils.PathManager;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.utils.UIBaseConfig;
import com.quatevex.ui.uibase.widget.statusLayout.StatusLayoutManager;

/**
 * 已提交历史记录
 */

public class DayOffListActivity extends BaseParentActivity<DayOffListPresenter> implements DayOffListContract.View, BaseRecyclerAdapter.RequestLoadMoreListener {

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.dayoff_recyclerView)
    RecyclerView dayoffRecyclerView;

    /**
     * Created in initView; every callback below uses it, so none of them may run before initView.
     */
    DayOffAdapter adapter;

    @Override
    protected DayOffListPresenter initPresenter() {
        return new DayOffListPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dayoff_list;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        PathManager.getInstance().updatePageInfo(getPathId(),StatisticsEventKeys.ABSENCE_LIST, "", "", "3");
        setToolBarTitle(R.string.dayoff_records);
        dayoffRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DayOffAdapter(this);
        dayoffRecyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        // Registering the recycler view lets the adapter call onLoadMoreRequested when the user
        // scrolls near the end.
        adapter.setOnLoadMoreListener(this, dayoffRecyclerView);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Uses the activity's adapter field, because the callback parameter of the same
                // name hides it.
                DayOffBean dayOffBean = DayOffListActivity.this.adapter.getData().get(position);
                if (null != dayOffBean) {
                    DayOffDetailActivity.start(DayOffListActivity.this, dayOffBean.getDocId());
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh fetches page one without showing the loading layout, unlike
                // refresh().
                getPresenter().getDayOffList(false);
            }
        });
        reportPv(true);
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // No fetch happens in initView, so the first load happens here, and returning from a
        // detail screen reloads the list.
        refresh();
    }

    @Override
    public void setUpDayOffList(boolean isLoadMore, DayOffList dayOffList) {
        hideStatusLayout();
        swipeRefreshLayout.setRefreshing(false);
        // A null or empty result ends paging when it came from load-more; on a first-page load it
        // shows the empty layout set up in buildCustomStatusLayoutView.
        if (dayOffList == null || CollectionUtils.isEmpty(dayOffList.getDayOffList())) {
            if (isLoadMore) {
                showNoMore();
            } else {
                showEmptyLayout();
            }
        } else {
            if (isLoadMore) {
                // Load-more appends to the shown rows, while a first-page load replaces them.
                adapter.addData(dayOffList.getDayOffList());
                adapter.loadMoreComplete();
            } else {
                adapter.setData(dayOffList.getDayOffList());
            }
            // A page shorter than 20 items ends paging. For example, 12 items calls loadMoreEnd,
            // while exactly 20 items leaves load-more open.
            if (dayOffList.getDayOffList().size() < 20) {
                showNoMore();
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void showNoMore() {
        // Also stops the refresh spinner, because the presenter may call this directly rather than
        // through setUpDayOffList.
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreEnd();
    }

    @Override
    public StatusLayoutManager.StatusLayoutBuilder buildCustomStatusLayoutView(StatusLayoutManager.StatusLayoutBuilder builder) {
        builder.setEmptyImage(R.drawable.dayoff_empty).setEmptyText(R.string.dayoff_empty);
        return builder;
    }

    @Override
    public void statusLayoutRetry(View retryView) {
        super.statusLayoutRetry(retryView);
        // A retry from the status layout takes the same path as onResume: loading layout, then
        // page one.
        refresh();
    }

    @Override
    public void showLoadMoreFail() {
        adapter.loadMoreFail();
    }

    @Override
    public void onLoadMoreRequested() {
        getPresenter().getDayOffList(true);
    }

    private void refresh() {
        showLoadingLayout();
        getPresenter().getDayOffList(false);
    }

    @Override
    public void onBackPressed() {
        // 返回时若请假申请页不在栈中则重新打开
        if (UIBaseConfig.getManager().getActivity(DayOffApplyActivity.class) == null) {
            startActivity(new Intent(this, DayOffApplyActivity.class));
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Sent every time, because initView always sends the matching enter event.
        reportPv(false);
        super.onDestroy();
    }

    private void reportPv(boolean isEnter) {
        // An enter event sends 1 with a stay time of 0; a leave event sends 0 with getStayTime().
        if (isEnter) {
            PvStatistics.reportAbsenceListPage(this, 1, 0f, getPathId());
        } else {
            PvStatistics.reportAbsenceListPage(this, 0, getStayTime(), getPathId());
        }
    }

}
