package com.bridarex.widget.mypicker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel over a list of texts (WheelMainDT's date and half-day wheels): setData fills it, the
 * selected position is the current row, and the first-draw listener runs once, after the wheel has
 * first been drawn, so a selection made there lands on the laid-out rows.
 */
public class WheelPicker extends WheelView {

    public interface OnFirstDrawFinishListener {
        void onFirstDrawFinish();
    }

    private OnFirstDrawFinishListener firstDrawListener;
    private boolean drawn;

    public WheelPicker(Context context) {
        super(context);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<String> data) {
        setViewAdapter(new WheelArrayAdapter(getContext(), data == null ? new ArrayList<String>() : new ArrayList<>(data)));
    }

    public void setSelectedItemPosition(int position) {
        setCurrentItem(position);
    }

    public int getSelectedItemPosition() {
        return getCurrentItem();
    }

    /**
     * Runs the listener after the first draw; once the wheel has been drawn it runs at once.
     */
    public void setOnFirstDrawFinishListener(OnFirstDrawFinishListener listener) {
        if (drawn) {
            if (listener != null) {
                listener.onFirstDrawFinish();
            }
            return;
        }
        this.firstDrawListener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!drawn) {
            drawn = true;
            OnFirstDrawFinishListener listener = firstDrawListener;
            firstDrawListener = null;
            if (listener != null) {
                listener.onFirstDrawFinish();
            }
        }
    }
}
