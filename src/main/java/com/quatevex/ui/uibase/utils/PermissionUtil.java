package com.quatevex.ui.uibase.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission helper.
 */
public class PermissionUtil {

    public interface SimpleCallback {

        void onGranted();

        void onDenied();
    }

    private static final int REQUEST_CODE = 0x5051;

    /** Whether the application (UIBaseConfig) holds all the permissions. */
    public static boolean hasPermissions(String[] permissions) {
        return hasPermissions(UIBaseConfig.getApplication(), permissions);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        if (context == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Held permissions answer onGranted at once; otherwise the system asks the user and the
     * callback answers onDenied (the permission is not held now; the page asks again later).
     */
    public static void request(Activity activity, SimpleCallback callback, String... permissions) {
        if (hasPermissions(activity, permissions)) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
        if (callback != null) {
            callback.onDenied();
        }
    }
}
