/*
 * Static Android helpers that read the app's own package data through PackageManager, inspect
 * running tasks and processes through ActivityManager, fire install and launch intents, probe the
 * camera, and debounce clicks. Package lookups swallow their exceptions and fall back to null, an
 * empty string or false instead of throwing. The click check keeps one static timestamp shared by
 * every caller in the process, so two different buttons using it also throttle each other.
 */
package com.quatevex.common.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.List;

public class AppUtils {

    public static boolean isDebug = false;

    /**
     * Resolves the application's label resource id through the current Resources; null comes back
     * only when the own package cannot be found.
     */
    public static String getAppName(Context ctx) {
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return ctx.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gives "" rather than null when the lookup throws, so callers can compare or concatenate
     * without a null check.
     */
    public static String getVersionName(Context context) {
        String verName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            verName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verName;
    }

    private static final String TAG = "AppUtil";

    /**
     * 获取基础版本号,
     * 只获取 "-" 号前面的号
     */
    public static String getBaseVersionName(Context ctx) {
        // Blank names skip the split and are returned unchanged. For "2.5.0-rc1-debug" the split
        // gives ["2.5.0", "rc1", "debug"] and "2.5.0" is kept; a name without a dash passes
        // through as it is.
        String verName = getVersionName(ctx);
        if (!StringUtils2.isBlank(verName)) {
            if (verName.contains("-")) {
                LogUtil.error(TAG, "\u8c03\u7528 - getVersionOnlyNumber - verName\uff1a" + verName);
                String[] split = verName.split("-");
                verName = split[0];
                LogUtil.error(TAG, "\u8c03\u7528 - getVersionOnlyNumber - verName\uff1a\u6253\u65ad\u540e" + verName);
            }
        }
        return verName;
    }

    /**
     * The numeric code comes back as text, so 42 becomes "42"; a failed lookup gives "", so parse
     * with care before comparing numbers.
     */
    public static String getVersionCode(Context context) {
        String verCode = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            verCode = String.valueOf(pi.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verCode;
    }

    /**
     * Window in milliseconds within which a later tap counts as a repeat.
     */
    private static final int CLICK_INTERVAL_MS = 1000;

    /**
     * Time of the last tap accepted as a single click; it is written only when a tap is accepted.
     */
    private static long lastClickTime = 0;

    /**
     * 按钮双击判断, 以1000ms为间隔
     *
     * @return true为双击, false为单击
     */
    public static boolean isDoubleClick() {
        boolean isQuickClick = false;
        long currentTime = System.currentTimeMillis();
        long timeDelta = currentTime - lastClickTime;
        // abs makes a clock set back by more than the window count as a fresh click. Trace: a tap
        // accepted at 0; a tap at 600 has delta 600 and returns true, with lastClickTime still 0;
        // a tap at 1200 has 1200 > 1000, so it returns false and stores 1200. Steady taps every
        // 600 ms therefore alternate between accepted and rejected.
        if (Math.abs(timeDelta) > CLICK_INTERVAL_MS) {
            lastClickTime = currentTime;
        } else {
            isQuickClick = true;
        }
        LogUtil.debug(TAG, " -> : doubleClick(): isQuickClick = " + isQuickClick);
        return isQuickClick;
    }


    /**
     * 判断当前应用程序处于前台还是后台
     *
     * @param context
     * @return
     */
    public static boolean isAppTopActivity(final Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is asked for; the check passes when that task's top activity belongs
        // to this package.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            ComponentName topActivity = runningTaskInfos.get(0).topActivity;
            if (topActivity != null && topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * 复杂 appforeground
     *
     * @param context
     * @return
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // The entry whose process name equals the package name is the app's default process, and
        // the first such entry decides. Any importance other than IMPORTANCE_FOREGROUND gives
        // false, and so does a list with no matching entry.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.d("4565", "\u7a0b\u5e8f\u8fdb\u5165\u524d\u53f0:" + appProcess.importance);
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }


    /**
     * 判断当前进行是否为目标进程
     */
    public static boolean isCurrentProcess(Context context, String processName) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);

        // Matches by pid, so the answer is about the process calling this method. A null
        // processName throws inside the try, the exception is swallowed, no other pid matches, and
        // the result is false.
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            try {
                if (appProcess.pid == pid) {
                    return processName.equals(appProcess.processName);
                }
            } catch (Exception ignored) {
            }

        }
        return false;
    }

    /**
     * 获取当前进程名
     *
     * @param context
     * @return
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);

        // Uses the same pid match as isCurrentProcess; an empty or null name and a pid missing
        // from the list both give "".
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            try {
                if (appProcess.pid == pid) {
                    return TextUtils.isEmpty(appProcess.processName) ? "" : appProcess.processName;
                }
            } catch (Exception ignored) {
            }
        }
        return "";

    }

    /**
     * 安装应用
     *
     * @param context
     * @param appFile
     */
    public static boolean installApk(Context context, File appFile) {
        boolean isSuccess = false;
        // Only an existing regular file is sent; null, missing paths and directories return false
        // without starting anything.
        if (appFile != null && appFile.exists() && appFile.isFile()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The flag is set before startActivity, so true means the installer intent was sent,
            // not that installation finished; if no activity handles the intent, startActivity
            // throws out of this method.
            isSuccess = true;
            // From Android 7 a file:// URI may not leave the app; the installer gets the file through the provider.
            intent.setDataAndType(Build.VERSION.SDK_INT >= 24
                    ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", appFile)
                    : Uri.fromFile(appFile), "application/vnd.android.package-archive");
            // NEW_TASK lets a non-Activity context start the installer, and the read grant lets
            // the installer open the content URI; the ".fileprovider" authority above must match
            // the provider declared in the manifest.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        }
        return isSuccess;
    }

    /**
     * 获取 ｐackageInfo
     *
     * @param context
     * @return
     */
    public static PackageInfo getPackageInfo(Context context) {

        // A null context, a null PackageManager and a failed lookup all give null.
        if (context != null) {
            PackageManager manager = context.getPackageManager();
            if (manager != null) {
                try {
                    return manager.getPackageInfo(context.getPackageName(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 获取渠道信息 方式2
     */
    public static String getChannelName(Context context) {

        String channelName = null;
        if (context != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo applicationInfo = packageManager
                            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (applicationInfo != null) {
                        if (applicationInfo.metaData != null) {
                            // Bundle.get returns null for an absent key, and + "" turns that into
                            // the text "null". So a metadata block without the key yields "null",
                            // while a missing metadata block yields null.
                            channelName = applicationInfo.metaData.get("UMENG_CHANNEL") + "";
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            LogUtil.debug(TAG, "whb getChannelName() channelName=" + channelName);
        }
        return channelName;
    }

    /*
     * 获取当前时间
     *
     * @return long
     */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 检查是否有可用的照相机
     *
     * @return true,照相机可以打开
     */
    public static boolean hasCamera() {
        // Only an actual open of the camera counts; no device feature flag is consulted.
        boolean hasCamera = false;
        hasCamera = canOpenCamera();
        return hasCamera;
    }

    /**
     * 检测camera是否可以用
     *
     * @return true可以使用， fales不能使用
     */
    public static boolean canOpenCamera() {
        boolean canOpenCamera = false;
        Camera cam = null;
        try {
            // Camera.open() takes the first back-facing camera and returns null when there is
            // none; getParameters then throws, the catch swallows it and the result stays false.
            cam = Camera.open();
            Camera.Parameters parameters = cam.getParameters();
            cam.setParameters(parameters);
            canOpenCamera = true;
        } catch (Exception ignored) {
        }
        // The camera is released whether or not the probe succeeded, because an opened camera
        // stays held by this process until released.
        if (cam != null) {
            try {
                cam.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            cam = null;
        }
        return canOpenCamera;
    }

    public static String getVersionNameQuietly(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 检查包名的正确性
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean result = true;
        // Null or empty names are rejected before PackageManager is asked.
        if (packageName == null || "".equals(packageName)) {
            result = false;
        } else {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = null;
            try {
                // Any lookup failure, including an unknown package, leaves packageInfo null, so
                // the method returns false.
                packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (packageInfo == null) {
                result = false;
            }
        }
        return result;
    }


    /**
     * 通过包名启动APP
     *
     * @param packageName APP包名（如：com.xxx.android）
     */
    public static void launchApp(Context context, String packageName) {
        // 获取包管理器
        PackageManager packageManager = context.getPackageManager();

        // 查询指定包名的可启动Intent
        Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);

        // 如果找到入口Activity，则启动它
        if (launchIntent != null) {
            // A package that is not installed or has no launchable entry gets a null intent and
            // only a log line, so the call returns without starting anything.
            context.startActivity(launchIntent);
        } else {
            // 没有找到对应包名的入口Activity
            LogUtil.info("PackageManager", "\u6ca1\u6709\u9ed8\u8ba4\u7684\u5165\u53e3 Activity");
        }
    }

    public static boolean isFastClick() {
        return ClickUtils.isFastClick();
    }

    public static boolean isFastDoubleClick() {
        return ClickUtils.isFastDoubleClick();
    }
}
