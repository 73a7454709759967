/*
 * Two identical helpers log at debug level; String.valueOf makes a null message log as the text
 * null.
 */
package com.quatevex.location;

import android.util.Log;

/**
 * Debug logging (tag, message).
 */
public class AppLogger {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
