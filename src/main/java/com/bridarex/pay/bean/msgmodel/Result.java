/*
 * Gson model for one message entry: id, creation and modification times, type code with its
 * description, unread count, title, H5 page URL and a Features object. Every field is @Expose and
 * of a String or boxed type, so missing keys stay null.
 */
package com.bridarex.pay.bean.msgmodel;

import com.google.gson.annotations.Expose;

/**
 * @classDescription:消息实体类
 */
public class Result {

    @Expose
    private Integer id;
    /**
     * Times are kept as raw strings; no format is parsed or enforced here.
     */
    @Expose
    private String gmtCreate;
    @Expose
    private String gmtModified;
    /**
     * Resolves to the empty Features class in this package, not the bank model one.
     */
    @Expose
    private Features features;
    @Expose
    private Integer msgType;
    /**
     * Boxed Integer; unboxing a null count into an int throws NullPointerException.
     */
    @Expose
    private Integer notReadCount;
    @Expose
    private String  msgTitle;
    @Expose
    private String  h5Url;
    @Expose
    private String  msgTypeDesc;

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
