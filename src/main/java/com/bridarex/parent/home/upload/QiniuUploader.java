/*
 * Uploads files to Qiniu storage through the Qiniu Android SDK and reports each upload's start,
 * progress, success, failure or cancellation to one listener, passing back caller data. The object
 * key is the file's Etag, so identical content gets the same key. A plain UploadManager serves
 * upload, and continuouslyUpload uses a second manager built on its first call with a
 * FileRecorder, so an interrupted upload can resume. Both managers share one completion handler
 * and one UploadOptions, which read the mutable fields cancelled, listener, data and baseUrl. One
 * instance therefore tracks one upload at a time, and starting a new one replaces data and resets
 * cancelled.
 */
package com.bridarex.parent.home.upload;

import android.content.Context;
import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.qiniu.android.utils.Etag;
import com.qiniu.android.utils.UrlSafeBase64;
import com.bridarex.parent.home.upload.inter.UploadTaskListener;
import com.bridarex.parent.stat.AnalyticsReporter;
import com.bridarex.utils.PreferenceHelper;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.MediaUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONObject;

/**
 * 通用文件上传模块
 * 支持主动添加监听接口
 */
public class QiniuUploader<T> {
    // bucket 域名，带 http:// 或 https:// 前缀
    private String baseUrl;
    /**
     * Polled by the SDK through the cancellation signal and checked by the completion and progress
     * handlers. It is reset to false at the start of each upload.
     */
    private boolean cancelled;
    private UploadTaskListener.UploadListener<T> listener;

    private UploadManager defaultUploadManager;
    private UploadManager recordingUploadManager;
    private String fileUrl;
    /**
     * Holds the caller's object for the most recent upload call. Every callback passes this field,
     * so an earlier upload still in flight would report the newer object.
     */
    private T data;

    public QiniuUploader(Context context, String preBaseUrl){
        if (TextUtils.isEmpty(preBaseUrl)) {
            preBaseUrl = new PreferenceHelper(context).getString("download");
        }

        defaultUploadManager = new UploadManager();

        if (!TextUtils.isEmpty(preBaseUrl)) {
            if (!preBaseUrl.startsWith("http://") && !preBaseUrl.startsWith("https://")) {
                baseUrl = "http://" + preBaseUrl;
            }
            else {
                baseUrl = preBaseUrl;
            }
        }
        else {
            baseUrl = "http://media.example";
        }
    }

    /**
     * Applies the same scheme rules as the constructor but has no preference fallback, so an empty
     * value goes straight to the default host.
     */
    public void setBaseUrl(String preBaseUrl) {
        if (!TextUtils.isEmpty(preBaseUrl)) {
            if (!preBaseUrl.startsWith("http://") && !preBaseUrl.startsWith("https://")) {
                baseUrl = "http://" + preBaseUrl;
            }
            else {
                baseUrl = preBaseUrl;
            }
        }
        else {
            baseUrl = "http://media.example";
        }
    }

    /**
     * 默认方式上传，不具备断点续传功能
     * @param file 指定需要上传的文件
     * @param uptoken 上传token
     * @param data 需要传递回调的自定义数据类型
     */
    public void upload(File file,String uptoken,T data) {
        // The log records only whether a token was given, never the token itself.
        LogUtil.error("UplaodManager","doUpload() uptoken set = "+!TextUtils.isEmpty(uptoken));
        cancelled = false;
        try {
            this.data = data;
            // Etag.file hashes the file's content. If it throws, for example on an unreadable
            // file, the catch block uploads with a null key, and onStart receives null as the key.
            String key = Etag.file(file);
            fileUrl = baseUrl + "/" + key;
            if (null != listener) {
                listener.onStart(key,file, data);
            }
            // checkExisting returns false for every key, so the SDK put always runs. A true result
            // would instead report full progress and success with fileUrl and upload nothing.
            if (checkExisting(key, fileUrl)) {
                if (null != listener) {
                    listener.onProcess(key,1.0d, data);
                    listener.onSuccess(key, fileUrl, data);
                }
            }
            else {
                defaultUploadManager.put(file, key, uptoken, completionHandler, uploadOptions);
            }
        }catch (Exception e ) {
            // 无法计算文件 key 时不带 key 上传
            if (null != listener) {
                listener.onStart(null,file, data);
            }
            defaultUploadManager.put(file,null,uptoken,completionHandler,uploadOptions);
        }
    }

    private boolean checkExisting(String key, String fileUrl) {
        return false;
    }

    /**
     * 设置取消的会回调onCancelled方法
     */
    public void setCancelled(boolean cancelled) {
        // Setting true makes the SDK's isCancelled check return true, and it stops progress
        // reports. The completion handler then calls onCancelled instead of onSuccess or
        // onFailure.
        this.cancelled = cancelled;
    }

    /**
     * 设置回调监听.
     */
    public void setListener(UploadTaskListener.UploadListener<T> listener) {
        this.listener = listener;
    }

    /**
     * The checks run in a fixed order: a cancellation wins over any server result, then info.isOK
     * decides between success and failure. Every failure is logged and reported to
     * AnalyticsReporter, even when no listener is set.
     */
    private UpCompletionHandler completionHandler = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            if (cancelled) {
                // 用户取消
                if (null != listener) {
                    listener.onCancelled(key,data);
                }
            }else{
                // 上传正常
                if (info.isOK()) {
                    // The success URL is built from the "hash" field of the response, not from the
                    // key. A missing hash gives a URL that ends in "/".
                    String hash = response.optString("hash", "");
                    String url = baseUrl + "/" + hash;
                    if (null != listener ) {
                        listener.onSuccess(key,url,data);
                    }
                } else {
                    LogUtil.debug("UplaodManager","\u4e0a\u4f20\u9519\u8bef  info.error="+info.error+"  info.statusCode="+info.statusCode);
                    AnalyticsReporter.reportEvent("U_Qiniu_Error","info.error="+info.error+"  info.statusCode="+info.statusCode);
                    if (null != listener) {
                        // Maps SDK status codes to listener codes. 401, -4 and -5 become 1005,
                        // 1004 stays 1004, and anything else becomes 1002. For example, statusCode
                        // 401 leads to onFailure(key, 1005, ...).
                        if (401 == info.statusCode || -4 == info.statusCode
                                || -5 == info.statusCode) {
                            listener.onFailure(key, 1005, "\u4e0a\u4f20\u5931\u8d25",data);
                        }else if(1004 == info.statusCode) {
                            listener.onFailure(key, 1004, "\u4e0a\u4f20\u5931\u8d25",data);
                        }else{
                            listener.onFailure(key, 1002, "\u4e0a\u4f20\u5931\u8d25",data);
                        }
                    }
                }
            }
        }
    };

    /**
     * Shared by both managers and built with null params, a null MIME type and the CRC check
     * enabled. Progress is forwarded only while the upload is not cancelled.
     */
    private UploadOptions uploadOptions = new UploadOptions(null, null, true,
            new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    if (!cancelled && null != listener) {
                        listener.onProcess(key, percent, data);
                    }
                }
            }, new UpCancellationSignal() {
        // 这里可以检测任务是否取消
        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    });

    private void initRecorder() {
        // Records live in an "upload/reader" folder under the media directory. If FileRecorder
        // throws, the exception is printed and the manager is still built with a null recorder.
        final String recorderDir = MediaUtils.getMediaDir(File.separator + "upload" + File.separator + "reader" + File.separator) + File.separator;
        FileRecorder fileRecorder = null;
        try {
            LogUtil.error("UplaodManager","continuinglyUploadFile()  = "+recorderDir);
            fileRecorder = new FileRecorder(recorderDir);
        }catch (Exception e) {
            e.printStackTrace();
        }

        KeyGenerator keyGenerator = new KeyGenerator() {
            @Override
            public String gen(String key, File file) {
                // The record key is the content key, then "_._", then the reversed absolute path,
                // so the same content at two paths keeps two records. For example, key "Fk" and
                // path "/a/b.jpg" give "Fk_._gpj.b/a/".
                String path = key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                LogUtil.error("UplaodManager","KeyGenerator()  path = "+path);
                // 读取已有的进度记录并打印
                File f = new File(recorderDir, UrlSafeBase64.encodeToString(path));
                try {
                    BufferedReader reader = new BufferedReader(new FileReader(f));
                    try {
                        String line;
                        int index = 1;
                        while ((line = reader.readLine()) != null) {
                            LogUtil.debug("UplaodManager","KeyGenerator()  line " + index + ": " + line);
                            index++;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }finally {
                        try {
                            reader.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return path;
            }
        };
        Configuration configuration = new Configuration.Builder().recorder(fileRecorder, keyGenerator).build();
        recordingUploadManager = new UploadManager(configuration);
    }

    /**
     * 支持断点续传
     * @param file 指定需要上传的文件
     * @param uptoken 上传token
     * @param data 需要传递回调的自定义数据类型
     */
    public void continuouslyUpload(File file, String uptoken, T data) {
        // The recording manager is created on the first resumable upload and reused after that.
        // upload never creates it.
        if(recordingUploadManager==null){
            // 指定保存进度的路径
            initRecorder();
        }

        LogUtil.error("UplaodManager","continuinglyUploadFile() uptoken set = "+!TextUtils.isEmpty(uptoken));
        cancelled = false;
        try {
            this.data = data;
            String key = Etag.file(file);
            fileUrl = baseUrl + "/" + key;
            if (null != listener) {
                listener.onStart(key,file, data);
            }
            if (checkExisting(key, fileUrl)) {
                if (null != listener) {
                    listener.onProcess(key,1.0d, data);
                    listener.onSuccess(key, fileUrl, data);
                }
            }
            else {
                // Follows the same flow as upload but goes through the recording manager, so
                // progress is saved under the key the key generator builds.
                recordingUploadManager.put(file, key, uptoken, completionHandler, uploadOptions);
            }
        }catch (Exception e ) {
            // 无法计算文件 key 时不带 key 上传
            if (null != listener) {
                listener.onStart(null,file, data);
            }
            recordingUploadManager.put(file,null,uptoken,completionHandler,uploadOptions);
        }

    }
}
