/*
 * A serializable event that carries one task-list tab index, which can still be changed through
 * its setter after construction.
 */
package com.bridarex.parent.childtask.event;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

public class TaskListEvent implements KeepClass, Serializable {
    private int taskTabIndex;

    public TaskListEvent(int taskTabIndex) {
        this.taskTabIndex = taskTabIndex;
    }

    public int getTaskTabIndex() {
        return taskTabIndex;
    }

    public void setTaskTabIndex(int taskTabIndex) {
        this.taskTabIndex = taskTabIndex;
    }
}
