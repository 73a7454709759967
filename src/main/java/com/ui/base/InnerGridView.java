/*
 * A GridView meant to sit inside a scrolling parent, with its height capped. `onMeasure` limits
 * the height to `maxHeight`, which defaults to 200 dp, using an `AT_MOST` spec. On each touch down
 * it asks the parent ScrollView to stop intercepting so the grid can scroll itself, then restores
 * interception on up or cancel. An optional listener is told about every event that reaches
 * interception.
 */
package com.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;

import com.elraro.util.DensityUtil;

public class InnerGridView extends GridView {

    /**
     * 父ScrollView
     */
    private ScrollView parentScrollView;
    private InnerViewListener mListener;
    private int maxHeight;

    public InnerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Setting a negative value through `setMaxHeight` later removes the cap.
        maxHeight = DensityUtil.dip2px(context, 200f);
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
        int mode = heightMeasureSpec;
        // With `maxHeight` at -1 or below, the incoming spec passes through unchanged; otherwise
        // the height is at most `maxHeight`, whatever the parent offered.
        if (maxHeight > -1) {
            mode = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, mode);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (mListener != null) {
                // Called for every event reaching `onInterceptTouchEvent`, not only touch down.
                mListener.onTouchInnerView(this);
            }
            Log.d("1234", "onInterceptTouchEvent InnerGridView");
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Uses the ScrollView from setParentScrollView, or the direct parent when
                    // none has been set.
                    setParentScrollAble(false);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setParentScrollAble(true);
                    break;
            }
        } catch (Exception e) {
            Log.e("InnerGridView", "onInterceptTouchEvent failed", e);
        }

        // The grid's own interception decision always comes from GridView; the calls above affect
        // only ancestors.
        return super.onInterceptTouchEvent(ev);
    }

    private void setParentScrollAble(boolean flag) {
        if (parentScrollView != null) {
            // Passing true stops this view's ancestors from intercepting touches until the current
            // gesture ends or the flag is passed as false again.
            parentScrollView.requestDisallowInterceptTouchEvent(!flag);
        } else if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(!flag);
        }
    }

    public interface InnerViewListener {
        void onTouchInnerView(View view);
    }
}
