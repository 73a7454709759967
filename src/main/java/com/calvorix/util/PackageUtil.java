package com.calvorix.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's package facts.
 */
public class PackageUtil {

    /**
     * The app's version name, or "" when it cannot be read.
     */
    public static String getVerName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
