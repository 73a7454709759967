/*
 * Holds one leave request as a Serializable value object. It records who applied, who reviews, the
 * requested duration and type, a status code, and two lists of time slots and reason pictures kept
 * in nested classes. Gson fills the annotated fields by their JSON names, while subclasses can
 * fill the same fields through the setters instead. The status constants drive both the isReview
 * checks and the display text built by getStatusStr, and getDurationStr formats the day count.
 */
package com.bridarex.dayoff.entity;

import com.google.gson.annotations.SerializedName;
import com.bridarex.ding.detail.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;

public class DayOffBean implements KeepClass,Serializable {

    /**
     * Codes 0 to 2 describe the leave request itself, and codes 3 to 5 describe the following 销假
     * request. Codes 6 and 7 are the two revoke states. getStatusStr maps each of the eight to
     * text.
     */
    public static final int STATUS_DAYOFF_REVIEWPENDING = 0;//请假待审批
    public static final int STATUS_DAYOFF_AGREE = 1;//已同意
    public static final int STATUS_DAYOFF_REJECTED = 2;//已拒绝
    public static final int STATUS_RE_DAYOFF_REVIEWPENDING = 3;//销假待审批
    public static final int STATUS_RE_DAYOFF_AGREE = 4;//销假已同意
    public static final int STATUS_RE_DAYOFF_REJECTED = 5;//销假已拒绝
    public static final int STATUS_DAYOFF_REVOKE = 6;//请假撤销
    public static final int STATUS_RE_DAYOFF_REVOKE = 7;//销假撤销

    /**
     * Gson matches a SerializedName field under the quoted JSON key and matches an unannotated
     * field by its own name.
     */
    @SerializedName("docid")
    private String docId;//日志ID
    private String userId;//学生用户Id
    @SerializedName("childname")
    private String user;//用户名称
    private String sex;//性别
    @SerializedName("parentrelation")
    private String applyer;//申请人关系
    private String reviewerId;//审批人Id
    @SerializedName("approvalusername")
    private String reviewerName;//审批人名字
    @SerializedName("approvalteacherjobname")
    private String reviewerTeacherJobName;//审批人职位名称
    private String createUserId;//创建人Id
    private String schoolId;//学校Id
    @SerializedName("createtime")
    private String applyTime;
    /**
     * Gson reads this day count from the leavetimes key, whereas BabyDayOffDetailBean.parse takes
     * it from leavetimesnum.
     */
    @SerializedName("leavetimes")
    private double duration;    //请假时长，天为单位
    private int type;//请假类型
    /**
     * Holds one of the STATUS constants. The field starts at 0, which is
     * STATUS_DAYOFF_REVIEWPENDING.
     */
    private int status;//状态，0-待审核，1-同意，2-拒绝
    private String remark;//备注
    private int version;//版本
    private String reason;//请假原因

    /**
     * Both lists start empty rather than null so callers can add to them directly, as
     * BabyDayOffDetailBean.parse does. The setters replace the list object itself.
     */
    private ArrayList<DayOffTime> dayOffTimes = new ArrayList<>();
    private ArrayList<DayOffPic> reasonPics = new ArrayList<>();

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

    /**
     * Returns the live list, not a copy, so adding to the result changes this bean.
     */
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
        return dayOffTimes;
    }

    /**
     * 是否等待审批
     */
    public boolean isReviewpending() {
        // Only code 0 counts here. Together with the next two checks this covers codes 0 to 2, so
        // for codes 3 to 7 all three checks return false.
        return status == STATUS_DAYOFF_REVIEWPENDING;
    }

    /**
     * 是否已同意
     */
    public boolean isReviewAgreed() {
        return status == STATUS_DAYOFF_AGREE;
    }

    /**
     * 是否已拒绝
     */
    public boolean isReviewRejected() {
        return status == STATUS_DAYOFF_REJECTED;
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
     * One requested time slot, with start and end kept as the strings received. It is Serializable
     * so that the dayOffTimes list can be serialized along with the bean.
     */
    public static class DayOffTime implements KeepClass,Serializable{
        public DayOffTime(String timeId,String startTime,String endTime)
        {
            this.timeId = timeId;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        private String timeId;//时间段ID

        private String startTime;//请假开始时间

        private String endTime;//请假结束时间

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
    }

    /**
     * One picture attached to the reason. It has public fields and no setters, and picSeq is
     * whatever number arrived with the picture.
     */
    public static class DayOffPic implements KeepClass,Serializable{
        public String picId;
        public String picUrl;
        public int picSeq;

        public DayOffPic(String pid,String purl,int pseq){
            this.picId = pid;
            this.picUrl = purl;
            this.picSeq = pseq;
        }
    }

    /**
     * Builds the status text from status. The approve and reject codes 1, 2, 4 and 5 put the
     * reviewer's name and job title in front of the text, and the pending codes 0 and 3 give 审核中.
     * The revoke codes 6 and 7 put the applyer in front. For example, status 5 with name A and
     * title B gives AB已拒绝.
     */
    public String getStatusStr() {
        // Returned unchanged when status matches no case, for example 8 or -1.
        String statusStr = "";
        switch (status) {
            case STATUS_DAYOFF_AGREE:
                statusStr = getReviewerName() + getReviewerTeacherJobName() + "已同意";
                break;
            case STATUS_DAYOFF_REJECTED:
                statusStr = getReviewerName() + getReviewerTeacherJobName() + "已拒绝";
                break;
            case STATUS_DAYOFF_REVIEWPENDING:
                statusStr = "审核中";
                break;
            case STATUS_DAYOFF_REVOKE:
                statusStr = getApplyer() + "已撤销";
                break;
            case STATUS_RE_DAYOFF_REVIEWPENDING:
                statusStr = "审核中";
                break;
            case STATUS_RE_DAYOFF_AGREE:
                statusStr = getReviewerName() + getReviewerTeacherJobName() + "已同意";
                break;
            case STATUS_RE_DAYOFF_REJECTED:
                statusStr = getReviewerName() + getReviewerTeacherJobName() + "已拒绝";
                break;
            case STATUS_RE_DAYOFF_REVOKE:
                statusStr = getApplyer() + "已撤销";
                break;
        }
        return statusStr;
    }

    /**
     * Concatenation uses Java's double formatting, so 1.5 gives 1.5天 and a whole count of 2 gives
     * 2.0天.
     */
    public String getDurationStr() {
        return duration + "天";
    }
}
