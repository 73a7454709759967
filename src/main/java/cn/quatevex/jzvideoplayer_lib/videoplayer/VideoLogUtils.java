/*
 * Wraps android.util.Log so that every call is dropped unless the public static DEBUG flag is
 * true. Each level method passes a one-letter type to logger, which picks the matching Log call.
 */
package cn.quatevex.jzvideoplayer_lib.videoplayer;

import android.util.Log;

public class VideoLogUtils {
    /**
     * False by default. Any code can switch it at runtime, and the change applies to all later
     * calls.
     */
    public static boolean DEBUG = false;

    public static void v(String logTag, String msg) {
        logger("v", logTag, msg);
    }

    public static void d(String logTag, String msg) {
        logger("d", logTag, msg);
    }

    public static void i(String logTag, String msg) {
        logger("i", logTag, msg);
    }

    public static void w(String logTag, String msg) {
        logger("w", logTag, msg);
    }

    public static void e(String logTag, String msg) {
        logger("e", logTag, msg);
    }

    private static void logger(String type, String logTag, String msg) {
        if (DEBUG) {
            switch (type) {
                case "v":
                    Log.v(logTag, msg);
                    break;
                case "d":
                    Log.d(logTag, msg);
                    break;
                case "i":
                    Log.i(logTag, msg);
                    break;
                case "w":
                    Log.w(logTag, msg);
                    break;
                // Any type other than v, d, i or w, such as the "e" passed by e(), logs at error
                // level.
                default:
                    Log.e(logTag, msg);
                    break;
            }
        }
    }
}
