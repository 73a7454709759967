/*
 * Holds a task entry's name, its unfinished score as a String, an int redDot and a long redTime,
 * each behind a plain getter and setter. The class is Serializable, so it can be stored or passed
 * wherever that interface is needed.
 */
package com.bridarex.parent.personal.bean;

import java.io.Serializable;

/**
 * @类名：TaskBean
 */

public class TaskBean implements Serializable{

    private String name;
    private String unfinishedScore;
    private int redDot;
    private long redTime;

    public int getRedDot() {
        return redDot;
    }

    public void setRedDot(int redDot) {
        this.redDot = redDot;
    }

    public long getRedTime() {
        return redTime;
    }

    public void setRedTime(long redTime) {
        this.redTime = redTime;
    }

    public String getUnfinishedScore() {
        return unfinishedScore;
    }

    public void setUnfinishedScore(String unfinishedScore) {
        this.unfinishedScore = unfinishedScore;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
