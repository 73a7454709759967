/*
 * Uploads a face image file through one shared QiniuUploader, which is built lazily from the
 * download URL and upload token in the user's system config. uploadFile gets or creates the
 * uploader and starts the upload with the cached token. It then installs a listener that logs
 * progress, reports failures and cancellations to analytics, and forwards each outcome to the
 * caller's QiniuResultCallBack.
 */
package com.bridarex.parent.face.util;

import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.parent.face.constant.FaceConstant;
import com.bridarex.parent.face.impl.QiniuResultCallBack;
import com.bridarex.parent.home.upload.QiniuUploader;
import com.bridarex.parent.home.upload.bean.FileBean;
import com.bridarex.parent.home.upload.inter.UploadTaskListener;
import com.bridarex.parent.stat.AnalyticsReporter;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.utils.LogUtil;

import java.io.File;

/**
 * 七牛云上传 人脸图像用
 */
public class FaceQiniuUploader {
    private static final String TAG = "FaceQiNiuUpload";

    /**
     * These fields are shared by initQiniu and uploadFile; volatile makes a write from one thread
     * visible to the others.
     */
    private volatile String downloadUrl;
    private volatile String uploadToken;
    private volatile QiniuUploader<FileBean> qiniuUpload;

    private static class InstanceHolder {
        private static final FaceQiniuUploader instance = new FaceQiniuUploader();
    }

    public static FaceQiniuUploader getInstance() {
        return InstanceHolder.instance;
    }

    private FaceQiniuUploader() {

    }

    public void initQiniu() {
        // The URL and token are fetched only while they are empty, so once set they are reused by
        // later calls.
        if (TextUtils.isEmpty(downloadUrl))
            downloadUrl = UserManager.getInstance().getSystemConfig().getDownurl();
        if (TextUtils.isEmpty(uploadToken))
            uploadToken = UserManager.getInstance().getSystemConfig().getUploadtoken();
        LogUtil.error(TAG, "初始化七牛云  mQiniuUrl=" + downloadUrl + "   mQiniuUptoken isEmpty=" + TextUtils.isEmpty(uploadToken));

        // Without a URL, or with a null token, no uploader is created and qiniuUpload keeps its
        // previous value.
        if (TextUtils.isEmpty(downloadUrl) || null == uploadToken) {
            return;
        }
        qiniuUpload = new QiniuUploader<>(SBApplication.getInstance(), downloadUrl);
    }

    private QiniuUploader getQiniuUpload() {
        // Initialisation is retried each time the uploader is still missing, and the missing state
        // is reported to analytics first.
        if (qiniuUpload == null) {
            LogUtil.error(TAG, "getUploadQiniu: mQiniuUpload == null");
            AnalyticsReporter.reportError(TAG,"U_Qiniu_Error" + "getUploadQiniu() , mQiniuUpload == null");
            initQiniu();
        }
        return qiniuUpload;
    }

    /**
     * 上传人脸图像到七牛云
     **/
    public void uploadFile(String photoPath, QiniuResultCallBack callBack) {
        File imageFile = new File(photoPath);
        FileBean fileBean = null;
        QiniuUploader uploader = getQiniuUpload();
        // If initialisation still fails, the caller gets onUploadFailure with a null key, code -1
        // and a null FileBean, and no upload starts.
        if (uploader == null) {
            if (callBack != null) {
                callBack.onUploadFailure(null, -1, "qiniu uploader not initialised", fileBean);
            }
            return;
        }
        // Each listener callback below forwards to callBack only when it is non-null. Failures and
        // cancellations are also reported under the Qiniu error code.
        uploader.upload(imageFile, uploadToken, fileBean);
        qiniuUpload.setListener(new UploadTaskListener.UploadListener<FileBean>() {
            @Override
            public void onStart(String key, File file, FileBean resHolder) {
                LogUtil.info(TAG, "onStart: ");
            }

            @Override
            public void onProcess(String key, double percent, FileBean resHolder) {
                LogUtil.info(TAG, "onProcess: " + percent);
            }

            @Override
            public void onSuccess(String key,final String imageUrl, FileBean resHolder) {
                LogUtil.info(TAG, "onSuccess: ");
                if (callBack != null) {
                    callBack.onUploadSuccess(key,imageUrl,resHolder);
                }
            }

            @Override
            public void onFailure(String key, final int errorCode, final String errorMessage, FileBean resHolder) {
                LogUtil.info(TAG, "onFailure: listener == " + String.valueOf(callBack));
                AnalyticsReporter.reportError(FaceConstant.ErrorLogCode.FACE_QINIU_ERROR,"onFailure() ," +
                        "errorCode = " + errorCode + " errorMessage = " + errorMessage);

                if (callBack != null) {
                    callBack.onUploadFailure(key,errorCode,errorMessage, resHolder);
                }
            }

            @Override
            public void onCancelled(String key, FileBean resHolder) {
                LogUtil.info(TAG, "onCancelled: ");
                AnalyticsReporter.reportError(FaceConstant.ErrorLogCode.FACE_QINIU_ERROR,"onCancelled() ," +
                        " onCancelled()");
                if (callBack != null) {
                    callBack.onUploadCancelled(key,resHolder);
                }
            }
        });

    }

}
