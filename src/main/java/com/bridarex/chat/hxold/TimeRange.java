/*
 * Plain mutable holder for a start and an end long value, with a getter and setter for each.
 */
package com.bridarex.chat.hxold;

public class TimeRange {

    private long start;
    private long end;

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

}
