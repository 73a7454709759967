/*
 * Lets the ViewPager's own touch handling run only while paging is enabled; when disabled, touches
 * are neither intercepted nor consumed, so a swipe does not move the pages.
 */
package com.quatevex.libszyadview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The banner's ViewPager: swiping can be turned off (a single ad), while setCurrentItem still
 * moves it.
 */
public class CustomViewPager extends ViewPager {

    /**
     * Starts enabled, so the pager behaves like a plain ViewPager until it is switched off.
     */
    private boolean pagingEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
