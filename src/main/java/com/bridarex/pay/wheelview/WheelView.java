/*
 * Lays out a vertical picker by rebuilding its child rows from the adapter whenever the adapter,
 * the visible count or the current row changes, with the current row at slot visibleItems/2. Once
 * a move goes more than 4 pixels from the down point, the drag is taken from the children.
 * onTouchEvent adds up the drag distance and turns each full row height into one step through
 * setCurrentItem, which clamps the index and tells changing listeners. Scrolling listeners hear a
 * start on the first move and a finish on up or cancel. Tapping a row reports the index that row
 * was built for.
 */
package com.bridarex.pay.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: shows visibleItems rows of its adapter around the current row. Dragging up or
 * down moves the current row one step per row height; changing and scrolling listeners are told.
 */
public class WheelView extends LinearLayout {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();
    private float lastY;
    private float dragged;
    private boolean scrolling;

    /**
     * Any change in the adapter's data rebuilds the rows around the current index as it stands.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Moves the data observer from the old adapter to the new one, so only the attached adapter
     * triggers rebuilds. It then resets to the first row without telling changing listeners.
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        currentItem = 0;
        rebuild();
    }


    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setVisibleItems(int count) {
        // Counts below 1 become 1, so at least one row is always built.
        visibleItems = Math.max(1, count);
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // Clamps into 0..count-1: with 10 items, 12 becomes 9 and -3 becomes 0. An unchanged
        // result returns early, so listeners only hear real changes.
        int item = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        if (item == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = item;
        rebuild();
        // Iterates over a copy, so a listener can add listeners during the callback without a
        // ConcurrentModificationException.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }


    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    protected void rebuild() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        // Slots run from currentItem - half for visibleItems rows. With 5 rows and current 0 the
        // indices are -2..2, and where the adapter returns null an empty row takes that slot, so
        // the current row keeps its place.
        int half = visibleItems / 2;
        for (int i = currentItem - half; i < currentItem - half + visibleItems; i++) {
            View row = viewAdapter.getItem(i, null, this);
            if (row == null) {
                row = viewAdapter.getEmptyItem(null, this);
            }
            // Captured per row so each click reports the index this row was built for, which can
            // lie outside the item range for empty rows.
            final int index = i;
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (OnWheelClickedListener listener : new ArrayList<>(clickingListeners)) {
                        listener.onItemClicked(WheelView.this, index);
                    }
                }
            });
            addView(row);
        }
    }

    /**
     * Splits the view's height evenly among the visible rows, with at least 1 pixel, so the step
     * division in onTouchEvent never divides by zero, even before layout.
     */
    private int rowHeight() {
        int height = getHeight() / Math.max(1, visibleItems);
        return Math.max(height, 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            dragged = 0;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getY() - lastY) > 4;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Claiming the down event makes the later move and up events come here.
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingStarted(this);
                    }
                }
                // Positive when the finger moves up, so dragging up moves to later rows.
                dragged += lastY - event.getY();
                lastY = event.getY();
                // Casting truncates toward zero. With 100-pixel rows, a 250-pixel drag steps 2
                // rows and keeps 50 pixels for later moves, and -130 steps -1 and keeps -30. Steps
                // that clamping swallows are still taken off the drag.
                int steps = (int) (dragged / rowHeight());
                if (steps != 0) {
                    dragged -= steps * rowHeight();
                    setCurrentItem(currentItem + steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingFinished(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
