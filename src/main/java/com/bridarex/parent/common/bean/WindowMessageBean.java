package com.bridarex.parent.common.bean;

import java.io.Serializable;

/**
 * One window ("window") of the system UI messages (/messageserver/getmsg): the business it belongs to.
 */
public class WindowMessageBean implements Serializable {

    private String bussinessId;

    public String getBussinessId() {
        return bussinessId;
    }

    public void setBussinessId(String bussinessId) {
        this.bussinessId = bussinessId;
    }
}
