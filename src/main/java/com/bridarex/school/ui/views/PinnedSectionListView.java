/*
 * Keeps a copy of the current section header drawn over the top rows of the list. Each constructor
 * installs the list's own scroll listener. On every scroll it first forwards the event to the
 * caller's listener. It then calls updatePinnedSection, which finds the header at or above the
 * first visible row, builds and lays out a view for it when the section changes, and works out how
 * far the following header pushes it up. dispatchDraw paints that view after the rows, so it lies
 * over them.
 */
package com.bridarex.school.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose section headers (the rows whose view type the adapter marks as pinned) stay at
 * the top while their section scrolls; the next header pushes the pinned one out. The listener
 * hears each change of the pinned section.
 */
public class PinnedSectionListView extends ListView {

    /**
     * Pinning works only when the adapter implements this; with a plain ListAdapter the pinned
     * state is always cleared and the list acts as an ordinary ListView.
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * Called only when the pinned position changes, with the first visible row at that moment and
     * the position of the newly pinned header.
     */
    public interface PinnedSectionChangeListener {
        void pinnedSectionChange(int firstVisiblePosition, int pinnedPosition);
    }

    private PinnedSectionChangeListener changeListener;
    /**
     * The caller's scroll listener. setOnScrollListener stores it here rather than replacing
     * scrollListener, which must stay installed or pinning stops.
     */
    private OnScrollListener delegateScrollListener;
    /**
     * A view the adapter builds for the header; it is not a child of the list, so only
     * dispatchDraw ever shows it.
     */
    private View pinnedView;
    /**
     * -1 means nothing is pinned; every reset sets it together with clearing pinnedView.
     */
    private int pinnedPosition = -1;
    /**
     * Zero or negative: how many pixels the pinned view is drawn above the top padding.
     */
    private int pinnedOffset;

    private final OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (delegateScrollListener != null) {
                delegateScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (delegateScrollListener != null) {
                delegateScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            updatePinnedSection(firstVisibleItem, visibleItemCount);
        }
    };

    public PinnedSectionListView(Context context) {
        super(context);
        // Calls the super method directly, because the override below would only store the
        // listener as the delegate.
        super.setOnScrollListener(scrollListener);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(scrollListener);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(scrollListener);
    }

    public void setPinnedSectionChangeListener(PinnedSectionChangeListener listener) {
        this.changeListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.delegateScrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Cleared before the new adapter is set so that a header built by the old adapter is never
        // drawn over the new data.
        pinnedView = null;
        pinnedPosition = -1;
        super.setAdapter(adapter);
    }

    private boolean isPinned(PinnedSectionListAdapter adapter, int position) {
        return adapter.isItemViewTypePinned(adapter.getItemViewType(position));
    }

    private void updatePinnedSection(int firstVisibleItem, int visibleItemCount) {
        ListAdapter listAdapter = getAdapter();
        if (!(listAdapter instanceof PinnedSectionListAdapter) || listAdapter.getCount() == 0 || visibleItemCount == 0) {
            pinnedView = null;
            pinnedPosition = -1;
            return;
        }
        PinnedSectionListAdapter adapter = (PinnedSectionListAdapter) listAdapter;
        int section = -1;
        // Walks up from the first visible row, clamped to the last item, to the nearest header;
        // with headers at 0 and 5, a first visible row of 7 pins 5 and a first visible row of 3
        // pins 0.
        for (int i = Math.min(firstVisibleItem, adapter.getCount() - 1); i >= 0; i--) {
            if (isPinned(adapter, i)) {
                section = i;
                break;
            }
        }
        // The visible rows lie above the first header, so nothing is pinned.
        if (section < 0) {
            pinnedView = null;
            pinnedPosition = -1;
            return;
        }
        // Rebuilds only on a new section or after a reset; passing null as convertView gives a
        // fresh view that no list row shares.
        if (section != pinnedPosition || pinnedView == null) {
            pinnedView = adapter.getView(section, null, this);
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            // Exact width of the list inside its horizontal padding (never below 0) and an
            // unspecified height, so the header takes its natural height; it is laid out at the
            // origin because dispatchDraw places it by translating the canvas.
            pinnedView.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
            boolean changed = section != pinnedPosition;
            pinnedPosition = section;
            if (changed && changeListener != null) {
                changeListener.pinnedSectionChange(firstVisibleItem, section);
            }
        }
        // The next visible header pushes the pinned one up.
        pinnedOffset = 0;
        // Child index i is position firstVisibleItem + i, since getChildAt counts from the first
        // visible row. With a pinned height of 40 and the next header's top at 25, the offset is
        // -15 and the pinned view slides 15 px up; a top of 40 or more leaves it at 0.
        for (int i = 1; i < visibleItemCount && firstVisibleItem + i < adapter.getCount(); i++) {
            if (isPinned(adapter, firstVisibleItem + i)) {
                View next = getChildAt(i);
                if (next != null && next.getTop() < pinnedView.getHeight()) {
                    pinnedOffset = next.getTop() - pinnedView.getHeight();
                }
                break;
            }
        }
        // Redraws so that dispatchDraw uses the new view and offset even when the rows themselves
        // did not move.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedView != null) {
            canvas.save();
            // Places the header inside the padding, shifted by the offset, and clips to its own
            // size so nothing it draws spills onto the rows.
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
            canvas.clipRect(0, 0, pinnedView.getWidth(), pinnedView.getHeight());
            pinnedView.draw(canvas);
            canvas.restore();
        }
    }
}
