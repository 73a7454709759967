package com.calvorix.task;

/**
 * A task handed to a thread pool, a handler or a thread: run() does the work of runTask().
 */
public abstract class AsyncRunnable implements Runnable {

    @Override
    public final void run() {
        runTask();
    }

    public abstract void runTask();
}
