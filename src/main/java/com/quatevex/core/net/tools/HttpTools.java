package com.quatevex.core.net.tools;

import android.content.Context;

import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Default IHttpTools. Every sender comes from SenderFactory and shares the one OkHttpUtils
 * instance configured in the constructor.
 */
public class HttpTools implements IHttpTools {

    public HttpTools() {
        // The timeout is set on the shared instance, so it applies to all senders: 100000 ms is
        // 100 seconds. A later Sender.setConnectTimeout, or building another HttpTools, replaces
        // it for everyone.
        OkHttpUtils.getInstance().debug("OkHttpUtils").setConnectTimeout(100000, TimeUnit.MILLISECONDS);
        // 设置证书
        OkHttpUtils.getInstance().setCertificates();
    }

    /**
     * 证书已在构造方法中设置，此处不做处理
     *
     * @param certificates 证书
     */
    @Override
    public void setCertificates(InputStream... certificates) {
    }

    /**
     * 获取post的sender，以json模式提交的数据
     *
     * @param context     上下文
     * @param url         地址
     * @param json        json数据
     * @param params      参数
     * @param callBack    回调
     * @return sender post的发送者
     */
    @Override
    public Sender getPostSender(Context context, String url, String json, HashMap<String, String> params, ICallBack callBack) {
        // When both json and params are given, PostSender sends the json body and ignores params.
        return SenderFactory.createPostSender(context, url, json, params, callBack);
    }

    /**
     * 获取post的sender 以params的模式提交的数据
     *
     * @param context     上下文
     * @param url         地址
     * @param params      参数
     * @param callBack    回调
     * @return sender post的发送者
     */
    @Override
    public Sender getPostSender(Context context, String url, HashMap<String, String> params, ICallBack callBack) {
        // A null json makes PostSender send params as a form. If params is also null, send()
        // issues no request.
        return SenderFactory.createPostSender(context, url, null, params, callBack);
    }

    /**
     * 获取post的接口 以json模式提交的数据
     * @param context 上下文
     * @param url 地址
     * @param json json数据
     * @param callBack 回调
     * @return sender post的发送者
     */
    @Override
    public Sender getPostSender(Context context, String url, String json, ICallBack callBack) {
        // A null params here means the body is only the json, after it passes through encryp.
        return SenderFactory.createPostSender(context, url, json, null, callBack);
    }

    /**
     * 获取get的sender
     *
     * @param context     上下文
     * @param url         地址
     * @param params      参数
     * @param callBack    回调
     * @return sender get的发送者
     */
    @Override
    public Sender getGetSender(Context context, String url, HashMap<String, String> params, ICallBack callBack) {
        // params may be null; GetSender then requests the url as given.
        return SenderFactory.createGetSender(context, url, params, callBack);
    }

    /**
     * 获取get的sender
     *
     * @param context     上下文
     * @param url         地址
     * @param callBack    回调
     * @return sender get的发送者
     */
    @Override
    public Sender getGetSender(Context context, String url, ICallBack callBack) {
        return SenderFactory.createGetSender(context, url, null, callBack);
    }

    /**
     * 获取UploadFile的sender
     *
     * @param context      上下文
     * @param url          地址
     * @param dirPath      文件夹目录
     * @param name         文件名称
     *
     * @param params       参数
     * @param callBack     回调
     * @return sender post的发送者
     */
    @Override
    public Sender getUploadFileSender(Context context, String url, String dirPath, String name, HashMap<String, String> params, ICallBack callBack) {
        // dirPath and name are not checked here. The file is only looked up when send() runs, and
        // a missing file is reported through onError instead of being uploaded.
        return SenderFactory.createUploadFileSender(context, url, dirPath, name, params, callBack);
    }

    /**
     * 获取UploadFile的sender
     *
     * @param context      上下文
     * @param url          地址
     * @param dirPath      文件夹目录
     * @param name         文件名称
     *
     * @param callBack     回调
     * @return sender post的发送者
     */
    @Override
    public Sender getUploadFileSender(Context context, String url, String dirPath, String name, ICallBack callBack) {
        return SenderFactory.createUploadFileSender(context, url, dirPath, name, null, callBack);
    }

}
