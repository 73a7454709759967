package com.calvorix.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * App state checks.
 */
public class AppUtil {

    private static final long DOUBLE_CLICK_INTERVAL = 500;
    private static long sLastClickTime;

    /**
     * True for a tap that follows the last one within half a second (a repeat to ignore).
     */
    public static synchronized boolean doubleClick() {
        long now = System.currentTimeMillis();
        boolean repeat = now - sLastClickTime < DOUBLE_CLICK_INTERVAL;
        sLastClickTime = now;
        return repeat;
    }

    /**
     * Whether this app's process is the one in the foreground.
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
