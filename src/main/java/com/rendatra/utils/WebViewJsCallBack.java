package com.rendatra.utils;

public interface WebViewJsCallBack {
    /**
     * Values for onCallBack's status: 10000 means success, -999 means error.
     */
    public static final int CallBackSuccess = 10000;
    public static final int CallBackError = -999;

    /**
     *
     * @param status
     *            回调状态码
     * @param message
     *            回调状态消息
     * @param params
     *            需要回调给js参数 0 或 1 个string ,如果需要回调多个参数需要自己实现
     */
    public void onCallBack(int status, String message, String... params);
}
