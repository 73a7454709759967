/*
 * The detail of one medicine request as the server sends it. The top level holds the request's id,
 * status and student, and three nested parts: what was registered, what was given, and the log of
 * actions. Every nested part and list is null until set, and the getters return the stored objects
 * themselves, so changes made by a caller reach this bean.
 */
package com.bridarex.health.takemedicine.bean;

import java.util.List;

/**
 * One medicine request with its dose and its log (/health/dose/register/detail/p/v1.0).
 */
public class TakeMedicineDescBean {

    private String id;
    /**
     * status is the only int among these fields; the others are text. Its values are not
     * interpreted in this class.
     */
    private int status;
    private String studentName;
    private String studentPhotoUrl;
    private String sex;
    /**
     * Null when the answer carries no registerInfo.
     */
    private RegisterInfoBean registerInfo;
    /**
     * Null until set, as for a request with no doseInfo in its answer.
     */
    private DoseInfoBean doseInfo;
    /**
     * Log entries in the order received; this class does not sort them.
     */
    private List<OperateLogBean> operateLog;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentPhotoUrl() {
        return studentPhotoUrl;
    }

    public void setStudentPhotoUrl(String studentPhotoUrl) {
        this.studentPhotoUrl = studentPhotoUrl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public RegisterInfoBean getRegisterInfo() {
        return registerInfo;
    }

    public void setRegisterInfo(RegisterInfoBean registerInfo) {
        this.registerInfo = registerInfo;
    }

    public DoseInfoBean getDoseInfo() {
        return doseInfo;
    }

    public void setDoseInfo(DoseInfoBean doseInfo) {
        this.doseInfo = doseInfo;
    }

    public List<OperateLogBean> getOperateLog() {
        return operateLog;
    }

    public void setOperateLog(List<OperateLogBean> operateLog) {
        this.operateLog = operateLog;
    }

    /**
     * What was registered for the request: the required dose time in two text forms, a
     * description, photos, a remark and the cancelReason.
     */
    public static class RegisterInfoBean {

        private String requiredDoseTime;
        /**
         * Stored beside requiredDoseTime as a second text form; neither is derived from the other
         * here.
         */
        private String requiredDoseTimeNormal;
        private String doseDesc;
        /**
         * Photo entries as strings; null if none were sent.
         */
        private List<String> photos;
        private String remark;
        private String cancelReason;

        public String getRequiredDoseTime() {
            return requiredDoseTime;
        }

        public void setRequiredDoseTime(String requiredDoseTime) {
            this.requiredDoseTime = requiredDoseTime;
        }

        public String getRequiredDoseTimeNormal() {
            return requiredDoseTimeNormal;
        }

        public void setRequiredDoseTimeNormal(String requiredDoseTimeNormal) {
            this.requiredDoseTimeNormal = requiredDoseTimeNormal;
        }

        public String getDoseDesc() {
            return doseDesc;
        }

        public void setDoseDesc(String doseDesc) {
            this.doseDesc = doseDesc;
        }

        public List<String> getPhotos() {
            return photos;
        }

        public void setPhotos(List<String> photos) {
            this.photos = photos;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCancelReason() {
            return cancelReason;
        }

        public void setCancelReason(String cancelReason) {
            this.cancelReason = cancelReason;
        }
    }

    /**
     * What was given: the time, photos and a remark, all stored as text.
     */
    public static class DoseInfoBean {

        private String doseTime;
        private List<String> photos;
        private String remark;

        public String getDoseTime() {
            return doseTime;
        }

        public void setDoseTime(String doseTime) {
            this.doseTime = doseTime;
        }

        public List<String> getPhotos() {
            return photos;
        }

        public void setPhotos(List<String> photos) {
            this.photos = photos;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * One log entry, holding its time, operator and action name as text exactly as received.
     */
    public static class OperateLogBean {

        private String operateTime;
        private String operatorInfo;
        private String actionName;

        public String getOperateTime() {
            return operateTime;
        }

        public void setOperateTime(String operateTime) {
            this.operateTime = operateTime;
        }

        public String getOperatorInfo() {
            return operatorInfo;
        }

        public void setOperatorInfo(String operatorInfo) {
            this.operatorInfo = operatorInfo;
        }

        public String getActionName() {
            return actionName;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }
    }
}
