/*
 * Draws grid dividers by first reserving space and then painting into it: getItemOffsets leaves
 * mLineWidth pixels free on each cell's right and bottom, and onDraw fills those strips with
 * mPaint beneath the cells. isHead is shared by both methods, so when the constructor's flag is
 * set, adapter position 0 gets neither space nor lines.
 */
package com.bridarex.main.school.moudle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider lines of the school module grid: each cell gets a line of the given colour and width
 * (px) on its right and bottom. With hasHeadView the first row (the head view) gets none.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final boolean mHasHeadView;
    private final int mLineWidth;
    private final Paint mPaint;

    public GridItemDecoration(Context context, boolean hasHeadView, int color, int lineWidth) {
        mHasHeadView = hasHeadView;
        mLineWidth = lineWidth;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Uses the adapter position, not the on-screen child index, so the head is still found after
     * the list scrolls.
     */
    private boolean isHead(RecyclerView parent, View child) {
        return mHasHeadView && parent.getChildAdapterPosition(child) == 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isHead(parent, view)) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, mLineWidth, mLineWidth);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (isHead(parent, child)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            int top = child.getTop() - params.topMargin;
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // Right strip starts at the cell's right edge and runs down past its bottom by one
            // line width. With right 100, bottom 200 and width 2, it covers x 100–102 and y
            // top–202.
            c.drawRect(right, top, right + mLineWidth, bottom + mLineWidth, mPaint);
            // Bottom strip runs to right + width so the corner square where both strips meet is
            // also painted, for example x left–102 and y 200–202.
            c.drawRect(left, bottom, right + mLineWidth, bottom + mLineWidth, mPaint);
        }
    }
}
