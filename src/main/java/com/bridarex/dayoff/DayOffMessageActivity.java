/*
 * Lists day-off reminder messages with pull-to-refresh and load-more paging through
 * DayOffPresenter. Refresh replies arrive in onRefreshGetDayOffMessageList, which replaces the
 * rows; load-more replies arrive in onMoreGetDayOffMessageList, which appends them. mSelIndex
 * holds the cursor from the last successful page. Tapping an item's detail opens
 * DayOffDetailActivity, and a RESULT_OK carrying TARGET_REQUEST_CODE triggers a refresh.
 */
package com.bridarex.dayoff;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.dayoff.adapter.DayOffMessageAdapter;
import com.bridarex.dayoff.detail.DayOffDetailActivity;
import com.bridarex.dayoff.presenter.DayOffContract;
import com.bridarex.dayoff.presenter.DayOffPresenter;
import com.bridarex.model.DayOffMessageList;
import com.bridarex.msg.HomeMessageManager;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.ToastUtils;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.header.MaterialHeader;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

/**
 * 请假表单列表
 */
public class DayOffMessageActivity extends SwipeBackActivity implements DayOffContract.IDayOffMessageView {

    @Bind(R.id.lv_message)
    ListView lvMessage;
    @Bind(R.id.loadmore_leave_container)
    LoadMoreListViewContainer mLoadmoreCouponContainer;
    @Bind(R.id.ptr_leave_message)
    PtrFrameLayout ptrCouponMessage;

    private DayOffPresenter mDayoffPresenter;
    private DayOffMessageAdapter mAdapter;
    /**
     * -1 asks for the first page; each successful reply replaces it with the returned cursor.
     */
    private int mSelIndex = -1;
    public static final int TARGET_REQUEST_CODE = 0x01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dayoff_message);
        // The presenter must exist before initView installs handlers that use it and before the
        // first request below.
        initMessagePresenter();
        initView();
        // The loading page stays up until the first reply switches to the empty or content state.
        showLoadPage();
        HomeMessageManager.getInstance().setTabIndex(0);
        HomeMessageManager.getInstance().setMessageType(44);
        // The first request uses the cursor's starting value of -1.
        mDayoffPresenter.getDayOffMessageList(mSelIndex);
    }

    private void initMessagePresenter() {
        mDayoffPresenter = new DayOffPresenter(this);
        mDayoffPresenter.setDayOffMessageView(this);
    }

    private void initView() {
        this.getTitleHeaderBar().setTitle("请假提醒");
        MaterialHeader header = new MaterialHeader(this);
        header.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, DensityUtils3.screenWidth(15f), 0, DensityUtils3.screenWidth(10f));
        header.setPtrFrameLayout(ptrCouponMessage);
        ptrCouponMessage.setLoadingMinTime(300);
        ptrCouponMessage.setDurationToCloseHeader(1000);
        ptrCouponMessage.setHeaderView(header);
        ptrCouponMessage.addPtrUIHandler(header);
        ptrCouponMessage.setPinContent(true);
        ptrCouponMessage.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mDayoffPresenter != null)
                    mDayoffPresenter.getDayOffMessageList(-1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvMessage, header);
            }
        });
        mLoadmoreCouponContainer.useDefaultFooter();
        mLoadmoreCouponContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Load-more sends the cursor from the last successful page.
                mDayoffPresenter.getDayOffMessageList(mSelIndex);
            }
        });
        mAdapter = new DayOffMessageAdapter(this);
        lvMessage.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lvMessage.setAdapter(mAdapter);
        mAdapter.setLeaveItemClickListener(new DayOffMessageAdapter.LeaveItemClickListener() {
            @Override
            public void onItemDetailClick(int position, DayOffMessageList.DayOffMessage dayOffMessage) {
                DayOffDetailActivity.start(DayOffMessageActivity.this, dayOffMessage.getDocid());
            }
        });

    }

    @Override
    public void onRefreshGetDayOffMessageList(String code, String message, DayOffMessageList dayOffMessageList) {
        ptrCouponMessage.refreshComplete();
        // Defaults to true, so after a failed request the container still reports more data and
        // paging can be retried.
        boolean isHungUp = true;
        if ("10000".equalsIgnoreCase(code)) {
            mSelIndex = dayOffMessageList.getSelidex();
            // A page of 20 or more keeps load-more on. For example, 20 items gives true and 7
            // gives false.
            isHungUp = dayOffMessageList.getMessagelist().size() < 20 ? false : true;
            // A refresh replaces every row rather than appending.
            mAdapter.getDatas().clear();
            mAdapter.getDatas().addAll(dayOffMessageList.getMessagelist());
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.show(this, message);
        }
        mLoadmoreCouponContainer.loadMoreFinish(mAdapter.isEmpty(), isHungUp);
        // The empty or content state is chosen from the row count, so a failed refresh keeps the
        // old rows visible.
        if (mAdapter.getDatas().isEmpty()) {
            showEmpty();
        } else {
            showContent();
        }
    }

    @Override
    public void onMoreGetDayOffMessageList(String code, String message, DayOffMessageList dayOffMessageList) {
        // refreshComplete is also called here, which is harmless when no pull-to-refresh is
        // running.
        ptrCouponMessage.refreshComplete();
        boolean isHungUp = true;
        if ("10000".equalsIgnoreCase(code)) {
            mSelIndex = dayOffMessageList.getSelidex();
            isHungUp = dayOffMessageList.getMessagelist().size() < 20 ? false : true;
            // Pages are appended without switching between the empty and content states.
            mAdapter.getDatas().addAll(dayOffMessageList.getMessagelist());
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.show(this, message);
        }
        mLoadmoreCouponContainer.loadMoreFinish(mAdapter.isEmpty(), isHungUp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this request code triggers a refresh; any other result is
        // ignored.
        if (requestCode == TARGET_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            //刷新界面
            ptrCouponMessage.autoRefresh();
        }
    }
}
