/*
 * Holds one string, otherStr, which is read and written through its getter and setter.
 */
package com.bridarex.dayoff.entity;

public class DayOffOtherBean {


    private String otherStr;

    public String getOtherStr() {
        return otherStr;
    }

    public void setOtherStr(String otherStr) {
        this.otherStr = otherStr;
    }

}
