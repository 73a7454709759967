/*
 * Serializable holder for a child's level data: level value, experience, record count, child id,
 * level color and level name. All values are kept as strings.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;

public class BabyInfoLevel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String levelvalue;//等级值
	private String exp;// 经验值
	/**
	 * The "0" default applies only to the no-arg constructor; the five-argument constructor
	 * overwrites it.
	 */
	private String growthmarknum = "0";//爱晒记录数量
	private String childid;//宝贝id
	private String levelcolor;//等级颜色
	private String levelname;//等级名称

	public BabyInfoLevel() {
		super();
	}

	/**
	 * Sets every field except levelvalue, which stays null until setLevelvalue is called.
	 */
	public BabyInfoLevel(String childid, String exp,
			String growthmarknum, String levelname, String levelcolor) {
		super();
		this.childid = childid;
		this.exp = exp;
		this.growthmarknum = growthmarknum;
		this.levelname = levelname;
		this.levelcolor = levelcolor;
	}

	public String getLevelvalue() {
		return levelvalue;
	}

	public void setLevelvalue(String levelvalue) {
		this.levelvalue = levelvalue;
	}

	public String getExp() {
		return exp;
	}

	public void setExp(String exp) {
		this.exp = exp;
	}

	public String getGrowthmarknum() {
		return growthmarknum;
	}

	public void setGrowthmarknum(String growthmarknum) {
		this.growthmarknum = growthmarknum;
	}

	public String getChildid() {
		return childid;
	}

	public void setChildid(String childid) {
		this.childid = childid;
	}

	public String getLevelcolor() {
		return levelcolor;
	}

	public void setLevelcolor(String levelcolor) {
		this.levelcolor = levelcolor;
	}

	public String getLevelname() {
		return levelname;
	}

	public void setLevelname(String levelname) {
		this.levelname = levelname;
	}

}
