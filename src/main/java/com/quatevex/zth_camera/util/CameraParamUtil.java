package com.quatevex.zth_camera.util;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Camera settings that depend on the device: the preview rotation for a camera id.
 */
public class CameraParamUtil {

    private static volatile CameraParamUtil instance;

    public static CameraParamUtil getInstance() {
        if (instance == null) {
            synchronized (CameraParamUtil.class) {
                if (instance == null) {
                    instance = new CameraParamUtil();
                }
            }
        }
        return instance;
    }

    /**
     * The degrees to pass to Camera.setDisplayOrientation so the preview shows upright in the
     * current screen rotation (mirrored for the front camera).
     */
    public int getDisplayOrientation(Context context, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            switch (windowManager.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    break;
            }
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }
}
