/*
 * Holds one comment or reply: author and target ids and names, text, images, read and deletion
 * flags, and the fields of a teacher's assessment (task name, score, rate, plus/minus sign,
 * reason). Identity rests on plid alone. equals and hashCode both use it, so two instances with
 * the same plid match in lists and sets, and both methods throw while plid is null.
 * isTeacherOrLeader and canDelete turn string codes into booleans, and getReturnTask copies the
 * assessment fields into a TaskInfo.
 */
package com.bridarex.model;

import com.bridarex.ding.detail.KeepClass;
import com.bridarex.model.Task.TaskInfo;

import java.io.Serializable;

public class Comment implements KeepClass, Serializable {

	private static final long serialVersionUID = 2346126945989795457L;

	private String photo;
	private String createtime;
	private String publishimgurl;
	private String usertype;
	private String childid;
	private String studentid;
	private String targetusertype;// 针对教师评语的
	private String teachertype;
	/**
	 * Plain flag, false until setIsShowAllComment is called; no other field depends on it.
	 */
	private boolean isShowAllComment;

	private String plid;// 评论id 或者 作品id;
	private String plpersonid;// 评论人id
	private String plmember;// 评论人

	private String replychildid;// 回复的人的孩子id,如果是回复主题 则只有作者可指定看
	private String ishf;// 1 回复

	private String mbpersionid;// 被回复人的id
	private String mbmember;// 被回复人

	private String textcontent;// 评论
	
	private String isread;// relunreadcnt =0不用处理，=1表示设置学生已读
	private String returntype="0";// 0正常评语1默认评语
	// 老师评语
	private String taskname;// 任务标题
	private String taskscore;//得到积分
	private String scorerate;//扣分比例
	private String plusorminus;//1为加0为减
	private String rateremark;//扣分原因

	private String archivesid;

	private String isflag;//1-可移除的，即可以删除的评论，右边有删除按钮.  0-自己或全家可见，右边隐藏

	public String getChildid() {
		return childid;
	}

	public void setChildid(String childid) {
		this.childid = childid;
	}

	/**
	 * Leaves plid null, so equals and hashCode throw until setPlid is called.
	 */
	public Comment() {

	}

	/**
	 * Sets only plid, which is all that equals and hashCode read. Such an object can therefore
	 * stand for the entry with that id in lookups like indexOf or remove.
	 */
	public Comment(String plid) {
		this.plid = plid;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getPublishimgurl() {
		return publishimgurl;
	}

	public void setPublishimgurl(String publishimgurl) {
		this.publishimgurl = publishimgurl;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	/**
	 * The same object returns true before plid is read, and a non-Comment returns false. Otherwise
	 * this object's plid must be non-null, while a null plid on the other object simply gives
	 * false.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof Comment))
			return false;
		Comment comment = (Comment) o;
		return getPlid().equals(comment.getPlid());
	}

	/**
	 * With isUser true the author's usertype is tested; otherwise targetusertype is tested. The
	 * match is exact and case-sensitive on "teacher" or "leader", and a null field gives false.
	 */
	public boolean isTeacherOrLeader(boolean isUser) {
		if (!isUser) {
			return "teacher".equals(targetusertype)
					|| "leader".equals(targetusertype);
		} else {
			return "teacher".equals(usertype) || "leader".equals(usertype);
		}
	}

	@Override
	public int hashCode() {
		return getPlid().hashCode();
	}

	public String getReplychildid() {
		return replychildid;
	}

	public void setReplychildid(String replychildid) {
		this.replychildid = replychildid;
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

	/**
	 * True only for "1"; "0", null or any other value gives false.
	 */
	public boolean canDelete(){
		return "1".equals(this.isflag);
	}

	public boolean isShowAllComment() {
		return isShowAllComment;
	}

	public void setIsShowAllComment(boolean isShowAllComment) {
		this.isShowAllComment = isShowAllComment;
	}

	private String restudentid;//回复学生id,如果为空则是回复自己

	public String getRestudentid() {
		return restudentid;
	}

	public void setRestudentid(String restudentid) {
		this.restudentid = restudentid;
	}

	//做转化处理
	public TaskInfo getReturnTask() {
		TaskInfo task = new TaskInfo();
		task.setReturntype(returntype);
		task.setTaskscore(taskscore);
		task.setTaskname(taskname);
		task.setRateremark(rateremark);
		task.setScorerate(scorerate);
		task.setPlusorminus(plusorminus);
		return task;
	}
}
