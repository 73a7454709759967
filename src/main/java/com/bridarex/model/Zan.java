/*
 * Holds one Zan record: its pointid key, who made it, and the score result tied to it. Two objects
 * are equal when their pointid strings are equal, and hashCode uses the same string, so hash sets
 * and maps keep one entry per pointid. pointid must be non-null before equals or hashCode runs on
 * the object. returnTask copies the six score fields into a new TaskInfo, and isTeacherOrLeader
 * tests usertype against two fixed strings.
 */
package com.bridarex.model;

import com.bridarex.model.Task.TaskInfo;
import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

public class Zan implements KeepClass ,Serializable{

	private static final long serialVersionUID = 3758987667584684743L;
	/**
	 * 赞的内容
	 * */
	private String photo;
	private String pointmember;

	/**
	 * This is the only field used by equals and hashCode. Changing it while the object sits in a
	 * HashSet or HashMap leaves the entry filed under its old hash.
	 */
	private String pointid;
	/**
	 * Compares only pointid, so two objects with the same pointid but different usertype or scores
	 * are equal. A null pointid on this object throws NullPointerException; a null only on the
	 * other returns false.
	 */
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object instanceof Zan) {
			Zan zan = (Zan) object;
			return this.getPointid().equals(zan.getPointid());
		}
		return false;
	}

	/**
	 * Agrees with equals by hashing pointid alone; a null pointid throws here, so set it before
	 * adding the object to a hash-based collection.
	 */
	public int hashCode() {
		return this.getPointid().hashCode();
	}

	/**
	 * Leaves pointid null, so equals and hashCode throw until setPointid has run.
	 */
	public Zan(){
		super();
	}

	/**
	 * Builds a lookup key: new Zan("a1") equals any stored Zan whose pointid is "a1", whatever its
	 * other fields hold.
	 */
	public Zan(String pointid){
		super();
		this.pointid = pointid;
	}
	/**
	 * 赞的人
	 * */
	private String usertype;

	/**
	 * 点赞人的id
	 * */

	private String childid;

	private String studentid;

	private String pointpersonid;

	/**
	 * 积分返回的类型
	 * */
	private String returntype = "0";
	/**
	 * 智慧积分的内容
	 * */
	private String taskname;

	/**
	 * taskscore, scorerate, plusorminus and rateremark stay strings and are handed to returnTask
	 * unparsed.
	 */
	private String taskscore;

	private String scorerate;

	private String plusorminus;

	private String rateremark;

	private String archivesid;

	private int pltype;//物理删除的赞 还是逻辑删除--动态详情无赞状态保持一致
	
	/**
	 * Builds a new TaskInfo on each call and copies six fields into it. returntype carries "0"
	 * unless it was set; the other five may be null.
	 */
	public TaskInfo returnTask(){
		TaskInfo info = new TaskInfo();
		info.setReturntype(this.returntype);
		info.setTaskscore(this.taskscore);
		info.setTaskname(this.taskname);
		info.setRateremark(this.rateremark);
		info.setScorerate(this.scorerate);
		info.setPlusorminus(this.plusorminus);
		return info;
		
	}
	
	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public String getPointmember() {
		return pointmember;
	}

	public void setPointmember(String pointmember) {
		this.pointmember = pointmember;
	}

	public String getPointid() {
		return pointid;
	}

	public void setPointid(String pointid) {
		this.pointid = pointid;
	}

	public String getChildid() {
		return childid;
	}

	public void setChildid(String childid) {
		this.childid = childid;
	}

	public String getStudentid() {
		return studentid;
	}

	public void setStudentid(String studentid) {
		this.studentid = studentid;
	}

	public String getPointpersonid() {
		return pointpersonid;
	}

	public void setPointpersonid(String pointpersonid) {
		this.pointpersonid = pointpersonid;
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

	/**
	 * Putting the literal first means a null usertype gives false instead of throwing. Matching is
	 * case-sensitive, so "Teacher" gives false.
	 */
	public boolean isTeacherOrLeader(){
		return "teacher".equals(usertype) || "leader".equals(usertype);
	}

	/**
	 * Returns 0 until set, because an int field defaults to 0.
	 */
	public int getPltype() {
		return pltype;
	}

	public void setPltype(int pltype) {
		this.pltype = pltype;
	}
}
