/*
 * Serializable record of one class membership: a class id with the times of joining and leaving,
 * kept as plain strings without any parsing or validation.
 */
package com.bridarex.parent.usersystem.bean;

import java.io.Serializable;

public class ClassInfo implements Serializable {

    private String classId;
    /**
     * 进入班级的时间
     */
    private String joinClassTime;

    /**
     * 离开班级时间
     */
    private String leaveClassTime;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getJoinClassTime() {
        return joinClassTime;
    }

    public void setJoinClassTime(String joinClassTime) {
        this.joinClassTime = joinClassTime;
    }

    public String getLeaveClassTime() {
        return leaveClassTime;
    }

    public void setLeaveClassTime(String leaveClassTime) {
        this.leaveClassTime = leaveClassTime;
    }
}
