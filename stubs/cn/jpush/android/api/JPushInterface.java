// Stand-in for the JPush (Jiguang) SDK: keeps whether push is started. No push server is behind
// it, so the registration id stays empty and nothing arrives.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static boolean debugMode;
    private static boolean started;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static synchronized void init(Context context) {
        started = true;
    }

    public static synchronized void stopPush(Context context) {
        started = false;
    }

    public static synchronized boolean isPushStopped(Context context) {
        return !started;
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
