/*
 * Reads a private permission flag from a Camera object by reflection, and treats any failure to
 * read it as permission granted.
 */
package com.bridarex.parent.face.util;

import android.hardware.Camera;

import com.quatevex.common.utils.LogUtil;

import java.lang.reflect.Field;

public class CameraPermissionUtil {

    /**
     * 通过反射读取 Camera 实例的 mHasPermission 字段判断是否有相机权限，读取失败时返回 true
     */
    public static boolean hasCameraPermission(Camera camera) {
        boolean result = true;
        try {
            Class cameraClass = Class.forName(camera.getClass().getCanonicalName());
            // getDeclaredField searches only the class itself, so if the runtime class lacks this
            // field the lookup throws and the method returns true.
            Field hasPermission = cameraClass.getDeclaredField("mHasPermission");
            hasPermission.setAccessible(true);
            result = hasPermission.getBoolean(camera);
        } catch (Exception e) {
            LogUtil.error("facedev", "cameraHasPermission Exception: " + e.getMessage());
            e.printStackTrace();
        }
        return result;
    }
}
