/*
 * Uploads video screenshots through three asynchronous steps: uploadPicture writes the bitmap to a
 * temporary JPEG on a background executor, uploadToQiniu sends it using a cached token, and
 * submitVideoPicture reports the resulting URL to the camera endpoint. Tokens are cached per user
 * id; when none is cached, requestToken fetches one and the current screenshot is dropped.
 * pendingCameraIds, locked on itself, keeps one screenshot per camera in flight, and
 * tokenRequesting keeps one token request in flight.
 */
package com.bridarex.video.live.upload;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bridarex.http.ObjResponse;
import com.bridarex.http.OkResponse;
import com.bridarex.http.ResponseWrapper;
import com.bridarex.model.RetToken;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.pay.common.util.LogUtil;
import com.bridarex.pay.common.util.TaskExecutor;
import com.bridarex.utils.QiniuUpload;
import com.bridarex.video.live.LiveVideoApi;
import com.calvorix.util.Remember;
import com.quatevex.common.net.http.HttpTask;
import com.quatevex.common.net.http.HttpTaskHandler;
import com.quatevex.common.utils.MediaUtils;

import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * @说明 视频截图上传到数据服务器
 * @备注 需先向服务器请求七牛token,再把截图上传到七牛获得url,最后把url更新到数据服务器
 */
public class UploadVideoPicHelper {

    private final static String TAG_TASK = "UploadVideoPicTask";
    private final static String TAG_HELPER = "UploadVideoPicHelper";

    /**
     * Business type sent with each token request.
     */
    private final static String VIDEO_TYPE_ID = "VID010101";
    /**
     * The user id is appended to this key, so each user keeps a separate cached token.
     */
    private final static String KEY_TOKEN_OBJ = "KEY_TOKEN_OBJ";
    /**
     * Camera ids whose screenshot task has not finished; a second call for the same camera
     * meanwhile is dropped.
     */
    private Set<String> pendingCameraIds = new HashSet<>();
    /**
     * Set inside requestToken and cleared by its response callback.
     */
    private boolean tokenRequesting = false;

    private LiveVideoApi liveApi;

    private void removePending(String cameraId) {
        try {
            synchronized (pendingCameraIds) {
                pendingCameraIds.remove(cameraId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bitmap is recycled by the background task, so the caller must not use it after this
     * call.
     */
    public void uploadPicture(final String cameraId, final Bitmap bitmap) {
        synchronized (pendingCameraIds) {
            if (pendingCameraIds.contains(cameraId)) {
                LogUtil.info(TAG_TASK, "exists task cameraId-->" + cameraId);
                return;
            } else {
                LogUtil.info(TAG_TASK, "add task cameraId-->" + cameraId);
                pendingCameraIds.add(cameraId);
            }
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String filePath = MediaUtils.getPhotoTempDir();
                    // Returning here still runs the finally block, so the camera id is released.
                    if (TextUtils.isEmpty(filePath)) return;

                    // Camera id and time are joined without a separator, e.g. camera "c1" at
                    // millis 1234 gives "video_c11234.jpg".
                    filePath += "video_" + cameraId + System.currentTimeMillis() + ".jpg";
                    FileOutputStream fout = new FileOutputStream(filePath);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                        bitmap.recycle();
                        fout.flush();
                    } finally {
                        // The stream is closed even if compress throws.
                        fout.close();
                    }
                    // With no cached token, the JPEG stays on disk and is not uploaded; a later
                    // call can upload once the token is cached.
                    RetToken retToken = readCachedToken();
                    if (retToken != null) {
                        uploadToQiniu(filePath, cameraId, retToken);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Releases the camera id as soon as run returns, whether or not the upload has
                    // finished.
                    removePending(cameraId);
                }
            }
        });
    }

    //上传图片到七牛
    private void uploadToQiniu(String filePath, final String cameraId, RetToken retToken) {
        LogUtil.info(TAG_HELPER, "uploadFileToQiNiu-->" + filePath);
        // The upload domain comes from the token response.
        QiniuUpload qiniuUpload = new QiniuUpload(retToken.getDomain());
        qiniuUpload.setListener(new QiniuUpload.QiniuUploadListener() {
            @Override
            public void onProcess(String remoteUrl, double percentage) {
            }

            @Override
            public void onSuccess(String remoteUrl, String url) {
                try {
                    LogUtil.info(TAG_HELPER, "upload QiNiu onSuccess-->" + url);
                    submitVideoPicture(url, cameraId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode) {
                // A 401 is treated as a stale token and triggers a new fetch; this picture is not
                // resent, and other errors are ignored.
                if (errorCode == 401) {
                    requestToken();
                }
            }

            @Override
            public void onCancelled() {
            }
        });
        qiniuUpload.uploadPath(filePath, retToken.getToken());
    }

    //上传图片到数据服务器
    private void submitVideoPicture(String videopic, final String cameraid) {

        LogUtil.info(TAG_HELPER, "addVideoPicture cameraId-->" + cameraid);
        // The response is only logged; no outcome is fed back to the caller.
        getLiveApi().uploadCameraPicture(videopic, cameraid, new HttpTaskHandler(new OkResponse()) {
            @Override
            public void execute(HttpTask ctlHttpTask) {
                LogUtil.info(TAG_HELPER, "addVideoPicture onResponse result-->" + (ctlHttpTask == null ? "result is DATA_EMPTY" : ctlHttpTask.result));
            }
        });
    }

    /**
     * Synchronized so the executor thread and callbacks share one lazily created instance.
     */
    private synchronized LiveVideoApi getLiveApi() {
        if (liveApi == null) {
            liveApi = new LiveVideoApi();
        }
        return liveApi;
    }

    /**
     * Returns null and starts a token fetch when nothing is cached. A cached token is returned
     * without any age check, so expiry shows up later as a 401.
     */
    private RetToken readCachedToken() {
        String json = Remember.getString(KEY_TOKEN_OBJ + UserManager.getInstance().getUserInfo().getUserid(), "");
        RetToken uploadInfo=null;
        if (!TextUtils.isEmpty(json)) {
            uploadInfo = JSON.parseObject(json, RetToken.class);
        }else{
            requestToken();
        }
        return uploadInfo;
    }

    private synchronized void requestToken() {
        // The synchronized check and set stop a second fetch from starting while one is pending.
        if (tokenRequesting) return;
        tokenRequesting = true;
        getLiveApi().requestFileUpload(VIDEO_TYPE_ID, new HttpTaskHandler(new ObjResponse<>(RetToken.class)) {
            @Override
            public void execute(HttpTask ctlHttpTask) {
                try {
                    ResponseWrapper wr = new ResponseWrapper(ctlHttpTask);
                    // Only code "10000" is cached; any other code leaves the old cache in place.
                    if ("10000".equalsIgnoreCase(wr.asObjResponse().mCode)) {
                        RetToken rt = (RetToken) wr.getObject();
                        cacheToken(rt);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cleared after the try block, so the flag resets whether the fetch succeeded or
                // threw.
                tokenRequesting = false;
            }

            private void cacheToken(RetToken rt) {
                // Uses the same per-user key that readCachedToken reads.
                Remember.putString(KEY_TOKEN_OBJ + UserManager.getInstance().getUserInfo().getUserid(), JSON.toJSONString(rt));
            }
        });

    }
}
