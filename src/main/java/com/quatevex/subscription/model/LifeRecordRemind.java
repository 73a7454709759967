/*
 * Holds a points total and a last access time, both as strings.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;

public class LifeRecordRemind implements Serializable{

    private String totalplpoint;
    /**
     * Starts as "", so a new instance returns non-null here, while totalplpoint starts null.
     */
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
