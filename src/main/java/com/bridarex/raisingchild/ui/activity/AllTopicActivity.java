/*
 * Shows every topic in a four-column grid, loaded page by page through ParentingPresenter.
 * onCreate sets up the views, registers the activity as the AllTopicView and asks for the first
 * page with an empty cursor. onAllTopicList replaces or appends items depending on isLoadingMore,
 * stores the returned lastId as the next cursor, and drives both the StateView (loading, empty,
 * retry, content) and the list footer. Retry, scroll-to-end and footer-tap paths all reissue
 * getAllTopicList with the current lastId.
 */
package com.bridarex.raisingchild.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.nukc.stateview.StateView;
import com.bridarex.R;
import com.bridarex.base.ui.BaseActivityNew;
import com.bridarex.modelex.TopicBeforePostList;
import com.bridarex.modelex.TopicInfo;
import com.bridarex.raisingchild.adapter.AllTopicAdapter;
import com.bridarex.raisingchild.presenter.ParentingContract;
import com.bridarex.raisingchild.presenter.ParentingPresenter;
import com.calvorix.view.FontTextView;
import com.calvorix.view.colorbar.ColorBarConfig;
import com.quatevex.common.utils.LogUtil2;
import com.lorreza.ptr.mrecylerview.FooterStateHelper;
import com.lorreza.ptr.mrecylerview.LRecyclerView;
import com.lorreza.ptr.mrecylerview.LRecyclerViewAdapter;
import com.lorreza.ptr.mrecylerview.LoadingFooter;
import com.lorreza.ptr.mrecylerview.interfaces.OnLoadMoreListener;

import java.util.List;

@Deprecated
public class AllTopicActivity extends BaseActivityNew implements ParentingContract.AllTopicView {

    @Bind(R.id.view_title)
    FontTextView viewTitle;
    @Bind(R.id.view_all_topic)
    LRecyclerView viewAllTopic;
    @Bind(R.id.stateView)
    StateView mStateView;
    private AllTopicAdapter allTopicAdapter;
    private ParentingPresenter parentingPresenter;
    /**
     * Taken from the isMore flag of the latest successful response; load-more only sends a request
     * while it is true.
     */
    private boolean hasMore = false;
    /**
     * True while a next-page request is pending. It makes onAllTopicList append instead of
     * replace, and sends failures to the footer instead of the StateView.
     */
    private boolean isLoadingMore;
    /**
     * Passed to FooterStateHelper; a non-empty first page replaces it, so a first page of 12
     * topics sets it to 12.
     */
    private int pageSize = 20;
    /**
     * Paging cursor: empty for the first page, then the lastId of the latest successful response.
     */
    private String lastId = "";
    /**
     * Counts successful responses from 1. With isMore "0" on the first response, page is still 1,
     * so no TheEnd footer appears. On a later response, page is 2 or more and TheEnd is shown.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_topic);
        // 状态栏文字颜色
        if (ColorBarConfig.isDarkFontSupported()) {
            ColorBarConfig.with(this).darkFont(true).titleBar(R.id.layout_title).navigationBarColor(R.color.black).apply();
        } else {
            ColorBarConfig.with(this).titleBar(R.id.layout_title).statusBarColor(R.color.black_gray_color).navigationBarColor(R.color.black).apply();
        }
        // The presenter must exist with this view registered before the first request, since its
        // result arrives through onAllTopicList.
        initDataPresenter();
        initView();
        mStateView.showLoading();
        parentingPresenter.getAllTopicList(lastId);
    }


    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    private void initDataPresenter() {
        parentingPresenter = new ParentingPresenter(this);
        parentingPresenter.setAllTopicView(this);
    }

    private void initView() {
        viewTitle.setText("全部话题");
        /****
         *
         * 初始化 信息流 页面状态布局
         */
        mStateView.setEmptyResource(R.layout.view_empty_status);
        mStateView.setRetryResource(R.layout.view_retry_status);
        mStateView.setLoadingResource(R.layout.view_loading_status);
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                mStateView.showLoading();
                // Resetting the cursor and page makes the retry fetch the first page again;
                // isLoadingMore is false here, so the response replaces the list.
                lastId = "";
                page = 1;
                parentingPresenter.getAllTopicList(lastId);
            }
        });

        viewAllTopic.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skipping while the footer is already Loading keeps repeated scroll-to-end events
                // from sending duplicate requests.
                LoadingFooter.State state = FooterStateHelper.getFooterState(viewAllTopic);
                if (state != LoadingFooter.State.Loading) {
                    if (hasMore) {
                        //通知更新底部 刷新状态
                        FooterStateHelper.setFooterState(AllTopicActivity.this, viewAllTopic, pageSize, LoadingFooter.State.Loading, null);
                        // Set before the request so the response is appended to the current items.
                        isLoadingMore = true;
                        parentingPresenter.getAllTopicList(lastId);
                    } else {
                        FooterStateHelper.setFooterState(AllTopicActivity.this, viewAllTopic, pageSize, LoadingFooter.State.TheEnd, null);
                    }
                }
            }
        });
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        viewAllTopic.setLayoutManager(gridLayoutManager);
        allTopicAdapter = new AllTopicAdapter(this);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(allTopicAdapter);
        viewAllTopic.setAdapter(lRecyclerViewAdapter);

    }

    @OnClick(R.id.view_back)
    void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onAllTopicList(String code, String msg, TopicBeforePostList reqBean) {
        try {
            // "10000" is the only code treated as success; any other code shows msg and takes the
            // error path.
            if ("10000".equalsIgnoreCase(code)) {
                if (reqBean != null) {
                    // The cursor is stored before the list is handled, so the next load-more
                    // continues from this response.
                    lastId = reqBean.getLastId();
                    String isMore = reqBean.getIsMore();  //0 没更多数据 1--有
                    List<TopicInfo> infoList = reqBean.getTopicList();
                    if (!isLoadingMore) {
                        allTopicAdapter.clearData();
                        if (infoList != null && infoList.size() > 0) {
                            pageSize = infoList.size();
                        }
                        allTopicAdapter.setAllTopicList(infoList);
                    } else {
                        allTopicAdapter.addAllTopicList(infoList);
                    }
                    // Only "1" keeps paging enabled; any other value, including null, ends it.
                    if ("1".equalsIgnoreCase(isMore)) {
                        hasMore = true;
                        FooterStateHelper.setFooterState(this, viewAllTopic, pageSize, LoadingFooter.State.Normal, null);
                    } else {
                        hasMore = false;
                        if (page > 1) {
                            FooterStateHelper.setFooterState(this, viewAllTopic, pageSize, LoadingFooter.State.TheEnd, null);
                        }
                    }
                    page++;
                }
                // This is also checked when reqBean is null, so a successful empty first page
                // shows the empty state.
                if (allTopicAdapter == null || allTopicAdapter.isEmpty()) {
                    if (mStateView != null) {
                        mStateView.showEmpty();
                    }
                } else if (mStateView != null) {
                    mStateView.showContent();
                }
            } else {
                toastor.showToast(msg);
                // A failed load-more keeps the loaded items and shows a NetWorkError footer whose
                // tap runs mFooterClick. A failed first page shows the retry view instead.
                if (isLoadingMore) {
                    FooterStateHelper.setFooterState(this, viewAllTopic, pageSize, LoadingFooter.State.NetWorkError, mFooterClick);
                }
                if (mStateView != null && !isLoadingMore) {
                    mStateView.showRetry();
                }

            }
        } catch (Exception e) {
            LogUtil2.d("LogUtil", e.getMessage());
        } finally {
            hideLoading();
            // Cleared on success, error and exception alike, so a later response counts as a first
            // page unless load-more sets the flag again.
            isLoadingMore = false;
        }

    }

    /**
     * Retries the failed next page with the unchanged lastId and sets isLoadingMore, so the result
     * is appended.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                FooterStateHelper.setFooterState(AllTopicActivity.this, viewAllTopic, pageSize, LoadingFooter.State.Loading, null);
                isLoadingMore = true;
                parentingPresenter.getAllTopicList(lastId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (parentingPresenter != null) {
            // Detaching the view means the presenter no longer holds this destroyed activity.
            parentingPresenter.setAllTopicView((ParentingContract.AllTopicView) null);
        }
    }
}
