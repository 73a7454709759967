/*
 * Serializable holder for a notice's title, count, sender name and send time, all kept as strings
 * exactly as set, with no parsing or validation.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;

public class AfficheInfo implements Serializable{

    private static final long serialVersionUID = -1339703180285584700L;
    private String title;
    /**
     * Kept as a String, so any numeric count must be parsed by the caller.
     */
    private String annocount;
    private String sysmsgname;
    /**
     * Stored as raw text; no date format is enforced here.
     */
    private String sendtime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAnnocount() {
        return annocount;
    }

    public void setAnnocount(String annocount) {
        this.annocount = annocount;
    }

    public String getSysmsgname() {
        return sysmsgname;
    }

    public void setSysmsgname(String sysmsgname) {
        this.sysmsgname = sysmsgname;
    }

    public String getSendtime() {
        return sendtime;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

}
