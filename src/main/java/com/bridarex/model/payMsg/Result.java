/*
 * Plain Gson-mapped record for one message entry: the same message fields as PayMsgList plus an
 * id, a creation time, a second modified-time string and a Features object, with only getters and
 * setters.
 */
package com.bridarex.model.payMsg;

import com.google.gson.annotations.Expose;
import com.bridarex.ding.detail.KeepClass;

public class Result implements KeepClass {

    /**
     * Boxed Integer, so a missing id reads as null rather than 0; unboxing it into an int would
     * throw NullPointerException.
     */
    @Expose
    private Integer id;

    @Expose
    private String gmtCreate;

    @Expose
    private String gmtModified;

    /**
     * Held next to gmtModified as a separate string; no code here derives one from the other, so
     * each must be set on its own.
     */
    @Expose
    private String gmtModifiedStr;

    /**
     * Features declares no fields, so this holds at most an empty object, whatever nested data the
     * source carried.
     */
    @Expose
    private Features features;

    @Expose
    private Integer msgType;

    @Expose
    private String msgTypeDesc;

    @Expose
    private Integer notReadCount;

    @Expose
    private String msgTitle;

    @Expose
    private String h5Url;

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
