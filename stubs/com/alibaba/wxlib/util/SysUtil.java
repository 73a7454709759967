// Stand-in for the Alibaba wxlib SysUtil: keeps the application and tells which process runs.
package com.alibaba.wxlib.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

public class SysUtil {
    private static Application application;

    public static void setApplication(Context context) {
        application = (Application) context.getApplicationContext();
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isMainProcess() {
        return application == null || application.getPackageName().equals(processName(application));
    }

    /** The SDK's own service process ends in ":TcmsService". */
    public static boolean isTCMSServiceProcess(Context context) {
        String name = processName(context);
        return name != null && name.endsWith(":TcmsService");
    }

    private static String processName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return context.getPackageName();
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
            if (p.pid == pid) {
                return p.processName;
            }
        }
        return context.getPackageName();
    }
}
