/*
 * Represents a comment with its author, the member it replies to, its text, time, images and user
 * types, plus task score fields for scored replies. Identity rests only on plid: equals and
 * hashCode compare it alone, so sets and maps treat comments with the same plid as one.
 * isTeacherOrLeader checks the role of either side, canDelete reads the flag field, and
 * getReturnTask copies the score fields into a new TaskInfo.
 */
package com.quatevex.subscription.model;

import com.quatevex.subscription.model.Task.TaskInfo;

import java.io.Serializable;

public class Comment implements Serializable {

	private static final long serialVersionUID = 2346126945989795457L;
	private String plid;
	private String plpersonid;
	private String plmember;
	private String ishf;
	private String mbpersionid;
	private String mbmember;
	private String textcontent;
	private String createtime;
	private String studentid;
	private String isread;// 是否评论已读
	private String publishimgurl;
	private String photo;
	private String usertype;
	private String teachertype;

	private String targetusertype;
	/**
	 * Starts as "0" rather than null, so getReturnTask passes "0" when no value was set.
	 */
	private String returntype = "0";
	private String taskname;
	private String taskscore;
	private String scorerate;
	private String plusorminus;
	private String rateremark;
	private boolean isShowAllComment;
	private String restudentid;
	private String archivesid;
	private String replychildid;
	private String childid;
	private String isflag;

	/**
	 * Builds a comment that holds only its id, which is enough for equals lookups such as finding
	 * an existing comment in a list.
	 */
	public Comment(String mPlid) {
		this.plid = mPlid;
	}

	public String getChildid() {
		return childid;
	}

	public void setChildid(String mChildid) {
		this.childid = mChildid;
	}

	/**
	 * Leaves plid null; set it before equals or hashCode is called, since both dereference it.
	 */
	public Comment() {
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String mPhoto) {
		this.photo = mPhoto;
	}


	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String mCreatetime) {
		this.createtime = mCreatetime;
	}

	public String getPublishimgurl() {
		return publishimgurl;
	}

	public void setPublishimgurl(String mPublishimgurl) {
		this.publishimgurl = mPublishimgurl;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String mUsertype) {
		this.usertype = mUsertype;
	}

	@Override
	public boolean equals(Object mo) {
		// The same reference is equal at once. Otherwise both must be Comments and this plid must
		// equal the other's. A null plid on this object throws when it is compared with another
		// Comment; a null plid on the other one just gives false.
		return this == mo || (mo instanceof Comment && getPlid().equals(((Comment) mo).getPlid()));
	}


	/**
	 * With isLift false the check uses targetusertype, and with true it uses usertype. Only the
	 * exact strings "teacher" and "leader" pass; for example, usertype "leader" with isLift true
	 * gives true.
	 */
	public boolean isTeacherOrLeader(boolean isLift) {
		if (!isLift){
			return "teacher".equals(targetusertype) || "leader".equals(targetusertype);
		}else {
			return "teacher".equals(usertype) || "leader".equals(usertype);
		}
	}

	@Override
	public int hashCode() {
		// Matches equals by hashing plid alone, so changing plid after a comment is stored in a
		// hash set or map breaks lookups of it.
		return getPlid().hashCode();
	}


	public String getReplychildid() {
		return replychildid;
	}

	public void setReplychildid(String mReplychildid) {
		this.replychildid = mReplychildid;
	}

	public String getPlid() {
		return plid;
	}

	public void setPlid(String plid) {
		this.plid = plid;
	}

	public String getPlpersonid() {
		return plpersonid;
	}

	public void setPlpersonid(String plpersonid) {
		this.plpersonid = plpersonid;
	}

	public String getPlmember() {
		return plmember;
	}

	public void setPlmember(String plmember) {
		this.plmember = plmember;
	}

	public String getIshf() {
		return ishf;
	}

	public void setIshf(String ishf) {
		this.ishf = ishf;
	}

	public String getMbpersionid() {
		return mbpersionid;
	}

	public void setMbpersionid(String mbpersionid) {
		this.mbpersionid = mbpersionid;
	}

	public String getMbmember() {
		return mbmember;
	}

	public void setMbmember(String mbmember) {
		this.mbmember = mbmember;
	}

	public String getTextcontent() {
		return textcontent;
	}

	public void setTextcontent(String textcontent) {
		this.textcontent = textcontent;
	}

	public String getStudentid() {
		return studentid;
	}

	public void setStudentid(String studentid) {
		this.studentid = studentid;
	}

	public String getIsread() {
		return isread;
	}

	public void setIsread(String isread) {
		this.isread = isread;
	}

	public String getTeachertype() {
		return teachertype;
	}

	public void setTeachertype(String teachertype) {
		this.teachertype = teachertype;
	}

	public String getTargetusertype() {
		return targetusertype;
	}

	public void setTargetusertype(String targetusertype) {
		this.targetusertype = targetusertype;
	}

	public String getReturntype() {
		return returntype;
	}

	public void setReturntype(String returntype) {
		this.returntype = returntype;
	}

	public String getTaskname() {
		return taskname;
	}

	public void setTaskname(String taskname) {
		this.taskname = taskname;
	}

	public String getTaskscore() {
		return taskscore;
	}

	public void setTaskscore(String taskscore) {
		this.taskscore = taskscore;
	}

	public String getScorerate() {
		return scorerate;
	}

	public void setScorerate(String scorerate) {
		this.scorerate = scorerate;
	}

	public String getPlusorminus() {
		return plusorminus;
	}

	public void setPlusorminus(String plusorminus) {
		this.plusorminus = plusorminus;
	}

	public String getRateremark() {
		return rateremark;
	}

	public void setRateremark(String rateremark) {
		this.rateremark = rateremark;
	}

	public String getArchivesid() {
		return archivesid;
	}

	public void setArchivesid(String archivesid) {
		this.archivesid = archivesid;
	}

	public String getIsflag() {
		return isflag;
	}

	public void setIsflag(String isflag) {
		this.isflag = isflag;
	}

	public boolean canDelete() {
		// Only "1" allows deletion; null or any other value returns false.
		return "1".equals(isflag);
	}

	public boolean isShowAllComment() {
		return isShowAllComment;
	}

	public void setIsShowAllComment(boolean mIsShowAllComment) {
		this.isShowAllComment = mIsShowAllComment;
	}

	public String getRestudentid() {
		return restudentid;
	}

	public void setRestudentid(String restudentid) {
		this.restudentid = restudentid;
	}

	/**
	 * Each call builds a new TaskInfo and copies the return type, task name, score, rate, sign and
	 * remark into it. Edits to the result do not touch this comment.
	 */
	public TaskInfo getReturnTask() {
		TaskInfo mTaskInfo = new TaskInfo();
		mTaskInfo.setReturntype(returntype);
		mTaskInfo.setTaskscore(taskscore);
		mTaskInfo.setTaskname(taskname);
		mTaskInfo.setRateremark(rateremark);
		mTaskInfo.setScorerate(scorerate);
		mTaskInfo.setPlusorminus(plusorminus);
		return mTaskInfo;
	}
}
