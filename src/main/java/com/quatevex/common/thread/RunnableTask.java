/*
 * Runnable whose run calls execute and passes any Throwable, Errors included, to handleError,
 * which does nothing unless overridden.
 */
package com.quatevex.common.thread;

/**
 * <h2>线程任务类</h2>
 */
public abstract class RunnableTask implements Runnable {

    @Override
    public void run() {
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
