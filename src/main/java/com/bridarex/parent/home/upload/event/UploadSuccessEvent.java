package com.bridarex.parent.home.upload.event;

import com.quatevex.common.bean.BaseEvent;

/**
 * Posted by UploadManager2 when an upload task has been uploaded and published.
 */
public class UploadSuccessEvent extends BaseEvent {
    private final String taskId;
    private final int taskType;

    public UploadSuccessEvent(String taskId, int taskType) {
        this.taskId = taskId;
        this.taskType = taskType;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getTaskType() {
        return taskType;
    }
}
