/*
 * Horizontal pager that decides during each gesture whether its parent may take over the touches.
 * It records where a touch went down. On every move it compares the horizontal and vertical
 * distance from that point against the system touch slop, and then lets the pager handle the event
 * as usual. It also holds a ScrollableLayout that setScrollableLayout supplies.
 */
package com.bridarex.raisingchild.ui.views;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ParentingHomeViewPager extends ViewPager implements NestedScrollingChild {

    /**
     * Smallest distance in pixels that counts as a drag, read from the device's ViewConfiguration
     * in both constructors.
     */
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private ScrollableLayout scrollableLayout;

    public ParentingHomeViewPager(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ParentingHomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 横向滑动超过阈值时禁止父容器拦截触摸事件。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The check runs again on every move against the down point. With a slop of 16, a
                // touch down at (100,200) that moves to (130,210) gives dx 30 ≥ dy 10 and 30 ≥ 16,
                // so the parent is barred. A later move to (110,240) gives dx 10 < dy 40, which
                // releases the parent again.
                if (Math.abs(ev.getX() - mDownX) >= Math.abs(ev.getY() - mDownY) && Math.abs(ev.getX()
                        - mDownX) >= mTouchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (scrollableLayout != null) {
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Clearing the flag when the gesture ends keeps it from carrying over into the
                // next gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);// 注意调用super方法
    }

    public void setScrollableLayout(ScrollableLayout scrollableLayout) {
        this.scrollableLayout = scrollableLayout;
    }
}
