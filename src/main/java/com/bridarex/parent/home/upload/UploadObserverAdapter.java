/*
 * Gives empty bodies for the UploadObserver compress and upload callbacks shown here, so a
 * subclass overrides only the events it cares about. The class is abstract, so it cannot be
 * instantiated directly.
 */
package com.bridarex.parent.home.upload;

import com.bridarex.parent.home.upload.bean.FileBean;
import com.bridarex.parent.home.upload.bean.UploadDataBean;

/**
 * 上传状态监听适配器（空实现），子类按需覆写所需回调。
 */
public abstract class UploadObserverAdapter implements UploadObserver {

    /**
     * Each body does nothing. An observer that overrides only onUploadSuccess silently ignores
     * pause, wait, progress, failure and every compress event.
     */
    @Override
    public void onUploadPause(String taskId, UploadDataBean uploadData) {

    }

    @Override
    public void onUploadStart(String taskId, UploadDataBean uploadData) {

    }

    @Override
    public void onCompressProcess(FileBean file, int percentage) {

    }

    @Override
    public void onUploadWait(String taskId, UploadDataBean uploadData) {
        
    }

    @Override
    public void onUploadProcess(String taskId, int percentage, UploadDataBean uploadData) {

    }

    @Override
    public void onUploadSuccess(String taskId, UploadDataBean uploadData) {

    }

    @Override
    public void onUploadFailure(String taskId, int errorCode, String errorMessage, UploadDataBean uploadData) {

    }

    @Override
    public void onCompressStart(FileBean file) {

    }

    @Override
    public void onCompressSuccess(FileBean file) {

    }

    @Override
    public void onCompressFailure(FileBean file) {

    }
}
