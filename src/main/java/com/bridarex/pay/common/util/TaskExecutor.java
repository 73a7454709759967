package com.bridarex.pay.common.util;

import com.bridarex.pay.hybrid.util.ThreadPoolManager;

/**
 * Runs background work on the app's common thread pool (ThreadPoolManager). The other TaskExecutor
 * names in com.bridarex.pay are this class.
 */
public class TaskExecutor {
    private static TaskExecutor instance;

    protected TaskExecutor() {
    }

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable task) {
        if (task != null) {
            ThreadPoolManager.getInstance().runThread(task);
        }
    }
}
