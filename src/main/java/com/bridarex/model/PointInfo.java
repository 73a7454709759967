package com.bridarex.model;

import java.io.Serializable;

/**
 * A sign-in or sign-out (type) by a teacher's roll call, with its time.
 */
public class PointInfo implements Serializable {
    private int type;
    private String createtime;

    public int getType() {
        return type;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
