/*
 * Checks and requests Android runtime permissions through the support-library compat helpers.
 * LogPermissions holds the storage read and write pair as a ready-made set to pass in.
 */
package com.elraro.trunk.libflog.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionsChecker {
    /**
     * @param permissionName 权限名称
     *                       true: 缺少其中某个权限
     *                       false: 均已授予
     */
    public static boolean lacksPermissions(Context context,String... permissionName) {
        // Stops at the first denied permission. With no arguments the loop never runs and the
        // result is false.
        for (String permission : permissionName) {
            if (lacksPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    private static boolean lacksPermission(Context context, String permissionName) {
        return ContextCompat.checkSelfPermission(context, permissionName) ==
                PackageManager.PERMISSION_DENIED;
    }

    /**
     * 申请权限
     *
     * @param permission 权限string
     */
    public static void requestPermissions(Activity mActivity, String... permission) {
        try {

            // The outcome returns to the activity's onRequestPermissionsResult with request code
            // 101, so that handler must check for 101. Exceptions thrown here are printed and
            // swallowed.
            ActivityCompat.requestPermissions(mActivity, permission, 101);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class LogPermissions {
        public static String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
    }
    //可以扩展 自己想申请其他的权限组合 在各个class 进行声明

}
