/*
 * Shows the unsubmitted homework list with pull-to-refresh and paging. onCreate builds the header
 * and the list, then creates the presenter and asks it for the first page with TYPE_REFRESH.
 * Results come back through the HomeworkUnsubmitIView methods: pushData replaces or appends the
 * adapter's rows, and the show methods pick which of the list, empty and error views is visible
 * and stop the spinner. LoadMoreStatus sets the paging threshold. Swipe refresh, the reload button
 * and scrolling near the end all lead back to refreshListData with a load-type tag.
 */
package com.bridarex.homework.unsubmit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.bridarex.R;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.homework.unsubmit.adapter.HomeworkUnsubmitAdapter;
import com.bridarex.homework.work.HomeworkWorkListActivity;
import com.bridarex.homework.work.WrapContentLinearLayoutManager;
import com.bridarex.homework.work.bean.BaseWorkBean;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.ToastUtils;

import java.util.List;

public class HomeworkUnsubmitActivity extends SwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, OnMoreListener, HomeworkUnsubmitIView {

    private SuperRecyclerView mRecyclerView;

    private HomeworkUnsubmitAdapter mAdapter;
    private HomeworkUnsubmitPresenter mPresenter;

    private View mEmptyView;
    private View mErrorView;
    private TextView mTvEmptyTip;

    /**
     * Load-type tags sent to the presenter and read back in pushData: TYPE_REFRESH replaces the
     * rows and TYPE_LOADMORE appends them; any other value changes no rows but still redraws.
     */
    public static final int TYPE_REFRESH = 0x111;
    public static final int TYPE_LOADMORE = 0x222;


    /**
     * Launches this screen from any Context, with no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, HomeworkUnsubmitActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_un_submit);
        initToolbar();
        initUI();
        // Runs last because the first request hands over mAdapter, and its replies touch views
        // that initUI looks up.
        asyncInstance();
    }

    private void initToolbar() {
        mTitleHeaderBar.setTitle(getString(R.string.title_unsumbit));
        RelativeLayout rightView = mTitleHeaderBar.getRightViewContainer();
        TextView tv = new TextView(this);
        tv.setText("所有作业");
        tv.setTextColor(Color.parseColor("#ffffff"));
        RelativeLayout.LayoutParams vP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        vP.addRule(RelativeLayout.CENTER_VERTICAL);
        rightView.addView(tv, vP);
        // The whole right container, not just the label, opens the full homework list.
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeworkWorkListActivity.start(HomeworkUnsubmitActivity.this);
            }
        });
    }

    private void initUI() {
        mEmptyView = findViewById(R.id.view_work_empty);
        mErrorView = findViewById(R.id.view_fail);
        mTvEmptyTip = (TextView) findViewById(R.id.tv_empty_tip);
        ((Button) findViewById(R.id.btn_reload)).setOnClickListener(this);
        mRecyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, OrientationHelper.VERTICAL, false));

        if (mAdapter == null)
            mAdapter = new HomeworkUnsubmitAdapter(new UnsubmitTransferPageHelper(this));

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.getSwipeToRefresh().setColorSchemeResources(R.color.common_color, R.color.red, R.color.manage_on, R.color.green);
        mRecyclerView.getSwipeToRefresh().measure(View.MEASURED_SIZE_MASK, View.MEASURED_HEIGHT_STATE_SHIFT);
        mRecyclerView.setRefreshing(true);  //SwipeRefreshLayout知道开始时做刷新动画
        mRecyclerView.setRefreshListener(this);
        // onMoreAsked fires once the user scrolls within one item of the list end.
        mRecyclerView.setupMoreListener(this, 1);
    }

    private void asyncInstance() {
        mPresenter = new HomeworkUnsubmitPresenter(this, this);
        mPresenter.refreshListData(TYPE_REFRESH, mAdapter);
    }

    @Override
    public void pushData(int loadState, List<BaseWorkBean> data, boolean hasMore) {
        if (mAdapter == null)
            return;
        // A refresh swaps in the delivered list itself, while a load-more appends to the current
        // one.
        if (loadState == TYPE_REFRESH)
            mAdapter.setDatas(data);
        else if (loadState == TYPE_LOADMORE)
            mAdapter.addDatas(data);
        // With no further pages, a single load-end row is appended before the redraw; on an empty
        // list none is added.
        if (!hasMore)
            mAdapter.loadMoreComplete();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDataView() {
        mEmptyView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        // Each show method ends the refresh spinner, whether a swipe, the reload button or
        // onCreate started it.
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void showEmptyView(String tip) {
        mTvEmptyTip.setText(tip);
        mEmptyView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void showErrorView(String errorMsg) {
        mEmptyView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void toastMsg(String errorMsg) {
        ToastUtils.show(this, errorMsg);
    }

    @Override
    public void LoadMoreStatus(boolean load) {
        // Sets how many items before the end trigger onMoreAsked: 1 while loading is allowed, 0
        // otherwise.
        if (load)
            mRecyclerView.setNumberBeforeMoreIsCalled(1);
        else
            mRecyclerView.setNumberBeforeMoreIsCalled(0);
    }

    @Override
    public void onRefresh() {
        // Posted so the request runs after the current event; the spinner is turned on here
        // because the reload button, unlike a swipe, does not start it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.setRefreshing(true);
                mPresenter.refreshListData(TYPE_REFRESH, mAdapter);
            }
        });
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // Deferred out of the scroll callback; the tag makes pushData append the next page.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mPresenter.refreshListData(TYPE_LOADMORE, mAdapter);
            }
        });
    }


    @Override
    public void onClick(View v) {
        try {
            // Fast repeat taps are ignored, and reload reuses the refresh path, spinner included.
            if (!ClickUtils.isFastClick()) {
                switch (v.getId()) {
                    case R.id.btn_reload:
                        onRefresh();
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
