/*
 * Wraps the face engine. activateEngine activates it and then initialises the preview engine, and
 * initEngine rebuilds it in preview or verification mode. Activation and download state live as
 * flags in the AppParams cache, which the query methods read. transformRect maps a face box from
 * camera preview coordinates to canvas coordinates, and isInValidRect checks that box against
 * fixed on-screen bounds.
 */
package com.bridarex.parent.face.util;

import android.graphics.Rect;
import android.os.Build;

import com.bridarex.base.params.AppParams;
import com.bridarex.parent.face.constant.FaceConstant;
import com.bridarex.parent.face.view.FaceValidRectView;
import com.bridarex.parent.stat.AnalyticsReporter;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.arcface.lib.engine.FaceEngineManager;
import com.quatevex.arcface.lib.listener.IActiveStateListener;
import com.quatevex.arcface.lib.util.PreferenceStore;
import com.quatevex.common.Core;

/**
 * 人脸引擎 辅助类
 */
public class FaceEngineUtil {

    //算法默认检测的最小人脸大小
    public static final int MIN_FACE_SIZE = 56;

    //预览引擎使用的检测模式
    public static final int ENGINE_MODE_PRIMARY = 1;

    //验证引擎使用的检测模式
    public static final int ENGINE_MODE_OTHER = 5;

    /**
     * 激活预览引擎
     */
    public static void activateEngine() {
        FaceEngineManager.getInstance().activeEngine(Core.getInstance().getApplicationContext(), new IActiveStateListener() {
            @Override
            public void onActiveResult(boolean isActive, int code) {
                // Only a successful activation is acted on; on failure nothing is initialised and
                // the cached activation flag keeps its previous value.
                if (isActive) {
                    boolean initEngineSuc = initEngine(true);
                    // The init result is reported under the detector error code whether it
                    // succeeded or not.
                    AnalyticsReporter.reportError(FaceConstant.ErrorLogCode.FACE_DETECTOR_ERROR, "activeEngine(), 第一次激活初始化预览引擎：" + initEngineSuc);
                    // Stores true, which isFaceEngineActivated reads later.
                    AppParams.getInstance().getParamsCache().put("face_so_is_actived", isActive);
                }
            }
        });
    }

    /**
     * 初始化预览引擎和验证引擎
     */
    public static boolean initEngine(boolean isPreview) {
        boolean initEngineSuc = true;
        // The current engine is released first, so each call starts from an uninitialised engine
        // whatever mode was active before.
        FaceEngineManager.getInstance().unInit();
        // isPreview chooses three things: the saved orientation value, the combined mask and the
        // detect mode.
        int ftOrient = isPreview ? 2 : 5;
        PreferenceStore.saveFtOrient(Core.getInstance().getApplicationContext(), ftOrient);
        long combinedMask = isPreview ? 0L : 4294967295L;
        int detectMode = isPreview ? FaceEngineUtil.ENGINE_MODE_PRIMARY : FaceEngineUtil.ENGINE_MODE_OTHER;

        int maskRgbRet = FaceEngineManager.getInstance().init(Core.getInstance().getApplicationContext(), combinedMask, 16, detectMode, 61);
        if (maskRgbRet != 0) {
            // This one return code also clears the cached activation flag, so
            // isFaceEngineActivated reports false afterwards. Any other non-zero code only makes
            // the method return false.
            if (maskRgbRet == 90115) {
                AppParams.getInstance().getParamsCache().put("face_so_is_actived", false);
            }
            initEngineSuc = false;
        }
        return initEngineSuc;
    }

    /**
     * 是否是主角色
     */
    public static boolean isParentRole() {
        int roleCode = UserManager.getInstance().getBabyStatusCode();
        return roleCode == 1;
    }

    /**
     * 人脸引擎文件是否下载完成
     */
    public static boolean isFaceSoDownloaded() {
        // Both cache flags default to false when they are absent.
        return AppParams.getInstance().getParamsCache().get("download_face_so_file", Boolean.class, false);
    }

    /**
     * 引擎是否激活成功
     */
    public static boolean isFaceEngineActivated() {
        return AppParams.getInstance().getParamsCache().get("face_so_is_actived", Boolean.class, false);
    }

    /**
     * 判断当前SDK是否支持人脸识别功能
     *
     * @return true 支持；false - 不支持
     */
    public static boolean isSdkSupported() {
        // The test is strictly greater than 21, so only API level 22 and above qualify.
        return Build.VERSION.SDK_INT > 21;
    }

    /**
     * 是否可用人脸功能，支持SDK前提下
     */
    public static boolean isFaceFeatureAvailable() {
        return isSdkSupported() && isFaceSoDownloaded();
    }

    /**
     * 根据画布尺寸的变化对人脸框的rect进行调整
     *
     * @param rect            人脸框
     * @param previewWidth    预览数据宽度
     * @param previewHeight   预览数据高度
     * @param canvasWidth     画布宽
     * @param canvasHeight    画布高
     * @param cameraDisplayOrientation     相机方向
     * @param cameraId        相机 Id，为 1 时按镜像处理
     * @return 调整后的人脸框，相机方向不是 0/90/180/270 时为空的 Rect
     */
    public static Rect transformRect(Rect rect, int previewWidth, int previewHeight, int canvasWidth, int canvasHeight, int cameraDisplayOrientation, int cameraId) {
        if (rect == null) {
            return null;
        }
        Rect resultRect = new Rect(rect);

        // 将预览数据中人脸的坐标映射到画布上
        // 当预览尺寸与显示尺寸不一致时，适配坐标
        float widthRatio;
        float heightRatio;
        // At 0 or 180 degrees, preview width maps to canvas width. At 90 or 270 the axes swap, so
        // preview width maps to canvas height.
        if (cameraDisplayOrientation % 180 == 0) {
            widthRatio = (float) canvasWidth / previewWidth;
            heightRatio = (float) canvasHeight / previewHeight;
        } else {
            widthRatio = (float) canvasHeight / previewWidth;
            heightRatio = (float) canvasWidth / previewHeight;
        }
        // The compound assignments cast back to int by truncation. Example: preview 640x480,
        // canvas 1080x1440 and orientation 90 give both ratios as 2.25, so the box
        // (100,50,200,150) becomes left 225, top 112, right 450, bottom 337.
        resultRect.left *= widthRatio;
        resultRect.right *= widthRatio;
        resultRect.top *= heightRatio;
        resultRect.bottom *= heightRatio;

        // 按相机方向旋转到画布坐标系
        Rect adjustedRect = new Rect();
        // Each case rotates the box into canvas space, and cameraId 1 additionally mirrors one
        // axis. Continuing the example with cameraId 0 at 90 degrees: left 1080-337=743, right
        // 1080-112=968, top 225, bottom 450.
        switch (cameraDisplayOrientation) {
            case 0:
                if (cameraId == 1) {
                    adjustedRect.left = canvasWidth - resultRect.right;
                    adjustedRect.right = canvasWidth - resultRect.left;
                } else {
                    adjustedRect.left = resultRect.left;
                    adjustedRect.right = resultRect.right;
                }
                adjustedRect.top = resultRect.top;
                adjustedRect.bottom = resultRect.bottom;
                break;
            case 90:
                adjustedRect.right = canvasWidth - resultRect.top;
                adjustedRect.left = canvasWidth - resultRect.bottom;
                if (cameraId == 1) {
                    adjustedRect.top = canvasHeight - resultRect.right;
                    adjustedRect.bottom = canvasHeight - resultRect.left;
                } else {
                    adjustedRect.top = resultRect.left;
                    adjustedRect.bottom = resultRect.right;
                }
                break;
            case 180:
                adjustedRect.top = canvasHeight - resultRect.bottom;
                adjustedRect.bottom = canvasHeight - resultRect.top;
                if (cameraId == 1) {
                    adjustedRect.left = resultRect.left;
                    adjustedRect.right = resultRect.right;
                } else {
                    adjustedRect.left = canvasWidth - resultRect.right;
                    adjustedRect.right = canvasWidth - resultRect.left;
                }
                break;
            case 270:
                adjustedRect.left = resultRect.top;
                adjustedRect.right = resultRect.bottom;
                if (cameraId == 1) {
                    adjustedRect.top = resultRect.left;
                    adjustedRect.bottom = resultRect.right;
                } else {
                    adjustedRect.top = canvasHeight - resultRect.right;
                    adjustedRect.bottom = canvasHeight - resultRect.left;
                }
                break;
            // Any other orientation, including negative values or 360, returns the empty Rect
            // created above.
            default:
                break;
        }
        return adjustedRect;
    }

    /**
     * 是否满足 有效区域
     */
    public static boolean isInValidRect(Rect rect){
        // The box must stay within left 80, top 100, right RECT_RIGHT and bottom 850, with every
        // bound inclusive, and RECT_RIGHT itself must exceed 80.
        if(80 < FaceValidRectView.RECT_RIGHT && 80 <= rect.left && 100 <= rect.top && FaceValidRectView.RECT_RIGHT >= rect.right && 850 >= rect.bottom){
            return true;
        }else{
            return false;
        }
    }
}
