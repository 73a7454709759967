package com.bridarex.parent.common.bean;

import java.io.Serializable;

/**
 * One red dot or red number ("redDot" / "redNum") of the system UI messages (/messageserver/getmsg): the business it belongs to.
 */
public class RedMessageBean implements Serializable {

    private String bussinessId;

    public String getBussinessId() {
        return bussinessId;
    }

    public void setBussinessId(String bussinessId) {
        this.bussinessId = bussinessId;
    }
}
