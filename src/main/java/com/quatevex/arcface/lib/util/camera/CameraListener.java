package com.quatevex.arcface.lib.util.camera;

import android.hardware.Camera;

/**
 * 通用相机接口的回调，用于获取状态信息
 */
public interface CameraListener {

    /**
     * 相机关闭时调用
     */
    void onCameraClosed();

    /**
     * 当相机配置发生变化时调用
     *
     * @param cameraID           相机ID
     * @param displayOrientation 屏幕方向
     */
    void onCameraConfigurationChanged(int cameraID, int displayOrientation);

    /**
     * 当出现异常时调用
     *
     * @param e 相机相关异常
     */
    void onCameraError(Exception e);

    /**
     * 相机打开时调用
     *
     * @param camera              相机实例
     * @param cameraId            相机id
     * @param displayOrientation  相机显示方向
     * @param isMirror            是否镜像显示
     */
    void onCameraOpened(Camera camera, int cameraId, int displayOrientation, boolean isMirror);

    /**
     * 回传预览数据，在此进行识别操作
     *
     * @param nv21   预览数据
     * @param camera 预览数据中包含的宽高信息
     */
    void onPreview(byte[] nv21, Camera camera);
}
