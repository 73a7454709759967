package com.bridarex.model;

import java.io.Serializable;

/**
 * A card sign-in or sign-out (type) at the school gate, with its time and late/early flag.
 */
public class SigninsInfo implements Serializable {
    private int type;
    private String createtime;
    private int flag;

    public int getType() {
        return type;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getFlag() {
        return flag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
