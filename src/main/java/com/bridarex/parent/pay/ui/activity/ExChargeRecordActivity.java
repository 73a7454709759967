/*
 * Shows a paged list of balance records through ExChargeRecordPresenter: pull-to-refresh reloads
 * page 1, and load-more asks for the next page. Results arrive in setSucDatas or setErrorData,
 * which re-enable both gestures, stop their animations and choose among the list, the empty layout
 * and the error layouts. page, isLoadError, errorPage and fristDatas are shared between loadDatas
 * and those callbacks. A failure switches loadDatas to retrying errorPage, and a failed refresh
 * restores the last successful first page. Tapping a record opens IncomeDetailActivity.
 */
package com.bridarex.parent.pay.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.pay.presenter.ExChargeRecordPresenter;
import com.bridarex.parent.pay.bean.TradRecordListBean;
import com.bridarex.parent.pay.contract.ExChargeRecordContract;
import com.bridarex.parent.pay.ui.adapter.ExChargeRecordAdapter;
import com.bridarex.parent.pay.ui.adapter.holder.ExChargeRecordHolder;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.api.RefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnLoadMoreListener;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnRefreshListener;
import com.quatevex.ui.uibase.widget.statusLayout.StatusLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 收支明细记录
 */

public class ExChargeRecordActivity extends BaseParentActivity<ExChargeRecordPresenter> implements ExChargeRecordContract.IExChargeRecordView, BaseRecyclerAdapter.OnItemHolderClickListener<TradRecordListBean.TradRecordBean, ExChargeRecordHolder> {


    private static final String TAG = "ExChargeRecordActivity";

    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView mRecycleView;


    private ExChargeRecordAdapter recordAdapter;

    private  List<TradRecordListBean.TradRecordBean> recordBeanList = new ArrayList<>();


    /**
     * 起始页
     */
    public static final int DEFAULT_START_PAGE = 1;

    /**
     * Last page requested or loaded; loadDatas raises it for load-more, and setSucDatas sets it to
     * the page that succeeded.
     */
    private int page = DEFAULT_START_PAGE;

    /**
     * True after a failed load until the next success; while it is set, loadDatas leaves page
     * alone and requests either page 1 or errorPage.
     */
    private boolean isLoadError;

    /**
     * Page that load-more retries after a failure; after a failed first page it is 2, because the
     * restored first-page copy stands in for page 1.
     */
    private int errorPage = DEFAULT_START_PAGE;

    /**
     * Copy of the last successful first page, which setErrorData restores when a page-1 request
     * fails.
     */
    private List<TradRecordListBean.TradRecordBean> fristDatas = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_excharge_record;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public int getCoverStatusLayoutResId() {
        return R.id.refreshLayout;
    }

    /**
     * A retry from a status layout reloads as a refresh, so it always requests page 1.
     */
    @Override
    public void statusLayoutRetry(View view) {
        showProgressDialog();
        loadDatas(true);
    }

    @Override
    protected ExChargeRecordPresenter initPresenter() {
        return new ExChargeRecordPresenter();
    }

    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, ExChargeRecordActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        setToolBarTitle(R.string.cash_extral_record);
        recordAdapter = new ExChargeRecordAdapter();
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setAdapter(recordAdapter);
        recordAdapter.setData(recordBeanList);
        recordAdapter.setOnItemHolderClickListener(this);
        initRefresh();
        showProgressDialog();
        loadDatas(true);

    }

    private void initRefresh() {
        //上拉加载 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadDatas(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadDatas(false);
            }
        });
    }

    @Override
    public StatusLayoutManager.StatusLayoutBuilder buildCustomStatusLayoutView(StatusLayoutManager.StatusLayoutBuilder builder) {
        return builder.setEmptyText("您当前还没有收支明细").setEmptyImage(R.drawable.icon_pay_none_charge);
    }


    @Override
    public void loadBalanceDetailSuc(TradRecordListBean tradRecordListBean, int page) {
        setSucDatas(tradRecordListBean, page);
    }

    @Override
    public void loadBalanceDetailFail(int errcode, String msg, int page) {

        setErrorData(errcode, msg, page);
    }


    /**
     * Page 1 clears the list, resets the no-more-data footer and saves its rows into fristDatas;
     * later pages append their rows. For example, if pages 1 and 2 give 20 rows and page 3 comes
     * back empty, load-more ends with the no-more-data footer; an empty page with no rows shown
     * brings up the empty layout.
     */
    public void setSucDatas(TradRecordListBean tradRecordListBean, int page) {

        hideProgressDialog();
        refreshComplete();
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        isLoadError = false;
        this.page = page;


        // A null result shows the empty layout only when nothing is listed; otherwise it is
        // handled like an empty page.
        if (tradRecordListBean == null&&recordBeanList.size() == 0) {
            showEmptyLayout();
        } else {
            List<TradRecordListBean.TradRecordBean> dataList = tradRecordListBean == null ? null : tradRecordListBean.getDataList();
            if (page == DEFAULT_START_PAGE) {
                recordBeanList.clear();
                refreshLayout.setNoMoreData(false);
                fristDatas = dataList == null ? new ArrayList<TradRecordListBean.TradRecordBean>() : new ArrayList<TradRecordListBean.TradRecordBean>(dataList);
            }

            if (dataList != null && dataList.size() > 0) {
                hideStatusLayout();
                recordBeanList.addAll(dataList);
                recordAdapter.setData(recordBeanList);
            } else {
                if (recordBeanList.size()>0){
                    hideStatusLayout();
                    loadMoreEnd();
                }else {
                    showEmptyLayout();
                }
            }
        }

    }

    /**
     * errorPage here is the page that failed: if load-more for page 3 fails, the next load-more
     * retries page 3. The status layout is hidden first so that existing rows stay visible, and an
     * error layout covers the list only when it is empty, with the network layout used for errcode
     * 4.
     */
    public void setErrorData(int errcode, String msg, int errorPage) {
        hideProgressDialog();
        ToastUtils.showGlobalToast(msg);
        isLoadError = true;

        if (errorPage == DEFAULT_START_PAGE) {
            //成功的第一页数据
            recordBeanList = new ArrayList<TradRecordListBean.TradRecordBean>(fristDatas);
            recordAdapter.setData(recordBeanList);
            this.errorPage = DEFAULT_START_PAGE + 1;
        } else {
            this.errorPage = errorPage;
        }
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        hideStatusLayout();
        refreshComplete();

        switch (errcode) {
            case 4:
              //网络错误
              if (recordBeanList.size()<=0){
                  showNetErrorLayout();
              }
              break;
            default:
                if (recordBeanList.size()<=0){
                    showLoadErrorLayout();
                }
            break;
        }

    }

    private void refreshComplete() {
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore();
    }

    private void loadMoreEnd() {
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * With no pending error, refresh resets page to 1 and disables load-more, while load-more
     * increments page and disables refresh, so the other gesture cannot start until the callback
     * re-enables both. With a pending error, page is left unchanged and load-more asks for
     * errorPage.
     */
    public void loadDatas(boolean isRefresh) {
        int pager = DEFAULT_START_PAGE;
        if (isLoadError) {
            pager = isRefresh ? DEFAULT_START_PAGE : errorPage;
            LogUtil.d(TAG, "loadDatas isLoadError page = " + pager);
            getPresenter().loadBalanceDetail(pager);
        } else {
            if (isRefresh) {
                page = DEFAULT_START_PAGE;
                refreshLayout.setEnableLoadMore(false);
            } else {
                page++;
                refreshLayout.setEnableRefresh(false);
            }
            LogUtil.d(TAG, "applyMedicine page = " + page);
            getPresenter().loadBalanceDetail(page);
        }
    }


    /**
     * Ignored on a rapid second tap; otherwise opens the detail screen with the record's id and
     * its type as text.
     */
    @Override
    public void onItemClick(ExChargeRecordHolder mySholdHolder, TradRecordListBean.TradRecordBean tradRecordBeanB, View view, int i) {
        if (!AppUtils.isDoubleClick()) {
            if (null!=tradRecordBeanB){
                IncomeDetailActivity.start(this,tradRecordBeanB.getId(),""+tradRecordBeanB.getType(),1);
            }
        }
    }
}
