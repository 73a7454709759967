/*
 * Gives ItemTouchHelper the drag rules for the module grid and forwards each accepted move to
 * RecyclerListAdapter.onItemMove, which reorders the list.
 */
package com.bridarex.main.school.moudle;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Lets the school module grid's entries be dragged to another place (started by the adapter's
 * long press through OnStartDragListener); the head view stays put and nothing is swiped away.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final RecyclerListAdapter mAdapter;

    public SimpleItemTouchHelperCallback(RecyclerListAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Off, so ItemTouchHelper starts no drag on its own; a drag has to be started from outside, as
     * reported by the adapter's long press.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getItemViewType() == RecyclerListAdapter.TYPE_HEAD) {
            return makeMovementFlags(0, 0);
        }
        // All four directions, since grid cells can move sideways as well as up and down; swipe
        // flags stay 0.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Dropping onto the head is refused, and a false return leaves the item where it is. The
        // adapter's bounds check can also refuse the move.
        if (target.getItemViewType() == RecyclerListAdapter.TYPE_HEAD) {
            return false;
        }
        return mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
