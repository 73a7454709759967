/*
 * Posts runnables to the main looper through one shared Handler, and tells whether the caller is
 * already on the main thread.
 */
package com.quatevex.szyad.check;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs ad callbacks on the main thread.
 */
public class MainThread {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        // Compares loopers; false on a thread that has no looper.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void post(Runnable runnable) {
        // Always queues, even from the main thread, so the runnable runs later and never inline.
        HANDLER.post(runnable);
    }
}
