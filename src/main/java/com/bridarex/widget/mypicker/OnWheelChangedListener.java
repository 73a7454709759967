package com.bridarex.widget.mypicker;

/**
 * Told whenever the current row of a picker wheel changes.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
