package com.bridarex.parent.schoolyard.bean;

import java.io.Serializable;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class NoticeMsg implements Serializable {

    private String linkman;
    private String linkphone;
    private long msgId;
    private String msgTitle;
    private String msgType;
    private String msgstate;
    private String signuptype;
    private String summary;

    public String getLinkman() {
        return linkman;
    }

    public String getLinkphone() {
        return linkphone;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getMsgstate() {
        return msgstate;
    }

    public String getSignuptype() {
        return signuptype;
    }

    public String getSummary() {
        return summary;
    }
}
