package com.bridarex.model;

import java.io.Serializable;

/**
 * One day of the week strip on the course and recipe pages: its date and the weekday name shown.
 */
public class CourseWeek implements Serializable {
    private String date;
    private String week;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
