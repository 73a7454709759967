/*
 * Carries one leave record for display as strings: document id, creator name and picture, teacher
 * job title, parent relation, creation time, leave dates and leave count. Each field is read and
 * written only through its own accessor, which does no parsing or checking, so every value stays
 * null until a setter or a deserializer fills it.
 */
package com.bridarex.model;

import java.io.Serializable;

public class LeaveInfo implements Serializable{

    private String docid;
    private String createusername;
    private String teacherjobname;
    private String parentrelation;
    private String createtime;
    /**
     * Stored as text with no parsing here; any numeric use needs the caller to convert it first.
     */
    private String leavetimes;
    private String createuserpic;
    private String leavedate;

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getCreateusername() {
        return createusername;
    }

    public void setCreateusername(String createusername) {
        this.createusername = createusername;
    }

    public String getTeacherjobname() {
        return teacherjobname;
    }

    public void setTeacherjobname(String teacherjobname) {
        this.teacherjobname = teacherjobname;
    }

    public String getParentrelation() {
        return parentrelation;
    }

    public void setParentrelation(String parentrelation) {
        this.parentrelation = parentrelation;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getLeavetimes() {
        return leavetimes;
    }

    public void setLeavetimes(String leavetimes) {
        this.leavetimes = leavetimes;
    }

    public String getCreateuserpic() {
        return createuserpic;
    }

    public void setCreateuserpic(String createuserpic) {
        this.createuserpic = createuserpic;
    }

    public String getLeavedate() {
        return leavedate;
    }

    public void setLeavedate(String leavedate) {
        this.leavedate = leavedate;
    }
}
