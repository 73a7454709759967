// Stand-in for the image picker library (com.common.imagepicker): a ViewPager for zoomable photos
// that can be locked against paging and survives the pointer-index errors of nested zoom views.
package com.common.imagepicker.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerFixed extends ViewPager {

    private boolean locked;

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** While locked the user cannot swipe to another page. */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (locked) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (locked) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
