package com.bridarex.model;

import java.io.Serializable;

/**
 * A pick-up record; for type 2 the calendar shows pickuptime instead of createtime.
 */
public class PickupsInfo implements Serializable {
    private int type;
    private String createtime;
    private String pickuptime;

    public int getType() {
        return type;
    }

    public String getCreatetime() {
        return createtime;
    }

    /**
     * The same creation time under the name the calendar view reads.
     */
    public String getCreateTime() {
        return createtime;
    }

    public String getPickuptime() {
        return pickuptime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setPickuptime(String pickuptime) {
        this.pickuptime = pickuptime;
    }
}
