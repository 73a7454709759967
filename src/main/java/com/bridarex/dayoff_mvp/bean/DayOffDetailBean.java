/*
 * Extends the leave application with student, class, creator and return-from-leave fields, and
 * fills all of them from an org.json object in parse. parse first reads flat keys with opt* calls.
 * It then walks the "leavetimes" and "reasonpics" arrays into the inherited lists, and last it
 * sets the reviewer, status and version fields. Each array sits in its own try block, so a missing
 * or malformed array is printed and skipped while the later fields are still set.
 */
package com.bridarex.dayoff_mvp.bean;

import org.json.JSONArray;
import org.json.JSONObject;

public class DayOffDetailBean extends DayOffBean{
    /**
     * Operation codes for opr: ADD is 0 and MODIFY is 1.
     */
    public static final int ADD = 0,MODIFY = 1;

    private String studentId;
    private String studentPic;
    private String classId;
    private String className;
    private String createUserName;
    /**
     * New instances default to ADD. parse never changes opr, so only setOpr switches it to MODIFY.
     */
    private int opr = ADD;
    private String createUserRelation;
    /**
     * Raw "approvalstatus" text, kept apart from the int status that getStatusStr reads.
     */
    private String reviewStatusStr;

    /**
     * realendtime is kept as text and realendtimestamp as a number. parse fills them from separate
     * keys, and nothing here checks that they agree.
     */
    private String realendtime;
    private long realendtimestamp;

    /**
     * -1 is the value before parse or setRealleavetimes runs.
     */
    private double realleavetimes = -1;
    private int realleavetimesunit;

    private String leavebackapprovalstatus;
    private String leavebackid;
    private String leavebackreason;
    private String leavebackversion;
    private String leavebackapprovaltext;
    private String reasonlabel;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentPic() {
        return studentPic;
    }

    public void setStudentPic(String studentPic) {
        this.studentPic = studentPic;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public int getOpr() {
        return opr;
    }

    public void setOpr(int opr) {
        this.opr = opr;
    }

    public void setCreateUserRelation(String createUserRelation) {
        this.createUserRelation = createUserRelation;
    }

    public String getCreateUserRelation() {
        return this.createUserRelation;
    }

    public void setReviewStatusStr(String reviewStatusStr) {
        this.reviewStatusStr = reviewStatusStr;
    }

    public String getReviewStatusStr() {
        return this.reviewStatusStr;
    }

    public String getRealendtime() {
        return realendtime;
    }

    public void setRealendtime(String realendtime) {
        this.realendtime = realendtime;
    }

    public long getRealendtimestamp() {
        return realendtimestamp;
    }

    public void setRealendtimestamp(long realendtimestamp) {
        this.realendtimestamp = realendtimestamp;
    }

    public double getRealleavetimes() {
        return realleavetimes;
    }

    public void setRealleavetimes(double realleavetimes) {
        this.realleavetimes = realleavetimes;
    }

    public int getRealleavetimesunit() {
        return realleavetimesunit;
    }

    public void setRealleavetimesunit(int realleavetimesunit) {
        this.realleavetimesunit = realleavetimesunit;
    }

    public String getLeavebackapprovalstatus() {
        return leavebackapprovalstatus;
    }

    public void setLeavebackapprovalstatus(String leavebackapprovalstatus) {
        this.leavebackapprovalstatus = leavebackapprovalstatus;
    }

    public String getLeavebackid() {
        return leavebackid;
    }

    public void setLeavebackid(String leavebackid) {
        this.leavebackid = leavebackid;
    }

    public String getLeavebackreason() {
        return leavebackreason;
    }

    public void setLeavebackreason(String leavebackreason) {
        this.leavebackreason = leavebackreason;
    }

    public String getLeavebackversion() {
        return leavebackversion;
    }

    public void setLeavebackversion(String leavebackversion) {
        this.leavebackversion = leavebackversion;
    }

    public String getLeavebackapprovaltext() {
        return leavebackapprovaltext;
    }

    public void setLeavebackapprovaltext(String leavebackapprovaltext) {
        this.leavebackapprovaltext = leavebackapprovaltext;
    }

    public String getReasonlabel() {
        return reasonlabel;
    }

    public void setReasonlabel(String reasonlabel) {
        this.reasonlabel = reasonlabel;
    }

    /**
     * Fills this object from one leave record. The opt* calls never throw for a missing key:
     * optString gives "", optInt and optLong give 0, and optDouble gives NaN. So a record without
     * "leavestatus" ends in status 0, the pending state. Times and pictures are appended to the
     * existing lists, so parsing twice into one instance doubles them; call parse on a fresh
     * object.
     */
    public void parse(JSONObject jsonObject) {
        setDocId(jsonObject.optString("docid"));
        // Here the "userid" key holds the student's id, not the inherited userId.
        setStudentId(jsonObject.optString("userid"));
        setStudentPic(jsonObject.optString("childpic"));
        setUser(jsonObject.optString("childname"));
        setSex(jsonObject.optString("leaveusersextext"));
        setClassId(jsonObject.optString("classid"));
        setClassName(jsonObject.optString("classname"));
        setSchoolId(jsonObject.optString("schoolid"));
        setApplyTime(jsonObject.optString("createtime"));
        setCreateUserName(jsonObject.optString("createuseridname"));
        setType(jsonObject.optInt("leavetype"));
        // The duration comes from "leavetimesnum", because in this format "leavetimes" is the
        // array of time ranges read below.
        setDuration(jsonObject.optDouble("leavetimesnum"));
        setCreateUserRelation(jsonObject.optString("createuserrelation"));
        setReason(jsonObject.optString("reason"));
        setReviewStatusStr(jsonObject.optString("approvalstatus"));

        setRealendtime(jsonObject.optString("realendtime"));
        setRealendtimestamp(jsonObject.optLong("realendtimestamp"));
        setRealleavetimes(jsonObject.optDouble("realleavetimes"));
        setRealleavetimesunit(jsonObject.optInt("realleavetimesunit"));
        setLeavebackapprovalstatus(jsonObject.optString("leavebackapprovalstatus"));
        setLeavebackid(jsonObject.optString("leavebackid"));
        setLeavebackreason(jsonObject.optString("leavebackreason"));
        setLeavebackversion(jsonObject.optString("leavebackversion"));
        setLeavebackapprovaltext(jsonObject.optString("leavebackapprovaltext"));
        setReasonlabel(jsonObject.optString("reasonlabel"));

        try{
            // getJSONArray throws when the key is absent or not an array, and the catch absorbs
            // that. Any entries added before a failing element stay in the list.
            JSONArray arrTimes = jsonObject.getJSONArray("leavetimes");
            if(arrTimes != null && arrTimes.length() > 0){
                for(int i=0;i<arrTimes.length();i++){
                    JSONObject timeJson = arrTimes.getJSONObject(i);
                    // Each element becomes a DayOffTime built from timeid, starttime and endtime,
                    // and a missing key gives an empty string.
                    getDayOffTimes().add(new DayOffTime(timeJson.optString("timeid"),
                            timeJson.optString("starttime"),timeJson.optString("endtime")));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            JSONArray arrPics = jsonObject.getJSONArray("reasonpics");
            if(arrPics != null && arrPics.length() > 0){
                for(int i=0;i<arrPics.length();i++){
                    JSONObject picJson = arrPics.getJSONObject(i);
                    // picseq defaults to 0 when absent, so pictures without it all share sequence
                    // 0.
                    getReasonPics().add(new DayOffPic(picJson.optString("picid"),
                            picJson.optString("picurl"),picJson.optInt("picseq")));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        setReviewerName(jsonObject.optString("approvaluseridname"));
        setReviewerId(jsonObject.optString("approvaluserid"));
        setCreateUserId(jsonObject.optString("createuserid"));
        setCreateUserName(jsonObject.optString("createuseridname"));
        setRemark(jsonObject.optString("approvaltext"));
        // leavestatus feeds the inherited status that getStatusStr and the is* checks read.
        setStatus(jsonObject.optInt("leavestatus"));
        setVersion(jsonObject.optInt("version"));
        // applyer takes the same "createuserrelation" value as createUserRelation, so the revoke
        // text from getStatusStr names that relation.
        setApplyer(jsonObject.optString("createuserrelation"));
    }

}
