/*
 * A ScrollView that judges each move by direction to decide whether to take touches from its
 * children and whether its parent may intercept. onInterceptTouchEvent compares raw coordinates
 * between successive events and claims clear vertical steps. onTouchEvent hands the drag to the
 * parent only when the view sits at its top and the finger is below its down point; otherwise it
 * blocks the parent. Both methods write lastDownY on ACTION_DOWN.
 */
package com.widget.nestrefreshableview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ScrollView;

import com.elraro.util.DensityUtil;

public class NestScrollView extends ScrollView {
    private Context context;
    public NestScrollView(Context context) {
        super(context);
        this.context = context;
    }

    public NestScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public NestScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Raw screen position of the previous event, updated on every down and move so each move
     * measures only its own step.
     */
    private int lastX, lastY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            boolean flag = false;
            // Called so ScrollView still updates its own drag tracking; its return value is
            // ignored in favour of flag.
            super.onInterceptTouchEvent(ev);

            int action = ev.getAction();
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    lastDownY = ev.getY();
                    lastX = x;
                    lastY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int dx = x - lastX;
                    int dy = y - lastY;
                    lastX = x;
                    lastY = y;
                    // Intercepts a downward step larger than 2.5dp and than dx with a horizontal
                    // step under 6.5dp, or any upward step past 2.5dp. If the thresholds come to 5
                    // and 13 px, dx=3, dy=8 intercepts, dy=-6 intercepts, and dx=20, dy=25 does
                    // not.
                    if ((dy > dx && dy > DensityUtil.dp2px(context, 2.5f) &&
                            Math.abs(dx) < DensityUtil.dp2px(context, 6.5f))
                            || dy < -DensityUtil.dp2px(context, 2.5f)) {
                        flag = true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    break;
            }
            return flag;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 按下时的Y坐标
     */
    float lastDownY;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            super.onTouchEvent(ev);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastDownY = ev.getY();
                    parentRequestDisallowInterceptTouchEvent(true);
                    // Returning true on down keeps the remaining events of the gesture coming to
                    // this view.
                    return true;
                case MotionEvent.ACTION_UP:
                    parentRequestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // With a down at y=100 and a move to y=140 while scrollY is 0, the parent may
                    // intercept and false is returned; at scrollY 30 the parent stays blocked.
                    if (ev.getY() - lastDownY > 0 && getScrollY() == 0) {
                        //如果滑动距离>0，并且当前view已滑到顶部
                        parentRequestDisallowInterceptTouchEvent(false);
                        return false;
                    } else {
                        parentRequestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                default:
            }
        } catch (Exception e) {
        }
        return false;
    }

    private void parentRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        ViewParent parent = getParent();
        // A view that is not attached has no parent, so the request is skipped.
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }
}
