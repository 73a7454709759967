/*
 * Carries one chat group's ids, name, picture, notify flag and school id, plus a Permission object
 * with two member-management flags; every member is a plain getter or setter with no checks, so
 * unset strings stay null and unset booleans stay false.
 */
package com.bridarex.im.chat.bean;

import com.quatevex.common.utils.KeepClass;

public class GroupInfoBean implements KeepClass {
    private String schoolid;

    public String getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    private Permission permission;

    public Permission getPermission() {
        return permission;
    }

    public void setPermission(Permission permission) {
        this.permission = permission;
    }




    /**
     * Permission is a non-static inner class, so code that creates one needs an existing
     * GroupInfoBean (outer.new Permission()); a new bean's permission field starts null, so
     * callers of getPermission must check for null.
     */
    public class Permission implements KeepClass{

        private boolean addmembers;
        private boolean deletemembers;

        public boolean isAddmembers() {
            return addmembers;
        }

        public void setAddmembers(boolean addmembers) {
            this.addmembers = addmembers;
        }

        public boolean isDeletemembers() {
            return deletemembers;
        }

        public void setDeletemembers(boolean deletemembers) {
            this.deletemembers = deletemembers;
        }
    }

    private String groupid;

    /**
     * Stored separately from groupid; nothing in this class links or checks the two values.
     */
    private String phygroupid;

    private String groupname;

    private boolean notify;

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

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    private String grouppic;

    public String getGrouppic() {
        return grouppic;
    }

    public void setGrouppic(String grouppic) {
        this.grouppic = grouppic;
    }
}
