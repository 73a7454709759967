/*
 * Holds a progress value, a task count and an upload failure count as a BaseTypeBean item whose
 * view type is always 39. The three int fields default to 0 until they are set.
 */
package com.bridarex.parent.home.bean;

import com.quatevex.uicommon.bean.BaseTypeBean;

public class BrandProgressBean extends BaseTypeBean {
    private int progress;
    private int taskCount;
    private int uploadFialCount;

    public int getUploadFialCount() {
        return this.uploadFialCount;
    }

    public void setUploadFialCount(int uploadFialCount) {
        this.uploadFialCount = uploadFialCount;
    }

    public int getTaskCount() {
        return this.taskCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public int getProgress() {
        return this.progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public int getViewType() {
        return 39;
    }
}
