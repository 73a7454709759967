/*
 * ViewPager that decides for each touch move whether its parent may intercept the gesture. It
 * records the down position in dispatchTouchEvent. On each move it lets the parent take over when
 * motion is mostly vertical or the horizontal travel is under the touch slop, and otherwise blocks
 * the parent so the pager keeps the swipe.
 */
package com.bridarex.raisingchild.ui.views;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class HomeViewPager extends ViewPager implements NestedScrollingChild {

    private float mDownX;
    private float mDownY;
    /**
     * Minimum horizontal travel in pixels, scaled for the device, before the pager claims the
     * gesture.
     */
    private int mTouchSlop;

    public HomeViewPager(Context context) {
        super(context);
        ViewConfiguration locConfiguration = ViewConfiguration.get(context);
        mTouchSlop = locConfiguration.getScaledTouchSlop();
    }

    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration locConfiguration = ViewConfiguration.get(context);
        mTouchSlop = locConfiguration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // With a slop of 16, dx 30 and dy 10 blocks the parent. With dx 10 and dy 2 the
                // move is under the slop, so the parent may still intercept.
                if (Math.abs(ev.getX() - mDownX) < Math.abs(ev.getY() - mDownY) || Math.abs(ev.getX() - mDownX) < mTouchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the request on up or cancel lets the parent intercept normally on the
                // next gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

}
