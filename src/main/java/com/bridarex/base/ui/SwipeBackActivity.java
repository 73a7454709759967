package com.bridarex.base.ui;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Base screen that closes when the user swipes right from the left edge of the screen.
 */
public class SwipeBackActivity extends BaseActivity {

    /** Width of the left edge, in dp, where a swipe back may start. */
    private static final int EDGE_DP = 24;

    private float downX;
    private float downY;
    private boolean tracking;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                tracking = downX <= EDGE_DP * getResources().getDisplayMetrics().density;
                break;
            case MotionEvent.ACTION_UP:
                if (tracking) {
                    tracking = false;
                    float dx = ev.getX() - downX;
                    float dy = Math.abs(ev.getY() - downY);
                    // A mostly horizontal swipe over a third of the screen width goes back.
                    if (dx > getResources().getDisplayMetrics().widthPixels / 3f && dx > dy
                            && dx > ViewConfiguration.get(this).getScaledTouchSlop()) {
                        finish();
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
