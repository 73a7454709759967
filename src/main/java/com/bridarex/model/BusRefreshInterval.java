/*
 * Holds a bus refresh interval in seconds and hands it out as milliseconds.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

public class BusRefreshInterval implements KeepClass,Serializable {

	private static final long serialVersionUID = 5226726996885188250L;

	private int interval;

	/**
	 * Clamps the stored seconds to 1–600, writes the clamped value back, then returns
	 * milliseconds: 0 gives 1000, 30 gives 30000 and 900 gives 600000.
	 */
	public int getInterval() {
        if (interval < 1) {
            interval = 1;
        } else if (interval > 600) {
            interval = 600;
        }
        return interval * 1000;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

}
