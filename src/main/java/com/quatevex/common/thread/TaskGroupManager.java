/*
 * Holds the mode and result-code constants shared by the task classes, plus a static list of
 * TaskGroups. create builds a group and lists it, remove unlists it, and cancelGroup cancels a
 * group and optionally unlists it.
 */
package com.quatevex.common.thread;

import java.util.ArrayList;
import java.util.List;

/**
 * <h2>多任务管理类</h2>
 */
public class TaskGroupManager {
    //串行
    public final static int MODE_SERIAL = 1;
    //正常执行完毕
    public final static int CODE_NORMAL = 10000;
    //多任务管理，集合
    private static List<TaskGroup> taskList = null;

    /**
     * Created on first use; every group stays listed until remove or cancelGroup with del removes
     * it.
     */
    private static List<TaskGroup> getTaskList() {
        if (taskList == null) {
            taskList = new ArrayList<>();
        }
        return taskList;
    }

    public static TaskGroup create(int mode) {
        TaskGroup group = new TaskGroup(mode);

        getTaskList().add(group);

        return group;
    }

    public static void remove(TaskGroup group) {
        if (group != null &&
                getTaskList().contains(group)) {
            getTaskList().remove(group);
        }
    }

    /**
     * Removal only drops the list entry, so callbacks from the group's still-running nodes can
     * arrive afterwards.
     */
    public static void cancelGroup(TaskGroup group, boolean del) {
        if (group != null) {
            group.cancel();

            if (del) {
                remove(group);
            }
        }
    }
}
