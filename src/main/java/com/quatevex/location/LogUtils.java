package com.quatevex.location;

import android.util.Log;

/**
 * Error logging of the location helpers (tag, message).
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
