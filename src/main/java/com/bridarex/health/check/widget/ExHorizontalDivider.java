/*
 * Item decoration that leaves a thin gap under each RecyclerView row and paints it. For every
 * visible row but the last, the gap is white up to a left inset and grey after it. The last row's
 * gap is grey from the left edge.
 */
package com.bridarex.health.check.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quatevex.common.utils.DensityUtils;

/**
 * 重写recyclerview的分启线，支持左边边距
 */

public class ExHorizontalDivider extends RecyclerView.ItemDecoration {
    private Paint mPaint,mPaintWhite;
    private int paddingLeft;
    private int mDividerHeight = 2;

    public ExHorizontalDivider(Context context, float paddingLeftDp) {
        // Both the inset and the gap height are given in dp and converted once, and the converted
        // height replaces the field's initial value of 2.
        paddingLeft = DensityUtils.dp2px(context, paddingLeftDp);
        mDividerHeight = DensityUtils.dp2px(context, 0.5f);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#EEEEEE"));
        mPaint.setStyle(Paint.Style.FILL);
        mPaintWhite = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintWhite.setColor(Color.parseColor("#FFFFFF"));
        mPaintWhite.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Reserves the gap below every row, the last one included, so the offset and the drawing
        // use the same height.
        outRect.set(0, 0, 0, mDividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawHorizontal(c, parent);
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int left = paddingLeft;
        // The right edge stops at the parent's right padding, while the left side ignores the
        // parent's left padding.
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        // Only attached children are iterated, so the last-row branch applies to the last visible
        // child, not necessarily the last adapter item.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The gap begins just below the child's bottom margin, where the reserved offset sits.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDividerHeight;
            if (i != childCount - 1) {
                c.drawRect(0, top, left, bottom, mPaintWhite);
                c.drawRect(left, top, right, bottom, mPaint);
            } else {
                c.drawRect(0, top, right, bottom, mPaint);
            }
        }
    }
}
