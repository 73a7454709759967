package com.bridarex.widget.mypicker;

/**
 * Told when the user starts and stops dragging a picker wheel.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
