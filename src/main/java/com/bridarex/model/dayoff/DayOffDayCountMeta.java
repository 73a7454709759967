/*
 * Leave-day count result filled from JSON by Gson: two float totals from "plantimes" and
 * "calendartimes" and an int "timeunit". Absent keys leave the fields at 0.
 */
package com.bridarex.model.dayoff;

import com.google.gson.annotations.SerializedName;
import com.bridarex.ding.detail.KeepClass;

import java.io.Serializable;

/**
 * 计算请假天数用的mete
 */
public class DayOffDayCountMeta implements KeepClass, Serializable{
    @SerializedName("plantimes")
    private float plantimes;
    @SerializedName("calendartimes")
    private float calendartimes;
    /**
     * An int code; this class does not convert the two totals between units.
     */
    @SerializedName("timeunit")
    private int timeunit;

    /**
     * 计划周的时间
     */
    public float getPlantimes() {
        return plantimes;
    }

    public void setPlantimes(float plantimes) {
        this.plantimes = plantimes;
    }

    /**
     * 自然周的时间
     */
    public float getCalendartimes() {
        return calendartimes;
    }

    public void setCalendartimes(float calendartimes) {
        this.calendartimes = calendartimes;
    }

    /**
     * 时间单位
     */
    public int getTimeunit() {
        return timeunit;
    }

    public void setTimeunit(int timeunit) {
        this.timeunit = timeunit;
    }
}
