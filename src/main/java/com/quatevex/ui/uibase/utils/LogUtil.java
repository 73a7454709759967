/*
 * Sends log calls to android.util.Log only while the UILogUtil singleton's debug flag is set; log,
 * print and debug all just call d.
 */
package com.quatevex.ui.uibase.utils;

import android.util.Log;

/**
 * The UI base library's log: written only in debug mode (UIBaseConfig.setDebug).
 */
public class LogUtil {

    private static boolean enabled() {
        // The flag is read on every call, so a change made through setDebug applies to the very
        // next log line.
        return UILogUtil.getInstance().isDebug();
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void print(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (enabled()) {
            // String.valueOf writes a null message as the text "null" instead of passing null to
            // Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (enabled()) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (enabled()) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
