/*
 * Carries one leave record as a serializable bean of strings: who recorded it (name, job title,
 * relation to the child, picture), when, the leave date and the number of days. Dates, times and
 * the day count stay text here; nothing in the class parses or checks them, so callers convert and
 * validate.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;

public class LeaveInfo implements Serializable {

    /**
     * Identifier of the record; equals and hashCode are not overridden, so two instances with the
     * same docid stay distinct objects to collections.
     */
    private String docid;
    private String createusername; //操作人姓名
    private String teacherjobname; //操作人岗位
    private String parentrelation; //操作人和小孩的关系
    private String createtime;  //操作时间
    /**
     * Held as text, so a value such as 2 must be parsed before any arithmetic.
     */
    private String leavetimes;   //请假天数
    private String createuserpic;
    private String leavedate;     //请假日期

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
