package com.bridarex.widget.mypicker;

import android.content.Context;
import android.util.AttributeSet;

import com.bridarex.pay.wheelview.WheelViewAdapter;

/**
 * The pickers' wheel: the pay wheel with a cyclic mode (moving past either end wraps round), a
 * current row that stays where it was (within the new count) when the adapter is replaced, and
 * listeners that receive this type.
 */
public class WheelView extends com.bridarex.pay.wheelview.WheelView {

    private boolean cyclic;
    private boolean keepingItem;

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
    public void setViewAdapter(WheelViewAdapter adapter) {
        int item = getCurrentItem();
        super.setViewAdapter(adapter);
        if (adapter != null && adapter.getItemsCount() > 0) {
            keepingItem = true;
            try {
                super.setCurrentItem(Math.min(item, adapter.getItemsCount() - 1));
            } finally {
                keepingItem = false;
            }
        }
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
                if (!keepingItem) {
                    listener.onChanged(WheelView.this, oldValue, newValue);
                }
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
