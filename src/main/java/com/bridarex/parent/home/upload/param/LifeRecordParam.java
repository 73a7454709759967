/*
 * Gathers identifiers, task counters, visibility flags and the user's picture into one mutable
 * Serializable bean with getters and setters and no logic or validation. Because userPic is a
 * PublishRecordImageBean, that class must stay Serializable or serializing a LifeRecordParam
 * throws NotSerializableException. No serialVersionUID is declared, so Java derives one from the
 * class shape; adding, removing or retyping a field changes it, and an instance serialized before
 * the change fails to read back with InvalidClassException.
 */
package com.bridarex.parent.home.upload.param;

import com.bridarex.parent.home.upload.bean.PublishRecordImageBean;

import java.io.Serializable;

/**
 * What a life record or child-task publish sends besides its content (fields from its callers:
 * UploadLifeRecordActivity, ChildTaskCommitActivity, LifeRecordUploadModel/2, UploadTaskUtils).
 */
public class LifeRecordParam implements Serializable {

    /**
     * Identifier strings read null until set; nothing here checks that they are present or agree
     * with each other, such as schoolId with haveSchool.
     */
    private String babyId;
    private String classId;
    private int contentType;
    private String dynamicSubmitId;
    /**
     * Unlike the numeric fields, endTime is a String, so its format is whatever the caller writes
     * into it.
     */
    private String endTime;
    /**
     * graduated and visible are ints, not booleans, so any value can be stored and an unset one
     * reads 0.
     */
    private int graduated;
    /**
     * The getter is isHaveSchool, which JavaBeans introspection maps back to the property name
     * haveSchool.
     */
    private boolean haveSchool;
    private String name;
    private int platform;
    private String relation;
    private String remarkContent;
    private int roleType;
    private String schoolId;
    private int sendTaskType;
    private String studentId;
    /**
     * taskCount, taskTotalCount and taskTotalDay are independent ints with no bounds; nothing
     * keeps taskCount at or below taskTotalCount, and all read 0 when unset.
     */
    private int taskCount;
    private String taskId;
    private String taskImage;
    private String taskName;
    private String taskTemplateId;
    private int taskTotalCount;
    private int taskTotalDay;
    private int taskType;
    private String userId;
    /**
     * Null until set; it reuses PublishRecordImageBean, so it carries a URL with width and height.
     */
    private PublishRecordImageBean userPic;
    private int visible;

    public String getBabyId() {
        return babyId;
    }

    public void setBabyId(String babyId) {
        this.babyId = babyId;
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

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getDynamicSubmitId() {
        return dynamicSubmitId;
    }

    public void setDynamicSubmitId(String dynamicSubmitId) {
        this.dynamicSubmitId = dynamicSubmitId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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

    public void setName(String name) {
        this.name = name;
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

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setRemarkContent(String remarkContent) {
        this.remarkContent = remarkContent;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public int getSendTaskType() {
        return sendTaskType;
    }

    public void setSendTaskType(int sendTaskType) {
        this.sendTaskType = sendTaskType;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskImage() {
        return taskImage;
    }

    public void setTaskImage(String taskImage) {
        this.taskImage = taskImage;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskTemplateId() {
        return taskTemplateId;
    }

    public void setTaskTemplateId(String taskTemplateId) {
        this.taskTemplateId = taskTemplateId;
    }

    public int getTaskTotalCount() {
        return taskTotalCount;
    }

    public void setTaskTotalCount(int taskTotalCount) {
        this.taskTotalCount = taskTotalCount;
    }

    public int getTaskTotalDay() {
        return taskTotalDay;
    }

    public void setTaskTotalDay(int taskTotalDay) {
        this.taskTotalDay = taskTotalDay;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
