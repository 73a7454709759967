/*
 * Entry points that return an unsent Sender for a POST (JSON, form params, or both), a GET, or a
 * file upload. The caller may call addHeaders and must then call send to run the request. In
 * HttpTools, the overloads without params or json pass null for them.
 */
package com.quatevex.core.net.tools;

import android.content.Context;

import java.io.InputStream;
import java.util.HashMap;

/**
 * net api提供的方法
 */
public interface IHttpTools {
    void setCertificates(InputStream... certificates);

    /**
     * When json is non-null, PostSender sends it as the body and leaves params out, even if both
     * are given.
     */
    Sender getPostSender(Context context, String url, String json, HashMap<String, String> params, ICallBack callBack);
    Sender getPostSender(Context context, String url, HashMap<String, String> params, ICallBack callBack);
    Sender getPostSender(Context context, String url, String json, ICallBack callBack);
    Sender getGetSender(Context context, String url, HashMap<String, String> params, ICallBack callBack);
    Sender getGetSender(Context context, String url, ICallBack callBack);
    Sender getUploadFileSender(Context context, String url, String dirPath, String name, HashMap<String, String> params, ICallBack callBack);
    Sender getUploadFileSender(Context context, String url, String dirPath, String name, ICallBack callBack);
}
