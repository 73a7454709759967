/*
 * Turns touches on a RecyclerView into tap and long-press hooks. onInterceptTouchEvent builds a
 * GestureDetector for whichever RecyclerView it is handed, then feeds it every event without
 * intercepting. The detector's Gesture listener sends finished taps and long presses to dispatch.
 * dispatch maps the touched row to its holder, data position and item, and tries the holder's
 * registered child ids before falling back to the whole row. Each hit calls the holder-based hook
 * first, then the adapter-based one.
 */
package com.quatevex.ui.uibase.adapter.recycler.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

import java.util.Set;

/**
 * Item touch listener of a RecyclerView (addOnItemTouchListener) with a BaseRecyclerAdapter:
 * a tap or long press on a row, or on a child view that the row's holder registered
 * (addOnClickListener / addOnLongClickListener), goes to the matching hooks. Header, footer and
 * load-more rows are skipped.
 */
public abstract class SimpleClickListener<T, H extends BaseViewHolder> implements RecyclerView.OnItemTouchListener {

    private GestureDetector mGestureDetector;
    private RecyclerView mRecyclerView;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The detector is rebuilt only when a different RecyclerView shows up, so both the
        // detector and dispatch use the view that sent the event.
        if (mRecyclerView != rv) {
            mRecyclerView = rv;
            mGestureDetector = new GestureDetector(rv.getContext(), new Gesture());
        }
        mGestureDetector.onTouchEvent(e);
        // Returning false leaves the event to the RecyclerView and its rows; the detector only
        // watches the gesture.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private class Gesture extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // GestureDetector does not call onSingleTapUp after a long press, so one gesture never
            // fires both kinds of hook.
            dispatch(e, false);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            dispatch(e, true);
        }
    }

    private void dispatch(MotionEvent e, boolean longPress) {
        // getX and getY are relative to the RecyclerView, as findChildViewUnder expects; nothing
        // is reported unless the adapter is a BaseRecyclerAdapter.
        View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null || !(mRecyclerView.getAdapter() instanceof BaseRecyclerAdapter)) {
            return;
        }
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) mRecyclerView.getAdapter();
        H holder = (H) mRecyclerView.getChildViewHolder(child);
        int adapterPosition = holder.getAdapterPosition();
        // NO_POSITION means the row has no settled place in the adapter, for example while it is
        // being removed. Such taps are dropped, as are taps on header, footer and loading rows.
        if (adapterPosition == RecyclerView.NO_POSITION || isFixedRow(adapter, adapterPosition)) {
            return;
        }
        // Hooks get data positions: with 2 header views, adapter position 5 becomes position 3,
        // which is also the index passed to getItem.
        int position = adapterPosition - adapter.getHeaderLayoutCount();
        T data = (T) adapter.getItem(position);
        Set<Integer> ids = longPress ? holder.getItemChildLongClickViewIds() : holder.getChildClickViewIds();
        for (Integer id : ids) {
            View view = child.findViewById(id);
            // A child counts only if it is shown and the touch falls inside its screen bounds; the
            // first such id in the set's iteration order wins.
            if (view != null && view.isShown() && inside(view, e)) {
                if (longPress) {
                    onItemChildHolderLongClick(holder, data, view, position);
                    onItemChildLongClick(adapter, view, position);
                } else {
                    onItemHolderChildClick(holder, data, view, position);
                    onItemChildClick(adapter, view, position);
                }
                // Returning here keeps a child hit from also firing the row hooks.
                return;
            }
        }
        if (longPress) {
            onItemHolderLongClick(holder, data, child, position);
            onItemLongClick(adapter, child, position);
        } else {
            onItemHolderClick(holder, data, child, position);
            onItemClick(adapter, child, position);
        }
    }

    private static boolean isFixedRow(BaseRecyclerAdapter adapter, int adapterPosition) {
        int type = adapter.getItemViewType(adapterPosition);
        return type == BaseRecyclerAdapter.HEADER_VIEW || type == BaseRecyclerAdapter.FOOTER_VIEW
                || type == BaseRecyclerAdapter.LOADING_VIEW;
    }

    private static boolean inside(View view, MotionEvent e) {
        Rect rect = new Rect();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        // The bounds come from getLocationOnScreen, so they are compared with the raw screen
        // coordinates, not the RecyclerView-relative ones.
        return rect.contains((int) e.getRawX(), (int) e.getRawY());
    }

    protected abstract void onItemHolderClick(H baseViewHolder, T data, View v, int position);

    protected abstract void onItemHolderChildClick(H baseViewHolder, T data, View v, int position);

    protected abstract void onItemHolderLongClick(H baseViewHolder, T data, View v, int position);

    protected abstract void onItemChildHolderLongClick(H baseViewHolder, T data, View v, int position);

    public abstract void onItemClick(BaseRecyclerAdapter adapter, View v, int position);

    public abstract void onItemLongClick(BaseRecyclerAdapter adapter, View v, int position);

    public abstract void onItemChildClick(BaseRecyclerAdapter adapter, View v, int position);

    public abstract void onItemChildLongClick(BaseRecyclerAdapter adapter, View v, int position);
}
