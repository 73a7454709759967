/*
 * Holds the reply for a relatives group. The presenter adds a row for it only when joined is true.
 * That row takes phygroupid, groupname, grouppic and groupid from here, and a missing picture is
 * looked up by groupid with chat type 5.
 */
package com.bridarex.addressbook.bean.info;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

public class RelativeInfo implements KeepClass, Serializable {

    /**
     * When false, the presenter adds no row and shows no message, the same as for a null reply.
     */
    private boolean joined;
    /**
     * This becomes the row's first constructor argument. The groupid field below becomes the fifth
     * argument and is also the key for the header picture lookup.
     */
    private String phygroupid;
    private String groupid;
    private String groupname;
    private String grouppic;
    private String schoolid;
    /**
     * The presenter copies neither this flag nor schoolid into the row.
     */
    private boolean notify;

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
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

    public String getGrouppic() {
        return grouppic;
    }

    public void setGrouppic(String grouppic) {
        this.grouppic = grouppic;
    }

    public String getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }
}
