/*
 * Scroll view for nesting inside another ScrollView. When a parent is set, a press stops the
 * parent from intercepting. During a drag, control goes back to the parent only when this view is
 * already at its top edge and the finger moves down, or at its bottom edge and the finger moves
 * up. When the styled boolean attribute is set, onMeasure also limits its height to two thirds of
 * a stored maximum.
 */
package com.bridarex.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.bridarex.R;
import com.quatevex.common.utils.DisplayUtils2;

public class InnerScrollView extends ScrollView {

	private ScrollView parentScrollView;
	/**
	 * Last touch Y seen. It is set on press in onInterceptTouchEvent and updated on each move in
	 * onTouchEvent to tell the drag direction.
	 */
	private int currentY;
	/**
	 * Set to 80 dp in the constructor; after that, onMeasure only ever raises it, to the largest
	 * height spec size it has seen.
	 */
	private int maxHeight = 0;
	private boolean needMaxH = false;

	public InnerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ty = context.obtainStyledAttributes(attrs,R.styleable.InnerScrollView);
		needMaxH = ty.getBoolean(0,false);
		ty.recycle();

		maxHeight=DisplayUtils2.dpToPx(80.0F);
	}
	
	public void setParentScrollView(ScrollView parentScrollView) {
		this.parentScrollView = parentScrollView;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(needMaxH){
			int widthSize = MeasureSpec.getSize(widthMeasureSpec);
			int heightSize = MeasureSpec.getSize(heightMeasureSpec);
			// Example: with maxHeight 240 px and a child measuring 300 px, the measured height is
			// 160 px (240*2/3). This block requires a first child.
			maxHeight = heightSize > maxHeight ? heightSize : maxHeight;
			System.out.println("Parent: width =" + widthSize + ", height ="+ heightSize);
			View child = this.getChildAt(0);
			child.measure(widthMeasureSpec, maxHeight);
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			System.out.println("Child: width =" + width + ", height =" + height);
			if (height != 0 && height > maxHeight * 2 / 3)// 默认设置成2/3最大高度
				height = maxHeight * 2 / 3;
			setMeasuredDimension(widthSize, height);
		}

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// Without a parent, touches behave as in a plain ScrollView.
		if (parentScrollView == null)
			return super.onInterceptTouchEvent(e);

		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			currentY = (int) e.getY();
			setParentScrollAble(false);
		} else if (e.getAction() == MotionEvent.ACTION_UP) {
			setParentScrollAble(true);
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
		}
		return super.onInterceptTouchEvent(e);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		try {

			View view = this.getChildAt(0);
			if (parentScrollView != null) {
				if (e.getAction() == MotionEvent.ACTION_MOVE) {

					int childHeight = view.getMeasuredHeight();
					int InnerHeight = this.getMeasuredHeight();
					// Example: a 500 px child in a 200 px view gives maxScrollY 300, and at
					// scrollY 300 an upward drag hands the gesture to the parent.
					int maxScrollY = childHeight - InnerHeight;
					int scrollY = this.getScrollY();

					int y = (int) e.getY();
					// The finger is moving down, which scrolls the content toward its top.
					if (currentY < y) {
						if (scrollY <= 0) {
							setParentScrollAble(true);
							// Returning false leaves currentY unchanged and lets the parent take
							// the remaining events.
							return false;
						} else {
							setParentScrollAble(false);
						}

					} else if (currentY > y) {
						if (scrollY >= maxScrollY) {
							setParentScrollAble(true);
							return false;
						} else {
							setParentScrollAble(false);
						}
					}
					currentY = y;
				}

			}

		} catch (Exception ex) {
		}

		// Any exception thrown in the block above is discarded, and the event still reaches the
		// ScrollView handling.
		return super.onTouchEvent(e);
	}

	/**
	 * parentScrollView must be non-null here; both callers check it before calling.
	 */
	private void setParentScrollAble(boolean flag) {
		parentScrollView.requestDisallowInterceptTouchEvent(!flag);
	}
}
