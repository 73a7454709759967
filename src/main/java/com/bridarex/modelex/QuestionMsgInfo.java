package com.bridarex.modelex;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * One Q&A notice (a row of /user/eduQANoticesList): who sent it (fromUid, fromNick, fromAvatar),
 * noticeType ("30" and "32" pick the row's form), noticeTime, the opInfo and text shown, and the
 * question's objId that a tap opens.
 */
public class QuestionMsgInfo implements KeepClass, Serializable {

    private String objId;
    private String fromUid;
    private String fromNick;
    private String fromAvatar;
    private String noticeType;
    private String noticeTime;
    private String opInfo;
    private String text;

    public String getObjId() {
        return objId;
    }

    public String getFromUid() {
        return fromUid;
    }

    public String getFromNick() {
        return fromNick;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public String getOpInfo() {
        return opInfo;
    }

    public String getText() {
        return text;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public void setFromNick(String fromNick) {
        this.fromNick = fromNick;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public void setNoticeTime(String noticeTime) {
        this.noticeTime = noticeTime;
    }

    public void setOpInfo(String opInfo) {
        this.opInfo = opInfo;
    }

    public void setText(String text) {
        this.text = text;
    }
}
