/*
 * A task with no files: taskProcess goes straight to submitLifeRecord, and the per-file upload
 * callbacks do nothing.
 */
package com.bridarex.utils.Upload;

public class UploadPlainTask extends UploadTask implements ITaskProcess {


    public UploadPlainTask(){
        this.initUploader();
        setTaskProcessor(this);
    }

    @Override
    public void taskProcess() {

        submitLifeRecord();
    }

    @Override
    public void onTaskSucess(String callbackKey, String callbackUrl) {

    }

    @Override
    public void onTaskProcess(String callbackKey, double progressValue) {

    }

    @Override
    public void onTaskFailure(int httpStatusCode) {

    }
}
