/*
 * Wraps android.util.Log behind one process-wide static switch, off by default: debug and info
 * lines go out only after setLogSwitcher(true), while warnings and errors always go out. Every
 * method passes msg through String.valueOf, so a null message logs as "null" instead of failing.
 */
package android.szy.windvane.util;

import android.util.Log;

/**
 * Hybrid 框架的日志：开关打开时写到 android.util.Log，关闭时 d/i 不输出，w/e 总是输出。
 */
public class TaoLog {
    private static boolean logSwitcher = false;

    public static void setLogSwitcher(boolean enable) {
        logSwitcher = enable;
    }

    public static boolean getLogStatus() {
        return logSwitcher;
    }

    public static void d(String tag, String msg) {
        if (logSwitcher) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (logSwitcher) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
