/*
 * Carries two leave lengths and a time unit, which Gson reads from the keys plantimes,
 * calendartimes and timeunit named in @SerializedName. Missing keys leave 0.
 */
package com.bridarex.dayoff_mvp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DayOffDayCountMeta implements Serializable{

    /**
     * Kept as a float, so fractional values such as 0.5 fit.
     */
    @SerializedName("plantimes")
    private float plantimes;
    @SerializedName("calendartimes")
    private float calendartimes;
    @SerializedName("timeunit")
    private int timeunit;

    public float getPlantimes() {
        return plantimes;
    }

    public void setPlantimes(float plantimes) {
        this.plantimes = plantimes;
    }

    public float getCalendartimes() {
        return calendartimes;
    }

    public void setCalendartimes(float calendartimes) {
        this.calendartimes = calendartimes;
    }

    public int getTimeunit() {
        return timeunit;
    }

    public void setTimeunit(int timeunit) {
        this.timeunit = timeunit;
    }
}
