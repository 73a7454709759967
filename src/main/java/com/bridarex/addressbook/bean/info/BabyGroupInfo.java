/*
 * Holds the reply for a student's baby group. When the reply is non-null, the presenter turns it
 * into a single row at the head of the group section. That row uses phygroupid, groupname,
 * grouppic and groupid, and is always marked as joined, whatever this object holds.
 */
package com.bridarex.addressbook.bean.info;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

public class BabyGroupInfo implements KeepClass,Serializable {
    private String groupid;
    /**
     * The presenter passes this as the row's first constructor argument. The groupid field goes
     * into the fifth argument.
     */
    private String phygroupid;
    private String schoolid;
    private String groupname;
    /**
     * The presenter does not copy this flag or schoolid into the row it builds.
     */
    private boolean notify;
    private String grouppic;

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

    public String getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public String getGrouppic() {
        return grouppic;
    }

    public void setGrouppic(String grouppic) {
        this.grouppic = grouppic;
    }
}
