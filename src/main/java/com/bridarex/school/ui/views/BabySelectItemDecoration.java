/*
 * Reserves space for the lines in getItemOffsets and paints them in onDraw, both with the same
 * rule: a cell is last in its row when its adapter position modulo the span count is spanCount -
 * 1.
 */
package com.bridarex.school.ui.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider lines of the baby picker grid: a line of the given height under every cell, and one at
 * the right of every cell that is not last in its row.
 */
public class BabySelectItemDecoration extends RecyclerView.ItemDecoration {

    private final int dividerHeight;
    private final Paint paint = new Paint();

    public BabySelectItemDecoration(int dividerHeight, int color) {
        this.dividerHeight = dividerHeight;
        paint.setColor(color);
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // A manager that is not a grid counts as one column, so every cell is last in its row and
        // gets no right line.
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = getSpanCount(parent);
        // With 3 columns, positions 2, 5 and 8 get a right offset of 0 and all other cells get
        // dividerHeight; every cell gets dividerHeight at the bottom.
        outRect.set(0, 0, position % spanCount == spanCount - 1 ? 0 : dividerHeight, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The bottom line runs dividerHeight past the right edge so it also fills the corner
            // where a right line and a bottom line meet.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + dividerHeight, child.getBottom() + dividerHeight, paint);
            if (position % spanCount != spanCount - 1) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + dividerHeight, child.getBottom(), paint);
            }
        }
    }
}
