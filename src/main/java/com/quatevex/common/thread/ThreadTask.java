/*
 * Thread whose run, after Thread's own run, calls execute and hands any Throwable from it to
 * handleError, which is empty unless overridden.
 */
package com.quatevex.common.thread;

/**
 * <h2>线程任务类</h2>
 */
public abstract class ThreadTask extends Thread {

    @Override
    public void run() {
        super.run();
        try {
            execute();
        } catch (Throwable e) {
            handleError(e);
        }
    }

    public void handleError(Throwable e) {
    }

    /**
     * 执行一个需要在后台处理的方法
     */
    public abstract void execute();
}
