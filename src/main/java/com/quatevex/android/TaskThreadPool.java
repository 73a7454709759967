/*
 * Runs TaskThread jobs one at a time on a single worker thread, with a bounded queue of waiting
 * tasks.
 */
package com.quatevex.android;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskThreadPool{
    public final int queueDeep = 10;
    public final int corePoolSize = 1;
    public final int maximumPoolSize = 1;

    /**
     * There is one running task and up to ten queued. DiscardPolicy drops any further submission
     * without an exception, so an eleventh waiting task is silently lost.
     */
    private ThreadPoolExecutor pool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
            60, TimeUnit.SECONDS,
            new ArrayBlockingQueue<Runnable>(queueDeep),
            new ThreadPoolExecutor.DiscardPolicy());

    /**
     * The event is passed through to the task unchanged, and the call returns without waiting for
     * the task to run.
     */
    public void addTaskToPool(ThreadType type, DnsEvent evt){
        if (pool != null) {
            TaskThread task = new TaskThread(type, evt);
            pool.execute(task);
        }
    }
}
