/*
 * Serializable model of one school message: an int id, title, text, picture field, publisher name
 * and creation time, a read flag, state and sign-up codes, and a contact name and phone. Every
 * accessor stores or returns its field unchanged. hasRead() is the only derived value, turning the
 * int read flag into a boolean.
 */
package com.elraro.entity;

import java.io.Serializable;

/**
 * A school message (news, notice or activity) in the message lists. hasread 1 means read.
 */
public class MsgInfo implements Serializable {

    /**
     * A numeric id, unlike the string ids of most other models here; it reads 0 until set.
     */
    private int msgid;
    private String msgtitle;
    private String msgtext;
    /**
     * A single string; nothing in this class splits it into separate pictures.
     */
    private String msgpics;
    private String publishname;
    private String createtime;
    /**
     * Compared only with 1 in hasRead(), so 0, 2 or any other value counts as unread.
     */
    private int hasread;
    /**
     * The state and sign-up type are opaque int codes here; no method of this class interprets
     * them.
     */
    private int msgstate;
    private int signuptype;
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

    public String getPublishname() {
        return publishname;
    }

    public void setPublishname(String publishname) {
        this.publishname = publishname;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getHasread() {
        return hasread;
    }

    public void setHasread(int hasread) {
        this.hasread = hasread;
    }

    public int getMsgstate() {
        return msgstate;
    }

    public void setMsgstate(int msgstate) {
        this.msgstate = msgstate;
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

    /**
     * Exact match on 1: for example hasread 1 gives true, while 0 or -1 give false.
     */
    public boolean hasRead() {
        return hasread == 1;
    }
}
