/*
 * Builds a leave-request detail record for one child from a server JSON object. It adds student,
 * class, creator and leaveback fields to what DayOffBean holds. parse is the single entry point:
 * it copies scalar fields through the inherited and local setters, fills the inherited dayOffTimes
 * and reasonPics lists from two JSON arrays, and then sets the review and status fields. Missing
 * keys fall back to the org.json opt defaults instead of failing. Each array is read in its own
 * try block, so a missing or malformed array leaves the rest of the record intact.
 */
package com.bridarex.dayoff.entity;

import com.bridarex.ding.detail.KeepClass;

import org.json.JSONArray;
import org.json.JSONObject;

public class BabyDayOffDetailBean extends DayOffBean implements KeepClass {
	/**
	 * Values for opr. An int field starts at 0, so a bean whose opr was never set reads as ADD.
	 */
	public static final int ADD = 0;
	public static final int MODIFY = 1;
	
    private String leavebackapprovalstatus;
    private String leavebackid;
    private String leavebackreason;
    private String leavebackversion;
    private String leavebackapprovaltext;

	private String studentId;
	private String studentPic;
	private String classId;
	private String className;
	private String createUserName;  //申请人姓名
	/**
	 * Holds ADD or MODIFY. parse never sets it, so it keeps whatever a caller assigned.
	 */
	private int opr;    //创建/编辑

	private String createUserRelation;

	private String reviewStatusStr; //审核状态

    private String realendtime; //请假实际结束时间
    private long realendtimestamp; //请假实际截止时间的时间戳
    /**
     * Starts at -1 for beans built without parse. parse always overwrites it with optDouble, which
     * yields NaN rather than -1 when the key is missing.
     */
    private double realleavetimes=-1; //允许请假时间
    private int realleavetimesunit; //允许请假时间的单位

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
		return createUserRelation;
	}

	public void setReviewStatusStr(String reviewStatusStr) {
		this.reviewStatusStr = reviewStatusStr;
	}
	
	public String getReviewStatusStr() {
		return reviewStatusStr;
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

    /**
     * Fills this bean from one JSON object and should be called on a fresh bean. The two lists are
     * appended to, not cleared, so parsing twice into the same object duplicates the time slots
     * and pictures.
     */
    public void parse(JSONObject jsonObject)
	{
		// The opt getters return an empty string, 0 or NaN for absent keys instead of throwing, so
		// every scalar field gets a value even from a sparse response.
		setDocId(jsonObject.optString("docid"));
        // The child's id goes into studentId. parse leaves the inherited userId untouched.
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
        // The day count comes from leavetimesnum, because the leavetimes key holds the array of
        // time slots read below.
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
        
        // getJSONArray throws when leavetimes is absent or not an array. The catch keeps that from
        // aborting parse, so the picture list and the review fields after it are still read. If an
        // element fails midway, the slots already added stay in the list.
        try {//time数组处理
            JSONArray timeArrayObject = jsonObject.getJSONArray("leavetimes");
            if (timeArrayObject != null && timeArrayObject.length() > 0) {
                for (int i = 0; i < timeArrayObject.length(); i++) {
                    JSONObject timeObject = timeArrayObject.getJSONObject(i);
                    // Each slot keeps its id and its start and end time strings exactly as sent,
                    // without parsing or reordering them.
                    getDayOffTimes().add(new DayOffBean.DayOffTime(timeObject.optString("timeid"), timeObject.optString("starttime"), timeObject.optString("endtime")));
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        // This is a separate try block so that a failure here loses only the pictures. As with the
        // time slots, items added before a bad element are kept.
        try {//pics
            JSONArray picArrayObject = jsonObject.getJSONArray("reasonpics");
            if (picArrayObject != null && picArrayObject.length() > 0) {
                for (int i = 0; i < picArrayObject.length(); i++) {
                    JSONObject timeObject = picArrayObject.getJSONObject(i);
                    // picseq is stored as given. The list stays in response order and is not
                    // sorted by it.
                    getReasonPics().add(new DayOffBean.DayOffPic(timeObject.optString("picid"), timeObject.optString("picurl"), timeObject.optInt("picseq")));
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        setReviewerName(jsonObject.optString("approvaluseridname"));
        setReviewerId(jsonObject.optString("approvaluserid"));
        setCreateUserId(jsonObject.optString("createuserid"));
        setCreateUserName(jsonObject.optString("createuseridname"));
        setRemark(jsonObject.optString("approvaltext"));
        setStatus(jsonObject.optInt("leavestatus"));
        setVersion(jsonObject.optInt("version"));
        // applyer takes the same createuserrelation value as createUserRelation.
        // DayOffBean.getStatusStr puts it in front of the text for the two revoke states.
        setApplyer(jsonObject.optString("createuserrelation"));
	}
}
