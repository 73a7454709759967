/*
 * Holds one group entry as plain fields with paired accessors and has no logic of its own. Each
 * getter returns the field as last set. A fresh instance has null strings, false flags and a
 * changetime of 0 until the setters fill it. It is Serializable, so all its string, boolean and
 * long fields travel with it when serialized.
 */
package com.bridarex.addressbook.bean;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

public class ClassGroupBean implements KeepClass,Serializable{

    private String phygroupid;
    private String classid;
    private String groupname;
    private String grouppic;
    /**
     * The three flags state, joined and notify are plain booleans that default to false, and
     * nothing here ties them to one another.
     */
    private boolean state;
    private String groupid;
    /**
     * Stored as a long with no unit conversion; the class neither sets nor checks it, so it stays
     * 0 unless setChangetime is called.
     */
    private long changetime;
    private String studentid;
    private boolean joined;
    private boolean notify;

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public String getStudentid() {
        return studentid;
    }

    public void setStudentid(String studentid) {
        this.studentid = studentid;
    }

    public long getChangetime() {
        return changetime;
    }

    public void setChangetime(long changetime) {
        this.changetime = changetime;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getGrouppic() {
        return grouppic;
    }

    public void setGrouppic(String grouppic) {
        this.grouppic = grouppic;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getPhygroupid() {
        return phygroupid;
    }

    public void setPhygroupid(String phygroupid) {
        this.phygroupid = phygroupid;
    }
}
