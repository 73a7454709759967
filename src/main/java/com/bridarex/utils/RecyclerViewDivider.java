/*
 * An item decoration that reserves a gap under each list item and paints a divider in it.
 * getItemOffsets sets the bottom gap to mDividerHeight. onDraw fills that gap under every visible
 * child with the theme's or a given drawable and, when a color was given, with a Paint rectangle.
 * The orientation is checked and stored, but drawing is the same for both orientations.
 */
package com.bridarex.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewDivider extends RecyclerView.ItemDecoration{
    private Paint mPaint;
    private Drawable mDivider;
    private int mDividerHeight = 2;//分割线高度，默认为2px

    private int mOrientation;//列表的方向：LinearLayoutManager.VERTICAL或LinearLayoutManager.HORIZONTAL
    private boolean isNeedShowHeadDivider=true; //是否显示第一行的分割线
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    public void setNeedShowHeadDivider(boolean needShowHeadDivider) {
        isNeedShowHeadDivider = needShowHeadDivider;
    }

    /**
     * 默认分割线：使用系统listDivider，高度为2px
     * @param orientation 列表方向
     */
    public RecyclerViewDivider(Context context, int orientation) {
        // Only the two LinearLayoutManager orientations pass; anything else throws before the
        // theme divider is read.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        mOrientation = orientation;

        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    public RecyclerViewDivider(Context context, int orientation, int drawableId) {
        this(context, orientation);
        mDivider = ContextCompat.getDrawable(context, drawableId);
        // The height follows the drawable's own size, so the offsets and the drawing match the
        // image.
        mDividerHeight = mDivider.getIntrinsicHeight();
    }

    /**
     * @param orientation 列表方向
     * @param dividerHeight 分割线高度
     * @param dividerColor 分割线颜色
     */
    public RecyclerViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        // The theme divider set by the chained constructor stays set, so both it and the colored
        // rectangle are drawn, with the rectangle on top.
        this(context, orientation);
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // With the head divider off, item 0 keeps the empty offsets from super and gets no bottom
        // gap; every other item gets mDividerHeight below it.
        if (parent.getChildAdapterPosition(view) == 0 && isNeedShowHeadDivider==false)
        {

        }else
            outRect.set(0, 0, 0, mDividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // Every orientation draws a row under each child, inside the bottom gap.
        drawHorizontal(c, parent);
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just past the child's bottom margin, is mDividerHeight tall and
            // spans the parent's width inside its padding. Example: bottom 300, margin 8 and
            // height 2 give rows 308 to 310.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
