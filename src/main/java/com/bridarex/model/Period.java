package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * One open period of a camera's day: start and end time as "HH:mm" text.
 */
public class Period implements KeepClass, Serializable {

    private String starttime;
    private String endtime;

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
}
