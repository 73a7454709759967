/*
 * Runs a paged RecyclerView list with pull-to-refresh from an optional SmartRefreshLayout and
 * load-more from either the adapter or that layout. bindView sets up the adapter, layout manager
 * and listeners. A refresh resets page to startPage and a load-more advances it; both go through
 * getHttpRequest into the two empty doHttpRequest hooks that subclasses override. Subclasses then
 * report back through setAdapterData and loadComplete, loadMoreFail or loadMoreEnd, which stop the
 * indicators and turn back on the gestures disabled while the request ran. The fields page,
 * isFirstRequest, isLoadMoreFail and isAutoLoadMore together decide which page is requested and
 * whether results replace or append.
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
 * If you need to use the method {@link #doHttpRequest(int)} or {@link #doHttpRequest(boolean)},
 * you need to call setData() or addData() on {@link #getAdapter()}, or {@link #loadComplete(boolean)} or {@link #loadMoreEnd()} or {@link #loadMoreComplete()}
 */
public abstract class BaseListFragment<A extends BaseRecyclerAdapter, T extends BasePresenter2> extends BaseFragment<T> implements IBaseListView<A> {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private A mAdapter;
    /**
     * Current page number: set to startPage() by bindView and doRefresh, moved forward by
     * doLoadMoreData, or set directly through resetPage.
     */
    private int page;
    /**
     * Cleared by the first getHttpRequest. While it is still true, a load-more requests the
     * current page rather than the next, so startPage is not skipped.
     */
    private boolean isFirstRequest = true; //是否是第一次请求数据
    /**
     * Set true by both loadComplete overloads and false by loadMoreEnd.
     */
    private boolean hasData = true;
    /**
     * Set by loadMoreFail so the next load-more asks for the same page again; loadComplete and
     * loadMoreEnd clear it.
     */
    private boolean isLoadMoreFail;
    /**
     * While true, isRefresh returns false even on the start page, so results are appended; only
     * doRefresh resets it.
     */
    private boolean isAutoLoadMore = false;  //用于判断是刷新还是加载更多

    public final RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public final SmartRefreshLayout getSmartRefreshLayout() {
        return mRefreshLayout;
    }


    @Override
    public final A getAdapter() {
        return mAdapter;
    }

    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {
        // Expects a layout with both ids. If refreshLayout is absent, the lookup yields null and
        // bindView then skips all refresh and load-more wiring.
        bindView((RecyclerView) rootView.findViewById(R.id.recyclerView), (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout));
    }


    /**
     * 用于仅仅只需要一个{@link RecyclerView}
     */
    public void bindView(RecyclerView mRecyclerView) {
        // With a null refresh layout, setRefreshAndLoadMore does nothing, so no refresh or
        // load-more listener is installed.
        bindView(mRecyclerView, null);
    }

    /**
     * @param mRefreshLayout 可选，如果不需要可以传null {@link #isUsedRefreshAndLoadMore()}
     */
    public void bindView(RecyclerView mRecyclerView, SmartRefreshLayout mRefreshLayout) {
        this.mRecyclerView = mRecyclerView;
        this.mRefreshLayout = mRefreshLayout;
        // Order matters: page must be set before any listener can fire, the layout manager goes on
        // before the adapter binds, and setRefreshAndLoadMore comes last because it uses mAdapter.
        this.page = startPage();
        mAdapter = initRecyclerAdapter();
        mRecyclerView.setLayoutManager(getLayoutManager());
        mAdapter.bindToRecyclerView(mRecyclerView);
        setRefreshAndLoadMore();
    }

    /**
     * 是否使用{@link SmartRefreshLayout}组合
     */
    private boolean isUsedRefreshAndLoadMore() {
        return mRefreshLayout != null;
    }

    @Override
    public int getCoverStatusLayoutResId() {
        return R.id.refreshLayout;
    }

    /**
     * 自动触发刷新操作
     */
    public void autoRefresh() {
        // Needs a non-null refresh layout passed to bindView.
        getSmartRefreshLayout().autoRefresh();
    }

    /**
     * 自动触发加载更多操作
     */
    @Deprecated
    protected void autoLoadMore() {
        // The flag stays set until the next doRefresh, so even first-page results are added to the
        // bottom.
        isAutoLoadMore = true;
        if (enabledUsedAdapterLoadMore()) {
            getAdapter().autoLoadMore();
        } else {
            getSmartRefreshLayout().setEnableLoadMore(true);
            getSmartRefreshLayout().setEnableAutoLoadMore(true);
        }
    }

    /**
     * 设置刷新和加载更多
     */
    private void setRefreshAndLoadMore() {
        if (isUsedRefreshAndLoadMore()) {
            mRefreshLayout.setEnableScrollContentWhenLoaded(true);
            // Whether the layout may load more when content does not fill the screen follows the
            // same subclass switch as the adapter's not-full-page check.
            mRefreshLayout.setEnableLoadMoreWhenContentNotFull(disableLoadMoreIfNotFullPage());
            setEnableRefresh(true);
            setRefreshListener();
            setEnableLoadMore(true);
            setLoadLoadMoreListener();
        }
    }

    /**
     * 起始页
     */
    protected int startPage() {
        return 1;
    }

    /**
     * 是否为初始页
     */
    protected boolean isFirstPage() {
        // Compared against startPage() on every call, so overriding startPage changes both the
        // reset value and this test.
        return getPage() == startPage();
    }

    private void setRefreshListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                doRefresh();
            }
        });
    }

    private void setEnableRefresh(boolean enableRefresh) {
        // Refresh is on only when the subclass allows it through enabledUsedRefresh and the caller
        // also asks for it.
        if (isUsedRefreshAndLoadMore()) mRefreshLayout.setEnableRefresh(enabledUsedRefresh() && enableRefresh);
    }

    private void setEnableLoadMore(boolean enableLoadMore) {
        // Only one load-more mechanism is ever on; the other is forced off so a single scroll
        // cannot trigger two requests.
        if (enabledUsedAdapterLoadMore()) {
            if (isUsedRefreshAndLoadMore()) mRefreshLayout.setEnableLoadMore(false);
            mAdapter.setEnableLoadMore(enabledUsedLoadMore() && enableLoadMore);
        } else {
            if (isUsedRefreshAndLoadMore()) mRefreshLayout.setEnableLoadMore(enabledUsedLoadMore() && enableLoadMore);
            mAdapter.setEnableLoadMore(false);
        }
    }

    private void setLoadLoadMoreListener() {
        if (enabledUsedAdapterLoadMore()) {
            // If the subclass turns load-more off, no adapter listener is registered at all.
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
                public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                    doLoadMoreData();
                }
            });
        }
    }


    protected void doRefresh() {
        // Resetting page and the auto flag makes isRefresh true, so results replace the list.
        // Load-more stays off until a completion call turns it back on.
        this.page = startPage();
        isAutoLoadMore = false;
        getHttpRequest(this.page);
        setEnableLoadMore(false);
    }

    protected void doLoadMoreData() {
        int page = this.page;
        // Example with startPage 1: after a successful first request, load-more moves page to 2
        // and requests 2. If that fails, the retry requests 2 again. Before any request has been
        // made, page stays 1.
        if (!isLoadMoreFail && !isFirstRequest) page = ++this.page;
        getHttpRequest(page);
        // Keeps a pull-to-refresh from resetting page while a load-more is in flight.
        setEnableRefresh(false);
    }

    /**
     * 重置页码
     */
    public void resetPage(int page) {
        this.page = page;
    }

    /**
     * 按当前页码重新请求数据
     */
    @Override
    public void doHttpRequest() {
        // Asks again for the current page without changing it. Anything thrown by the subclass
        // hooks is printed and swallowed, and in that case the two disabling calls are skipped.
        try {
            getHttpRequest(page);
            setEnableLoadMore(false);
            setEnableRefresh(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void getHttpRequest(int page) {
        // Both hooks are called for every request, the int one with the page and the boolean one
        // with isRefresh(), so a subclass may override either one.
        isFirstRequest = false;
        doHttpRequest(page);
        doHttpRequest(isRefresh());
    }

    /**
     * Empty by default; receives isRefresh() evaluated after page has been updated.
     */
    protected void doHttpRequest(boolean isRefresh) {
    }

    protected void doHttpRequest(int page) {
    }

    /**
     * 使用{@link BaseRecyclerAdapter}而不是{@link SmartRefreshLayout}来操作LoadMore
     */
    protected boolean enabledUsedAdapterLoadMore() {
        // Default true: the adapter handles load-more and the refresh layout handles only refresh.
        return true;
    }

    /**
     * 设置RecyclerView分割线样式
     */
    private RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
    }

    /**
     * 使用RecyclerView的Item时的动画效果
     */
    public RecyclerView.ItemAnimator getItemAnimator() {
        return new DefaultItemAnimator();
    }


    /**
     * RecyclerView的布局样式
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManagerWrap(getContext());
    }

    /**
     * 是否需要用到{@link RefreshLayout}的下拉刷新
     */
    @Override
    public boolean enabledUsedRefresh() {
        return true;
    }

    /**
     * 是否需要用到上拉加载
     */
    @Override
    public boolean enabledUsedLoadMore() {
        return true;
    }


    /**
     * 当使用{@link #doHttpRequest()}有效,判断是否需要覆盖数据，还是添加数据到底部
     */
    protected boolean isRefresh() {
        // Example with startPage 1: after doRefresh, page is 1 and the flag is false, so this is
        // true; on page 2 it is false.
        return isFirstPage() && !isAutoLoadMore;
    }

    /**
     * 用于简单使用列表，默认布局中已包含RecyclerView和SmartRefreshLayout
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.include_recyclerview_default_header_footer;
    }

    @Override
    public void setAdapterData(List list) {
        // Uses isFirstPage, not isRefresh, so an auto load-more on the first page still replaces
        // the list. Only the first page can switch off load-more when the list is short.
        if (isFirstPage()) {
            setNewData(list);
            doDisableLoadMoreIfNotFullPage();
        } else {
            addMoreData(list);
        }
    }

    protected void doDisableLoadMoreIfNotFullPage() {
        // Applies only to the adapter mechanism; the refresh-layout mechanism was set up for this
        // once in setRefreshAndLoadMore.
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

    public void addData( @NonNull Object data) {
        mAdapter.addData(data);
    }


    /**
     * 首页数据不满一页时是否禁用加载更多
     */
    @Override
    public boolean disableLoadMoreIfNotFullPage() {
        return true;
    }

    @Override
    public int getPage() {
        return this.page;
    }


    /**
     * Sends the same flag to both gestures, each still limited by its enabledUsed switch.
     */
    public void enabledRefreshOrLoadMore(boolean enabled) {
        setEnableLoadMore(enabled);
        setEnableRefresh(enabled);
    }


    /**
     * 加载数据完成，需要判断是否还有更多数据时请使用{@link BaseListFragment#loadComplete(boolean)}
     */
    @Override
    public void loadComplete() {
        this.isLoadMoreFail = false;
        this.hasData = true;
        // isRefresh picks which indicator to finish: the refresh spinner on the start page,
        // otherwise the load-more footer.
        if (isRefresh()) refreshComplete();
        else loadMoreComplete();
        enabledRefreshOrLoadMore(true);
    }

    /**
     * 加载数据完成
     *
     * @param isLoadComplete 为true时还有更多数据，为false时数据已全部加载
     */
    public void loadComplete(boolean isLoadComplete) {
        this.isLoadMoreFail = false;
        this.hasData = true;
        if (isRefresh()) refreshComplete();
        else loadMoreComplete();

        // True means more pages remain, so both gestures come back on. False turns only refresh
        // back on and marks the end of the list.
        if (isLoadComplete) enabledRefreshOrLoadMore(true); //加载未完成
        else {
            setEnableRefresh(true); //加载完成
            loadMoreEnd();
        }
    }

    protected void refreshComplete() {
        // Passing true finishes the refresh as a success.
        if (isUsedRefreshAndLoadMore()) mRefreshLayout.finishRefresh(true);
    }

    protected void loadMoreComplete() {
        if (enabledUsedAdapterLoadMore()) {
            mAdapter.loadMoreComplete();
        } else {
            // Finishes the indicator of whichever mechanism setEnableLoadMore turned on.
            mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 加载更多数据失败
     */
    @Override
    public void loadMoreFail() {
        isLoadMoreFail = true; //标志加载更多失败，需要重复之前的页数来加载数据
        // Refresh is not turned back on here; it stays as doLoadMoreData left it until a later
        // completion call.
        if (enabledUsedAdapterLoadMore()) {
            mAdapter.loadMoreFail();
        } else {
            mRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * 加载数据完毕
     */
    @Override
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /**
     * 加载数据完毕
     *
     * @param expandFooter 仅在使用{@link BaseRecyclerAdapter}加载更多时传给Adapter
     */
    @Override
    public void loadMoreEnd(boolean expandFooter) {
        this.isLoadMoreFail = false;
        hasData = false;
        // expandFooter reaches only the adapter; the refresh-layout path ignores it.
        if (enabledUsedAdapterLoadMore()) {
            mAdapter.loadMoreEnd(expandFooter);
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData(); //将不会再次触发加载更多事件
        }
    }

    public void showLoadingHolder() {
        // Placeholder views exist only for BaseMultiRecyclerAdapter; with any other adapter the
        // show and hide calls do nothing and the checks return false.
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

    public void hideLoadingHolder() {
        if (getAdapter() instanceof BaseMultiRecyclerAdapter) {
            ((BaseMultiRecyclerAdapter) getAdapter()).hideLoading();
        }
    }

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

    public void hideNetErrorHolder() {
        if (getAdapter() instanceof BaseMultiRecyclerAdapter) {
            ((BaseMultiRecyclerAdapter) getAdapter()).hideNetError();
        }
    }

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

    public void hideEmptyHolder() {
        if (getAdapter() instanceof BaseMultiRecyclerAdapter) {
            ((BaseMultiRecyclerAdapter) getAdapter()).hideEmpty();
        }
    }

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

    public void hideLoadErrorHolder() {
        if (getAdapter() instanceof BaseMultiRecyclerAdapter) {
            ((BaseMultiRecyclerAdapter) getAdapter()).hideLoadError();
        }
    }

    /**
     * Called once per bindView; the result becomes mAdapter and is bound to the RecyclerView
     * before any listener is set.
     */
    public abstract A initRecyclerAdapter();
}
