/*
 * Pairs a Runnable with an int priority held by the superclass, and running it runs that wrapped
 * task.
 */
package com.quatevex.downloadlibrary.task;

/**
 * 优先级任务
 *
 */
public class PriorityRunnable extends IMMsgParser<Runnable> implements Runnable {


    public PriorityRunnable(int priority, Runnable runnable) {
        super(priority, runnable);
    }

    @Override
    public void run() {
        obj.run();
    }
}
