package com.bridarex.pay.bean.bankmodel.bankmodel;

import com.google.gson.annotations.Expose;
import com.bridarex.ding.detail.KeepClass;

/**
 * Gson model holding a single exposed zybankId string, with a plain getter and setter; it
 * implements KeepClass.
 */
public class Features implements KeepClass{

    @Expose
    private String zybankId;

    public String getZybankId() {
        return zybankId;
    }

    public void setZybankId(String zybankId) {
        this.zybankId = zybankId;
    }

}
