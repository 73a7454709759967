/*
 * Static logging calls that reach the Logger returned by Core.getInstance().getLogger() when both
 * exist, and otherwise write straight to android.util.Log. The one-argument forms use the tag
 * JLog.
 */
package com.calvorix.log;

import android.util.Log;

import com.calvorix.app.Core;

/**
 * Static log entry: through Core's logger when one is set (initJlog), else android.util.Log.
 */
public class JLog {

    private static final String TAG = "JLog";

    /**
     * Looked up on every call, so a logger set on Core later is picked up. The result is null when
     * there is no Core instance or it returns no logger.
     */
    private static Logger logger() {
        Core core = Core.getInstance();
        return core == null ? null : core.getLogger();
    }

    public static void d(String tag, String msg) {
        Logger logger = logger();
        if (logger != null) {
            logger.d(tag, msg);
        } else {
            // String.valueOf turns a null message into the text null before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Logger logger = logger();
        if (logger != null) {
            logger.i(tag, msg);
        } else {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Logger logger = logger();
        if (logger != null) {
            logger.e(tag, msg);
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(Throwable tr) {
        // Passes an empty message, so the entry holds little more than the throwable's stack
        // trace.
        e(TAG, tr, "");
    }

    public static void e(String tag, Throwable tr, String msg) {
        Logger logger = logger();
        if (logger != null) {
            logger.e(tag, tr, msg);
        } else {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }
}
