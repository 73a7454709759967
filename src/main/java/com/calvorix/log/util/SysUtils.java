/*
 * System helpers: the platform line separator with a \n fallback, and the current process's name
 * found among the running app processes by its pid.
 */
package com.calvorix.log.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class SysUtils {

    public static String getLineSeparator() {
        String separator = System.getProperty("line.separator");
        return separator == null ? "\n" : separator;
    }

    /**
     * The name of the calling process, or "" when the system does not list it.
     */
    public static String getProcessName(Context context) {
        // A missing ActivityManager and a missing process list both give an empty string.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return "";
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            // Matched by pid, because the list can hold other processes besides the calling one.
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return "";
    }
}
