/*
 * Gson-mapped day-off statistics holding two float time totals and an integer time unit, each with
 * a plain getter and setter.
 */
package com.quatevex.subscription.model.dayoff;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 请假统计
 */
public class DayOffDayCountMeta implements Serializable {
    @SerializedName("calendartimes")
    private float calendartimes;

    @SerializedName("plantimes")
    private float plantimes;

    @SerializedName("timeunit")
    private int timeunit;

    public float getPlantimes() {
        return plantimes;
    }

    public void setPlantimes(float mPlantimes) {
        plantimes = mPlantimes;
    }

    public float getCalendartimes() {
        return calendartimes;
    }

    public void setCalendartimes(float mCalendartimes) {
        calendartimes = mCalendartimes;
    }

    public int getTimeunit() {
        return timeunit;
    }

    public void setTimeunit(int mTimeunit) {
        timeunit = mTimeunit;
    }
}
