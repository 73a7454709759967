/*
 * A Handler bound to whichever Looper the caller passes, so anything posted to it runs on that
 * Looper's thread.
 */
package com.elraro.trunk.libflog.utils;

import android.os.Handler;
import android.os.Looper;

public class LogHandler extends Handler {
    private static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public LogHandler(Looper looper) {
        super(looper);
    }
}
