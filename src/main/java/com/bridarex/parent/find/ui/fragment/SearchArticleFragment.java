/*
 * Shows article search results for a keyword as a paged list with load-more. The host calls
 * setSearchContent, which stores the keyword and asks the presenter for the first page. The
 * presenter answers through setRefreshData or setRefreshError, and later pages requested by the
 * load-more listener arrive in setLoadMoreData. Both paths change the single datas list the
 * adapter received at creation in place and then notify it. Item clicks open an article detail
 * page or rerun the search, and tag clicks open a library tag page.
 */
package com.bridarex.parent.find.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.bridarex.R;
import com.bridarex.parent.common.jump.JumpUtils;
import com.bridarex.parent.find.bean.FindBaseBean;
import com.bridarex.parent.find.bean.SearchArticleBean;
import com.bridarex.parent.find.contract.SearchArticleContract;
import com.bridarex.parent.find.model.SearchArticleModel;
import com.bridarex.parent.find.presenter.SearchArticlePresenter;
import com.bridarex.parent.find.stat.SearchCountRecorder;
import com.bridarex.parent.find.tags.FindUIUtils;
import com.bridarex.parent.find.ui.adapter.SearchViewTypeAdapter;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.utils.ToastUtils;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.api.RefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnLoadMoreListener;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;
import java.util.List;

public class SearchArticleFragment extends SearchBaseFragment<SearchArticlePresenter> implements SearchArticleContract.ISearchArticleView, BaseRecyclerAdapter.OnItemChildHolderClickListener<FindBaseBean, BaseViewHolder>, BaseRecyclerAdapter.OnItemHolderClickListener<BaseTypeBean,BaseViewHolder> {
    private RecyclerView mRecycleView;
    private LinearLayoutManager layoutManager;
    private SearchViewTypeAdapter<BaseTypeBean> mAdapter;
    private SmartRefreshLayout refreshLayout;

    private String searchContent;
    private final String TAG = "SearchArticleFragment";

    public SearchArticleFragment() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_search_article;
    }

    @Override
    protected SearchArticlePresenter initPresenter() {
        return new SearchArticlePresenter();
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }


    @Override
    public int getCoverStatusLayoutResId() {
        return R.id.refreshLayout;
    }

    @Override
    public void statusLayoutRetry(View view) {
        scroolTopAutoRefresh();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRecycleView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Pull-to-refresh is turned off; the first page comes only from setSearchContent, and the
        // refresh layout is used for load-more.
        refreshLayout.setEnableRefresh(false);
        initRecycleView();
        initRefreshLayout();
    }

    /**
     * Handed to the adapter once in initRecycleView, so it must be changed with clear and addAll
     * rather than reassigned, or the adapter would keep showing the old list.
     */
    private List<BaseTypeBean> datas = new ArrayList<>();

    private void initRecycleView() {
        mAdapter = new SearchViewTypeAdapter<>();
        mAdapter.setData(datas);
        mAdapter.setOnItemHolderClickListener(this);
        mAdapter.setOnItemChildHolderClickListener(this);
        layoutManager = new LinearLayoutManager(getContext());
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setAdapter(mAdapter);

    }

    @Override
    public void initData() {
        super.initData();
    }

    private void initRefreshLayout() {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Pages with the last stored keyword; the presenter decides which page comes next.
                if (datas != null) {
                    getPresenter().onLoadMoreData(searchContent);
                }
            }
        });
    }



    @Override
    public void onVisible() {
        LogUtil.i("FindSearchActivity___", "SearchArticleFragment onVisible");
    }


    @Override
    public void onInVisible() {
        LogUtil.i("FindSearchActivity___", "SearchArticleFragment onInVisible");
    }

    /**
     * Collects keys of feed items that have been on screen, filled through recordFeedShow.
     */
    private SearchCountRecorder searchCount = new SearchCountRecorder();

    /**
     * Records the first and last visible rows, then every row between them. When nothing is
     * visible the layout manager returns -1, which recordFeedShow ignores.
     */
    private void checkRecycleView() {
        if (layoutManager != null) {
            int firstItem = layoutManager.findFirstVisibleItemPosition();
            recordFeedShow(firstItem);
            int lastItem = layoutManager.findLastVisibleItemPosition();
            recordFeedShow(lastItem);
            for (int i = firstItem + 1; i < lastItem; i++) {
                recordFeedShow(i);
            }
        }
    }

    /**
     * Indices outside the data are ignored. The key joins content type and content id with an
     * underscore, so type 2 and id 57 give "2_57".
     */
    public void recordFeedShow(int index) {
        if (mAdapter != null && datas != null && index < datas.size() && index >= 0) {
            if (null == searchCount)
                searchCount = new SearchCountRecorder();
            searchCount.addFeedId(((FindBaseBean) datas.get(index)).getContentType() + "_" + ((FindBaseBean) datas.get(index)).getContentId());
        }
    }




    /**
     * 滑动顶部自动刷新
     */
    private void scroolTopAutoRefresh() {
        // Clears any status overlay, jumps to the top, then lets the refresh layout start its
        // refresh animation and callback.
        hideStatusLayout();
        if (mRecycleView != null) {
            mRecycleView.scrollToPosition(0);
        }
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 下拉刷新完成
     */
    private void loadRefreshComplete() {
        // Ends the load-more spinner and resets the no-more-data flag, so a new keyword can page
        // again after an earlier search reached its end.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore(true);
            refreshLayout.setNoMoreData(false);
        }
    }


    @Override
    public void onItemChildClick(BaseViewHolder holder, FindBaseBean data, View childView, int position) {
        // Repeated taps in quick succession are ignored, so one tap opens one tag page.
        if (AppUtils.isDoubleClick()) {
            return;
        }

        int i = childView.getId();
        if (i == R.id.tv_general_tag) {
            FindUIUtils.openLibraryTag(getContext(),data);

        }
    }


    @Override
    public void setRefreshError(int count, int code) {
        loadRefreshComplete();
        if (mAdapter != null) {
            mAdapter.hideAllExceptionHolder();
            // Code 20002 shows the adapter's network error holder and any other code shows its
            // load error holder; errors appear as rows inside the list, not through the status
            // layout.
            if (code == 20002) {
                mAdapter.showNetError();
            } else {
                mAdapter.showLoadError();
            }
        }
    }

    @Override
    public void setRefreshData(ArrayList<BaseTypeBean> datas) {
        loadRefreshComplete();
        if (mAdapter != null) {
            mAdapter.hideAllExceptionHolder();
            // A null page counts as an empty one, which leads to the adapter's empty state below.
            if (datas == null) datas = new ArrayList<>();
            if (datas.size() > 0) {

                // The first row hides its top divider. Ads are recognised by the "AD_DATA_TYPE"
                // data type, other rows only if they are FindBaseBean; any other first row keeps
                // its line.
                if ("AD_DATA_TYPE".equals(datas.get(0).getDataType())) {
                    ((AdvBean)datas.get(0)).setShowTopLine(false);
                } else if (datas.get(0) instanceof FindBaseBean) {
                    ((FindBaseBean) datas.get(0)).setShowTopLine(false);
                }

            }
            // Replaces the old results in place, so a new search never mixes with earlier rows.
            this.datas.clear();
            this.datas.addAll(datas);
            if (this.datas.size() == 0) {
                mAdapter.showEmpty();
            } else {
                mAdapter.notifyDataSetChanged();
                if(mRecycleView!=null)
                    mRecycleView.scrollToPosition(0);
            }
        }
    }


    @Override
    public void setLoadMoreData(ArrayList<BaseTypeBean> data) {
        loadLoadMoreComplete();
        if (mAdapter != null) {
            if (data == null) data = new ArrayList<>();
            if (data.size() > 0) {
                // If the list is currently showing an error or empty holder, its old rows are
                // dropped before the new page is appended, so the page replaces the exception
                // state.
                if (datas.size() > 0 && mAdapter.hasExceptionHolder()) {
                    this.datas.clear();
                    mAdapter.hideAllExceptionHolder();
                }
                this.datas.addAll(data);
                mAdapter.notifyDataSetChanged();
            }
            // When the model reports no further pages, load-more is switched off until
            // loadRefreshComplete resets it for a new search.
            if (refreshLayout != null)
                if (!((SearchArticleModel) getPresenter().getModel()).hasMore) {
                    refreshLayout.setNoMoreData(true);
                }
        }
    }

    /**
     * 加载更多完成
     */
    private void loadLoadMoreComplete() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore(true);
        }
    }


    @Override
    public void onItemClick(BaseViewHolder holder, BaseTypeBean item, View itemView, int position) {
        // View types 101 to 103 open an article. Types 5 and 6 rerun the current keyword, which
        // resets paging through setSearchContent.
        switch (item.getViewType()) {
            case 101:
            case 102:
            case 103:
                LogUtil.i(TAG, "onItemClick 文章" + position);

                // The page path is recorded before the jump so the detail page is attributed to
                // the search results.
                PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.SEARCH_RESULT, "", "", "4");
                String openMode = "";
                String originUrl = "";
                // Only SearchArticleBean carries an open mode and an origin url; other items pass
                // empty strings to the jump.
                if (item instanceof SearchArticleBean) {
                    openMode = ((SearchArticleBean) item).getOpenMode();
                    originUrl = ((SearchArticleBean) item).getOriginUrl();
                }
                JumpUtils.jumpArticleDetail(getActivity(), openMode, originUrl, item.getDataId(), item.getDataType(), StatisticsEventKeys.SEARCH, "", "");
                break;
            case 5:
            case 6:
                setSearchContent(searchContent);
                break;
        }
    }

    @Override
    public void toastShow(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    /**
     * 设置搜索内容
     *
     * @param searchContent
     */
    @Override
    public void setSearchContent(String searchContent) {
        // An empty keyword is ignored, so earlier results and the stored keyword stay as they
        // were.
        if (!TextUtils.isEmpty(searchContent)) {
            this.searchContent = searchContent;
            loadRefreshComplete();
            getPresenter().onRefreshData(searchContent);

        }
    }

    @Override
    public int getSearchTpye() {
        return 1;
    }
}
