package com.quatevex.ui.uibase.utils;

import android.content.Context;

import com.quatevex.common.utils.DeviceUtil;

/**
 * Network state for uibase pages, read with the application that UIBaseConfig was initialised
 * with (not initialised: no network).
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    private static Context context() {
        return UIBaseConfig.getApplication();
    }

    public static boolean isNetworkConnected() {
        Context context = context();
        return context != null && DeviceUtil.isNetworkConnected(context);
    }

    public static boolean isNetworkAvailable() {
        return isNetworkConnected();
    }

    public static boolean isWifiConnected() {
        Context context = context();
        return context != null && DeviceUtil.isWifiConnected(context);
    }

    public static boolean isWifi() {
        return isWifiConnected();
    }
}
