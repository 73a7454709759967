/*
 * Node of a TaskChain: each subclass supplies execute, and next links it to the step that follows.
 */
package com.bridarex.parent.usersystem.Command;

abstract class TaskCommand {
    private TaskCommand next = null;

    public TaskCommand getNext() {
        return next;
    }

    public void setNext(TaskCommand next) {
        this.next = next;
    }

    abstract void execute();
}
