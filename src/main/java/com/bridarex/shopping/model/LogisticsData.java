package com.bridarex.shopping.model;

import java.io.Serializable;

/**
 * One step of a parcel's or a refund's progress: when it happened and what happened.
 * The setters return this so that a step can be filled in one line.
 */
public class LogisticsData implements Serializable {
    private String time;
    private String context;

    public String getTime() {
        return time;
    }

    public LogisticsData setTime(String time) {
        this.time = time;
        return this;
    }

    public String getContext() {
        return context;
    }

    public LogisticsData setContext(String context) {
        this.context = context;
        return this;
    }
}
