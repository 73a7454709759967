/*
 * Describes when a task can be opened: a task code, a need-open flag, availability and expiry
 * numbers, a pay-order flag and warning text, a week string and two lists of Period. Every field
 * passes through plain accessors; nothing here relates periods to opentimes or checks either
 * against the week.
 */
package com.bridarex.model;

import java.io.Serializable;
import java.util.List;

public class OpenTime implements Serializable {
    private static final long serialVersionUID = 5491969496943550543L;
    private List<Period> periods;

    private String taskcode;
    /**
     * Starts at 1, not 0, for any instance made through the constructor, so a source that never
     * calls setIsneedopen leaves the flag set.
     */
    private int isneedopen = 1;
    private long availabletimes;
    private int exptime;
    private String payorderflag;
    private String paywarnmsg;
    private List<Period> opentimes;
    private String week;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public List<Period> getPeriods() {
        return periods;
    }

    public void setPeriods(List<Period> periods) {
        this.periods = periods;
    }

    /**
     * Exposes the fixed version constant; changing that constant makes objects serialized under
     * the old value fail to deserialize.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getTaskcode() {
        return taskcode;
    }

    public void setTaskcode(String taskcode) {
        this.taskcode = taskcode;
    }

    public int getIsneedopen() {
        return isneedopen;
    }

    public void setIsneedopen(int isneedopen) {
        this.isneedopen = isneedopen;
    }

    public long getAvailabletimes() {
        return availabletimes;
    }

    public void setAvailabletimes(long availabletimes) {
        this.availabletimes = availabletimes;
    }

    public int getExptime() {
        return exptime;
    }

    public void setExptime(int exptime) {
        this.exptime = exptime;
    }

    public String getPayorderflag() {
        return payorderflag;
    }

    public void setPayorderflag(String payorderflag) {
        this.payorderflag = payorderflag;
    }

    public String getPaywarnmsg() {
        return paywarnmsg;
    }

    public void setPaywarnmsg(String paywarnmsg) {
        this.paywarnmsg = paywarnmsg;
    }

    public List<Period> getOpentimes() {
        return opentimes;
    }

    public void setOpentimes(List<Period> opentimes) {
        this.opentimes = opentimes;
    }
}
