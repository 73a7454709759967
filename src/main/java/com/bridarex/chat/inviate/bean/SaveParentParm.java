package com.bridarex.chat.inviate.bean;

import org.json.JSONArray;

/**
 * The values of one invite request: the parents to add (imaccountid, userid, studentid each), the
 * class and the group they join.
 */
public class SaveParentParm {

    private JSONArray parentperform;
    private String classid;
    private String groupid;

    public JSONArray getParentperform() {
        return parentperform;
    }

    public void setParentperform(JSONArray parentperform) {
        this.parentperform = parentperform;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }
}
