/*
 * Wraps a ListView (made by createRootView) under the zoom header that PullToZoomBase stretches.
 * onFinishInflate takes the header from the layout, and setAdapter later moves it into the list as
 * row 0, so setAdapter has to run after inflation for the header to scroll with the list. The
 * list's one scroll listener forwards events to the caller's listener and asks the base class for
 * the next page. The base class calls isReadyForPullStart to decide when a pull zooms, and
 * onLoadingChanged to show or hide the progress footer.
 */
package com.widget.pulltozoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A ListView under a zoom header. The header is this view's child in the layout, so the screen
 * finds its views at once; it becomes the list's first row when the adapter is set. A scroll that
 * stops at the last row loads the next page, with a progress row shown until resetLoading.
 */
public class PullToZoomListView extends PullToZoomBase<ListView> {

    private AbsListView.OnScrollListener mOnScrollListener;
    private ProgressBar mLoadingRow;

    public PullToZoomListView(Context context) {
        super(context);
        init();
    }

    public PullToZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init runs after super because the base constructor has already assigned mRootView
        // through createRootView; init uses it.
        init();
    }

    @Override
    protected ListView createRootView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    private void init() {
        mLoadingRow = new ProgressBar(getContext());
        mLoadingRow.setVisibility(View.GONE);
        // The progress bar is a footer that cannot be selected and starts hidden (GONE), so it
        // shows only between startLoading and resetLoading.
        mRootView.addFooterView(mLoadingRow, null, false);
        // This listener is installed once; setOnScrollListener on this class only stores a second
        // listener that it forwards to.
        mRootView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
                // Counts only adapter rows: a count of 12 with one header and one footer gives 10,
                // and an empty adapter gives 0, so an empty list does not load.
                int rows = view.getCount() - mRootView.getHeaderViewsCount() - mRootView.getFooterViewsCount();
                // The last position is the footer, so it being visible means the end was reached;
                // the check runs only when scrolling stops, and startLoading ignores the call
                // while a load or refresh runs.
                if (scrollState == SCROLL_STATE_IDLE && rows > 0 && view.getLastVisiblePosition() >= view.getCount() - 1) {
                    startLoading();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    /** The layout's child other than the list is the zoom header. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The first child that is not the list becomes the header; any later children are
            // ignored.
            if (child != mRootView) {
                mHeaderView = child;
                break;
            }
        }
    }

    private void moveHeaderIntoList() {
        // The parent check makes the move happen once: after the first call the header's parent is
        // the list, so a second setAdapter skips it.
        if (mHeaderView != null && mHeaderView.getParent() == this) {
            removeView(mHeaderView);
            int height = mHeaderHeight > 0 ? mHeaderHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
            // A list row needs AbsListView.LayoutParams; the height from setHeaderViewSize is used
            // when set, otherwise the row wraps its content.
            mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            mRootView.addHeaderView(mHeaderView, null, false);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        moveHeaderIntoList();
        mRootView.setAdapter(adapter);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    public void setOverScrollMode(int overScrollMode) {
        super.setOverScrollMode(overScrollMode);
        // The View constructor can call setOverScrollMode before the base constructor has assigned
        // mRootView, hence the null check.
        if (mRootView != null) {
            mRootView.setOverScrollMode(overScrollMode);
        }
    }

    public void scrollListBy(int y) {
        mRootView.scrollListBy(y);
    }

    public void setSelectionFromTop(int position, int y) {
        mRootView.setSelectionFromTop(position, y);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // An empty list counts as being at its top, so a pull zooms at once.
        if (mRootView.getChildCount() == 0) {
            return true;
        }
        // At the top when position 0 (the header row once moved) is first and its top is not above
        // the list's top padding; a top of 20 with padding 20 passes, 19 does not.
        return mRootView.getFirstVisiblePosition() == 0 && mRootView.getChildAt(0).getTop() >= mRootView.getPaddingTop();
    }

    @Override
    protected void onLoadingChanged(boolean loading) {
        mLoadingRow.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
