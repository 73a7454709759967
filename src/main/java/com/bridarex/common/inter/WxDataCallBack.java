package com.bridarex.common.inter;

/**
 * Result of a WeChat sign-in: the auth response, an error text, a cancel, or WeChat not installed.
 */
public interface WxDataCallBack<T> {

    void onSuccess(T result);

    void onError(String message);

    void onCancel();

    void onErrorUninstallWx();
}
