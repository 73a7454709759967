/*
 * Demonstration node. On execute it prints its name and starts a new thread that sleeps one
 * second, prints again and calls finishNormally, so the finish and any following sub-task start on
 * that new thread, not on the caller's.
 */
package com.quatevex.common.thread;

/**
 * <h2>命名任务类</h2>
 */

public class NamedTaskNode extends TaskNode {
    private String name = "";

    public NamedTaskNode(String name) {
        super();
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public void execute() {
        System.out.println("TestNode run  start name = " + name);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                System.out.println("TestNode run  end name = " + name);
                finishNormally();
            }
        }).start();
    }

    @Override
    public String toString() {
        return this.getName();
    }
}
