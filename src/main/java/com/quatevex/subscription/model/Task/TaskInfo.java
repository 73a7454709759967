/*
 * Holds a points task's name, score, completion count, score-to-currency rate with its remark, a
 * plus or minus marker, a returntype flag and an optional BeanInfo. Every value except returnSns
 * is a string, so numeric meaning is left to callers.
 */
package com.quatevex.subscription.model.Task;

import com.quatevex.subscription.model.BeanInfo;

import java.io.Serializable;

/**
 * 正常积分任务
 */
public class TaskInfo implements Serializable {

	/**
	 * Subclasses such as LoginEveryDaysTask carry these fields in their own serialized form, so
	 * changing them affects those classes too.
	 */
	private static final long serialVersionUID = -46714115641531994L;

	/** 完成次数 */
	private String times;

	/** 是否含有返回码 */
	private String returntype = "0";

	/** 含有返回码对象 */
	private BeanInfo returnSns;

	public String getTimes() {
		return times;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	/**
	 * Returns "0" until setReturntype is called, because the field starts at "0"; passing null
	 * makes it return null.
	 */
	public String getReturntype() {
		return returntype;
	}

	public void setReturntype(String returntype) {
		this.returntype = returntype;
	}

	/** 任务名称 */
	private String taskname;

	/** 任务完成获取的积分 */
	private String taskscore;

	/** 积分兑换货币比例,按兑换货币的面值进行比例 */
	private String scorerate;

	/** 积分增加或是减少 */
	private String plusorminus;

	/** 兑换货币比例备注 */
	private String rateremark;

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

	public BeanInfo getReturnSns() {
		return returnSns;
	}

	public void setReturnSns(BeanInfo returnSns) {
		this.returnSns = returnSns;
	}
}
