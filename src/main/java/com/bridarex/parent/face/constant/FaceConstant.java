/*
 * Holds string constants for the face feature. SPFaceKey names stored preference entries, and
 * ErrorLogCode gives the codes that the util classes pass to AnalyticsReporter.reportError for
 * compression, engine and upload failures.
 */
package com.bridarex.parent.face.constant;

public class FaceConstant {

    public interface SPFaceKey {
        /**
         * 宝宝的照片
         */
        String KEY_FACE_IMAGE = "_key_face_image";

        /**
         * 人脸有效期提示
         */
        String KEY_FACE_REMIND = "_key_face_valid_time_tip";
    }

    /**
     * These codes are reported as plain strings, so changing a value changes what the analytics
     * side receives.
     */
    public interface ErrorLogCode{
        /**
         *  相机问题，打开相机失败
         */
        String FACE_CAMERA_ERROR = "U_Face_Camera_Error";

        /**
         *   人脸引擎问题
         */
        String FACE_DETECTOR_ERROR = "U_Face_Detector_Error";


        String FACE_DETECTOR_SO_ERROR = "U_Face_Detector_So_Error";

        /**
         *  人脸数据压缩或解压失败
         */
        String FACE_ZLIBCOMPRESS_ERROR = "U_Face_ZLibCompress_Error";

        /**
         *  人脸图像 上传到七牛失败
         */
        String FACE_QINIU_ERROR = "U_Qiniu_Error";
    }
}
