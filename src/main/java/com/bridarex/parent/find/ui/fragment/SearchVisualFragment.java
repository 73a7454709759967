/*
 * Shows album search results (audio and video) as a list with load-more paging. A new query
 * arrives through setSearchContent, which resets paging and asks the presenter for the first page.
 * The presenter answers through setRefreshData, setLoadMoreData or setSearchError, and the model's
 * hasMore flag decides when the footer stops offering more. Tapping an album opens the audio or
 * video album screen according to its content type.
 */
package com.bridarex.parent.find.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridarex.R;
import com.bridarex.parent.find.bean.SearchAlbumBean;
import com.bridarex.parent.find.contract.SearchVisualResultContract;
import com.bridarex.parent.find.model.SearchVisualResultModel;
import com.bridarex.parent.find.presenter.SearchVisualResultPresenter;
import com.bridarex.parent.find.ui.adapter.SearchViewTypeAdapter;
import com.bridarex.parent.media.ui.AudioAlbumActivity;
import com.bridarex.parent.media.ui.VideoAlbumActivity;
import com.quatevex.common.utils.PathManager;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.utils.ToastUtils;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.api.RefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnLoadMoreListener;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;
import java.util.List;

/***
 * 搜索-动画结果页面
 */
public class SearchVisualFragment extends SearchBaseFragment<SearchVisualResultPresenter> implements SearchVisualResultContract.ISearchView, BaseRecyclerAdapter.OnItemHolderClickListener<BaseTypeBean, BaseViewHolder> {
    private final String TAG = "SearchVisualFragment";
    private SmartRefreshLayout refreshLayout;
    private String searchContent;
    private LinearLayoutManager layoutManager;
    private RecyclerView mRecycleView;
    private SearchViewTypeAdapter<BaseTypeBean> mAdapter;
    /**
     * Result rows. Every callback edits this list in place and then notifies or reconfigures
     * mAdapter.
     */
    private List<BaseTypeBean> datas = new ArrayList<>();
    private String searchType = "recommend";
    private String lastId = "1";


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_search_visual;
    }

    @Override
    protected SearchVisualResultPresenter initPresenter() {
        return new SearchVisualResultPresenter();
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        mRecycleView = rootView.findViewById(R.id.recyclerView);
        initRecycleView();
        initRefreshLayout();
    }

    private void initRecycleView() {
        mAdapter = new SearchViewTypeAdapter<>();
        mAdapter.setData(datas);
        mAdapter.setOnItemHolderClickListener(this);
        layoutManager = new LinearLayoutManager(getContext());
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        super.initData();
    }

    private void initRefreshLayout() {
        // Pull-to-refresh is off; only the load-more footer triggers fetches here, while fresh
        // queries come in through setSearchContent.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getSearchData(true);
            }
        });
    }

    /**
     * A fresh search sets the presenter's pageIndex back to 0 before requesting, while load-more
     * keeps the current pageIndex. Nothing is requested while there is no presenter.
     */
    public void getSearchData(boolean isLoadMore) {
        if (getPresenter() != null) {
            if (!isLoadMore) {
                getPresenter().pageIndex = 0;
            }
            getPresenter().getSearchVisualResult(searchContent);
        }
    }

    @Override
    public void setSearchContent(String text) {
        searchContent = text;
        loadRefreshComplete();
        getSearchData(false);
    }

    private void loadRefreshComplete() {
        // Both this method and loadLoadMoreComplete check for null, because they can be called
        // before initView has assigned refreshLayout.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore(true);
            refreshLayout.setNoMoreData(false);
        }
    }

    private void loadLoadMoreComplete() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore(true);
        }
    }

    @Override
    public void onItemClick(BaseViewHolder baseViewHolder, BaseTypeBean bykBaseBean, View view, int position) {
        // The click is logged to PathManager only for SearchAlbumBean rows. Type 13 opens the
        // audio album and type 14 opens the video album; any other type logs the click and opens
        // nothing.
        if (bykBaseBean instanceof SearchAlbumBean) {
            PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.SEARCH_RESULT, "", "", "4");

            if (((SearchAlbumBean) bykBaseBean).getContentType() == 13) {
                AudioAlbumActivity.start(getParentActivity(), ((SearchAlbumBean) bykBaseBean).getContentId());
            } else if(((SearchAlbumBean) bykBaseBean).getContentType() == 14) {
                VideoAlbumActivity.start(getParentActivity(), ((SearchAlbumBean) bykBaseBean).getContentId());
            }
        }
    }

    @Override
    public void setRefreshData(ArrayList<BaseTypeBean> albumList) {
        // A refresh replaces the whole list, so exception holders are hidden first. An empty
        // result shows the empty state rather than a blank list.
        loadRefreshComplete();
        if (mAdapter != null) {
            mAdapter.hideAllExceptionHolder();
            ArrayList<BaseTypeBean> data = albumList;
            // A null list is treated as no results.
            if (albumList == null) {
                data = new ArrayList<>();
            }
            datas.clear();
            datas.addAll(data);
            if (datas.size() == 0) {
                mAdapter.showEmpty();
            } else {
                mAdapter.notifyDataSetChanged();
            }
            if (refreshLayout != null) {
                // hasMore is read from the presenter's model, cast to SearchVisualResultModel.
                // When it is false, the footer is switched to its no-more-data state.
                if (!((SearchVisualResultModel) getPresenter().getModel()).hasMore) {
                    refreshLayout.setNoMoreData(true);
                }
            }
        }
    }

    @Override
    public void setLoadMoreData(ArrayList<BaseTypeBean> albumList) {
        loadLoadMoreComplete();
        if (mAdapter != null) {
            if (albumList != null && albumList.size() > 0) {
                // Existing rows are discarded when an exception holder is still visible, so a page
                // appended after an error replaces those rows rather than following them.
                if (datas.size() > 0 && mAdapter.hasExceptionHolder()) {
                    datas.clear();
                    mAdapter.hideAllExceptionHolder();
                }
                datas.addAll(albumList);
                mAdapter.notifyDataSetChanged();
            }
            if (refreshLayout != null) {
                if (!((SearchVisualResultModel) getPresenter().getModel()).hasMore) {
                    refreshLayout.setNoMoreData(true);
                }
            }
        }
    }

    @Override
    public void toastShow(String msg) {
    }

    @Override
    public void setSearchError(int mode, String msg) {
        loadRefreshComplete();
        if (mAdapter != null) {
            ToastUtils.showShort(msg);
            // The toast always shows, but the error view replaces the list only when no rows are
            // loaded. Mode 4 shows the network error view; any other mode shows the generic load
            // error.
            if (datas.size() <= 0) {
                mAdapter.hideAllExceptionHolder();
                switch (mode) {
                    // 4: network error
                    case 4:
                        mAdapter.showNetError();
                        break;
                    default:
                        mAdapter.showLoadError();
                }
            }
        }
    }

    @Override
    public int getSearchTpye() {
        // Returns the same type number that SearchResultFragment maps to this page.
        return 16;
    }
}
