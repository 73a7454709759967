/*
 * Shows the homework work list screen: it builds a swipe-to-refresh, load-more recycler, creates
 * the presenter that fetches pages, and receives those pages and state changes back through
 * HomeworkWorkListIView. Pull-to-refresh, the reload button and nearing the list end all call
 * refreshListData with a refresh or load-more type. pushData then replaces or appends the adapter
 * data according to that type. Outbox events for submitted work are registered with OutboxManager
 * on create and forwarded to the presenter with the shared adapter until the activity is
 * destroyed.
 */
package com.bridarex.homework.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.homework.outbox.OnOutboxItemListener;
import com.bridarex.homework.outbox.OutboxItem;
import com.bridarex.homework.outbox.OutboxManager;
import com.bridarex.homework.work.adapter.HomeworkWorkListAdapter;
import com.bridarex.homework.work.bean.BaseWorkBean;
import com.bridarex.im.chat.utils.ChatUtils;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.ToastUtils;
import com.bridarex.model.ModelInfo;

import java.util.List;

import rx.functions.Action0;

public class HomeworkWorkListActivity extends SwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OnMoreListener, OnOutboxItemListener, HomeworkWorkListIView {

    /**
     * Passed to the presenter with each request and returned in pushData, where refresh replaces
     * the list and load-more appends to it.
     */
    public static final int TYPE_REFRESH = 0x111;
    public static final int TYPE_LOADMORE = 0x222;
    private SuperRecyclerView mRecyclerView;
    private HomeworkWorkListAdapter mAdapter;
    private View mEmptyView, mErrorView;
    private TextView mTvEmptyTip;
    private HomeworkWorkListPresenter mPresenter;

    /**
     * Opens the screen with the title of the model looked up by this key; a failed lookup or a
     * missing model gives an empty title.
     */
    public static void start(Context context) {

        ModelInfo modelInfo = null;
        try {
            modelInfo = AppContext.getInstance().getModelManager().getModel("jz042000");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent mIntent = new Intent(context,HomeworkWorkListActivity.class);
        mIntent.putExtra("title",modelInfo == null ? "" : modelInfo.getMname());
        context.startActivity(mIntent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_work_list);
        initToolbar();
        initUI();
        // Runs after initUI because the first refresh is handed mAdapter, which initUI creates.
        asyncInstance();
        // Paired with unregisterItemListener in onDestroy.
        OutboxManager.getInstance().registerItemListener(this);
    }


    private void initToolbar() {
        String title = getIntent() == null ? "" : getIntent().getStringExtra("title");
        mTitleHeaderBar.setTitle(title);
    }

    private void initUI() {

        mEmptyView = findViewById(R.id.view_work_empty);
        mErrorView = findViewById(R.id.view_fail);
        mTvEmptyTip = (TextView) findViewById(R.id.tv_empty_tip);
        ((Button) findViewById(R.id.btn_reload)).setOnClickListener(this);

        mRecyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(HomeworkWorkListActivity.this, LinearLayoutManager.VERTICAL, false));

        if (mAdapter == null) {
            mAdapter = new HomeworkWorkListAdapter(new WorkTransferPageHelper(HomeworkWorkListActivity.this));
        }
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.getSwipeToRefresh().setColorSchemeResources(R.color.common_color, R.color.red, R.color.manage_on, R.color.green);
        mRecyclerView.getSwipeToRefresh().measure(0xFFFFFF, 16);
        // Shows the spinner before the first load; showDataView, showEmptyView and showErrorView
        // each turn it off.
        mRecyclerView.setRefreshing(true);
        mRecyclerView.setRefreshListener(this);//开启下拉刷新
        // The second argument is how many items before the end trigger onMoreAsked; loadMoreStatus
        // later switches it between 1 and 0.
        mRecyclerView.setupMoreListener(this, 1);//开启加载更多

    }

    private void asyncInstance() {
        String babyid = AppContext.getInstance().getBabyInfo().getBabyid();
        mPresenter = new HomeworkWorkListPresenter(this, HomeworkWorkListActivity.this, babyid);
        mPresenter.refreshListData(TYPE_REFRESH, mAdapter);
    }

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    @Override
    public void pushData(int type, List<BaseWorkBean> datas, boolean isHasNext) {
        // Refresh stores the presenter's list itself in the adapter, while load-more appends to
        // it. When there is no next page the end-marker row is added, and a full notify redraws
        // everything.
        if (mAdapter != null) {

            if (type == TYPE_REFRESH) {
                mAdapter.setDatas(datas);
            } else if (type == TYPE_LOADMORE) {
                mAdapter.addDatas(datas);
            }

            if (!isHasNext) {
                mAdapter.loadMoreComplete();
            }

            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showDataView() {

        mEmptyView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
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
    public void showErrorView(String tip) {

        mEmptyView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void toastMsg(String msg) {
        ToastUtils.show(HomeworkWorkListActivity.this, msg);
    }

    @Override
    public void loadMoreStatus(boolean isHasNext) {
        // With more pages the threshold is 1 item before the end; with none it is set to 0.
        if (isHasNext) {
            mRecyclerView.setNumberBeforeMoreIsCalled(1);
        } else {
            mRecyclerView.setNumberBeforeMoreIsCalled(0);
        }
    }


    @Override
    public void onRefresh() {
        // The spinner and the presenter call run on the main thread, whichever caller triggered
        // the refresh.
        ChatUtils.runOnMainThread(new Action0() {
            @Override
            public void call() {
                mRecyclerView.setRefreshing(true);
                mPresenter.refreshListData(TYPE_REFRESH, mAdapter);
            }
        });
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Posted to the recycler's queue, so the load-more request starts after the current scroll
        // callback returns.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mPresenter.refreshListData(TYPE_LOADMORE, mAdapter);
            }
        });
    }

    @Override
    public void onProcess(OutboxItem outboxItem) {
        mPresenter.onProcess(mAdapter, outboxItem);
    }

    @Override
    public void onSuccess(OutboxItem outboxItem) {
        mPresenter.onSuccess(mAdapter, outboxItem);
    }

    @Override
    public void onFail(OutboxItem outboxItem) {
        mPresenter.onFail(mAdapter, outboxItem);
    }

    /**
     * Routed to the same presenter call as the one-argument onFail.
     */
    @Override
    public void onFail(OutboxItem outboxItem, String errorMsg) {
        mPresenter.onFail(mAdapter, outboxItem);
    }

    @Override
    public void onDuplicateSubmit(OutboxItem tweetItem, String errorMsg) {
        // A duplicate submission removes the outbox row by id and hands the message to the
        // presenter.
        mPresenter.removeItem(mAdapter, tweetItem.getId(), errorMsg);
    }

    @Override
    public void addItem(OutboxItem outboxItem) {
        // The list scrolls to the top before the presenter adds the new outbox row.
        mRecyclerView.getRecyclerView().scrollToPosition(0);
        mPresenter.addItem(mAdapter, outboxItem);
    }

    @Override
    public void removeItem(long id) {
        mPresenter.removeItem(mAdapter, id);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops the outbox manager from calling into this activity once
        // it is destroyed.
        OutboxManager.getInstance().unregisterItemListener(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        try {
            // A tap that ClickUtils reports as a fast double click is ignored; any exception in
            // handling is printed and swallowed.
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            switch (v.getId()) {
                case R.id.btn_reload:
                    onRefresh();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
