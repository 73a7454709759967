/*
 * Models one leave application. fastjson fills the annotated fields from keys that differ from the
 * field names, and DayOffDetailBean.parse fills the rest by hand. The int status drives
 * getStatusStr and the three is* checks. dayOffTimes and reasonPics hold nested DayOffTime and
 * DayOffPic items, and both lists start empty, so code that appends to them needs no null check
 * unless a setter stores null.
 */
package com.bridarex.dayoff_mvp.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class DayOffBean implements Serializable {

    /**
     * Status codes run from 0 to 7. The plain states are pending, agreed, rejected and revoked,
     * and codes 3, 4, 5 and 7 are their RE_ counterparts. getStatusStr gives each pair the same
     * text.
     */
    public static final int STATUS_DAYOFF_REVIEWPENDING = 0;
    public static final int STATUS_DAYOFF_AGREE = 1;
    public static final int STATUS_DAYOFF_REJECTED = 2;
    public static final int STATUS_RE_DAYOFF_REVIEWPENDING = 3;
    public static final int STATUS_RE_DAYOFF_AGREE = 4;
    public static final int STATUS_RE_DAYOFF_REJECTED= 5;
    public static final int STATUS_DAYOFF_REVOKE = 6;
    public static final int STATUS_RE_DAYOFF_REVOKE = 7;


    /**
     * The JSON key "parentrelation" lands in applyer, which getStatusStr puts before 已撤销 for the
     * revoke codes.
     */
    @JSONField(name = "parentrelation")
    private String applyer;

    @JSONField(name = "docid")
    private String docId;
    /**
     * userId carries no key annotation, and DayOffDetailBean.parse sends "userid" to studentId
     * instead, so parse never fills this field.
     */
    private String userId;

    @JSONField(name = "childname")
    private String user;

    @JSONField(name = "approvalusername")
    private String reviewerName;

    @JSONField(name = "approvalteacherjobname")
    private String reviewerTeacherJobName;

    @JSONField(name = "createtime")
    private String applyTime;

    /**
     * Starts as an empty list rather than null, so callers can add to it straight away.
     */
    private ArrayList<DayOffTime> dayOffTimes = new ArrayList<DayOffTime>();

    /**
     * Here the "leavetimes" key is read as one number, the length of the leave, and getDurationStr
     * appends 天 to it.
     */
    @JSONField(name = "leavetimes")
    private double duration;

    /**
     * These fields carry no key annotation; DayOffDetailBean.parse sets them from keys such as
     * leaveusersextext, reason and approvaluserid.
     */
    private String sex;
    private String reason;
    private String reviewerId;
    private String createUserId;

    private ArrayList<DayOffPic> reasonPics = new ArrayList<DayOffPic>();// 请假照片
    private String remark;// 审批意见
    private int version;
    private String schoolId;
    private int type;
    private int status;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getApplyer() {
        return applyer;
    }

    public void setApplyer(String applyer) {
        this.applyer = applyer;
    }

    public String getReviewerId() {
        return reviewerId;
    }

    public void setReviewerId(String reviewerId) {
        this.reviewerId = reviewerId;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public ArrayList<DayOffPic> getReasonPics() {
        return reasonPics;
    }

    public void setReasonPics(ArrayList<DayOffPic> reasonPics) {
        this.reasonPics = reasonPics;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getReviewerTeacherJobName() {
        return reviewerTeacherJobName;
    }

    public void setReviewerTeacherJobName(String reviewerTeacherJobName) {
        this.reviewerTeacherJobName = reviewerTeacherJobName;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDayOffTimes(ArrayList<DayOffTime> dayOffTimes) {
        this.dayOffTimes = dayOffTimes;
    }

    public ArrayList<DayOffTime> getDayOffTimes() {
        return this.dayOffTimes;
    }

    /**
     * True only for status 0, so an application in status 3 returns false here even though it also
     * shows 审核中.
     */
    public boolean isReviewpending(){
        return this.status == STATUS_DAYOFF_REVIEWPENDING;
    }

    public boolean isReviewAgreed() {
        return this.status == STATUS_DAYOFF_AGREE;
    }

    public boolean isReviewRejected() {
        return this.status == STATUS_DAYOFF_REJECTED;
    }

    public int getType() {
        return type;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getReviewerName() {
        return reviewerName;
    }

    public void setReviewerName(String reviewerName) {
        this.reviewerName = reviewerName;
    }

    /**
     * Maps status to display text. 0 and 3 give 审核中. 1 and 4 give the reviewer name, job name and
     * 已同意 joined with no space, and 2 and 5 do the same with 已拒绝. 6 and 7 give applyer plus 已撤销.
     * Any other code leaves the empty string. For example, status 4 with reviewer name A and job
     * name B returns "AB已同意".
     */
    public String getStatusStr() {
        String res = "";
        switch (status){
          case STATUS_DAYOFF_REVIEWPENDING:
              res = "审核中";
              break;
          case STATUS_DAYOFF_AGREE:
              res = getReviewerName() + getReviewerTeacherJobName() + "已同意";
              break;
          case STATUS_DAYOFF_REJECTED:
              res = getReviewerName() + getReviewerTeacherJobName() + "已拒绝";
              break;
          case STATUS_RE_DAYOFF_REVIEWPENDING:
              res = "审核中";
              break;
          case STATUS_RE_DAYOFF_AGREE:
              res = getReviewerName() + getReviewerTeacherJobName() + "已同意";
              break;
          case STATUS_RE_DAYOFF_REJECTED:
              res = getReviewerName() + getReviewerTeacherJobName() + "已拒绝";
              break;
          case STATUS_DAYOFF_REVOKE:
              res = getApplyer() + "已撤销";
              break;
          case STATUS_RE_DAYOFF_REVOKE:
              res = getApplyer() + "已撤销";
              break;
        }
        return res;
    }

    /**
     * Joins the double with 天, so 1.5 gives "1.5天" and a whole 2 gives "2.0天", since Java prints
     * doubles with a decimal point.
     */
    public String getDurationStr(){
        return duration + "天";
    }

    /**
     * One start and end pair of a leave, with its own id; the times are stored as the strings
     * given.
     */
    public static class DayOffTime implements Serializable {
        private String timeId;

        public DayOffTime(String timeId, String startTime, String endTime) {
            this.timeId = timeId;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public String getTimeId() {
            return timeId;
        }

        public void setTimeId(String timeId) {
            this.timeId = timeId;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        private String startTime;
        private String endTime;
    }

    /**
     * One picture attached to the reason, with an id, an address and a sequence number; the public
     * fields are set by the constructor.
     */
    public static class DayOffPic implements Serializable{
        public DayOffPic(String picId, String picUrl, int picSeq) {
            this.picId = picId;
            this.picUrl = picUrl;
            this.picSeq = picSeq;
        }

        public String picId;
        public String picUrl;
        public int picSeq;
    }
}
