/*
 * Draws a one-pixel divider above each RecyclerView row except the first, in the gap reserved by
 * getItemOffsets. The paint color is set once in a constructor, and the left and right margins
 * inset the line from the list's padding.
 */
package com.bridarex.parent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridarex.R;
import com.quatevex.common.utils.DeviceUtil;

/**
 * @类说明：RecycleView分割线
 */
public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint;
    private float mDividerHeight;
    /**
     * Raw pixels in the one-argument constructor; the three-argument constructor converts dp to
     * pixels instead.
     */
    private int leftMargin = 30;  //左间距
    private int rightMargin;//右间距
    private int startPos = 0;   //从第几个开始绘制

    public RecyclerViewItemDecoration(Context context) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(context.getResources().getColor(R.color.color_dadada));
    }

    public RecyclerViewItemDecoration(Context context,int left,int right){
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(context.getResources().getColor(R.color.color_dadada));
        rightMargin = DeviceUtil.dp2px(context,right);
        leftMargin  = DeviceUtil.dp2px(context,left);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Adapter position 0 gets no top offset, so no gap is left above the first row.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = 1;
            // onDraw reads this height, so it stays 0 until some row other than the first has been
            // measured.
            mDividerHeight = 1;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            //Sets the first x items as skippable during the divider drawing
            if (parent.getChildAdapterPosition(child) > startPos) {
                // Adapter positions up to and including startPos are skipped, so the default of 0
                // skips only the first row, which has no gap.
                float left = parent.getPaddingLeft() + leftMargin;
                float right = parent.getWidth() - parent.getPaddingRight() - rightMargin;
                // The rectangle fills the reserved gap: for a child top of 200 and a height of 1
                // it spans y 199 to 200, from the left inset to the right inset.
                float bottom = child.getTop() - mDividerHeight;
                float top = child.getTop();

                c.drawRect(left, bottom, right, top, mPaint);
            }
        }
    }

    /**
     * 设置从第几个开始绘制分割线
     */
    public void setStartPos(int pos) {
        // Takes effect on the next redraw, and offsets are not changed, so rows above the new
        // start keep an empty one-pixel gap.
        startPos = pos;
    }
}
