// Stand-in for the Alipay mPaaS framework (quinox): runs named background work on a small pool.
package com.alipay.mobile.quinox.asynctask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncTaskExecutor {
    private static AsyncTaskExecutor instance;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static synchronized AsyncTaskExecutor getInstance() {
        if (instance == null) {
            instance = new AsyncTaskExecutor();
        }
        return instance;
    }

    public void execute(final Runnable task, final String name) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName(name == null ? "AsyncTask" : name);
                task.run();
            }
        });
    }
}
