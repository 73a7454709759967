package com.quatevex.core.net.tools;

/**
 * 回调接口
 * 作为sender的参数
 */
public interface ICallBack {
    /**
     * Reached through StringCallbackPro or FileCallBackPro. onSuccess receives the decrypted body,
     * or the destination file name for downloads.
     */
    void onBefore();

    void onAfter();

    void inProgress(float progress);
    void inProgress(float progress, long total);

    void onError(Exception ex);

    void onSuccess(String data);
}
