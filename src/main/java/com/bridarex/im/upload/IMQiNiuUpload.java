/*
 * Uploads a local file through one shared UploadManager and turns the outcome into a URL made of a
 * base address plus the file's key. The key is the Etag content hash of the file, so getUploadUrl
 * can build the same URL for a file without uploading it. upload reports progress, cancellation
 * checks, success and mapped error codes through the caller's UploadListener.
 */
package com.bridarex.im.upload;

import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.utils.Etag;
import com.bridarex.pay.hybrid.util.MyLog;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class IMQiNiuUpload {

    private UploadManager uploadManager = new UploadManager();

    public static IMQiNiuUpload getInstance() {
        return IMQiNiuUpload.InnerClass.INSTANCE;
    }

    private IMQiNiuUpload(){
    }

    /**
     * The holder class is initialized on the first getInstance call, and that is when the single
     * instance is created.
     */
    private static class InnerClass {
        private static final IMQiNiuUpload INSTANCE = new IMQiNiuUpload();
    }

    /**
     * Returns null when reading the file throws IOException.
     */
    public static String getKey(File file){
        String key = null;
        try {
            key = Etag.file(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return key;
    }

    public void upload(File file, String token, String imageUrl, final IMUploadInterface.UploadListener listener){
        if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")){
            imageUrl = "http://"+imageUrl;
        }
        final String imgUrl = imageUrl.endsWith("/")?imageUrl:imageUrl+"/";
        uploadManager.put(file, getKey(file), token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                MyLog.d("IM", "图片上传结果statusCode:"+info.statusCode);

                // Status 614 is handled the same way as a successful response.
                if (info.isOK() || 614 == info.statusCode) {
                    // When the completion carries no key, the "hash" field of the response body is
                    // used instead, or an empty string if that field is absent.
                    if(TextUtils.isEmpty(key)) {
                        String keyPath = imgUrl + res.optString("hash", "");
                        listener.onSuccess(keyPath);
                        MyLog.d("IM", "图片上传成功..." + "path=" + keyPath + ",key=" + key);
                    } else {
                        String keyPath = imgUrl + key;
                        listener.onSuccess(keyPath);
                        MyLog.d("IM", "图片上传成功..." + "path=" + keyPath + ",key=" + key);
                    }
                } else {
                    MyLog.d("IM", "图片上传错误。。。" + info.error);
                    // Several statuses are folded into two codes for the listener: 401, -4 and -5
                    // become 401, and 612 and -3 become 612. Any other status is passed on
                    // unchanged.
                    if (401 == info.statusCode || -4 == info.statusCode || -5 == info.statusCode){
                        listener.onFailure( 401, info.error);
                    } else if (612 == info.statusCode || -3 == info.statusCode){
                        listener.onFailure( 612, info.error);
                    } else {
                        MyLog.d("IM", "图片上传错误编号。。。" + info.statusCode);
                        listener.onFailure( info.statusCode, info.error);
                    }
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String s, double v) {
                listener.onProcess(v);
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                // The upload is stopped once the listener reports itself cancelled, as checked
                // through this signal.
                return listener.isCancelled();
            }
        }));
    }

    public static String getUploadUrl(String domain, String path){
        String url = null;
        if (!TextUtils.isEmpty(domain) && !TextUtils.isEmpty(path)){
            try{
                String key = IMQiNiuUpload.getKey(new File(path));
                if (!TextUtils.isEmpty(key)){
                    StringBuffer strBuf = new StringBuffer();
                    if (!domain.startsWith("http://") && !domain.startsWith("https://")){
                        strBuf.append("http://");
                    }
                    strBuf.append(domain).append("/").append(key);
                    url = strBuf.toString();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        return url;
    }

}
