/*
 * Uploads one file, located by dirPath and name, as a POST part under the key "file", optionally
 * with form params and headers chosen in send. Each upload method first resolves the file through
 * getFile, which reports a missing file to the callback and returns null, so no request is made.
 * Unlike the other senders, an exception thrown while sending is forwarded to onError when a
 * callback exists.
 */
package com.quatevex.core.net.tools;

import android.content.Context;

import java.io.File;
import java.util.HashMap;

/**
 * UploadFile
 */
public class UploadSender extends Sender {

    private Context context;
    private String filePath;
    private String fileName;

    /**
     * dirPath and name are only stored here; the file is looked up when send runs, so it must
     * exist at that time, not at construction.
     */
    public UploadSender(Context context, String url, String dirPath, String name, HashMap<String, String> params, ICallBack callBack) {
        super(url, params, callBack);
        this.context = context;
        this.filePath = dirPath;
        this.fileName = name;
    }

    @Override
    public void send() {
        try {
            if (headers == null) {
                if(params == null) {
                    uploadFile();
                } else {
                    uploadFile(params);
                }
            } else {
                if(params == null) {
                    uploadFileWithHeaders(headers);
                } else {
                    uploadFile(headers, params);
                }
            }
        } catch (Exception e) {
            // A null callback means the exception is dropped without any report.
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    private File getFile(String dirPath, String name) {
        File file = new File(dirPath, name);
        if (!file.exists()) {
            // This path has no null check. With a null callback, a missing file throws
            // NullPointerException, which send's catch then receives with callback still null, so
            // nothing is reported.
            callback.onError(new RuntimeException("file not exit"));
            file = null;
        }
        return file;
    }

    private void uploadFile(HashMap<String, String> headers, HashMap<String, String> params) {
        File file = getFile(filePath, fileName);
        if (file != null) {
            OkHttpUtils.post().addFile("file", fileName, file)
                    .tag(context)
                    .url(url)
                    .params(params)
                    .headers(headers)
                    .build()
                    .execute(new StringCallbackPro(callback));
        }
    }

    private void uploadFileWithHeaders(HashMap<String, String> headers) {
        File file = getFile(filePath, fileName);
        if (file != null) {
            OkHttpUtils.post()
                    .tag(context)
                    .addFile("file", fileName, file)
                    .url(url)
                    .headers(headers)
                    .build()
                    .execute(new StringCallbackPro(callback));
        }
    }

    private void uploadFile(HashMap<String, String> params) {
        File file = getFile(filePath, fileName);
        if (file != null) {
            OkHttpUtils.post()
                    .tag(context)
                    .addFile("file", fileName, file)
                    .url(url)
                    .params(params)
                    .build()
                    .execute(new StringCallbackPro(callback));
        }
    }

    private void uploadFile() {
        File file = getFile(filePath, fileName);
        if (file != null) {
            OkHttpUtils.post()
                    .tag(context)
                    .addFile("file", fileName, file)
                    .url(url)
                    .build()
                    .execute(new StringCallbackPro(callback));
        }
    }

}
