/*
 * Base activity for paged list screens. It binds a RecyclerView and an optional
 * SmartRefreshLayout, keeps a page number, and turns pull-to-refresh and load-more gestures into
 * calls to the doHttpRequest overloads that subclasses override. After a request, the subclass
 * passes results to setAdapterData and then calls loadComplete, loadMoreFail or loadMoreEnd, which
 * close the indicator and re-enable the gestures switched off while the request ran.
 * enabledUsedAdapterLoadMore chooses whether the adapter or the refresh layout drives load-more;
 * without a refresh layout, no gesture is wired. The page, isFirstRequest, isLoadMoreFail and
 * isAutoLoadMore fields together decide which page is requested and whether a response counts as a
 * refresh.
 */
package com.quatevex.ui.uibase.base;

import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quatevex.ui.uibase.R;
import com.quatevex.ui.uibase.adapter.BaseMultiRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.inter.IBaseListView;
import com.quatevex.ui.uibase.manager.LinearLayoutManagerWrap;
import com.quatevex.ui.uibase.presenter.BasePresenter2;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.api.RefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnLoadMoreListener;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnRefreshListener;

import java.util.List;

/**
 * 功能：列表页面Activity基类，封装了常见的刷新加载更多逻辑
 * 支持功能1：列表区域状态替换：加载中、网络错误、无数据、加载错误<br/>
 * 支持功能2：刷新加载更多：分页逻辑<br/>
 * 支持功能3：下拉刷新、上拉加载更多<br/>
 */
@SuppressWarnings("all")
public abstract class BaseListActivity<A extends BaseRecyclerAdapter, T extends BasePresenter2> extends BaseActivity<T> implements IBaseListView<A> {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private A mAdapter;
    /**
     * Cleared by the first getHttpRequest. While it is still true, doLoadMoreData requests the
     * current page instead of advancing, so a load-more before any request fetches the start page.
     */
    private boolean isFirstRequest = true;//是否还未发起过请求
    private boolean hasData = true;//是否有更多数据
    /**
     * 上次加载更多是否失败，失败时重新加载不递增页码
     */
    private boolean isLoadMoreFail;


    public final RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public final SmartRefreshLayout getSmartRefreshLayout() {
        return mRefreshLayout;
    }

    /**
     * 得到adapter
     */
    @Override
    public final A getAdapter() {
        return mAdapter;
    }

    /**
     * Expects the layout to contain the ids recyclerView and refreshLayout, which the default
     * getLayoutResId layout provides.
     */
    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        bindView(mRecyclerView, mRefreshLayout);
    }

    public void bindView(RecyclerView recyclerView) {
        bindView(recyclerView, null);
    }

    /**
     * Every bind resets page to startPage and builds a fresh adapter through initRecyclerAdapter.
     * A null refreshLayout leaves refresh and load-more unwired.
     */
    public void bindView(RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
        mRecyclerView = recyclerView;
        mRefreshLayout = refreshLayout;
        /*页码*/
        page = startPage();
        /*适配器*/
        mAdapter = initRecyclerAdapter();
        // Uses the overridable getLayoutManager, a LinearLayoutManagerWrap by default.
        mRecyclerView.setLayoutManager(getLayoutManager());
        mAdapter.bindToRecyclerView(mRecyclerView);
        /*刷新加载更多*/
        setRefreshAndLoadMore();
    }

    //判断是否使用刷新或者使用加载更多
    private boolean isUsedRefreshAndLoadMore() {
        return mRefreshLayout != null;
    }

    @Override
    public int getCoverStatusLayoutResId() {
        return R.id.refreshLayout;
    }

    /**
     * Requires a non-null refresh layout.
     */
    public void autoRefresh() {
        getSmartRefreshLayout().autoRefresh();
    }

    /**
     * 执行RecyclerView自动加载更多
     */
    @Deprecated
    protected void autoLoadMore() {
        // Makes later first-page responses count as load-more rather than refresh until doRefresh
        // clears the flag. Then starts automatic load-more on whichever mechanism is active.
        isAutoLoadMore = true;
        if (enabledUsedAdapterLoadMore()) {
            getAdapter().autoLoadMore();
        } else {
            getSmartRefreshLayout().setEnableLoadMore(true);
            getSmartRefreshLayout().setEnableAutoLoadMore(true);
        }
    }

    private void setRefreshAndLoadMore() {
        if (isUsedRefreshAndLoadMore()) {
            mRefreshLayout.setEnableScrollContentWhenLoaded(true);
            // 内容不满一页时是否可以上拉加载更多
            mRefreshLayout.setEnableLoadMoreWhenContentNotFull(disableLoadMoreIfNotFullPage());
            // 刷新\加载更多监听
            setEnableRefresh(true);
            // Refresh is enabled before load-more, and each is further gated by enabledUsedRefresh
            // or enabledUsedLoadMore.
            setRefreshListener();
            setEnableLoadMore(true);
            setLoadLoadMoreListener();
        }
    }

    private int page;

    /**
     * 页码默认从1开始
     * 获取第一页页码
     * 如后台页码从其他值开始计算，重写此方法
     */
    protected int startPage() {
        return 1;
    }

    /**
     * Compares the stored page, so a retried or repeated start page also counts as first.
     */
    protected boolean isFirstPage() {
        return getPage() == startPage();
    }

    private void setRefreshListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                doRefresh();
            }
        });
    }

    private void setEnableRefresh(boolean flag) {
        if (!isUsedRefreshAndLoadMore()) {
            return;
        }
        // The flag is ANDed with the subclass switch, so enabledUsedRefresh returning false keeps
        // refresh off even when loadComplete re-enables gestures.
        mRefreshLayout.setEnableRefresh(enabledUsedRefresh() && flag);
    }

    /**
     * 开启或关闭上拉加载更多：
     * 使用adapter自带的加载更多时，关闭刷新布局的加载更多；否则关闭adapter的加载更多
     */
    private void setEnableLoadMore(boolean flag) {
        if (!isUsedRefreshAndLoadMore()) {
            return;
        }
        // One load-more source is always forced off, so only one of the adapter and the refresh
        // layout can call doLoadMoreData.
        if (enabledUsedAdapterLoadMore()) {
            mRefreshLayout.setEnableLoadMore(false);
            mAdapter.setEnableLoadMore(enabledUsedLoadMore() && flag);
        } else {
            mRefreshLayout.setEnableLoadMore(enabledUsedLoadMore() && flag);
            mAdapter.setEnableLoadMore(false);
        }
    }

    private void setLoadLoadMoreListener() {
        // In adapter mode, the listener is attached only when enabledUsedLoadMore is true. In
        // layout mode it is always attached, and setEnableLoadMore decides whether it can fire.
        if (enabledUsedAdapterLoadMore()) {
            if (enabledUsedLoadMore()) {
                mAdapter.setOnLoadMoreListener(new BaseRecyclerAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        doLoadMoreData();
                    }
                }, mRecyclerView);
            }
        } else {
            mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    doLoadMoreData();
                }
            });
        }
    }


    /**
     * Resets page to startPage before requesting and blocks load-more while the refresh runs.
     * Clearing isAutoLoadMore makes isRefresh true for this request.
     */
    protected void doRefresh() {
        isAutoLoadMore = false;
        getHttpRequest(page = startPage());
        setEnableLoadMore(false);
    }

    /**
     * Advances only after some request has run and the last load-more did not fail. Example: at
     * page 2 with a failed load-more, the next call requests 2 again; after loadComplete clears
     * the flag, the following call requests 3. Refresh is disabled while loading.
     */
    protected void doLoadMoreData() {
        int page = this.page;
        if (!isLoadMoreFail && !isFirstRequest) {
            // The pre-increment stores the new page in the field before the request, which
            // isRefresh and setAdapterData then read.
            page = ++this.page;
        }
        getHttpRequest(page);
        setEnableRefresh(false);
    }

    /**
     * 重置页码
     */
    public void resetPage(int newPage) {
        // Changes only the page; isLoadMoreFail and isFirstRequest keep their values.
        page = newPage;
    }

    /**
     * Requests the current page without changing it and disables both gestures until loadComplete
     * or loadMoreEnd re-enables them.
     */
    @Override
    public void doHttpRequest() {
        getHttpRequest(page);
        setEnableLoadMore(false);
        setEnableRefresh(false);
    }

    /**
     * Calls both overloads, page number first and then the refresh flag, so a subclass may
     * override either. isRefresh reads the page field, which every caller has already set.
     */
    private void getHttpRequest(int page) {
        isFirstRequest = false;
        doHttpRequest(page);
        doHttpRequest(isRefresh());
    }

    /**
     * 请求网络
     *
     * @param isRefresh 是否为刷新请求
     */
    protected void doHttpRequest(boolean isRefresh) {
        //空实现
    }

    /**
     * 请求网络
     *
     * @param pageNo 页码
     */
    protected void doHttpRequest(int pageNo) {
        //空实现
    }

    /*************************************************************开始：下拉刷新、上拉加载 配置**************************************************************************/
    /*是否为自动加载更多*/
    private boolean isAutoLoadMore = false;

    /**
     * True drives load-more through the adapter; override to return false to use the refresh
     * layout's footer instead.
     */
    protected boolean enabledUsedAdapterLoadMore() {
        return true;
    }

    /**
     * RecyclerView的原生分割线
     */
    private RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
    }

    public RecyclerView.ItemAnimator getItemAnimator() {
        return new DefaultItemAnimator();
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManagerWrap(getContext());
    }

    @Override
    public boolean enabledUsedRefresh() {//默认启用
        return true;
    }

    @Override
    public boolean enabledUsedLoadMore() {//默认启用
        return true;
    }

    protected boolean isRefresh() {
        // A request counts as a refresh only on the first page and only when autoLoadMore() has
        // not been called since the last pull-to-refresh.
        return isFirstPage() && !isAutoLoadMore;
    }


    /*************************************************************加载状态配置**************************************************************************/
    @Override
    protected int getLayoutResId() {
        return R.layout.include_recyclerview_default_header_footer;
    }

    @Override
    public void setAdapterData(List list) {
        // A first-page response replaces the data and may switch off load-more when the rows do
        // not fill the screen; any later page is appended.
        if (isFirstPage()) {
            setNewData(list);
            doDisableLoadMoreIfNotFullPage();
        } else {
            addMoreData(list);
        }
    }

    /**
     * 内容不满一页时是否可以上拉加载更多
     */
    protected void doDisableLoadMoreIfNotFullPage() {
        // Applies only in adapter mode. In layout mode, setRefreshAndLoadMore has already passed
        // the same setting to the refresh layout.
        if (enabledUsedAdapterLoadMore() && disableLoadMoreIfNotFullPage()) {
            mAdapter.disableLoadMoreIfNotFullPage();
        }
    }


    @Override
    public void setNewData(@NonNull List data) {
        mAdapter.setData(data);
    }


    @Override
    public void addMoreData(@NonNull List data) {
        mAdapter.addData(data);
    }

    public void addData(@NonNull List data) {
        mAdapter.addData(data);
    }


    public void addData(@IntRange(from = 0) int position, @NonNull List data) {
        mAdapter.addData(position, data);
    }


    public void addData(@IntRange(from = 0) int position, @NonNull Object data) {
        mAdapter.addData(position, data);
    }

    public void addData(@NonNull Object data) {
        mAdapter.addData(data);
    }

    @Override
    public boolean disableLoadMoreIfNotFullPage() {
        return true;
    }

    @Override
    public int getPage() {
        return page;
    }

    public void enabledRefreshOrLoadMore(boolean flag) {
        setEnableLoadMore(flag);
        setEnableRefresh(flag);
    }

    /**
     * Closes whichever indicator isRefresh selects, then re-enables both gestures, still subject
     * to the subclass switches.
     */
    @Override
    public void loadComplete() {
        isLoadMoreFail = false;
        hasData = true;
        if (isRefresh()) {
            refreshComplete();
        } else {
            loadMoreComplete();
        }
        enabledRefreshOrLoadMore(true);
    }

    /**
     * 加载完成
     * @param hasMoreData true表示还有更多数据，false表示没有更多数据
     */
    public void loadComplete(boolean hasMoreData) {
        isLoadMoreFail = false;
        hasData = true;
        if (isRefresh()) {
            refreshComplete();
        } else {
            loadMoreComplete();
        }
        // When there is no more data, refresh comes back but load-more is ended instead of
        // re-enabled.
        if (hasMoreData){
            enabledRefreshOrLoadMore(true);
        }else{
            setEnableRefresh(true);
            loadMoreEnd();
        }
    }

    protected void refreshComplete() {
        // Without a refresh layout there is no refresh indicator to close.
        if (!isUsedRefreshAndLoadMore()) {
            return;
        }
        mRefreshLayout.finishRefresh(true);
    }

    /**
     * 加载完成
     */
    protected void loadMoreComplete() {
        if (enabledUsedAdapterLoadMore()) {
            mAdapter.loadMoreComplete();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 加载失败
     */
    @Override
    public void loadMoreFail() {
        // Setting the flag makes the next doLoadMoreData retry the same page instead of advancing.
        isLoadMoreFail = true;
        if (enabledUsedAdapterLoadMore()) {
            mAdapter.loadMoreFail();
        } else {
            mRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * 加载全部完成,没有更多了
     */
    @Override
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /**
     * 加载全部完成,没有更多了
     */
    @Override
    public void loadMoreEnd(boolean flag) {
        // Clears any earlier failure, so a later load-more is not treated as a retry.
        isLoadMoreFail = false;
        hasData = false;
        if (enabledUsedAdapterLoadMore()) {
            mAdapter.loadMoreEnd(flag);
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Called on every bindView; the returned adapter becomes the one getAdapter returns.
     */
    public abstract A initRecyclerAdapter();

    /*************************************************************加载状态配置**************************************************************************/

    /**
     * 显示加载中
     */
    public void showLoadingHolder() {
        // Each placeholder method does nothing unless the adapter is a BaseMultiRecyclerAdapter;
        // the isExist methods then return false.
        if (getAdapter() instanceof BaseMultiRecyclerAdapter) {
            ((BaseMultiRecyclerAdapter) getAdapter()).showLoading();
        }
    }

    public boolean isExistLoadingHolder() {
        if (getAdapter() instanceof BaseMultiRecyclerAdapter) {
            return ((BaseMultiRecyclerAdapter) getAdapter()).hasLoading();
        }
        return false;
    }

    /**
     * 隐藏加载中
     */
    public void hideLoadingHolder() {
        if (getAdapter() instanceof BaseMultiRecyclerAdapter) {
            ((BaseMultiRecyclerAdapter) getAdapter()).hideLoading();
        }
    }


    /**
     * 显示网络错误
     */
    public void showNetErrorHolder() {
        if (getAdapter() instanceof BaseMultiRecyclerAdapter) {
            ((BaseMultiRecyclerAdapter) getAdapter()).showNetError();
        }
    }

    public boolean isExistNetErrorHolder() {
        if (getAdapter() instanceof BaseMultiRecyclerAdapter) {
            return ((BaseMultiRecyclerAdapter) getAdapter()).hasNetError();
        }
        return false;
    }

    /**
     * 隐藏网络错误
     */
    public void hideNetErrorHolder() {
        if (getAdapter() instanceof BaseMultiRecyclerAdapter) {
            ((BaseMultiRecyclerAdapter) getAdapter()).hideNetError();
        }
    }

    /**
     * 显示无数据
     */
    public void showEmptyHolder() {
        if (getAdapter() instanceof BaseMultiRecyclerAdapter) {
            ((BaseMultiRecyclerAdapter) getAdapter()).showEmpty();
        }
    }

    public boolean isExistEmptyHolder() {
        if (getAdapter() instanceof BaseMultiRecyclerAdapter) {
            return ((BaseMultiRecyclerAdapter) getAdapter()).hasEmpty();
        }
        return false;
    }

    /**
     * 隐藏无数据
     */
    public void hideEmptyHolder() {
        if (getAdapter() instanceof BaseMultiRecyclerAdapter) {
            ((BaseMultiRecyclerAdapter) getAdapter()).hideEmpty();
        }
    }


    /**
     * 显示加载错误
     */
    public void showLoadErrorHolder() {
        if (getAdapter() instanceof BaseMultiRecyclerAdapter) {
            ((BaseMultiRecyclerAdapter) getAdapter()).showLoadError();
        }
    }

    public boolean isExistLoadErrorHolder() {
        if (getAdapter() instanceof BaseMultiRecyclerAdapter) {
            return ((BaseMultiRecyclerAdapter) getAdapter()).hasLoadError();
        }
        return false;
    }

    /**
     * 隐藏加载错误
     */
    public void hideLoadErrorHolder() {
        if (getAdapter() instanceof BaseMultiRecyclerAdapter) {
            ((BaseMultiRecyclerAdapter) getAdapter()).hideLoadError();
        }
    }

}
