/*
 * Pull-to-refresh layout that steps aside for horizontal drags. On each gesture it records the
 * down point. Once a move runs farther sideways than vertically and past the touch slop, it stops
 * intercepting until the gesture ends, so a horizontally scrolling child keeps the touch.
 * Otherwise the base class decides as usual.
 */
package com.bridarex.raisingchild.ui.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {
    //按下的坐标
    private float startY,startX;
    /**
     * Minimum distance in pixels before a move counts as a drag, scaled for the device's density.
     */
    private final int mTouchSlop;
    /**
     * Set once a gesture is judged horizontal. It is cleared on down, up and cancel, so it never
     * carries into the next gesture.
     */
    private boolean mIsVpDragger;

    public CustomSwipeRefreshLayout(Context context,AttributeSet attrs) {
        super(context,attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean handle = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录手指按下的位置;
                startY = ev.getY();
                startX = ev.getX();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // a horizontal drag belongs to the child, so do not intercept it
                if(mIsVpDragger){
                    return handle;
                }
                // 获取当前手指的位置
                float endY = ev.getY();
                float endX = ev.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);

                // Example: a down at (100,100) and a move to (140,110) give distanceX 40 and
                // distanceY 10, so with a slop under 40 the gesture is locked as horizontal.
                if(distanceX > mTouchSlop && distanceX > distanceY){
                    mIsVpDragger = true;
                    return handle;
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsVpDragger = false;
                break;
            default:
                break;
        }
        //没有拦截的需要这句话
        handle = super.onInterceptTouchEvent(ev);
        return handle;
    }
}
