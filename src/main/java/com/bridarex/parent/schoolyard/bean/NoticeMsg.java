/*
 * Carries one notice message: a numeric id, title, type, state, summary, sign-up type and a
 * contact name and phone. Each field is a plain value that its own setter stores and its getter
 * returns, with no checks or conversion.
 */
package com.bridarex.parent.schoolyard.bean;

import java.io.Serializable;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class NoticeMsg implements Serializable {

    private String linkman;
    private String linkphone;
    /**
     * A primitive long, so an id that was never set reads as 0 rather than null.
     */
    private long msgId;
    private String msgTitle;
    private String msgType;
    /**
     * msgstate and signuptype are kept as the strings given; no set of allowed values is enforced
     * here, and the accessors keep the fields' lower-case spelling.
     */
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

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public void setLinkphone(String linkphone) {
        this.linkphone = linkphone;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setMsgstate(String msgstate) {
        this.msgstate = msgstate;
    }

    public void setSignuptype(String signuptype) {
        this.signuptype = signuptype;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
