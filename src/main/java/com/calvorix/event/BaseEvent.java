package com.calvorix.event;

/**
 * A named event with an int and a long value (e.g. "video_progress" with the item id and its
 * progress).
 */
public class BaseEvent {

    private final String name;
    private int baseInt;
    private long baseLong;

    public BaseEvent(String name) {
        this.name = name;
    }

    public void setBaseInt(int baseInt) {
        this.baseInt = baseInt;
    }

    public void setBaseLong(long baseLong) {
        this.baseLong = baseLong;
    }
}
