/*
 * Wraps a ListView child and runs paged loading on it. The scroll listener detects the list's end,
 * and onReachBottom and tryToPerformLoadMore decide whether to call the LoadMoreHandler. The host
 * reports back through loadMoreFinish or loadMoreError, which clear the loading flag and pass the
 * outcome to the footer's LoadMoreUIHandler. A footer set before inflation is held and attached in
 * onFinishInflate. A load starts only while none is running, and after a failure no automatic load
 * starts until the footer is tapped.
 */
package com.lorreza.ptr.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Holds a ListView (its child in the layout) and asks the LoadMoreHandler for the next page when
 * the last row shows, or when the footer is tapped; the footer shows the state.
 */
public class LoadMoreListViewContainer extends LinearLayout implements LoadMoreContainer {

    private ListView mListView;
    private View mFooterView;
    private LoadMoreUIHandler mUIHandler;
    private LoadMoreHandler mHandler;
    private AbsListView.OnScrollListener mOnScrollListener;
    /** The page's own scroll listener, told after the load-more check. */
    private AbsListView.OnScrollListener mExtraScrollListener;

    private boolean mAutoLoadMore = true;
    private boolean mShowLoadingForFirstPage;
    private boolean mLoading;
    private boolean mHasMore;
    private boolean mEmpty = true;
    private boolean mError;
    /**
     * mFirstLoad stays true until the first loadMoreFinish, which lets the first request through
     * while mHasMore is still false.
     */
    private boolean mFirstLoad = true;

    public LoadMoreListViewContainer(Context context) {
        super(context);
    }

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first ListView child is used.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ListView) {
                mListView = (ListView) getChildAt(i);
                break;
            }
        }
        if (mListView != null) {
            mListView.setOnScrollListener(getScrollListener());
            // A footer set before inflation was only stored, so it is attached here.
            if (mFooterView != null) {
                setLoadMoreView(mFooterView);
            }
        }
    }

    public ListView getListView() {
        return mListView;
    }

    /**
     * The list's scroll listener that triggers the load; a page that sets its own must call it.
     */
    public AbsListView.OnScrollListener getScrollListener() {
        // The listener is created once and the same instance is returned after that, so a page can
        // forward its events to it.
        if (mOnScrollListener == null) {
            mOnScrollListener = new AbsListView.OnScrollListener() {
                private boolean mIsEnd;

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Loading fires only once scrolling stops with the end in view.
                    if (scrollState == SCROLL_STATE_IDLE && mIsEnd) {
                        onReachBottom();
                    }
                    if (mExtraScrollListener != null) {
                        mExtraScrollListener.onScrollStateChanged(view, scrollState);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // The total includes the footer row, so the -1 means the last data row is
                    // showing. For example, with 20 rows, first row 12 and 7 visible, 12 + 7 = 19
                    // >= 19.
                    mIsEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
                    if (mExtraScrollListener != null) {
                        mExtraScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                }
            };
        }
        return mOnScrollListener;
    }

    /** Adds the page's scroll listener; loading more keeps working. */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mExtraScrollListener = listener;
    }

    private void onReachBottom() {
        // After an error, scrolling never retries; only a tap on the footer, which clears mError,
        // does.
        if (mError) {
            return;
        }
        if (mAutoLoadMore) {
            tryToPerformLoadMore();
        } else if (mHasMore && mUIHandler != null) {
            mUIHandler.onWaitToLoadMore(this);
        }
    }

    private void tryToPerformLoadMore() {
        // The load is skipped while one is running, or once a finish has reported no more pages.
        // The first load passes even though mHasMore starts false.
        if (mLoading || (!mHasMore && !mFirstLoad)) {
            return;
        }
        // The flag is set before the handler runs, so a scroll event during the call cannot start
        // a second load.
        mLoading = true;
        // The loading UI for the first page appears only after setShowLoadingForFirstPage(true).
        if (mUIHandler != null && (!mFirstLoad || mShowLoadingForFirstPage)) {
            mUIHandler.onLoading(this);
        }
        if (mHandler != null) {
            mHandler.onLoadMore(this);
        }
    }

    @Override
    public void setShowLoadingForFirstPage(boolean showLoading) {
        mShowLoadingForFirstPage = showLoading;
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    @Override
    public void setLoadMoreView(View view) {
        // Before inflation the list is unknown, so the view is only remembered.
        if (mListView == null) {
            mFooterView = view;
            return;
        }
        if (mFooterView != null && mFooterView != view) {
            mListView.removeFooterView(mFooterView);
        }
        mFooterView = view;
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap clears the error block and retries whatever mAutoLoadMore is set to.
                mError = false;
                tryToPerformLoadMore();
            }
        });
        mListView.addFooterView(view);
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        mUIHandler = handler;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mHandler = handler;
    }

    @Override
    public void useDefaultFooter() {
        LoadMoreDefaultFooterView footer = new LoadMoreDefaultFooterView(getContext());
        // GONE overrides the visibility that the footer's constructor set; the first state
        // callback makes it visible again.
        footer.setVisibility(GONE);
        setLoadMoreView(footer);
        setLoadMoreUIHandler(footer);
    }

    /**
     * The default footer, shown or hidden at once.
     */
    public void useDefaultFooterShow(int visibility) {
        useDefaultFooter();
        // This overrides the GONE set by useDefaultFooter.
        mFooterView.setVisibility(visibility);
    }

    public void useDefaultHeader() {
    }

    public void setFooterViewShowState(int visibility) {
        if (mFooterView != null) {
            mFooterView.setVisibility(visibility);
        }
    }

    /**
     * The default footer has no divider line of its own; only a visible footer is affected.
     */
    public void setFooterViewShowLineState(int visibility) {
    }

    public void setFooterViewPadding(int left, int top, int right, int bottom) {
        if (mFooterView != null) {
            mFooterView.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        // A finish clears both the error and the first-load flags, so from now on only hasMore
        // decides whether the next trigger loads.
        mError = false;
        mEmpty = emptyResult;
        mLoading = false;
        mHasMore = hasMore;
        mFirstLoad = false;
        if (mUIHandler != null) {
            mUIHandler.onLoadFinish(this, emptyResult, hasMore);
        }
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        mLoading = false;
        // Clearing mLoading lets a retry run, while mError blocks automatic loads until a tap or
        // the next finish.
        mError = true;
        if (mUIHandler != null) {
            mUIHandler.onLoadError(this, errorCode, errorMessage);
        }
    }

    /**
     * This stays true until the first finish reports otherwise.
     */
    public boolean isEmptyResult() {
        return mEmpty;
    }
}
