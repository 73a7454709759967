/*
 * A unit of work that may carry a chain of sub-tasks, run one after another once its own work
 * ends. Subclasses call finishNormally or finishWithError, and each sub-task reports into its
 * parent's onTaskFinish, which on a normal code starts the next remaining sub-task. When none
 * remain, or on an error or stop, the code goes up to the listener, a TaskGroup or a parent node,
 * always naming this node.
 */
package com.quatevex.common.thread;

import java.util.ArrayList;
import java.util.List;

/**
 * <h2>串行任务类</h2>
 */
public abstract class TaskNode implements ITaskContract.TaskListener {
    //任务是否停止了
    private boolean stopped = false;
    private ITaskContract.TaskListener listener = null;
    private List<TaskNode> subTasks = null;

    public TaskNode() {
    }

    public abstract void execute();

    protected void finishNormally() {
        onTaskFinish(this, TaskGroupManager.CODE_NORMAL);
    }

    protected void finishWithError(int code) {
        onTaskFinish(this, code);
    }

    @Override
    public synchronized void onTaskFinish(TaskNode node, int code) {
        System.out.println("onTaskFinish  this = " + this);
        //正常处理
        if (!stopped && code == TaskGroupManager.CODE_NORMAL) {
            // Example: A has sub-tasks B and C. A's finish starts B; B's finish comes back here
            // and starts C; C's finish, with none left, reports A to A's listener.
            TaskNode next = getFirstSubTask();
            if (next != null) {
                subTasks.remove(next);
                System.out.println("Next  name = " + next.toString());
                next.execute();
                return;
            }
        }

        //触发多任务结束的事件
        if (listener != null) {
            listener.onTaskFinish(this, code);
        }
    }

    private synchronized TaskNode getFirstSubTask() {
        return (subTasks == null || subTasks.size() == 0) ? null : subTasks.get(0);
    }

    public TaskNode addSubTask(TaskNode task) {
        if (subTasks == null) {
            subTasks = new ArrayList<>();
        }
        subTasks.add(task);
        task.setListener(this);

        return this;
    }

    public TaskNode setListener(ITaskContract.TaskListener listener) {
        this.listener = listener;
        return this;
    }

    public boolean isStopped() {
        return stopped;
    }

    /**
     * Checked only at the next finish: it keeps the sub-task chain from advancing but does not
     * interrupt execute.
     */
    public void setStopped(boolean value) {
        stopped = value;
    }
}
