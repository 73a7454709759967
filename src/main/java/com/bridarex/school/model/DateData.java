/*
 * Immutable date value: the constructor sets all four ints once and only getters follow, so an
 * instance never changes after creation; nothing checks the ranges, so a month of 13 or a weekDay
 * of 0 is stored as given.
 */
package com.bridarex.school.model;

import java.io.Serializable;

/**
 * A calendar date: year, month (1-12), day of month and day of week (1 = Sunday .. 7).
 */
public class DateData implements Serializable {

    private final int year;
    private final int month;
    private final int day;
    private final int weekDay;

    public DateData(int year, int month, int day, int weekDay) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.weekDay = weekDay;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getWeekDay() {
        return weekDay;
    }
}
