/*
 * Pairs a text description with a score kept as a String. IntegralTaskInfo holds a list of these
 * as the ways to earn points.
 */
package com.elraro.entity;

/**
 * 积分获得途径
 */
public class IntegralTaskGuide {
    private String context;
    private String scorenumber;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getScorenumber() {
        return scorenumber;
    }

    public void setScorenumber(String scorenumber) {
        this.scorenumber = scorenumber;
    }
}
