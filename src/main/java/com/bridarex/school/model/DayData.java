package com.bridarex.school.model;

import java.io.Serializable;

/**
 * One day cell of the sign-in calendar: the date it stands for.
 */
public class DayData implements Serializable {

    private final DateData date;

    public DayData(DateData date) {
        this.date = date;
    }

    public DateData getDate() {
        return date;
    }
}
