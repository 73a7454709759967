/*
 * Carries two server values as strings for the record page's header reminder: a total count text
 * and a last-access time, both stored and returned unchanged.
 */
package com.elraro.entity;

/**
 * 宝宝记录头部消息提醒
 * */
public class LifeRecordRemind {
    private String totalplpoint;
    private String lastaccesstime;

    public String getTotalplpoint() {
        return totalplpoint;
    }

    public void setTotalplpoint(String totalplpoint) {
        this.totalplpoint = totalplpoint;
    }

    public String getLastaccesstime() {
        return lastaccesstime;
    }

    public void setLastaccesstime(String lastaccesstime) {
        this.lastaccesstime = lastaccesstime;
    }
}
