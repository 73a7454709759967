/*
 * Singly linked queue of TaskCommand steps executed one at a time, with a counter of executed
 * steps used for progress.
 */
package com.bridarex.parent.usersystem.Command;

/**
 * 按加入顺序依次执行的任务链
 */

public class TaskChain {
    public static final int STATE_START = 1001;
    public static final int STATE_NEXT = 1002;
    public static final int STATE_END = 1003;

    private TaskCommand head = null;
    private TaskCommand tail = null;
    private int size = 0;
    private int current = 0;

    private boolean running = false;

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }


    /**
     * Integer percentage of executed steps: with seven steps and three executed it is 3*100/7 =
     * 42; it stays 0 while nothing has been added.
     */
    public  int getProgress(){
        int p = 0;
        if (size > 0) {
            p = current * 100 / size;
        }
        return p;
    }

    /**
     * The first command becomes head, the second becomes tail linked from head, and later ones are
     * appended after tail; size counts every add.
     */
    public void add(TaskCommand command){
        if(head==null){
            head = command;
        }else if(tail==null && head !=null){
            tail = command;
            head.setNext(tail);
        }else  if(tail !=null){
            tail.setNext(command);
            tail = command;
        }
        size++;
    }

    /**
     * Discards the current head and returns its successor, which becomes the new head.
     */
    public TaskCommand pollHead(){
        if(head != null){
            head = head.getNext();
            return head;
        }else{
            return null;
        }
    }


    /**
     * Not a pure read: it executes the next step through executeNext before reporting STATE_NEXT
     * or STATE_END.
     */
    public int getState() {
        return executeNext() ? STATE_NEXT: STATE_END;
    }

    /**
     * Runs the head without removing it; the next executeNext removes it and runs its successor.
     */
    public void runHead(){
        if(head !=null){
            head.execute();
            ++current;
        }
    }


    public boolean executeNext(){
        TaskCommand command = pollHead();
        if(command != null){
            command.execute();
            ++current;
            return true;
        }else{
            // Once the last step has been consumed, both ends are reset so the chain is empty.
            head = null;
            tail = null;
            return false;
        }
    }


    public void clear(){
        head = null;
        tail = null;
    }



}
