package com.calvorix.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared background executor for short jobs (file and cache work, image pre-downloads).
 */
public class SimpleExecutor {

    private static SimpleExecutor sInstance;

    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    public static synchronized SimpleExecutor getInstance() {
        if (sInstance == null) {
            sInstance = new SimpleExecutor();
        }
        return sInstance;
    }

    public void execute(Runnable task) {
        mExecutor.execute(task);
    }
}
