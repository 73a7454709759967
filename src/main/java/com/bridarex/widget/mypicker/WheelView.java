package com.bridarex.widget.mypicker;

import android.content.Context;
import android.util.AttributeSet;

import com.bridarex.pay.wheelview.WheelViewAdapter;

/**
 * The pickers' wheel: the pay wheel with a cyclic mode (moving past either end wraps round) and
 * listeners that receive this type.
 */
public class WheelView extends com.bridarex.pay.wheelview.WheelView {

    private boolean cyclic;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public boolean isCyclic() {
        return cyclic;
    }

    @Override
    public void setCurrentItem(int index) {
        WheelViewAdapter adapter = getViewAdapter();
        if (cyclic && adapter != null && adapter.getItemsCount() > 0) {
            int count = adapter.getItemsCount();
            index = ((index % count) + count) % count;
        }
        super.setCurrentItem(index);
    }

    /** Redraws the rows, e.g. when the dialog holding the wheel comes back. */
    public void onResume() {
        rebuild();
    }

    public void addChangingListener(final OnWheelChangedListener listener) {
        addChangingListener(new com.bridarex.pay.wheelview.OnWheelChangedListener() {
            @Override
            public void onChanged(com.bridarex.pay.wheelview.WheelView wheel, int oldValue, int newValue) {
                listener.onChanged(WheelView.this, oldValue, newValue);
            }
        });
    }

    public void addScrollingListener(final OnWheelScrollListener listener) {
        addScrollingListener(new com.bridarex.pay.wheelview.OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(com.bridarex.pay.wheelview.WheelView wheel) {
                listener.onScrollingStarted(WheelView.this);
            }

            @Override
            public void onScrollingFinished(com.bridarex.pay.wheelview.WheelView wheel) {
                listener.onScrollingFinished(WheelView.this);
            }
        });
    }
}
