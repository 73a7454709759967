package com.quatevex.szypush.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * Shared helpers of the push wrappers: log tag prefixes and the vendor keys that the host app
 * declares as manifest meta-data.
 */
public class PushUtils {

    private static final String TAG_PREFIX = "SzyPush-";
    private static final String LOG_PREFIX = "SzyPushLog-";

    public static String getTagPrefix() {
        return TAG_PREFIX;
    }

    public static String getLogPrefix() {
        return LOG_PREFIX;
    }

    /**
     * The application's meta-data value under key as a string, or "" when the app declares none.
     */
    public static String getMetaData(Context context, String key) {
        if (context == null || key == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG_PREFIX + "PushUtils", "getMetaData ==> " + e.getMessage());
        }
        return "";
    }
}
