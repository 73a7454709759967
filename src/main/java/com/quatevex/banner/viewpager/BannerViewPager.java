/*
 * ViewPager whose swiping can be switched off. Both touch hooks pass events to the pager only
 * while scrollable is true and the pager has a child or a nonzero current item; otherwise they
 * return false.
 */
package com.quatevex.banner.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * viewPager
 */
public class BannerViewPager extends ViewPager {

    private boolean scrollable = true;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public boolean onTouchEvent(MotionEvent ev) {
        // An empty pager (item 0, no children) returns false here, leaving the event to parent
        // views.
        if (scrollable && (getCurrentItem() != 0 || getChildCount() != 0)) {
            return super.onTouchEvent(ev);
        }

        return false;
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollable && (getCurrentItem() != 0 || getChildCount() != 0)) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
