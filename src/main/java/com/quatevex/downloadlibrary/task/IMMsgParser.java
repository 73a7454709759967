package com.quatevex.downloadlibrary.task;

/**
 * An object with a priority, for the priority queue of the task executor (higher runs first).
 */
public class IMMsgParser<E> {

    public final int priority;
    public final E obj;

    public IMMsgParser(int priority, E obj) {
        this.priority = priority;
        this.obj = obj;
    }
}
