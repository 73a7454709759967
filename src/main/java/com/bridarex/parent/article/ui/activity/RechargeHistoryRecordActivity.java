/*
 * Shows the user's coin balance as a header row followed by a paged list of recharge records
 * loaded through the presenter. curPage drives paging: pull-to-refresh, retry, the adapter's
 * state-view click and a RechargeOrBuyEvent all restart from page 0, whose result clears every row
 * but the header, while load-more increments curPage only while the last response reported more
 * pages. The event bus registration made in initView is undone in onDestroy. A coin-ratio prompt
 * is added to the list at most three times per user, counted in the app parameter cache.
 */
package com.bridarex.parent.article.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.article.bean.RechargeHistoryListBean;
import com.bridarex.parent.article.contract.RechargeHistoryRecordContract;
import com.bridarex.parent.article.presenter.RechargeHistoryPresenter;
import com.bridarex.parent.article.ui.adapter.RechargeHistoryRecordAdapter;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.media.event.RechargeOrBuyEvent;
import com.bridarex.parent.personal.tracking.PersonalStatistics;
import com.bridarex.parent.schoolyard.inter.OnMultiStateViewClickListener;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.utils.ToastUtils;
import com.quatevex.ui.uibase.view.immersion.ImmersionBar;
import com.quatevex.ui.uibase.widget.ToolBarView;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.api.RefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnLoadMoreListener;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值记录
 */

public class RechargeHistoryRecordActivity extends BaseParentActivity<RechargeHistoryPresenter> implements RechargeHistoryRecordContract.IRechargeHistoryView, BaseRecyclerAdapter.OnItemChildHolderClickListener {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;

    private RechargeHistoryRecordAdapter mRechargeHistoryRecordAdapter;
    /**
     * Page index of the first page; a response while curPage equals it resets the list.
     */
    private static final int DEFAULTPAGE = 0;
    private int curPage = DEFAULTPAGE;
    /**
     * Copied from each successful response; the load-more listener advances curPage only while it
     * is true.
     */
    private boolean hasMorePage;
    /**
     * Limits the coin-ratio prompt to one showing per screen instance, on top of the per-user
     * count.
     */
    private boolean hasShowRechargeTatioPromat;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RechargeHistoryRecordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_rechange_history_record;
    }

    @Override
    protected RechargeHistoryPresenter initPresenter() {
        return new RechargeHistoryPresenter();
    }

    @Override
    public void initView(View view, @Nullable Bundle bundleData) {
        // Registered before any data loads so that recharge events can refresh this list;
        // unregistered in onDestroy.
        MessageUtil.register(this);
        setToolBarTitle(R.string.my_coin);

        mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.MINE_COIN, "", "", "4");
        pvCount(1);
    }

    @Override
    public void initData() {
        initRecyclerview();
        showLoadingLayout();
        getPresenter().getRechargeHistory(curPage);
    }

    @Override
    public ToolBarView.ToolBarBg initCommonToolBarBg() {
        return ToolBarView.ToolBarBg.WHITE;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public boolean enabledImmersion() {
        return true;
    }

    @Override
    public void initImmersion(ImmersionBar mImmersionBar) {
        super.initWhiteToolBarImmersion(mImmersionBar);
    }

    @Override
    public int getCoverStatusLayoutResId() {
        return R.id.refreshLayout;
    }

    @Override
    public void onGetRechargeHistorySuccess(RechargeHistoryListBean listBean, boolean hasMorePage) {
        try {
            // Both the refresh and load-more indicators are stopped, whichever one started this
            // request.
            refreshComplete();
            hideStatusLayout();
            // Example: refresh sets curPage to 0, so old records are removed here and page 0's
            // records are appended below; a response for page 1 keeps the rows and appends.
            if (curPage == DEFAULTPAGE) {//表示总第一页。每次加载完成第一页后，都把数据还原
                mRechargeHistoryRecordAdapter.removeDataExceptHead();//除了头部。其他都清空
            }
            if (listBean != null) {
                // The header takes the asset value from every response, including later pages.
                mRechargeHistoryRecordAdapter.reSetHeadData(listBean.getAsset());
                checkWillShowPrompt(listBean);
            }
            this.hasMorePage = hasMorePage;
            if (hasMorePage) {
                hasLoadMoreView();
            } else {
                noMoreView();
            }

            // A null or empty trade list appends nothing but still updates the header and paging
            // state.
            if (listBean != null && listBean.getTradeList() != null && listBean.getTradeList().size() > 0) {
                mRechargeHistoryRecordAdapter.addData(listBean.getTradeList());
                mRechargeHistoryRecordAdapter.notifyDataSetChanged();
            }

            // A size of 1 means only the header row remains, so the adapter is asked for its
            // alternate holder with code 2.
            if (mRechargeHistoryRecordAdapter.getData().size() == 1) {
                mRechargeHistoryRecordAdapter.addOrResetDiffViewHolder(2);

            }
        } catch (Exception e) {
            // Any exception while updating the rows replaces the list with the error layout.
            showLoadErrorLayout();
            e.printStackTrace();
        }
    }

    @Override
    public void onGetRechargeHistoryFail(ResultBean2 resultBean) {
        refreshComplete();
        // Error code 10004 suppresses the toast; the error layout and the no-more-data state are
        // set in every case.
        if (10004 != resultBean.getCode()) {
            ToastUtils.showLong(resultBean.getMessage());
        }
        showLoadErrorLayout();
        noMoreView();
    }

    private void initRecyclerview() {
        mRechargeHistoryRecordAdapter = new RechargeHistoryRecordAdapter();
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Without more pages the footer is only closed, and curPage stays unchanged.
                if (hasMorePage) {
                    curPage++;
                    getPresenter().getRechargeHistory(curPage);
                } else {
                    refreshComplete();
                }
            }
        });

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                curPage = DEFAULTPAGE;
                getPresenter().getRechargeHistory(curPage);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mRechargeHistoryRecordAdapter);

        mRechargeHistoryRecordAdapter.setOnMultiStateViewClickListener(new OnMultiStateViewClickListener() {
            @Override
            public void onMultiStateClick(int code) {
                // Only code 1 from the adapter's state view reloads from the first page.
                if (code == 1) {
                    curPage = DEFAULTPAGE;
                    showLoadingLayout();
                    getPresenter().getRechargeHistory(curPage);
                }
            }
        });

        mRechargeHistoryRecordAdapter.setOnItemChildHolderClickListener(this);

    }

    private void refreshComplete() {
        mSmartRefreshLayout.finishLoadMore();
        mSmartRefreshLayout.finishRefresh(true);
    }

    @Override
    public void onItemChildClick(BaseViewHolder baseViewHolder, Object t, View view, int layoutPosition) {
        switch (view.getId()) {
            case R.id.tv_recharge:
                // The recharge button in a list row opens RechargeActivity with no price
                // difference.
                RechargeActivity.start(this);
                break;

        }
    }

    /**
     * 表示还有更多页
     */
    private void hasLoadMoreView() {
        // setNoMoreData(false) undoes the state left by noMoreView so later pages can load.
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setNoMoreData(false);
    }

    /**
     * 表示无更多页了
     */
    private void noMoreView() {
        mSmartRefreshLayout.setNoMoreData(true);
        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * 判断正只存在加载和头部
     */
    private boolean justHasLoadingAndHeadView() {
        return mRechargeHistoryRecordAdapter.getData().size() == 2 && mRechargeHistoryRecordAdapter.getData().get(1).getViewType() == -1;
    }

    @Override
    protected void onDestroy() {
        MessageUtil.unregister(this);
        pvCount(0);
        super.onDestroy();
    }

    public void pvCount(int pageState) {
        PersonalStatistics.recordPageStayEleventh(pageState, getStayTime(), getPathId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargeSuccessEvent(RechargeOrBuyEvent rechargeOrBuyEvent) {
        // Null events and events with action 1 are ignored; any other event calls autoRefresh on
        // the refresh layout to reload the list.
        if (rechargeOrBuyEvent == null || rechargeOrBuyEvent.getAction() == 1)
            return;
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * 检查是否需要显示充值比例提示
     */
    private void checkWillShowPrompt(RechargeHistoryListBean listBean) {
        // The prompt needs getHasOldCoin() equal to 1, a positive asset and no earlier showing in
        // this instance.
        boolean isNoTwelvePCoin = listBean.getHasOldCoin() == 1;
        boolean isHaveBalance = listBean.getAsset() > 0;
        if (isNoTwelvePCoin && !hasShowRechargeTatioPromat && isHaveBalance) {
            hasShowRechargeTatioPromat = true;
            // The count is stored per user id with 0 as default. Trace: stored values 0, 1 and 2
            // each pass the check, show the prompt and store 1, 2 and 3; once 3 is stored the
            // prompt does not show again for that user.
            int time = AppParams.getInstance().getParamsCache().get("zt_cion_recharge_ratio_prompt" + UserManager.getInstance().getUserInfo().getUserid(), Integer.class, 0);
            if (time <= 2) {//表示3次后就不显示
                ++time;
                mRechargeHistoryRecordAdapter.showCoinPrompt();//添加充值提示棒
                AppParams.getInstance().getParamsCache().put("zt_cion_recharge_ratio_prompt" + UserManager.getInstance().getUserInfo().getUserid(), time);

            }

        }
    }

    @Override
    public void statusLayoutRetry(View view) {
        // A retry from the error layout restarts at the first page.
        curPage = DEFAULTPAGE;
        showLoadingLayout();
        getPresenter().getRechargeHistory(curPage);
    }
}
