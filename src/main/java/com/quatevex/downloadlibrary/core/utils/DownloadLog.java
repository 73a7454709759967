/*
 * Writes the download library's messages to logcat under one tag.
 */
package com.quatevex.downloadlibrary.core.utils;

import android.util.Log;

/**
 * The download library's log.
 */
public class DownloadLog {

    private static final String TAG = "DownloadLibrary";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void printStackTrace(Throwable t) {
        // Logs the throwable with its stack trace at warning level.
        Log.w(TAG, t);
    }
}
