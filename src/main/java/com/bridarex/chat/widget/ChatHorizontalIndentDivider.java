/*
 * Reserves a thin gap under each RecyclerView row and paints a divider there. getItemOffsets adds
 * mDividerHeight pixels below every item, and onDraw fills that same strip, so both must use the
 * same height. Every visible child except the last gets a white block over its first paddingLeft
 * pixels and grey after that. The last visible child's line is grey across the full width. Both
 * sizes are converted from dp once, in the constructor.
 */
package com.bridarex.chat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quatevex.common.utils.DensityUtils;

public class ChatHorizontalIndentDivider extends RecyclerView.ItemDecoration {
	private int paddingLeft;
	/**
	 * The starting value of 2 is replaced in the constructor by 0.5dp in pixels.
	 */
	private int mDividerHeight = 2;//分割线高度
	private Paint mPaint,mPaintWhite;

	public ChatHorizontalIndentDivider(Context context) {
		// paddingLeft is the 12dp indent that the white part covers on every row but the last.
		paddingLeft = DensityUtils.dip2px(context,12f);
		mDividerHeight = DensityUtils.dip2px(context,0.5f);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(Color.parseColor("#E5E5E5"));
		mPaint.setStyle(Paint.Style.FILL);
		mPaintWhite = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintWhite.setColor(Color.parseColor("#FFFFFF"));
		mPaintWhite.setStyle(Paint.Style.FILL);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// The set below replaces whatever super wrote, so each item gets only a bottom gap, sized
		// to the divider drawn in drawHorizontal.
		super.getItemOffsets(outRect, view, parent, state);
		//设置item底部的偏移量，即item间隔。
		outRect.set(0, 0, 0, mDividerHeight);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDraw(c, parent, state);
		drawHorizontal(c, parent);
	}

	//画水平线，最后一项画满整行，其余各项左侧缩进部分画白色
	private void drawHorizontal(Canvas c, RecyclerView parent) {
		int left = paddingLeft;
		// The right edge stops at the parent's right padding, while the left edges used below
		// start at 0 and ignore left padding.
		int right = parent.getMeasuredWidth() - parent.getPaddingRight();
		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// The divider begins below the child's bottom margin, so it sits inside the gap
			// reserved by getItemOffsets.
			final int top = child.getBottom() + params.bottomMargin;//item底部的位置
			final int bottom = top + mDividerHeight;//间隔的底部
			// This is the last child currently attached to the parent, not necessarily the last
			// adapter item.
			if (i == childCount - 1){
				c.drawRect(0, top, right, bottom, mPaint);
			} else {
				c.drawRect(0, top, left, bottom, mPaintWhite);
				c.drawRect(left, top, right, bottom, mPaint);
			}
		}
	}
}
