/*
 * Describes one reviewer a leave can be sent to, bound by fastjson from the keys isdefault,
 * userid, teacherjobname and username. The default flag is kept as the raw int and read through
 * isDefault.
 */
package com.bridarex.dayoff_mvp.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DayOffReviewerBean implements Serializable {

    @JSONField(name = "isdefault")
    private int isDefault;

    @JSONField(name = "userid")
    private String reviewerUserId;

    @JSONField(name = "teacherjobname")
    private String teacherJobName;

    @JSONField(name = "username")
    private String reviewerUserName;

    public DayOffReviewerBean(){

    }

    /**
     * Sets only the display name; the id and job name stay null and the default flag stays 0.
     */
    public DayOffReviewerBean(String reviewerUserName) {
        this.reviewerUserName = reviewerUserName;
    }

    public String getReviewerUserName() {
        return reviewerUserName;
    }

    public void setReviewerUserName(String reviewerUserName) {
        this.reviewerUserName = reviewerUserName;
    }

    public String getTeacherJobName() {
        return teacherJobName;
    }

    public void setTeacherJobName(String teacherJobName) {
        this.teacherJobName = teacherJobName;
    }

    public String getReviewerUserId() {
        return reviewerUserId;
    }

    public void setReviewerUserId(String reviewerUserId) {
        this.reviewerUserId = reviewerUserId;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * True only when the flag is exactly 1; 0, a missing key or any other number gives false.
     */
    public boolean isDefault() {
        return this.isDefault == 1;
    }
}
