package com.bridarex.parent.home.upload.event;

import com.quatevex.common.bean.BaseEvent;

/**
 * Posted by UploadManager2 when an upload task enters the waiting queue.
 */
public class UploadWaitEvent extends BaseEvent {
    private final String taskId;
    private final int taskType;

    public UploadWaitEvent(String taskId, int taskType) {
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
