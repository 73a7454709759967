/*
 * Holds a start time and an end time as strings, with no parsing and no check that one comes
 * before the other.
 */
package com.elraro.entity;

import java.io.Serializable;

public class Period implements Serializable{
    private String stTime;
    private String endTime;

    public String getEndTime() {
        return endTime;
    }
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    public String getStTime() {
        return stTime;
    }
    public void setStTime(String stTime) {
        this.stTime = stTime;
    }
}
