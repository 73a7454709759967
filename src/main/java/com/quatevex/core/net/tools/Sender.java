/*
 * Base for one-shot HTTP requests. Subclasses keep url, params, optional headers and the caller's
 * ICallBack, and implement send to pick an OkHttpUtils builder chain. StringCallbackPro and
 * FileCallBackPro adapt OkHttpUtils callbacks to ICallBack, using the empty DefaultCallBack when
 * none was given. The timeout setters act on the object returned by OkHttpUtils.getInstance(), not
 * on this sender.
 */
package com.quatevex.core.net.tools;

import com.quatevex.core.net.callback.FileCallBack;
import com.quatevex.core.net.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;

public abstract class Sender {

    protected ICallBack callback = null;
    protected String url = null;
    /**
     * Stays null until addHeaders is called; subclasses test it for null to choose a header-less
     * request.
     */
    protected HashMap<String, String> headers = null;
    protected HashMap<String, String> params = null;


    public Sender(String url, HashMap<String, String> params, ICallBack callBack) {
        this.url = url;
        this.params = params;
        this.callback = callBack;
    }

    public abstract void send();

    /**
     * Replaces rather than merges, so a second call keeps only the second map. The map is kept by
     * reference, so changes made to it before send still take effect.
     */
    public void addHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    /**
     * 设置连接超时时间
     */
    public void setConnectTimeout(int timeout, TimeUnit units) {
        OkHttpUtils.getInstance().setConnectTimeout(timeout, units);
    }

    /**
     * 设置读取超时时间
     */
    public void setReadTimeout(int timeout, TimeUnit units) {
        OkHttpUtils.getInstance().setReadTimeout(timeout, units);
    }

    /**
     * 设置写入超时时间
     */
    public void setWriteTimeout(int timeout, TimeUnit units) {
        OkHttpUtils.getInstance().setWriteTimeout(timeout, units);
    }


    /**
     * 加密器可以为子类中实现
     */
    public String encryp(String content) {
        // Identity by default; PostSender applies it to the JSON body in its constructor.
        return content;
    }

    /**
     * 解密器可以为子类中实现
     */
    public String decrypt(String content) {
        // Identity by default; StringCallbackPro applies it to every string response before
        // onSuccess.
        return content;
    }


    /**
     * No-op listener used when a sender was given a null ICallBack, so the adapters can call it
     * without null checks.
     */
    public class DefaultCallBack implements ICallBack {
        @Override
        public void onBefore() {

        }

        @Override
        public void onAfter() {

        }

        @Override
        public void inProgress(float progress) {

        }

        @Override
        public void onError(Exception ex) {

        }

        @Override
        public void onSuccess(String data) {

        }

        @Override
        public void inProgress(float progress, long total) {

        }
    }

    /**
     * An inner (non-static) class, so onResponse can call the enclosing Sender's decrypt and a
     * Sender subclass can decode responses.
     */
    public class StringCallbackPro extends StringCallback {
        public ICallBack callBack;

        public StringCallbackPro(ICallBack callback) {
            if (callback == null) {
                callBack = new DefaultCallBack();
            } else {
                callBack = callback;
            }
        }

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            callBack.onBefore();
        }

        @Override
        public void onAfter() {
            super.onAfter();
            callBack.onAfter();
        }

        @Override
        public void inProgress(float progress) {
            callBack.inProgress(progress);
        }

        @Override
        public void onError(Call call, Exception e) {
            e.printStackTrace();
            callBack.onError(e);
        }

        @Override
        public void onResponse(String response) {
            String resData = decrypt(response);
            callBack.onSuccess(resData);
        }
    }


    /**
     * 文件回调
     */
    public class FileCallBackPro extends FileCallBack {
        public ICallBack callBack;

        public FileCallBackPro(String destFileDir, String destFileName, ICallBack callback) {
            super(destFileDir, destFileName);
            if (callback == null) {
                callBack = new DefaultCallBack();
            } else {
                callBack = callback;
            }
        }

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            callBack.onBefore();
        }

        @Override
        public void onAfter() {
            super.onAfter();
            callBack.onAfter();
        }

        @Override
        public void inProgress(float progress) {
            callBack.inProgress(progress);
        }

        @Override
        public void onError(Call call, Exception e) {
            e.printStackTrace();
            callBack.onError(e);
        }


        @Override
        public void onResponse(File response) {
            // Reports destFileName as handed to the base class, not the File received, and skips
            // decrypt.
            callBack.onSuccess(destFileName);
        }


        @Override
        public void inProgress(float progress, long total) {
            callBack.inProgress(progress, total);
        }
    }

}
