/*
 * Holds two thread pools behind a lazily created shared instance: one for network requests and one
 * for general background work.
 */
package com.bridarex.pay.hybrid.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 管理应用程序中的线程池
 *
 */
public class ThreadPoolManager {
    private static ThreadPoolManager self = null;

    // 网络请求线程池
    private ExecutorService mHttpRequestThreadPool;
    // 一般执行后台任务线程池
    private ExecutorService mCommonThreadPool;

    public ThreadPoolManager() {
        super();
        // Three threads with a SynchronousQueue keep no backlog: a fourth task arriving while all
        // three are busy is rejected, which runRequestThread reports as false.
        mHttpRequestThreadPool = new ThreadPoolExecutor(3, 3, 60L, TimeUnit.SECONDS, new SynchronousQueue());
        // A fixed pool of 10 threads queues extra tasks without limit instead of rejecting them.
        mCommonThreadPool = Executors.newFixedThreadPool(10);// 创建线程池
    }

    public static ThreadPoolManager getInstance() {
        if (self == null)
            self = new ThreadPoolManager();
        return self;
    }

    public synchronized void runThread(Runnable task) {
        this.mCommonThreadPool.execute(task);
    }

    public synchronized boolean runRequestThread(Runnable task) {
        boolean requestStatus = true;
        try {
            this.mHttpRequestThreadPool.execute(task);
        } catch (Exception ex) {
            ex.printStackTrace();
            requestStatus = false;
        }
        return requestStatus;
    }

    public synchronized void stopThread(Runnable task) {

    }
}
