/*
 * Task whose run step only calls uploadPushKey. Unlike the file tasks it never calls initUploader,
 * and it leaves every upload callback empty.
 */
package com.bridarex.utils.Upload;

/**
 * 上传个推推送key
 */

public class UploadGetuiPushKeyTask extends UploadTask implements ITaskProcess {
    public UploadGetuiPushKeyTask() {
        setTaskProcessor(this);
    }

    @Override
    public void taskProcess() {
        uploadPushKey();
    }

    @Override
    public void onTaskSucess(String key, String path) {
    }

    @Override
    public void onTaskProcess(String key, double percent) {
    }

    @Override
    public void onTaskFailure(int errCode) {
    }
}
