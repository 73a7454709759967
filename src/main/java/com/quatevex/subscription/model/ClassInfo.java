/*
 * One timetable entry: an int id, morning and afternoon content, a weekday label and a date. The
 * date and the weekday are both plain strings and are not checked against each other.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;

public class ClassInfo implements Serializable {

    private static final long serialVersionUID = -2351906848269303711L;
    private int id;
    private String amcontent;
    private String pmcontent;
    private String weekstr;
    /**
     * Date text as supplied; no parsing happens here.
     */
    private String date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAmcontent() {
        return amcontent;
    }

    public void setAmcontent(String amcontent) {
        this.amcontent = amcontent;
    }

    public String getPmcontent() {
        return pmcontent;
    }

    public void setPmcontent(String pmcontent) {
        this.pmcontent = pmcontent;
    }

    public String getWeekstr() {
        return weekstr;
    }

    public void setWeekstr(String weekstr) {
        this.weekstr = weekstr;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
