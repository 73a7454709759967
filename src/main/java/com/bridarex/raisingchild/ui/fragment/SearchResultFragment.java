/*
 * Displays paged article search results for one keyword and search type in a ListView that loads
 * more on scroll. The arguments supply searchType and keywords. A presenter bound to this fragment
 * runs searchResult requests and replies through onSearchResult. That callback clears or extends
 * the adapter, updates the load-more footer and stores the next page. For the "wiki" type the
 * first page loads as soon as the view exists; other types wait for onVisible. The page string and
 * the isLoadingMore flag are shared by the load-more handler, reSearchResult and the callback.
 * Tapping a row opens that article's link.
 */
package com.bridarex.raisingchild.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.github.nukc.stateview.StateView;
import com.bridarex.R;
import com.bridarex.base.ui.BaseFragmentNew;
import com.bridarex.raisingchild.adapter.SearchResultArticleAdapter;
import com.bridarex.raisingchild.model.ParentingArticleBean;
import com.bridarex.raisingchild.model.SearchResultData;
import com.bridarex.raisingchild.presenter.ParentingContract;
import com.bridarex.raisingchild.presenter.ParentingPresenter;
import com.bridarex.utils.LinkRouter;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.ClickUtils;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;

public class SearchResultFragment extends BaseFragmentNew implements ParentingContract.SearchResultView {

    private String searchType;
    private String keywords;

    private ParentingPresenter parentingPresenter;

    @Bind(R.id.ll_result)
    ListView llResultList;
    @Bind(R.id.loadmore_contrainer)
    LoadMoreListViewContainer loadmoreContrainer;

    private StateView mStateView;
    private SearchResultArticleAdapter parentingResultListAdapter;

    private boolean isPrepare;

    @Override
    protected void initData() {
        mStateView = StateView.inject(mRootView);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected boolean ColorEnabled() {
        return false;
    }

    @Override
    public boolean isNeedCountAutoPage() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            searchType = bundle.getString("searchType");
            keywords = bundle.getString("keywords");
        }
        initDataPresenter();
        initView();
        // "wiki" results load at once and leave isPrepare false. Any other type sets isPrepare, so
        // onVisible sends the first request and reSearchResult defers to it.
        if ("wiki".equalsIgnoreCase(searchType)){
            mStateView.showLoading();
            loadData();
        }else{
            isPrepare = true;
        }
    }

    private void initDataPresenter() {
        parentingPresenter = new ParentingPresenter(mActivity);
        parentingPresenter.setSearchResultView(this);
    }

    private void initView() {
        // The empty, retry and loading layouts must be set before onSearchResult calls showEmpty
        // and looks up views inside view_empty_status.
        mStateView.setEmptyResource(R.layout.view_empty_status);
        mStateView.setRetryResource(R.layout.view_retry_status);
        mStateView.setLoadingResource(R.layout.view_loading_status);
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
            }
        });
        // The footer starts hidden; onSearchResult shows it only while the server reports more
        // pages.
        loadmoreContrainer.useDefaultFooterShow(View.GONE);
        loadmoreContrainer.setFooterViewShowLineState(View.GONE);
        loadmoreContrainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // isLoadingMore stops further scroll events from sending a second request while
                // one is pending. onSearchResult clears it in its finally block.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    loadData();
                }

            }
        });
        parentingResultListAdapter = new SearchResultArticleAdapter(this);
        llResultList.setAdapter(parentingResultListAdapter);
        llResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ClickUtils.isFastClick filters out rapid repeat taps.
                if (!ClickUtils.isFastClick()) {
                    // Skips any position outside the adapter's items before reading a link.
                    if (parentingResultListAdapter != null && position < parentingResultListAdapter.getCount()) {
                        LinkRouter.openLink(parentingResultListAdapter.getItem(position).getLink(), mActivity, -1);
                    }
                }
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isPrepare) {
            isPrepare = false;
            mStateView.showLoading();
            loadData();
        }
    }

    /**
     * Next page to request, kept as the server's string. While it is "1", the next successful
     * reply replaces the list instead of extending it.
     */
    private String page = "1";
    private boolean isLoadingMore;

    /**
     * Starts a new search for keywords from page 1. While isPrepare is still true (a non-wiki tab
     * not yet shown), it only stores the keywords and onVisible runs the load; otherwise it loads
     * now.
     */
    public void reSearchResult(String keywords) {
        this.keywords = keywords;
        page = "1";
        if (!isPrepare) {
            // A load-more request is still pending. The current presenter is detached and replaced
            // with a fresh one bound to this view before the new search is sent.
            if (isLoadingMore && parentingPresenter != null) {
                parentingPresenter.setSearchResultView((ParentingContract.SearchResultView) null);
                initDataPresenter();
            }
            if (mStateView != null) {
                mStateView.showLoading();
            }
            loadData();
        }
    }

    private void loadData() {
        if (parentingPresenter != null) {
            parentingPresenter.searchResult(keywords, searchType, String.valueOf(page));
        }
    }

    @Override
    public void onSearchResult(String resultCode, String errorMessage, SearchResultData body) {
        try {
            if ("10000".equals(resultCode)) {
                // Example: a new search sends page "1", so the old rows are cleared. If the reply
                // carries nextPage "2", the next scroll sends "2" and those rows are appended.
                if ("1".equalsIgnoreCase(page)) {
                    parentingResultListAdapter.clearAllData();
                }
                if (body != null) {
                    // After the rows are added, page takes body.getNextPage() for the next
                    // request.
                    ArrayList<ParentingArticleBean> list = body.getWiki();
                    parentingResultListAdapter.addAllListData(list);
                    // 判断是否还有更多
                    if (loadmoreContrainer != null) {
                        // isMore "1" keeps load-more open and shows the footer. Otherwise
                        // loadMoreFinish(..., false) closes it; after a first page the footer is
                        // hidden again.
                        if ("1".equals(body.getIsMore())) {
                            // Passes whether the adapter is now empty together with whether more
                            // pages exist.
                            loadmoreContrainer.loadMoreFinish(parentingResultListAdapter.isEmpty(), true);
                            loadmoreContrainer.setFooterViewShowState(View.VISIBLE);
                        } else {
                            loadmoreContrainer.loadMoreFinish(parentingResultListAdapter.isEmpty(), false);
                            if (!isLoadingMore) {
                                loadmoreContrainer.setFooterViewShowState(View.GONE);
                            }
                        }
                    }
                    // 记录下一页
                    page = body.getNextPage();
                } else {
                    // A success code with no body still toasts. A null message becomes an empty
                    // string before showToast.
                    errorMessage = TextUtils.isEmpty(errorMessage) ? "" : errorMessage;
                    toastor.showToast(errorMessage);
                    // Only a failed load-more reopens loading with the footer shown. page is left
                    // unchanged, so scrolling again retries the same page.
                    if (loadmoreContrainer != null && isLoadingMore) {
                        loadmoreContrainer.loadMoreFinish(parentingResultListAdapter.isEmpty(), true);
                        loadmoreContrainer.setFooterViewShowState(View.VISIBLE);
                    }
                }
            } else {
                // A non-success code takes the same path: a toast, and a failed load-more is
                // reopened for retry.
                errorMessage = TextUtils.isEmpty(errorMessage) ? "" : errorMessage;
                toastor.showToast(errorMessage);
                if (loadmoreContrainer != null && isLoadingMore) {
                    loadmoreContrainer.loadMoreFinish(parentingResultListAdapter.isEmpty(), true);
                    loadmoreContrainer.setFooterViewShowState(View.VISIBLE);
                }
            }
            // Runs after every handled reply. With no rows, the empty state gets the page-empty
            // icon and the no-results text; otherwise the content is shown.
            if (parentingResultListAdapter.isEmpty()) {
                View emptyView = mStateView.showEmpty();
                ImageView mivEmpty = (ImageView) emptyView.findViewById(R.id.view_icon_empty);
                mivEmpty.setImageResource(R.drawable.ic_page_empty);
                FontTextView mivEmptyMsg = (FontTextView) emptyView.findViewById(R.id.view_message_empty);
                mivEmptyMsg.setText(R.string.serach_result_empty);
            } else {
                mStateView.showContent();
            }
        } catch (Exception e) {
            // Any exception while applying the reply is printed and dropped.
            e.printStackTrace();
        } finally {
            // Always cleared, even after an exception, so the next scroll can send a request.
            isLoadingMore = false;
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter's view is set to null before the base teardown runs, so this fragment
        // stops being its reply target.
        if (parentingPresenter != null) {
            parentingPresenter.setSearchResultView((ParentingContract.SearchResultView) null);
        }
        super.onDestroyView();
    }

}
