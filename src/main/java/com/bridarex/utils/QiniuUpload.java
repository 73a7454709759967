/*
 * Uploads a file or byte array through one UploadManager and reports to a single listener. Each
 * upload method resets the shared cancelled flag, sets fileUrl and checks the Remember store for
 * that URL. A hit ends at once with full progress and success; a miss calls put. The shared
 * completionHandler turns the result into onSuccess, onCancelled or onFailure, and on success
 * records the path in Remember, which is what later hits find. Since cancelled and fileUrl belong
 * to the instance, starting a second upload on it resets the flag for both.
 */
package com.bridarex.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.utils.Etag;
import com.bridarex.base.SBApplication;
import com.calvorix.util.Remember;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

public class QiniuUpload {
    public interface QiniuUploadListener {
        void onSuccess(String fileKey, String filePath);

        void onFailure(int status);

        void onCancelled();

        void onProcess(String fileKey, double percent);
    }

    private String fileUrl;

    private UploadManager uploadManager;

    private QiniuUploadListener listener;

    private String baseUrl;

    private boolean cancelled;

    private HashMap<String, String> params;

    public QiniuUpload(Context context, String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = new PreferenceHelper(context).getString("download");
        }
        initUploadManager();
        if (!TextUtils.isEmpty(baseUrl)) {
            if (baseUrl.startsWith("http://") || baseUrl.startsWith("https://")) {
                this.baseUrl = baseUrl;
            } else {
                this.baseUrl = "http://" + baseUrl;
            }
        } else {
            this.baseUrl = "";
        }
    }

    /**
     * Same normalization, reading the preference through the application instance, but with no
     * empty branch: the prefix is always added.
     */
    public QiniuUpload(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = new PreferenceHelper(SBApplication.getInstance()).getString("download");
        }
        initUploadManager();

        if (baseUrl.startsWith("http://") || baseUrl.startsWith("https://")) {
            this.baseUrl = baseUrl;
        } else {
            this.baseUrl = "http://" + baseUrl;
        }
    }

    private void initUploadManager() {
        uploadManager = new UploadManager();
    }

    public void setListener(QiniuUploadListener listener) {
        this.listener = listener;
    }

    public void uploadPath(String filePath, String token) {
        File file = new File(filePath);
        uploadFile(file, token);
    }

    public void uploadPathWithKey(String key, String filePath,String token) {
        File file = new File(filePath);
        uploadFileWithKey(key,file, token);
    }

    public void uploadFile(File file, String token) {
        cancelled = false;
        String key = null;
        try {
            // Etag.file hashes the content, so the key, and with it fileUrl, depends only on the
            // bytes; identical files map to the same URL.
            key = Etag.file(file);
            fileUrl = baseUrl + "/" + key;
            // A file already uploaded under the same hash is reported as done without uploading again
            if (!TextUtils.isEmpty(key) && (!key.contains("null") || key.length() >= 8)
                    && !TextUtils.isEmpty(Remember.getString(fileUrl, "")) && listener != null) {
                // In this method a cache hit also requires a listener; with no listener, the file
                // is uploaded anyway.
                listener.onProcess(key, 1.0D);
                listener.onSuccess(key, fileUrl);
            } else {
                uploadManager.put(file, key, token, completionHandler, uploadOptions);
            }
        } catch (IOException e) {
            uploadManager.put(file, key, token, completionHandler, uploadOptions);
        }
    }

    public void uploadFileWithKey(String key, File file, String token) {
        cancelled = false;
        fileUrl = baseUrl + "/" + key;
        // A key passes when it is non-empty and either lacks "null" or has at least 8 characters:
        // "null" (4 characters) fails and is uploaded, while "12null345" (9) passes. Here the key
        // is the caller's, and a cache hit with no listener does nothing at all.
        if (!TextUtils.isEmpty(key) && (!key.contains("null") || key.length() >= 8) && !TextUtils.isEmpty(Remember.getString(fileUrl, ""))) {
            if (listener != null) {
                listener.onProcess(key, 1.0D);
                listener.onSuccess(key, fileUrl);
            }
        } else {
            uploadManager.put(file, key, token, completionHandler, uploadOptions);
        }
    }

    public void uploadBytes(byte[] bytes, String token) {
        cancelled = false;

        if (bytes != null && bytes.length != 0) {

            String key = null;
            try {
                key = Etag.data(bytes);
                fileUrl = baseUrl + "/" + key;
                if (!TextUtils.isEmpty(key) && (!key.contains("null") || key.length() >= 8) && !TextUtils.isEmpty(Remember.getString(fileUrl, ""))) {
                    if (listener != null) {
                        listener.onProcess(key, 1.0D);
                        listener.onSuccess(key, fileUrl);
                    }
                } else {
                    Log.d("1238", "");
                    uploadManager.put(bytes, key, token, completionHandler, uploadOptions);
                }
            } catch (Exception e) {
                uploadManager.put(bytes, null, token, completionHandler, uploadOptions);
            }
        } else if (listener != null) {
            // A null or empty array never reaches put and reports 612, the same code the handler
            // reports for -3.
            listener.onFailure(612);
        }

    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    private UpCompletionHandler completionHandler = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            Log.d("1238", info.statusCode + "");
            // Cancellation is checked before the status, so a cancelled upload reports onCancelled
            // even if the server accepted it, and nothing is recorded in Remember.
            if (cancelled) {
                if (listener != null) {
                    listener.onCancelled();
                }
            } else {
                if (info.isOK()) {
                    // The path uses the server's hash field, not fileUrl, so it matches later
                    // lookups only when that hash equals the key, as with Etag keys. Remember is
                    // written after onSuccess returns, so a repeat upload started from inside
                    // onSuccess won't find the record yet.
                    String path = baseUrl + "/" + response.optString("hash", "");
                    Log.d("QiniuUpload", "====path====:" + path);
                    if (listener != null) {
                        listener.onSuccess(key, path);
                    }
                    Remember.putString(path, key);
                } else {
                    Log.d("1238", "" + info.error);
                    // Failures collapse to app codes: 401, -4 and -5 report 401; 612 and -3 report
                    // 612; any other status, such as 500, passes through unchanged.
                    if (401 == info.statusCode || -4 == info.statusCode || -5 == info.statusCode) {
                        if (listener != null) {
                            listener.onFailure(401);
                        }
                    } else if (612 == info.statusCode || -3 == info.statusCode) {
                        if (listener != null) {
                            listener.onFailure(612);
                        }
                    } else {
                        Log.d("1238", "" + info.statusCode);
                        //其他异常情况
                        if (listener != null) {
                            listener.onFailure(info.statusCode);
                        }
                    }
                }
            }

        }
    };

    /**
     * Both the progress handler and the cancellation signal read the cancelled flag, so
     * setCancelled(true) silences onProcess and also asks the upload to stop.
     */
    private UploadOptions uploadOptions = new UploadOptions(null, null, true, new UpProgressHandler() {
        public void progress(String key, double percent) {
            if (!cancelled) {
                if (listener != null) {
                    listener.onProcess(key, percent);
                }
            }
        }
    }, new UpCancellationSignal() {
        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    });

}
