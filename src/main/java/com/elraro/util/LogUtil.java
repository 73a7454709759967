/*
 * Sends the old screens' messages to logcat at debug, info, warn or error level; each alias calls
 * its level's method, which checks the shared enabled switch and the message before logging. One
 * flag turns every level on or off at once.
 */
package com.elraro.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * Logcat output of the old screens, on while enabled (the default). Empty messages are dropped.
 * Callers use several names; each level has one method that the others hand on to.
 */
public class LogUtil {

    /**
     * Volatile so a switch made on one thread is seen by logging calls on other threads.
     */
    private static volatile boolean enabled = true;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void debug(String tag, String msg) {
        // TextUtils.isEmpty treats null like "", so a null message is dropped instead of reaching
        // Log.
        if (enabled && !TextUtils.isEmpty(msg)) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (enabled && !TextUtils.isEmpty(msg)) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (enabled && !TextUtils.isEmpty(msg)) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (enabled && !TextUtils.isEmpty(msg)) {
            Log.e(tag, msg);
        }
    }

    /**
     * Short form used by callers; like log, logDebug, print and trace, it logs at debug level.
     */
    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    public static void print(String tag, String msg) {
        debug(tag, msg);
    }

    public static void trace(String tag, String msg) {
        debug(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }
}
