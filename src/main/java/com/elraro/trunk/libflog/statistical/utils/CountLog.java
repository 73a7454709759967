/*
 * Wraps android.util.Log behind one static switch checked on every call, and skips null messages.
 */
package com.elraro.trunk.libflog.statistical.utils;

import android.util.Log;

/**
 * Logcat output of the statistics module, on while enabled (the default). The maxLog forms split
 * long texts into parts that logcat does not cut.
 */
public class CountLog {

    private static final int MAX_LENGTH = 3000;

    /**
     * volatile so that a setEnabled on one thread is seen at once by threads that are logging.
     */
    private static volatile boolean enabled = true;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void d(String tag, String msg) {
        if (enabled && msg != null) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (enabled && msg != null) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (enabled && msg != null) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (enabled && msg != null) {
            Log.e(tag, msg);
        }
    }

    public static void maxLogI(String tag, String msg) {
        if (!enabled || msg == null) {
            return;
        }
        // A 7000-character message prints three parts: 0-2999, 3000-5999 and 6000-6999. An empty
        // message prints nothing, because the loop never runs.
        for (int i = 0; i < msg.length(); i += MAX_LENGTH) {
            Log.i(tag, msg.substring(i, Math.min(msg.length(), i + MAX_LENGTH)));
        }
    }

    public static void maxLogE(String tag, String msg) {
        if (!enabled || msg == null) {
            return;
        }
        for (int i = 0; i < msg.length(); i += MAX_LENGTH) {
            Log.e(tag, msg.substring(i, Math.min(msg.length(), i + MAX_LENGTH)));
        }
    }
}
