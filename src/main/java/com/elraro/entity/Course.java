/*
 * Holds one day's course plan as strings: a time value, a weekday label, the morning and the
 * afternoon lesson texts, plus a show flag. Every accessor stores or returns its value as given,
 * with no parsing or validation.
 */
package com.elraro.entity;

import java.io.Serializable;

/**
 * The course plan of one day: morning and afternoon lessons; show marks a day that has data.
 */
public class Course implements Serializable {

    private String time;
    private String week;
    private String morning;
    private String after;
    /**
     * A new instance starts with show false, because Java zero-initializes boolean fields, so it
     * stays false until setShow(true) is called.
     */
    private boolean show;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getMorning() {
        return morning;
    }

    public void setMorning(String morning) {
        this.morning = morning;
    }

    public String getAfter() {
        return after;
    }

    public void setAfter(String after) {
        this.after = after;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
