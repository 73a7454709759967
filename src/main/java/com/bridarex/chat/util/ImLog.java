/*
 * Routes IM debug and error logs to FLog's Err channel; errors pass msg twice.
 */
package com.bridarex.chat.util;

import com.elraro.trunk.libflog.FLog;

public class ImLog {
    public static void logDebug(String tag, String msg) {
        FLog.Err.d(tag, msg);
    }

    public static void logError(String tag, String msg) {
        FLog.Err.e(tag, msg, msg);
    }
}
