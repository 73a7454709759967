/*
 * Wraps ViewPager so that an exception thrown while the base pager handles or intercepts a touch
 * is caught and reported as an unhandled event.
 */
package com.ui.base;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BTViewPager extends ViewPager {

	public BTViewPager(Context context) {
		super(context);
		init(context);
	}

	public BTViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {

	}

	public boolean onTouchEvent(MotionEvent event) {
		// If the base call throws, `retv` stays false and the event is returned as not consumed.
		boolean retv = false;
		try {
			retv = super.onTouchEvent(event);
		} catch (Exception e) {
		}

		return retv;
	}

	public void computeScroll() {
		super.computeScroll();
	}

	/*
	 * 拦截点击事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Same fallback as `onTouchEvent`: an exception means the event is not intercepted.
		boolean retv = false;
		try {
			retv = super.onInterceptTouchEvent(event);
		} catch (Exception e) {
		}
		return retv;
	}

}
