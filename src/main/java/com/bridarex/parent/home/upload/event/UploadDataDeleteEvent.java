package com.bridarex.parent.home.upload.event;

import com.quatevex.common.bean.BaseEvent;

/**
 * Posted when an upload task or its published content is deleted (type 1 home feed, 2 child task).
 */
public class UploadDataDeleteEvent extends BaseEvent {
    private final String taskId;
    private final int taskType;

    public UploadDataDeleteEvent(String taskId, int taskType) {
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
