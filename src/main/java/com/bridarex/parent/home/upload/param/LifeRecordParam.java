package com.bridarex.parent.home.upload.param;

import com.bridarex.parent.home.upload.bean.PublishRecordImageBean;
import java.io.Serializable;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class LifeRecordParam implements Serializable {

    private String babyId;
    private String classId;
    private int contentType;
    private String dynamicSubmitId;
    private String endTime;
    private int graduated;
    private boolean haveSchool;
    private String name;
    private int platform;
    private String relation;
    private int roleType;
    private String schoolId;
    private int sendTaskType;
    private String studentId;
    private String taskId;
    private String taskImage;
    private String taskName;
    private String taskTemplateId;
    private int taskType;
    private String userId;
    private PublishRecordImageBean userPic;
    private int visible;

    public String getBabyId() {
        return babyId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getDynamicSubmitId() {
        return dynamicSubmitId;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getGraduated() {
        return graduated;
    }

    public void setGraduated(int graduated) {
        this.graduated = graduated;
    }

    public boolean isHaveSchool() {
        return haveSchool;
    }

    public void setHaveSchool(boolean haveSchool) {
        this.haveSchool = haveSchool;
    }

    public String getName() {
        return name;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getRelation() {
        return relation;
    }

    public int getRoleType() {
        return roleType;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public int getSendTaskType() {
        return sendTaskType;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskImage() {
        return taskImage;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskTemplateId() {
        return taskTemplateId;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getUserId() {
        return userId;
    }

    public PublishRecordImageBean getUserPic() {
        return userPic;
    }

    public void setUserPic(PublishRecordImageBean userPic) {
        this.userPic = userPic;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }
}
