package com.quatevex.banner;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler that the photo-group cards rotate their carousels with: post a task,
 * and remove it before posting it again.
 */
public class IMMsgParser extends Handler {

    public IMMsgParser() {
        super(Looper.getMainLooper());
    }

    /** Drops the pending runs of the task. */
    public void remove(Runnable task) {
        removeCallbacks(task);
    }
}
