package com.quatevex.core.net.tools;

import android.content.Context;

import java.util.HashMap;

/**
 * SenderFactory
 * <p>生产具体的sender方法</p>
 */
public class SenderFactory {

    /**
     * 创建post的sender
     *
     * @param context     上下文
     * @param url         地址
     * @param json        json数据
     * @param params      参数
     * @param callBack    回调
     * @return sender post的发送者
     */
    public static Sender createPostSender(Context context, String url, String json, HashMap<String, String> params, ICallBack callBack) {
        // The single place senders are built; the HttpTools overloads reach it with json or params
        // set to null.
        return new PostSender(context, url, json, params, callBack);
    }

    /**
     * 创建get的sender
     *
     * @param context     上下文
     * @param url         地址
     * @param params      参数
     * @param callBack    回调
     * @return sender get的发送者
     */
    public static Sender createGetSender(Context context, String url, HashMap<String, String> params, ICallBack callBack) {
        return new GetSender(context, url, params, callBack);
    }

    /**
     * 创建上传文件的sender
     *
     * @param context      上下文
     * @param url          地址
     * @param dirPath      文件夹目录
     * @param name         文件名称
     * @param params       参数
     * @param callBack     回调
     * @return sender post的发送者
     */
    public static Sender createUploadFileSender(Context context, String url, String dirPath, String name, HashMap<String, String> params, ICallBack callBack) {
        // Nothing is checked here; the file's existence is tested only when send() runs.
        return new UploadSender(context, url, dirPath, name, params, callBack);
    }

}
