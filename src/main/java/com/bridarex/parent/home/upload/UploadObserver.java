/*
 * Receives a task's lifecycle and per-file compression events, keyed by task id, together with the
 * task's upload data.
 */
package com.bridarex.parent.home.upload;

import com.bridarex.parent.home.upload.bean.FileBean;
import com.bridarex.parent.home.upload.bean.UploadDataBean;

public interface UploadObserver {
    void onUploadWait(String taskId,UploadDataBean uploadDataBean);
    void onUploadStart(String taskId,UploadDataBean uploadDataBean);
    /**
     * percent arrives capped at 99 by the manager; it is not sent while the manager is paused.
     */
    void onUploadProcess(String taskId, int percent ,UploadDataBean uploadDataBean);
    void onUploadSuccess(String taskId, UploadDataBean uploadDataBean);
    void onUploadFailure(String taskId, int code, String msg, UploadDataBean uploadDataBean);
    /**
     * Sent when a task is held back by the network and 4G rule, with the task still queued.
     */
    void onUploadPause(String taskId,UploadDataBean uploadDataBean);
    void onCompressStart(FileBean fileBean);
    void onCompressProcess(FileBean fileBean, int percent);
    void onCompressSuccess(FileBean fileBean);
    void onCompressFailure(FileBean fileBean);
}
