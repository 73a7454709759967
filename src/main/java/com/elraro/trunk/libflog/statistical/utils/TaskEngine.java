package com.elraro.trunk.libflog.statistical.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The statistics module's own worker pool: each task runs on a pooled background thread.
 */
public class TaskEngine {

    private static final TaskEngine INSTANCE = new TaskEngine();

    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    private TaskEngine() {
    }

    public static TaskEngine getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        mExecutor.execute(task);
    }
}
