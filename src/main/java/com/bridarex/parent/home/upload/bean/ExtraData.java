/*
 * Serializable holder for one optional string parameter carried with an upload task's data.
 */
package com.bridarex.parent.home.upload.bean;

import java.io.Serializable;

/**
 * 额外数据类，扩展用
 */
public class ExtraData implements Serializable {

    private String parm;

    public String getParm() {
        return parm;
    }

    public void setParm(String parm) {
        this.parm = parm;
    }
}
