package com.bridarex.parent.usersystem.bean;

import java.io.Serializable;

/**
 * One school class of the current baby, as the class-list requests send it.
 */
public class ClassListInfo implements Serializable {

    private String schoolId;
    private String classId;

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
