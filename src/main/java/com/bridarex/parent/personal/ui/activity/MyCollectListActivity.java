/*
 * Shows the user's collected articles as a paged list with pull-to-refresh and load-more.
 * initData, pull-to-refresh and the status-layout retry request the first page, with isRefresh set
 * to true; load-more asks for the next page. Results are merged into mList in onGetListSuccess,
 * and the adapter is then notified. onGetListFail shows an error layout only when nothing is
 * listed. Each onResume drops items recorded as un-collected in SubParamsCache under
 * "collect_cancel_key". Page-stay statistics are recorded with code 1 in initView and code 0 in
 * onDestroy.
 */
package com.bridarex.parent.personal.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.bridarex.R;
import com.bridarex.parent.article.bean.CancelCollectBean;
import com.bridarex.parent.article.bean.CancelCollectListBean;
import com.bridarex.parent.article.ui.activity.NewArticleDetailActivity;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.personal.bean.MycollectListBean;
import com.bridarex.parent.personal.contract.MyCollectListContract;
import com.bridarex.parent.personal.presenter.MyCollectListPresenter;
import com.bridarex.parent.personal.tracking.PersonalStatistics;
import com.bridarex.parent.personal.ui.adapter.MyCollectListAdapter;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.subscription.parentschool.utils.SubParamsCache;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.view.immersion.ImmersionBar;
import com.quatevex.ui.uibase.widget.ToolBarView;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.api.RefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnLoadMoreListener;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyCollectListActivity extends BaseParentActivity<MyCollectListPresenter> implements MyCollectListContract.IMyCollectListView<MycollectListBean>, BaseRecyclerAdapter.OnItemHolderClickListener<MycollectListBean, BaseViewHolder> {
    private MyCollectListAdapter myCollectListAdapter;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Changed in place by the success and cancel paths; the adapter is notified after each change.
     */
    private List<MycollectListBean> mList = new ArrayList<>();
    private final String TAG = "mycollectlist";
    /**
     * Error code that selects the network-error layout in onGetListFail; any other code shows the
     * load-error layout.
     */
    private int NETWORK_ERR = -1;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyCollectListActivity.class));
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        setToolBarTitle(R.string.my_collect);

        mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Registers this page's path info under the collection key before the first pvCount call.
        PathManager.getInstance().updatePageInfo(pathId
                , StatisticsEventKeys.MINE_COLLECTION
                , "", ""
                , "4");
        pvCount(1);
    }

    @Override
    public void initData() {
        initRecyclerview();

        // The loading layout covers the refresh layout, as set by getCoverStatusLayoutResId, until
        // the first result arrives.
        showLoadingLayout();
        getPresenter().loadData(this, true);
    }

    private void initRecyclerview() {
        myCollectListAdapter = new MyCollectListAdapter();
        myCollectListAdapter.setData(mList);


        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                    // false asks the presenter for the next page, to be appended instead of
                    // replacing the list.
                    getPresenter().loadData(MyCollectListActivity.this, false);
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getPresenter().loadData(MyCollectListActivity.this, true);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(myCollectListAdapter);
        myCollectListAdapter.setOnItemHolderClickListener(this);
    }

    @Override
    public ToolBarView.ToolBarBg initCommonToolBarBg() {
        return ToolBarView.ToolBarBg.WHITE;
    }


    /**
     * Both indicators are ended whichever gesture started the request, so one helper serves both
     * success and failure.
     */
    private void refreshComplete() {
        mSmartRefreshLayout.finishLoadMore();
        mSmartRefreshLayout.finishRefresh(true);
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
    public void initImmersion(ImmersionBar immersionBar) {
        super.initWhiteToolBarImmersion(immersionBar);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_collect_list;
    }


    @Override
    protected MyCollectListPresenter initPresenter() {
        return new MyCollectListPresenter();
    }

    @Override
    public int getCoverStatusLayoutResId() {
        return R.id.refreshLayout;
    }

    private void hasLoadMoreView() {
        // Clears an earlier "no more data" state, so load-more works again after a refresh.
        mSmartRefreshLayout.setNoMoreData(false);
    }

    private void noMoreView() {
        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onGetListSuccess(List<MycollectListBean> list, boolean hasMore, boolean isRefresh) {
        if (myCollectListAdapter != null) {
            refreshComplete();
            hideStatusLayout();
            // A refresh replaces the list. An empty first page shows the empty layout instead of
            // notifying the adapter; an empty later page leaves the list unchanged.
            if (isRefresh) {
                mList.clear();
                if (CollectionUtils.isEmpty(list)) {
                    showEmptyLayout();
                }
            }
            if (!CollectionUtils.isEmpty(list)) {
                mList.addAll(list);
                LogUtil.info(TAG, "collectlist onGetListSuccess " + " list.size " + list.size());
                myCollectListAdapter.notifyDataSetChanged();
            }
            if (hasMore)
                hasLoadMoreView();
            else
                noMoreView();

        }
    }

    @Override
    public void onGetListFail(int errorCode, String errorMsg) {
        refreshComplete();
        showToast(errorMsg);
        // Items already shown stay visible; the error layouts cover only an empty list.
        if (!mList.isEmpty()) {
            return;
        }

        // Reached only with an empty list, so the error layout never hides items already shown.
        if (errorCode == NETWORK_ERR) {
            showNetErrorLayout();
        } else {
            showLoadErrorLayout();
        }
    }


    @Override
    public void statusLayoutRetry(View v) {
        super.statusLayoutRetry(v);
        // A retry starts over from the first page behind the loading layout.
        showLoadingLayout();
        getPresenter().loadData(this, true);
    }

    public void pvCount(int code) {
        PersonalStatistics.recordPageStayThirteenth(code, getStayTime(), getPathId());
    }

    @Override
    protected void onDestroy() {
        pvCount(0);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //删除取消收藏的数据
        removeCancelCollectDate();

    }

    private void removeCancelCollectDate() {
        // Runs on every resume, including the first, when the list is still empty and this returns
        // at once.
        if (myCollectListAdapter == null || mList == null || mList.size() == 0) {
            return;
        }
        // The cache is read but not cleared here, so the same cancellations are applied again on
        // each resume; items already removed simply no longer match.
        CancelCollectListBean cancelCollectListBean = (CancelCollectListBean) SubParamsCache.getInstance().getParams().get("collect_cancel_key");
        if (cancelCollectListBean == null || cancelCollectListBean.getList() == null || cancelCollectListBean.getList().size() == 0) {
            return;
        }
        boolean isRemoveFromList = false;
        // For each cancelled entry, at most the first item with the same content id and content
        // type is removed. The inner loop breaks right after remove, so the shifted indexes are
        // never used. Example: cancelled {id "12", type 1} against [(12, 2), (12, 1)] removes only
        // the second item.
        for (int i = 0; i < cancelCollectListBean.getList().size(); i++) {
            CancelCollectBean cancelCollectBean = cancelCollectListBean.getList().get(i);
            if (cancelCollectBean != null) {
                for (int j = 0; j < mList.size(); j++) {
                    MycollectListBean collectBean =  mList.get(j);
                    if (collectBean != null) {
                       if(!TextUtils.isEmpty(collectBean.getContentId()) && collectBean.getContentId().equals(cancelCollectBean.getArticleId()) && (cancelCollectBean.getArticleType() == collectBean.getContentType()))
                       {
                           mList.remove(j);
                           isRemoveFromList = true;
                           break;
                       }
                    }
                }
            }
        }
        if (isRemoveFromList) {
            // An emptied list switches to the empty layout instead of notifying the adapter.
            if (mList.size() == 0) {
                showEmptyLayout();
            } else {
                myCollectListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(BaseViewHolder viewHolder, MycollectListBean item, View view, int position) {
        // A null item or a second tap in quick succession is ignored; the detail page is opened by
        // content id alone.
        if(item ==null || AppUtils.isDoubleClick())
        {
            return;
        }
        NewArticleDetailActivity.startArticleDetailActivity(this,item.getContentId());
    }
}
