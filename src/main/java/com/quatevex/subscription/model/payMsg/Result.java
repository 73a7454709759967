/*
 * One message-center entry as mapped by Gson. Every field carries @Expose, and the entry shares
 * the type, count, title, link and description fields of PayMsgList while adding an id, creation
 * time, a preformatted modified time and a Features object.
 */
package com.quatevex.subscription.model.payMsg;

import com.google.gson.annotations.Expose;

/**
 * 消息中心内层 list
 */
public class Result {
    /**
     * Held alongside gmtModified as a second string; nothing here derives one from the other, so
     * they can disagree.
     */
    @Expose
    private String gmtModifiedStr;
    /**
     * Integer wrapper, so an entry without an id keeps null and unboxing it throws
     * NullPointerException.
     */
    @Expose
    private Integer id;
    @Expose
    private String gmtCreate;
    @Expose
    private String gmtModified;
    /**
     * Features has no fields, so this is either null or an empty object whatever the JSON held
     * under this key.
     */
    @Expose
    private Features features;
    @Expose
    private Integer msgType;
    /**
     * Null when absent, not 0; check before comparing or summing counts.
     */
    @Expose
    private Integer notReadCount;
    @Expose
    private String msgTitle;
    /**
     * Link string passed through as received; this class does not check its form.
     */
    @Expose
    private String h5Url;
    @Expose
    private String msgTypeDesc;

    public String getGmtModifiedStr() {
        return gmtModifiedStr;
    }

    public void setGmtModifiedStr(String gmtModifiedStr) {
        this.gmtModifiedStr = gmtModifiedStr;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public Features getFeatures() {
        return features;
    }

    public void setFeatures(Features features) {
        this.features = features;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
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

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getMsgTypeDesc() {
        return msgTypeDesc;
    }

    public void setMsgTypeDesc(String msgTypeDesc) {
        this.msgTypeDesc = msgTypeDesc;
    }

}
