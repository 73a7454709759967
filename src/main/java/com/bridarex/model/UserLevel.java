/*
 * Carries one user's level and score figures, plus the lucky-draw and points-mall display fields,
 * all as strings with plain getters and setters. Numbers such as score, ranking, taskscore and
 * luckynum are kept as text, so callers must parse them and handle null or non-numeric values. The
 * class implements KeepClass and Serializable, with a fixed serialVersionUID for Java
 * serialization.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

public class UserLevel implements KeepClass,Serializable
{
	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = -2031607063037828680L;
	/**
	 * No field in this class has an initializer, so every one, this one included, starts null
	 * until its setter runs.
	 */
	private String levelname;
	private String color;
	private String levelvalue;
	private String score;
	private String ranking;
	private String rankingremark;
	private String inread;
	private String taskscore;
	private String taskscoreremark;

	/**
	 * Declared apart from the block above but handled the same way: a plain string, null until
	 * set.
	 */
	private String exp;
	
	public String getExp() {
		return exp;
	}

	public void setExp(String exp) {
		this.exp = exp;
	}

	public String getColor() {
		return color;
	}
	
	public void setColor(String color) {
		this.color = color;
	}
	
	public String getLevelname() {
		return levelname;
	}
	
	public void setLevelname(String levelname) {
		this.levelname = levelname;
	}
	
	public String getLevelvalue() {
		return levelvalue;
	}
	
	public void setLevelvalue(String levelvalue) {
		this.levelvalue = levelvalue;
	}
	
	public String getScore() {
		return score;
	}
	
	public void setScore(String score) {
		this.score = score;
	}
	
	public String getRanking() {
		return ranking;
	}
	
	public void setRanking(String ranking) {
		this.ranking = ranking;
	}
	
	public String getRankingremark() {
		return rankingremark;
	}
	
	public void setRankingremark(String rankingremark) {
		this.rankingremark = rankingremark;
	}
	
	public String getInread() {
		return inread;
	}
	
	public void setInread(String inread) {
		this.inread = inread;
	}

	public String getTaskscore() {
		return taskscore;
	}

	public void setTaskscore(String taskscore) {
		this.taskscore = taskscore;
	}

	public String getTaskscoreremark() {
		return taskscoreremark;
	}

	public void setTaskscoreremark(String taskscoreremark) {
		this.taskscoreremark = taskscoreremark;
	}

	/**
	 * The draw count and the record flag are strings too. showluckyrecord is not a boolean, so
	 * which text means shown is decided by whatever fills it.
	 */
	private String luckytext;         //抽奖文字
	private String luckynum;          //抽奖次数
	private String mallpic;           //积分商城图片地址
	private String crecordurl;        //中奖记录
	private String showluckyrecord;   //是否展示中奖记录

	public String getLuckytext() {
		return luckytext;
	}

	public void setLuckytext(String luckytext) {
		this.luckytext = luckytext;
	}

	public String getLuckynum() {
		return luckynum;
	}

	public void setLuckynum(String luckynum) {
		this.luckynum = luckynum;
	}

	public String getMallpic() {
		return mallpic;
	}

	public void setMallpic(String mallpic) {
		this.mallpic = mallpic;
	}

	public String getCrecordurl() {
		return crecordurl;
	}

	public void setCrecordurl(String crecordurl) {
		this.crecordurl = crecordurl;
	}

	/**
	 * Returns the flag's raw text; any comparison against a shown or hidden value happens in the
	 * caller.
	 */
	public String getShowluckyrecord() {
		return showluckyrecord;
	}

	public void setShowluckyrecord(String showluckyrecord) {
		this.showluckyrecord = showluckyrecord;
	}
}
