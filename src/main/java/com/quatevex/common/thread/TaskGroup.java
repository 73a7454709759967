/*
 * Runs a set of TaskNodes either one after another or all at once, and reports one combined
 * result. The group registers itself as the listener of every added node, and each finishing node
 * is removed from tasks, so the list shrinks to empty as work completes. In serial mode each
 * normal finish starts the next remaining node, while an error ends the chain. In parallel mode
 * the first error cancels the rest. start resets the cancel flag and the error code.
 */
package com.quatevex.common.thread;

import java.util.ArrayList;
import java.util.List;

/**
 * <h2>多任务类</h2>
 */

public class TaskGroup implements ITaskContract.TaskListener {
    private List<TaskNode> tasks = null;
    //是否被停止了？
    private boolean cancelled = false;
    private int errorCode;
    //执行模式：并行、串行
    private int mode = 0;
    //任务总排盘回调
    private ITaskContract.MultiTaskListener listener = null;

    /**
     * Any mode other than MODE_SERIAL runs in parallel.
     */
    public TaskGroup(int mode) {
        tasks = new ArrayList<>();
        this.mode = mode;
    }

    public TaskGroup addTask(TaskNode task) {
        tasks.add(task);
        task.setListener(this);
        return this;
    }

    public TaskGroup setListener(ITaskContract.MultiTaskListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * With no tasks, nothing runs and no listener call is made.
     */
    public void start() {
        cancelled = false;
        errorCode = TaskGroupManager.CODE_NORMAL;

        //串行操作
        if (mode == TaskGroupManager.MODE_SERIAL) {
            if (tasks.size() > 0) {
                tasks.get(0).execute();
            }
        } else {//并行操作
            for (TaskNode node : tasks) {
                node.execute();
            }
        }
    }

    /**
     * Stopping only keeps nodes from starting their sub-tasks; running work goes on. The cancel
     * callback comes from onTaskFinish once the nodes report back, except with an empty list,
     * which reports at once.
     */
    public void cancel() {
        cancelled = true;

        //停止还在还行的任务
        if (tasks.size() > 0) {
            //串行模式，只需处理第一次，因为其他任务都不会启动。
            if (mode == TaskGroupManager.MODE_SERIAL) {
                tasks.get(0).setStopped(true);
            } else {//并行模式：所有任务都停止了
                for (TaskNode node : tasks) {
                    node.setStopped(true);
                }
            }
        } else {
            if (listener != null) {
                listener.onAllTaskCancel();
            }
        }
    }

    @Override
    public void onTaskFinish(TaskNode node, int code) {
        if (tasks.contains(node)) {
            tasks.remove(node);
        }

        if (mode == TaskGroupManager.MODE_SERIAL) {
            //出现错误？
            if (code != TaskGroupManager.CODE_NORMAL) {
                errorCode = code;

                if (listener != null) {
                    listener.onAllTaskError(code);
                }
                return;
            } else {
                if (cancelled) {//是否被停止了
                    if (listener != null) {
                        listener.onAllTaskCancel();
                    }
                    return;
                } else {
                    if (tasks.size() > 0) {
                        tasks.get(0).execute();
                        return;
                    }
                }
            }
        } else {//并行
            if (code != TaskGroupManager.CODE_NORMAL) {
                errorCode = code;
            }

            // Example: with three parallel nodes, the first fails with 5, so errorCode becomes 5
            // and cancel stops the other two; when the last one finishes the list is empty and
            // onAllTaskError(5) is sent.
            if (errorCode == TaskGroupManager.CODE_NORMAL) {
                if (cancelled && tasks.size() == 0) {
                    if (listener != null) {
                        listener.onAllTaskCancel();
                    }
                    return;
                }
            } else {
                if (!cancelled && tasks.size() > 0) {
                    cancel();
                }
            }
        }

        //出现错误？
        if (tasks.size() == 0 && listener != null) {
            if (errorCode != TaskGroupManager.CODE_NORMAL) {
                listener.onAllTaskError(errorCode);
            } else {
                listener.onAllTaskFinished();
            }
        }
    }
}
