/*
 * Serializable bean holding the strings totalplpoint and lastaccesstime; lastaccesstime defaults
 * to "", so reading it before any set gives an empty string, whereas totalplpoint stays null until
 * set.
 */
package com.bridarex.model;

import com.bridarex.ding.detail.KeepClass;

import java.io.Serializable;

public class LifeRecordRemind implements KeepClass, Serializable {

    private String totalplpoint;
    private String lastaccesstime = "";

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
