/*
 * Throttles taps with two separate static timestamps, one per window, shared by every caller in
 * the process; both guards are synchronized so concurrent checks see one timestamp. The version
 * and foreground methods only forward to AppUtils.
 */
package com.quatevex.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Repeated-click guards and the app's version.
 */
public class ClickUtils {

    private static final long FAST_CLICK_MS = 500;
    private static final long DOUBLE_CLICK_MS = 1000;
    private static long lastClickTime;
    private static long lastDoubleClickTime;

    /** Whether this click comes less than 500 ms after the last accepted one. */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Math.abs also rejects clicks when the clock moved back within the window; a rejected
        // click leaves lastClickTime unchanged, so taps at 0, 300 and 600 ms give false, true,
        // false.
        if (Math.abs(now - lastClickTime) < FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** Whether this click comes less than 1000 ms after the last accepted one. */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (Math.abs(now - lastDoubleClickTime) < DOUBLE_CLICK_MS) {
            return true;
        }
        lastDoubleClickTime = now;
        return false;
    }

    /**
     * Shares lastDoubleClickTime with isFastDoubleClick, so a call to either starts the 1000 ms
     * window for both.
     */
    public static boolean isDoubleClick() {
        return isFastDoubleClick();
    }

    public static String getVersionName(Context context) {
        return AppUtils.getVersionName(context);
    }

    public static String getAppVersionName(Context context) {
        return AppUtils.getVersionName(context);
    }

    public static String getVersion(Context context) {
        return AppUtils.getVersionName(context);
    }

    public static String getAppVersion(Context context) {
        return AppUtils.getVersionName(context);
    }

    public static PackageInfo getPackageInfo(Context context) {
        return AppUtils.getPackageInfo(context);
    }

    public static boolean isAppInForeground(Context context) {
        return AppUtils.isAppForeground(context);
    }
}
