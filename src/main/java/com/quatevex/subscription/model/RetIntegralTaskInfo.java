/*
 * Describes one points task: its kind, name, point and experience amounts with their multipliers,
 * a sign flag for display, guide entries, a count and two remark strings. Values are stored
 * exactly as set. Nothing here multiplies an amount by its rate, so any such product must be
 * computed outside this class.
 */
package com.quatevex.subscription.model;

import com.quatevex.subscription.model.Task.LoginEveryDaysTask;

import java.io.Serializable;
import java.util.ArrayList;

public class RetIntegralTaskInfo implements Serializable{
	
	/**
	 * Kept as a String, so "0", "1" and "2" must be compared as text.
	 */
	private String returntype; //任务类型 0表示积分+经验 1表示只有经验 2表示只有积分
	private int taskscore;
	private String taskname; //任务名称

	/**
	 * A boxed Double, unlike the int exprate, so it can be null, and unboxing a null in arithmetic
	 * throws NullPointerException.
	 */
	private Double scorerate; //	积分倍数	积分任务
	private int taskexp; //任务经验值
	private int exprate; //	经验倍数	经验任务
	private int plusorminus; //任务名称左侧加减号类型 0-无加减号 1-加号 2-减号
	
	/**
	 * Guide entries use the nested IntegralTaskGuide type from LoginEveryDaysTask.
	 */
	private ArrayList<LoginEveryDaysTask.IntegralTaskGuide> guidelist;
	private int times;
	private String rateremark;
	private String requireinfo;
	
	public String getReturntype() {
		return returntype;
	}

	public void setReturntype(String returntype) {
		this.returntype = returntype;
	}

	public int getTaskscore() {
		return taskscore;
	}

	public void setTaskscore(int taskscore) {
		this.taskscore = taskscore;
	}

	public String getTaskname() {
		return taskname;
	}

	public void setTaskname(String taskname) {
		this.taskname = taskname;
	}

	public Double getScorerate() {
		return scorerate;
	}

	public void setScorerate(Double scorerate) {
		this.scorerate = scorerate;
	}

	public int getTaskexp() {
		return taskexp;
	}

	public void setTaskexp(int taskexp) {
		this.taskexp = taskexp;
	}

	public int getExprate() {
		return exprate;
	}

	public void setExprate(int exprate) {
		this.exprate = exprate;
	}

	public int getPlusorminus() {
		return plusorminus;
	}

	public void setPlusorminus(int plusorminus) {
		this.plusorminus = plusorminus;
	}

	public ArrayList<LoginEveryDaysTask.IntegralTaskGuide> getGuidelist() {
		return guidelist;
	}

	public void setGuidelist(ArrayList<LoginEveryDaysTask.IntegralTaskGuide> guidelist) {
		this.guidelist = guidelist;
	}

	public int getTimes() {
		return times;
	}

	public void setTimes(int times) {
		this.times = times;
	}
	
	public String getRateremark() {
		return rateremark;
	}

	public void setRateremark(String rateremark) {
		this.rateremark = rateremark;
	}
	
	public String getRequireinfo() {
		return requireinfo;
	}

	public void setRequireinfo(String requireinfo) {
		this.requireinfo = requireinfo;
	}

}
