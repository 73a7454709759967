/*
 * A ViewPager that, on each intercepted touch, asks through requestDisallowInterceptTouchEvent
 * whether its parents may intercept. The request depends on the current page's web view scale and
 * on the flag set by setScrollble.
 */
package com.bridarex.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class WebViewPager extends ViewPager{
	private boolean scrollble;
	private TouchWebView mCurrentPageWebView_;
	private boolean isCanScroll;

	public WebViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mCurrentPageWebView_ != null) {
			// getScale() * 100 > 34 means a scale above 0.34; for example, a scale of 0.5 gives
			// 50.
			if (mCurrentPageWebView_.getScale() * 100 > 34) {
				this.requestDisallowInterceptTouchEvent(true);
			} else {
				this.requestDisallowInterceptTouchEvent(false);
			}
		}
		// When isCanScroll is true, ancestors are allowed to intercept; when it is false, they are
		// asked not to.
		if(isCanScroll){
			this.requestDisallowInterceptTouchEvent(false);
		}else{
			this.requestDisallowInterceptTouchEvent(true);
		}
		return super.onInterceptTouchEvent(ev);
	}

	public void setScrollble(boolean isCanScroll){
		 this.isCanScroll = isCanScroll;
	}

	public TouchWebView getCurrentPageWebView() {
		return mCurrentPageWebView_;
	}

	public void setCurrentPageWebView(TouchWebView currentPageWebView) {
		this.mCurrentPageWebView_ = currentPageWebView;
	}

}
