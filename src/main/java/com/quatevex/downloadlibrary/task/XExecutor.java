/*
 * A thread pool that reports finished tasks to registered listeners on the Android main thread.
 * After each task, afterExecute posts one callback per task-end listener with the finished
 * Runnable. It then checks whether this was the last work in the pool, meaning this worker is the
 * only active one and the queue is empty, and if so posts the all-tasks-ended callbacks. Listener
 * lists are created on the first add and are read from worker threads while being changed from
 * callers' threads. The constructors only forward to ThreadPoolExecutor.
 */
package com.quatevex.downloadlibrary.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 扩展ThreadPoolExecutor，添加监听任务执行完成的功能
 *
 */
public class XExecutor extends ThreadPoolExecutor {


    public XExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    public XExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
    }

    public XExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory factory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, factory);
    }

    public XExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory factory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, factory, handler);
    }

    /**
     * Stays null until the first addOnTaskEndListener call, which is why afterExecute checks for
     * null first.
     */
    private List<OnTaskEndListener> taskEndListeners;
    private List<OnAllTaskEndListener> allTaskEndListeners;
    /**
     * Bound to the main Looper, so every listener callback runs on the UI thread and not on the
     * worker that ran the task.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void afterExecute(final Runnable task, Throwable t) {
        super.afterExecute(task, t);
        if (taskEndListeners != null && taskEndListeners.size() > 0) {
            for (final OnTaskEndListener taskEndListener : taskEndListeners) {
                // Posting, not calling directly, means the callback runs later, after this worker
                // has moved on.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        taskEndListener.onTaskEnd(task);
                    }
                });
            }
        }
        // afterExecute runs on the worker thread while its worker still counts as active. A count
        // of 1 therefore means no other task is running. For example, if two workers are busy and
        // one finishes, the count is 2 and nothing fires. The empty-queue check keeps tasks that
        // are still waiting from being missed.
        if (this.getActiveCount() == 1 && getQueue().size() == 0) {
            if (allTaskEndListeners != null && allTaskEndListeners.size() > 0) {
                for (final OnAllTaskEndListener listener : allTaskEndListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAllTaskEnd();
                        }
                    });
                }
            }
        }
    }

    /**
     * 添加一个 任务执行结束的回调
     *
     * @param listener
     */
    public void addOnTaskEndListener(OnTaskEndListener listener) {
        // The list is created lazily. Adding the same listener twice means it is called twice for
        // each event.
        if (taskEndListeners == null)
            taskEndListeners = new ArrayList<>();
        taskEndListeners.add(listener);
    }

    /**
     * Does nothing if no listener was ever added.
     */
    public void removeOnTaskEndListener(OnTaskEndListener listener) {
        if (taskEndListeners != null)
            taskEndListeners.remove(listener);
    }


    /**
     * 添加一个 所有任务执行结束的回调
     *
     * @param listener
     */
    public void addOnAllTaskEndListener(OnAllTaskEndListener listener) {
        if (allTaskEndListeners == null)
            allTaskEndListeners = new ArrayList<>();
        allTaskEndListeners.add(listener);
    }

    public void removeOnAllTaskEndListener(OnAllTaskEndListener listener) {
        if (allTaskEndListeners != null)
            allTaskEndListeners.remove(listener);
    }

    public interface OnTaskEndListener {
        void onTaskEnd(Runnable task);
    }

    public interface OnAllTaskEndListener {
        void onAllTaskEnd();
    }

}
