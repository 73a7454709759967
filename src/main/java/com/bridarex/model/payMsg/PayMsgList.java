/*
 * Holds one row of pay-message data as plain fields with matching getters and setters, with no
 * logic or validation between them.
 */
package com.bridarex.model.payMsg;

import com.google.gson.annotations.Expose;

public class PayMsgList {

    @Expose
    private Integer msgType;

    @Expose
    private String msgTypeDesc;

    @Expose
    private Integer notReadCount;

    @Expose
    private String msgTitle;

    /**
     * Kept as a raw string; nothing here parses it as a date.
     */
    @Expose
    private String gmtModified;

    @Expose
    private String h5Url;

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public String getMsgTypeDesc() {
        return msgTypeDesc;
    }

    public void setMsgTypeDesc(String msgTypeDesc) {
        this.msgTypeDesc = msgTypeDesc;
    }

    public Integer getNotReadCount() {
        return notReadCount;
    }

    public void setNotReadCount(Integer notReadCount) {
        this.notReadCount = notReadCount;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }
}
