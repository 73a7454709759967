package com.bridarex.parent.home.bean;

import com.quatevex.uicommon.bean.BaseTypeBean;

/**
 * Upload progress row holding the progress, task count and failed upload count.
 */
public class BrandProgressBean extends BaseTypeBean {
    private int progress;
    private int taskCount;
    private int uploadFialCount;

    public int getUploadFialCount() {
        return this.uploadFialCount;
    }

    public void setUploadFialCount(int i) {
        this.uploadFialCount = i;
    }

    public int getTaskCount() {
        return this.taskCount;
    }

    public void setTaskCount(int i) {
        this.taskCount = i;
    }

    public int getProgress() {
        return this.progress;
    }

    public void setProgress(int i) {
        this.progress = i;
    }

    @Override
    public int getViewType() {
        return 39;
    }
}
