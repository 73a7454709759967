/*
 * Wraps a refresh interval given in seconds and hands it out in milliseconds, clamped to 1–600
 * seconds.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;

public class BusRefreshInterval implements Serializable {

    private static final long serialVersionUID = 5226726996885188250L;

    private int interval;

    /**
     * Writes the clamped value back into the field; for example 0 returns 1000 and 900 returns
     * 600000.
     */
    public int getInterval() {
        if (interval < 1)
            interval = 1;
        else if (interval > 600)
            interval = 600;


        return interval * 1000;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
