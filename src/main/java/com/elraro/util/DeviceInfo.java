package com.elraro.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Device and app facts sent with the old protocol's requests: the device id (Android id), the
 * app version, the platform ("android") and a short device description.
 */
public class DeviceInfo {

    public static final String DEVICE_TYPE = "android";

    public static String getDeviceId(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id == null ? "" : id;
    }

    public static String getDevice(Context context) {
        return getDeviceId(context);
    }

    /** The id of the physical device (the same Android id). */
    public static String getPhyscard(Context context) {
        return getDeviceId(context);
    }

    public static String getDeviceType(Context context) {
        return DEVICE_TYPE;
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /** "model,android version,app version". */
    public static String getDeviceInfo(Context context) {
        return Build.MODEL + "," + Build.VERSION.RELEASE + "," + getVersionName(context);
    }
}
