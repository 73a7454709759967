// Stand-in for the Alibaba wxlib thread pool: runs tasks on a small background pool.
package com.alibaba.wxlib.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WXThreadPoolMgr {
    private static final WXThreadPoolMgr INSTANCE = new WXThreadPoolMgr();
    private final ExecutorService pool = Executors.newFixedThreadPool(2);

    public static WXThreadPoolMgr getInstance() {
        return INSTANCE;
    }

    public void doAsyncRun(Runnable task) {
        pool.execute(task);
    }
}
