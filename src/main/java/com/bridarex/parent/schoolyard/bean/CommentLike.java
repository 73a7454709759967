/*
 * Holds one user entry as seven String fields with a plain getter and setter each and no logic:
 * the user's id, name and picture, a child id, a student id, a type and wxName.
 */
package com.bridarex.parent.schoolyard.bean;

import java.io.Serializable;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class CommentLike implements Serializable {

    private String userId;
    private String userName;
    private String userPic;
    /**
     * childId and studentId are separate fields; nothing here links them or checks one against the
     * other.
     */
    private String childId;
    private String studentId;
    /**
     * A String here, unlike FanBean's int userType, so compare it as text with equals; "1" here
     * and 1 there are not interchangeable.
     */
    private String userType;
    private String wxName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getWxName() {
        return wxName;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }
}
