/*
 * Describes one person who can review a leave request. Gson fills it from the username, userid,
 * teacherjobname and isdefault keys. A name-only constructor builds an entry by hand, and
 * isDefault() turns the stored 0 or 1 flag into a boolean.
 */
package com.bridarex.dayoff.entity;

import com.google.gson.annotations.SerializedName;
import com.bridarex.ding.detail.KeepClass;

import java.io.Serializable;

/**
 * @Description 请假审批人
 */
public class DayOffReviewerBean implements KeepClass,Serializable {

    /**
     * Gson uses a no-argument constructor when one exists. All fields stay null or 0 until they
     * are set.
     */
    public DayOffReviewerBean() {

    }

    /**
     * Sets only the display name, so the id, the job name and the default flag stay null or 0.
     */
    public DayOffReviewerBean(String name) {
        this.reviewerUserName = name ;
    }

    @SerializedName("username")
    private String reviewerUserName;//审批人姓名
    @SerializedName("userid")
    private String reviewerUserId;//审批人ID
    @SerializedName("teacherjobname")
    private String teacherJobName;//审批人职位
    @SerializedName("isdefault")
    private int isDefault;//是否是默认审批人（0-否，1-是）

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
     * True only for 1. Both 0 and any other value give false.
     */
    public boolean isDefault() {
        return isDefault==1;
    }

}
