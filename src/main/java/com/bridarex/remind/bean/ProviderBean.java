package com.bridarex.remind.bean;

/**
 * An IM peer that has sent campus reminders, and the time (milliseconds) of its newest stored one.
 */
public class ProviderBean {

    private String peer;
    private long lastTime;

    public ProviderBean() {
    }

    public ProviderBean(String peer, long lastTime) {
        this.peer = peer;
        this.lastTime = lastTime;
    }

    public String getPeer() {
        return peer;
    }

    public void setPeer(String peer) {
        this.peer = peer;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }
}
