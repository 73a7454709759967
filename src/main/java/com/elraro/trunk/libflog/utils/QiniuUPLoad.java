/*
 * Uploads one file through the imported UploadManager and reports the outcome to an optional
 * QiniuListener. doUpload checks the file, sets isWorking and starts the put with the caller's key
 * and token. Progress arrives through the options' progress handler. The shared completion handler
 * clears isWorking and turns the response status into onSuccess or onFailure. Each callback is
 * skipped while no listener is set.
 */
package com.elraro.trunk.libflog.utils;

import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;

import org.json.JSONObject;

public class QiniuUPLoad {
    private UploadManager mUploadManager;
    private QiniuListener mUploadListener;
    /**
     * Set by doUpload and cleared by the completion handler, so isWorking() reports whether a
     * started upload has not yet completed.
     */
    boolean isWorking = false;

    public interface QiniuListener{
        void onSuccess(String uploadKey);
        void onFailure(int errorCode);
        void onProcess(double progress);
    }

    public QiniuUPLoad() {
        mUploadManager = new UploadManager();
    }

    public QiniuUPLoad(QiniuListener mUploadListener) {
        this.mUploadListener = mUploadListener;
        mUploadManager = new UploadManager();
    }

    public void setUploadListener(QiniuListener mUploadListener) {
        this.mUploadListener = mUploadListener;
    }

    public void doUpload(File file, String token,String domain,String domain_key) {

        // A null, missing or zero-length file is rejected with the same 612 code the completion
        // handler uses. No upload starts and isWorking stays unchanged.
        if (file == null || !file.exists() || file.length() <= 0) {
            if (mUploadListener != null) {
                mUploadListener.onFailure(612);
            }
            return;
        }

        if (!domain.startsWith("http://")) {
            domain = "http://" + domain;
        }

        if (!domain.endsWith("/")) {
            domain = domain + "/";
        }


        isWorking = true;
        //上传文件
        mUploadManager.put(file, domain_key, token, completionHandler, createUploadOptions());
    }

    private UploadOptions createUploadOptions() {
        // The cancellation signal always answers false, so an upload started with these options
        // cannot be cancelled through them.
        return new UploadOptions(null, null, false, new UpProgressHandler() {
                public void progress(String key, double percent) {
                    if (mUploadListener != null) {
                        mUploadListener.onProcess(percent);
                    }
                }
            }, new UpCancellationSignal() {
                public boolean isCancelled() {
                    return false;
                }
            });
    }

    private UpCompletionHandler completionHandler = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            isWorking = false;
            if (mUploadListener == null) {
                return;
            }
            // 成功或文件已存在(614)时回传 key, 无 key 时取返回结果中的 hash
            if (info.isOK() || 614 == info.statusCode) {
                if (!TextUtils.isEmpty(key)) {
                    mUploadListener.onSuccess(key);
                } else {
                    // optString falls back to an empty string when the response body has no hash
                    // field.
                    String hash = response.optString("hash", "");
                    mUploadListener.onSuccess(hash);
                }
            } else if (401 == info.statusCode
                    || -4 == info.statusCode
                    || -5 == info.statusCode) {
                mUploadListener.onFailure(401);
            } else if (612 == info.statusCode
                    || -3 == info.statusCode) {
                mUploadListener.onFailure(612);
            } else {
                // Any status not matched above, including other negative codes, reaches onFailure
                // unchanged.
                mUploadListener.onFailure(info.statusCode);
            }

        }
    };


    public boolean isWorking() {
        return isWorking;
    }

}
