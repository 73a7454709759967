/*
 * Hooks a scroll listener onto the attached RecyclerView. When scrolling settles, the snapped
 * view's position goes through notifyPage. setCurrentPosition goes through notifyPage too, so both
 * paths share currentPosition.
 */
package com.bridarex.video.live.videolist.loopwidge;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Snaps a RecyclerView one page at a time and reports each page that comes to rest; the current
 * page can also be set directly.
 */
public class CPagerSnapHelper extends PagerSnapHelper {

    public interface OnPageListener {
        void onPageSelected(int position);
    }

    private OnPageListener onPageListener;
    private RecyclerView recyclerView;
    private int currentPosition = RecyclerView.NO_POSITION;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            // Only the idle state is handled, so a fling reports once, where it comes to rest, and
            // not for each page it passes.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
                View snapView = layoutManager == null ? null : findSnapView(layoutManager);
                if (snapView != null) {
                    notifyPage(layoutManager.getPosition(snapView));
                }
            }
        }
    };

    public CPagerSnapHelper setOnPageListener(OnPageListener onPageListener) {
        this.onPageListener = onPageListener;
        return this;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView view) throws IllegalStateException {
        // Detaches the listener from the previous view first, so moving the helper to another
        // RecyclerView or to null leaves the old one silent.
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        super.attachToRecyclerView(view);
        recyclerView = view;
        if (view != null) {
            view.addOnScrollListener(scrollListener);
        }
    }

    /** Jumps to position and reports it. */
    public void setCurrentPosition(int position) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With a LinearLayoutManager the item's top is placed at offset 0. Other managers only
        // scroll the item into view.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
        // Reported at once, before layout. The later idle callback for the same position is then
        // dropped by notifyPage.
        notifyPage(position);
    }

    private void notifyPage(int position) {
        // Settling on 3 twice calls the listener once. currentPosition updates even when no
        // listener is set, so a listener set later hears nothing until the page changes.
        if (position != RecyclerView.NO_POSITION && position != currentPosition) {
            currentPosition = position;
            if (onPageListener != null) {
                onPageListener.onPageSelected(position);
            }
        }
    }
}
