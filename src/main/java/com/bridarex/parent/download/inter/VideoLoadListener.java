/*
 * Callbacks through which a download reports each stage of its life for a carrier of type T, with
 * an integer code on failure.
 */
package com.bridarex.parent.download.inter;

/**
 * Description  下载监听接口
 */

public interface VideoLoadListener<T> {
    /**
     * 下载事件
     */
    void onPrepare(T carrier);

    /**
     * 下载事件
     */
    void onStart(T carrier);

    /**
     * 下载事件
     */
    void onDownloading(T carrier);

    /**
     * 下载事件
     */
    void onPause(T carrier);

    /**
     * 下载事件
     */
    void onCancel(T carrier);

    /**
     * 下载事件
     */
    void onCompleted(T carrier);

    /**
     * 下载事件
     */
    void onError(T carrier, int errorCode);


    /**
     * The presenter in this document leaves this callback empty.
     */
    void onRetDownloadTask(T carrier);
}
