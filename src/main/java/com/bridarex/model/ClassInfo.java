/*
 * Holds one day of a class schedule: a numeric id, separate morning and afternoon content strings,
 * a weekday label and a date string. Each is read and written through plain getters and setters
 * with no validation or conversion.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

public class ClassInfo implements KeepClass,Serializable{
    /**
     * The serialVersionUID is fixed, so changing it makes Java deserialization reject instances
     * that were written with the old value.
     */
    private static final long serialVersionUID = -2351906848269303711L;
    private int id ;
    //上午课表内容
    private String amcontent;
    //下午课表内容
    private String pmcontent;
    //星期
    private String weekstr;
    //日期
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
