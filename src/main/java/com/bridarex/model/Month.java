package com.bridarex.model;

import java.io.Serializable;

/**
 * Month range of the sign calendar: the first date that can be shown and today's date.
 */
public class Month implements Serializable {
    private String begindate;
    private String nowdate;

    public String getBegindate() {
        return begindate;
    }

    public void setBegindate(String begindate) {
        this.begindate = begindate;
    }

    public String getNowdate() {
        return nowdate;
    }

    public void setNowdate(String nowdate) {
        this.nowdate = nowdate;
    }
}
