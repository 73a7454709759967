/*
 * Image-message row that carries no picture and starts with status 1, because the constructor
 * passes null for netPic and 1 for status. It adds a middle text line, a flag for showing the
 * status, a numeric message time, and an optional CharSequence with a matching isSpanable flag.
 */
package com.bridarex.message.ui.model;

import com.quatevex.common.utils.KeepClass;

public class StatusMessageItemEntity extends NetPicMessageItemEntity implements KeepClass {
    /**
     * Not set by the constructor; it stays 0 until setMsgTime is called.
     */
    private long msgTime;
    private String middle_txt;
    private CharSequence charSequence;
    private boolean isSpanable=false;

    private boolean isShowStatus;

    public StatusMessageItemEntity(int did, String name, int msgIcon, String msgIconUrl, String desTime, String content, String middle_txt,boolean isShowStatus) {
        super(did, name, msgIcon, msgIconUrl, desTime, content, null, 1);
        this.middle_txt = middle_txt;
        this.isShowStatus = isShowStatus;
    }

    /**
     * Replaces the status set by the constructor and returns this, so the call can be chained onto
     * the constructor.
     */
    public StatusMessageItemEntity setCustomStatus(int status){
        this.status = status;
        return this;
    }

    public CharSequence getCharSequence() {
        return charSequence;
    }

    public void setCharSequence(CharSequence charSequence) {
        this.charSequence = charSequence;
    }

    public boolean isSpanable() {
        return isSpanable;
    }

    public void setSpanable(boolean spanable) {
        isSpanable = spanable;
    }

    public String getMiddle_txt() {
        return middle_txt;
    }

    public void setMiddle_txt(String middle_txt) {
        this.middle_txt = middle_txt;
    }

    public boolean isShowStatus() {
        return isShowStatus;
    }

    public void setShowStatus(boolean showStatus) {
        isShowStatus = showStatus;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }
}
