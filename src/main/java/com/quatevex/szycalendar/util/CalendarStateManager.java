package com.quatevex.szycalendar.util;

/**
 * Whether a calendar is switching pages (month/week) right now: screens ignore list taps while it is busy.
 */
public class CalendarStateManager {

    private static final CalendarStateManager INSTANCE = new CalendarStateManager();

    private volatile boolean busy;

    public static CalendarStateManager getInstance() {
        return INSTANCE;
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }
}
