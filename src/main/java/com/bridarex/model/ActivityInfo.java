/*
 * Serializable bean for one school activity, with plain getters and setters and no checks. Every
 * field is a primitive or a String, so Java serialization can write the whole object.
 */
package com.bridarex.model;

import java.io.Serializable;

/**
 * A school activity (msgtype 3): status 0 is unread; msgstate is the sign-up state (1 signed up); regsize counts the sign-ups.
 */
public class ActivityInfo implements Serializable {
    /**
     * The int fields start at 0 until set, so an unfilled object reads as status 0 (unread) with
     * no sign-ups counted.
     */
    private int msgid;
    private String msgtitle;
    private String msgtext;
    private String msgpics;
    /**
     * The times are kept as the Strings received and are not parsed here, so comparing or
     * formatting them is left to the caller.
     */
    private String createtime;
    private String starttime;
    private String endtime;
    private int regsize;
    private int msgstate;
    private int status;
    /**
     * Like msgstate, a plain int whose values this class does not check.
     */
    private int signuptype;
    /**
     * Contact name and phone are Strings and stay null until set.
     */
    private String linkman;
    private String linkphone;

    public int getMsgid() {
        return msgid;
    }

    public void setMsgid(int msgid) {
        this.msgid = msgid;
    }

    public String getMsgtitle() {
        return msgtitle;
    }

    public void setMsgtitle(String msgtitle) {
        this.msgtitle = msgtitle;
    }

    public String getMsgtext() {
        return msgtext;
    }

    public void setMsgtext(String msgtext) {
        this.msgtext = msgtext;
    }

    public String getMsgpics() {
        return msgpics;
    }

    public void setMsgpics(String msgpics) {
        this.msgpics = msgpics;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getRegsize() {
        return regsize;
    }

    public void setRegsize(int regsize) {
        this.regsize = regsize;
    }

    public int getMsgstate() {
        return msgstate;
    }

    public void setMsgstate(int msgstate) {
        this.msgstate = msgstate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSignuptype() {
        return signuptype;
    }

    public void setSignuptype(int signuptype) {
        this.signuptype = signuptype;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getLinkphone() {
        return linkphone;
    }

    public void setLinkphone(String linkphone) {
        this.linkphone = linkphone;
    }

}
