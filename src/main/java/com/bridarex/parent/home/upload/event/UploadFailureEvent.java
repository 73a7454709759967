package com.bridarex.parent.home.upload.event;

import com.quatevex.common.bean.BaseEvent;

/**
 * Posted by UploadManager2 when an upload task fails, with the failure's error code.
 */
public class UploadFailureEvent extends BaseEvent {
    private final String taskId;
    private final int taskType;
    private final int errorCode;

    public UploadFailureEvent(String taskId, int taskType, int errorCode) {
        this.taskId = taskId;
        this.taskType = taskType;
        this.errorCode = errorCode;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getTaskType() {
        return taskType;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
