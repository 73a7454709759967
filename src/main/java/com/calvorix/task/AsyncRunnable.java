package com.calvorix.task;

/**
 * A task handed to a thread pool, a handler or a thread: run() does the work of runTask(); what it
 * throws goes to onFailure (nothing by default) instead of the thread.
 */
public abstract class AsyncRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            runTask();
        } catch (Throwable e) {
            onFailure(e);
        }
    }

    public abstract void runTask();

    public void onFailure(Throwable e) {
    }
}
