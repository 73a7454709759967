/*
 * Grid view meant to sit inside a ScrollView. It caps its own height and, while a touch is in
 * progress, asks the outer scroller not to steal events so the grid can scroll itself. An optional
 * listener is told about every event passing through interception. The outer view is the one set
 * through setParentScrollView, or else the direct parent.
 */
package com.bridarex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;

import com.quatevex.common.utils.DisplayUtils2;

public class InnerGridView extends GridView {
	private ScrollView parentScrollView;
	/**
	 * Height cap in pixels, 200 dp by default; a value of -1 or less disables the cap in
	 * onMeasure.
	 */
	private int maxHeight = DisplayUtils2.dpToPx(200.0F);
	private InnerViewListener mListener;

	public InnerGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public ScrollView getParentScrollView() {
		return parentScrollView;
	}
	
	public void setmListener(InnerViewListener mListener) {
		this.mListener = mListener;
	}

	public void setParentScrollView(ScrollView parentScrollView) {
		this.parentScrollView = parentScrollView;
	}

	public int getMaxHeight() {
		return maxHeight;
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The incoming height spec is replaced, so the grid is at most maxHeight tall whatever the
		// parent allows; a value of 0 gives an AT_MOST 0 spec.
		if (maxHeight > -1) {
			heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}



	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		try {
			// Called on every event that passes through interception, not just the first press.
			if (mListener != null){
					mListener.onTouchInnerView(this);
			}
			
			Log.d("1234","onInterceptTouchEvent InnerGridView");
			// A press blocks parent interception, and a release or cancel restores it, so the
			// parent regains interception when the gesture ends.
			switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				setParentScrollAble(false);
				break;

			case MotionEvent.ACTION_UP:
				setParentScrollAble(true);
				break;

			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_CANCEL:
				setParentScrollAble(true);
				break;

			default:
				break;
			}
		} catch (Exception ex) {
			Log.e("InnerGridView", "onInterceptTouchEvent failed", ex);
		}

		return super.onInterceptTouchEvent(e);
	}

	private void setParentScrollAble(boolean flag) {
		// Uses the ScrollView from setParentScrollView, or the direct parent when none has been
		// set.
		if (parentScrollView != null) {
			parentScrollView.requestDisallowInterceptTouchEvent(!flag);
		} else if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(!flag);
		}
	}
	
	public interface InnerViewListener{
		public void onTouchInnerView(View innerView);
	}
}
