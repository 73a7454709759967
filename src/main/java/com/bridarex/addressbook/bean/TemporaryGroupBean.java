/*
 * Holds one temporary group as five string fields with getters and setters and no other logic; it
 * is Serializable only, not Parcelable.
 */
package com.bridarex.addressbook.bean;

import java.io.Serializable;

public class TemporaryGroupBean implements Serializable{

    /**
     * groupid : xxx
     * phygroupid : xxx
     * groupname : xxx
     */

    private String groupid;
    private String phygroupid;
    private String groupname;
    /**
     * notify is a String here, unlike the boolean of the same name in ClassGroupBean, so callers
     * must compare it as text. It and schoolid stay null until set.
     */
    private String notify;
    private String schoolid;

    public String getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }



    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getPhygroupid() {
        return phygroupid;
    }

    public void setPhygroupid(String phygroupid) {
        this.phygroupid = phygroupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }
}
