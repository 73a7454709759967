/*
 * Holds one upload-task record as a plain mutable bean, with a getter and setter for every field.
 * It can be filled by the 22-argument constructor, or field by field after the no-argument
 * constructor. BrandDBManager stores and queries these records through the generated
 * BrandDBBeanDao. Its queries filter on userId, babyId, studentId, taskID, operaID, taskType and
 * uploadState, and sort on createTime. No method validates or copies its input, so values and list
 * references are kept exactly as passed.
 */
package com.bridarex.parent.home.upload.db;

import com.bridarex.parent.home.upload.bean.FileBean;
import com.quatevex.common.utils.KeepClass;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;

public class BrandDBBean extends BaseTypeBean implements KeepClass{


    /**
     * Leaves every field at its Java default (0, false or null) until setters fill it.
     */
    public BrandDBBean(){

    }

    /**
     * Arguments run in a different order from the field declarations. operaID is passed right
     * after taskID but declared after filePath, and contentType, visible and content follow
     * filePath here. Several neighbouring arguments share a type, such as the four ints taskType,
     * taskFileType, uploadState and taskProgress, so a swapped call still compiles and stores the
     * values in the wrong fields.
     */
    public BrandDBBean(long id, String userId, String babyId, String schoolId, String studentId, String classId, String taskID, String operaID, int taskType, int taskFileType, int uploadState, int taskProgress, boolean compression, String failDescribe, int failCode, long createTime, String filePath, int contentType, int visible, String content, String publishParam, String extraData) {
        this.id = id;
        this.userId = userId;
        this.babyId = babyId;
        this.schoolId = schoolId;
        this.studentId = studentId;
        this.classId = classId;
        this.taskID = taskID;
        this.operaID = operaID;
        this.taskType = taskType;
        this.taskFileType = taskFileType;
        this.uploadState = uploadState;
        this.taskProgress = taskProgress;
        this.compression = compression;
        this.failDescribe = failDescribe;
        this.failCode = failCode;
        this.createTime = createTime;
        this.filePath = filePath;
        this.contentType = contentType;
        this.visible = visible;
        this.content = content;
        this.publishParam = publishParam;
        this.extraData = extraData;
    }

    private long id;
    /**
     * Several BrandDBManager queries match this against the current user's id, so a record saved
     * without it is missing from those per-user lists.
     */
    private String userId;
    private String babyId;
    private String schoolId;
    private String studentId;

    private String classId;
    /**
     * 任务的ID（主要用于识别同一个任务）
     */
    private String taskID;
    /**
     * 任务类型
     */
    private int taskType;
    /**
     * 文件类型
     */
    private int taskFileType;

    /**
     * BrandDBManager compares this against the literals 2 and 3. Rows equal to 3 are removed by
     * deleteFinishedTasks and left out of listActiveByOperaId, and listCompletedByOperaId returns
     * only rows equal to 2.
     */
    private int uploadState;
    private int taskProgress;

    private boolean compression;
    private String failDescribe;
    private int failCode;

    /**
     * listByUserId and listPendingForCurrentUser sort on this in ascending order, so smaller
     * values come first in their results.
     */
    private long createTime;

    private String filePath;

    /**
     * 多图看这个操作ID
     */
    private String operaID;

    /**
     * 多图，内容类型
     */
    private int contentType;
    /**
     * 多图，可见范围
     */
    private int visible;

    /**
     * 多图，文本
     */
    private String content;

    /**
     * 发布时各自的参数
     */
    private String publishParam;

    /**
     * 额外的数据
     */
    private String extraData;

    /**
     * Not a constructor argument, so it stays null until setFileDatas is called, and the setter
     * keeps the caller's list reference.
     */
    private ArrayList<FileBean> fileDatas;//多图需要展示的数据

    /**
     * Also outside the constructor, so it is 0 unless set.
     */
    private int position;//多图，展示位置

    public ArrayList<FileBean> getFileDatas() {
        return fileDatas;
    }

    public void setFileDatas(ArrayList<FileBean> fileDatas) {
        this.fileDatas = fileDatas;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBabyId() {
        return this.babyId;
    }

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public String getSchoolId() {
        return this.schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getStudentId() {
        return this.studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getClassId() {
        return this.classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getTaskID() {
        return this.taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getOperaID() {
        return this.operaID;
    }

    public void setOperaID(String operaID) {
        this.operaID = operaID;
    }

    public int getTaskType() {
        return this.taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getTaskFileType() {
        return this.taskFileType;
    }

    public void setTaskFileType(int taskFileType) {
        this.taskFileType = taskFileType;
    }

    public int getUploadState() {
        return this.uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public int getTaskProgress() {
        return this.taskProgress;
    }

    public void setTaskProgress(int taskProgress) {
        this.taskProgress = taskProgress;
    }

    public boolean getCompression() {
        return this.compression;
    }

    public void setCompression(boolean compression) {
        this.compression = compression;
    }

    public String getFailDescribe() {
        return this.failDescribe;
    }

    public void setFailDescribe(String failDescribe) {
        this.failDescribe = failDescribe;
    }

    public int getFailCode() {
        return this.failCode;
    }

    public void setFailCode(int failCode) {
        this.failCode = failCode;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getContentType() {
        return this.contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getVisible() {
        return this.visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPublishParam() {
        return this.publishParam;
    }

    public void setPublishParam(String publishParam) {
        this.publishParam = publishParam;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
