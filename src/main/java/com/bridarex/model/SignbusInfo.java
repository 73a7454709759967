package com.bridarex.model;

import java.io.Serializable;

/**
 * A sign-in or sign-out (type) on the school bus, with its time and lateness.
 */
public class SignbusInfo implements Serializable {
    private int type;
    private String createtime;
    private int tardiness;

    public int getType() {
        return type;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getTardiness() {
        return tardiness;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setTardiness(int tardiness) {
        this.tardiness = tardiness;
    }
}
