/*
 * Callback contracts for the task classes: TaskListener receives one node's finish with its result
 * code, and MultiTaskListener receives a group's single overall outcome.
 */
package com.quatevex.common.thread;

/**
 * 多任务接口
 *
 */
public interface ITaskContract {

    /**
     * 多任务监听接口
     */
    interface MultiTaskListener {
        public void onAllTaskError(int errorCode);

        public void onAllTaskFinished();

        public void onAllTaskCancel();
    }

    public interface TaskListener {
        public void onTaskFinish(TaskNode node, int code);
    }
}
