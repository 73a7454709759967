package com.bridarex.parent.bean;

import java.io.Serializable;

/**
 * How often the share pop has been shown today: the count and when it was last updated (the day
 * it counts for). Kept under "share_pop_data".
 */
public class SharePopShowBean implements Serializable {
    private long lastFreshTime;
    private int showTime;

    public long getLastFreshTime() {
        return lastFreshTime;
    }

    public void setLastFreshTime(long lastFreshTime) {
        this.lastFreshTime = lastFreshTime;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    @Override
    public String toString() {
        return "SharePopShowBean{lastFreshTime=" + lastFreshTime + ", showTime=" + showTime + "}";
    }
}
