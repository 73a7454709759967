/*
 * Wraps XExecutor with a queue ordered by PriorityRunnable priority; execute queues a task, and
 * remove takes it out again only if it has not started.
 */
package com.quatevex.downloadlibrary.task;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runs the download tasks, three at a time, higher priority first.
 */
public class TaskExecutor {

    private static final int CORE_POOL_SIZE = 3;

    private final XExecutor executor;

    public TaskExecutor() {
        executor = new XExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE, 1, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(11, new java.util.Comparator<Runnable>() {
                    @Override
                    public int compare(Runnable a, Runnable b) {
                        int pa = a instanceof PriorityRunnable ? ((PriorityRunnable) a).priority : 0;
                        int pb = b instanceof PriorityRunnable ? ((PriorityRunnable) b).priority : 0;
                        // Sorts higher priority first: a task of priority 5 runs before one of 1.
                        // Other runnables count as 0, and equal priorities have no guaranteed
                        // order.
                        return pb - pa;
                    }
                }));
    }

    public XExecutor getExecutor() {
        return executor;
    }

    public void execute(PriorityRunnable runnable) {
        executor.execute(runnable);
    }

    public void remove(PriorityRunnable runnable) {
        executor.remove(runnable);
    }
}
