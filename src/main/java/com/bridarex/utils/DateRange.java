package com.bridarex.utils;

/**
 * A calendar day's range, from start to end (CalendarDate.setRangeBounds); a new day has none (0, 0).
 */
public class DateRange {

    private final int start;
    private final int end;

    public DateRange() {
        this(0, 0);
    }

    public DateRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
