/*
 * A RecyclerView scroll listener that asks for the next page when a linear list is scrolled down
 * near its end, and sets the footer state of a PeriodAdapter through its PeriodMoreCallback
 * methods. Each onScrolled call reads the attached child count, the total item count and the first
 * visible position. A load counts as pending from the onLoadMore call until the item count grows
 * past previousTotal or finishMore is called. stopMore blocks further loads until resetMore.
 * Subclasses supply onLoadMore.
 */
package com.bridarex.constantbook;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class PeriodListener extends RecyclerView.OnScrollListener implements PeriodMoreCallback {
    private int visibleItemCount, totalItemCount, firstVisibleItem;
    // Item count seen when the last load finished
    private int previousTotal = 0;
    private PeriodAdapter periodAdapter;
    private boolean isFirstLoad = true;
    // True if we are still waiting for the last set of data to load.
    private boolean isLoading = false;
    private boolean stopLoad = false;
    private boolean isMakeMore = false;
    private LinearLayoutManager mLinearLayoutManager;

    public PeriodListener(LinearLayoutManager mLinearLayoutManager) {
        this.mLinearLayoutManager = mLinearLayoutManager;
    }

    public PeriodListener(PeriodAdapter periodAdapter, LinearLayoutManager mLinearLayoutManager) {
        this.periodAdapter = periodAdapter;
        this.mLinearLayoutManager = mLinearLayoutManager;
    }

    public abstract void onLoadMore();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        //判断是否需要“上拉加载更多”
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        // On the first scroll after construction or resetMore, the footer is set once: status 3
        // when the list holds more items than attached children, otherwise status 4.
        if (!isMakeMore) {
            isMakeMore = true;

            if (totalItemCount > visibleItemCount) {
                showMore(true);
            } else {
                showMore(false);
            }
        }

        if (dy<0){//仅考察上滑的情况
            return;
        }

        if (stopLoad) {
            return;
        }

        // The first downward pass records the current count as the baseline, so the growth check
        // below has something to compare against.
        if (isFirstLoad) {
            isFirstLoad = false;
            previousTotal = totalItemCount;
        }

        if (isLoading) {
            // A pending load ends on its own as soon as the item count rises, with no finishMore
            // call; the new count becomes the baseline.
            if (totalItemCount > previousTotal) {
                isLoading = false;
                previousTotal = totalItemCount;
            }
        }

        // Fires when the hidden items after the first visible one are used up. For example, with
        // 30 items, 10 children and first visible 20, 30 - 10 = 20 <= 20 triggers a load.
        if (!isLoading && (totalItemCount - visibleItemCount) <= (firstVisibleItem)) {
            // End has been reached
            onLoadMore();
            // The flag is set after the call, so further scroll events do not request the same
            // page again.
            isLoading = true;
        }
    }

    @Override
    public void finishMore() {
        isLoading = false;
        periodAdapter.setFooterStatus(0);
    }

    @Override
    public void resetMore() {
        isMakeMore = false;
        isLoading = false;
        stopLoad = false;
        periodAdapter.setFooterStatus(0);
    }

    @Override
    public void stopMore() {
        stopLoad = true;
        periodAdapter.setFooterStatus(1);
    }

    @Override
    public void showMore(boolean isShow) {
        if (isShow) {
            periodAdapter.setFooterStatus(3);
        } else {
            periodAdapter.setFooterStatus(4);
        }
    }
}
