/*
 * Serializable pairing of a weekday label with the list of Period entries that make up a camera's
 * opening hours on that day.
 */
package com.elraro.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The opening hours of a camera on one weekday.
 */
public class OpenTime implements Serializable {

    private String week;
    /**
     * Null until set. The getter returns this same list rather than a copy, so changes a caller
     * makes to it show up here.
     */
    private ArrayList<Period> times;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public ArrayList<Period> getTimes() {
        return times;
    }

    public void setTimes(ArrayList<Period> times) {
        this.times = times;
    }
}
