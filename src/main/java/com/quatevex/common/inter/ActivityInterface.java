package com.quatevex.common.inter;

import android.support.v4.app.FragmentActivity;

/**
 * What a request or a task asks of the screen that started it: the activity to post its result
 * to, and whether that screen is gone or paused.
 */
public interface ActivityInterface {
    FragmentActivity getActivity();

    boolean isDestroyed();

    boolean isPause();
}
