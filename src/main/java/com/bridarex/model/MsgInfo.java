/*
 * Holds one notice with plain fields, plus a single derived test for voting. Title, text,
 * pictures, time and source are stored as strings, unchanged. The ints default to 0 when the
 * answer leaves them out. This reads as unread, no vote and not voted, so a partial answer never
 * shows a vote by accident.
 */
package com.bridarex.model;

import java.io.Serializable;

/**
 * A school notice in the message lists (msgtype 1): status 0 is unread; voteid is not 0 when it carries a vote.
 */
public class MsgInfo implements Serializable {
    private int msgid;
    private String msgtitle;
    private String msgtext;
    /**
     * One string, whatever the answer sent; this class does not split it into separate pictures.
     */
    private String msgpics;
    private String createtime;
    private String comfrom;
    /**
     * Changing it here only changes this object, not any stored or server copy.
     */
    private int status;
    private int voteid;
    /**
     * Stored as given; nothing here keeps it in step with hasvoted.
     */
    private int votedcount;
    /**
     * Read through hasVoted() for the yes/no view; getHasvoted() gives the raw int.
     */
    private int hasvoted;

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

    public String getComfrom() {
        return comfrom;
    }

    public void setComfrom(String comfrom) {
        this.comfrom = comfrom;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getVoteid() {
        return voteid;
    }

    public void setVoteid(int voteid) {
        this.voteid = voteid;
    }

    public int getVotedcount() {
        return votedcount;
    }

    public void setVotedcount(int votedcount) {
        this.votedcount = votedcount;
    }

    public int getHasvoted() {
        return hasvoted;
    }

    public void setHasvoted(int hasvoted) {
        this.hasvoted = hasvoted;
    }

    /**
     * Only the exact value 1 is true; for example, 0 or 2 both give false.
     */
    public boolean hasVoted() {
        return hasvoted == 1;
    }
}
