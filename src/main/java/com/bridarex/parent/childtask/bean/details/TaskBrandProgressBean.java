package com.bridarex.parent.childtask.bean.details;

import com.quatevex.uicommon.bean.BaseTypeBean;

/**
 * The upload progress row of the task detail list: how many submissions wait, the progress in percent, the upload state and how many failed.
 */
public class TaskBrandProgressBean extends BaseTypeBean {

    private int taskCount;
    private int progress;
    private int uploadStatus;
    private int uploadFialCount;

    public int getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public int getUploadFialCount() {
        return uploadFialCount;
    }

    public void setUploadFialCount(int uploadFialCount) {
        this.uploadFialCount = uploadFialCount;
    }

    @Override
    public int getViewType() {
        return 39;
    }
}
