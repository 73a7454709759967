package com.elraro.entity;

import java.io.Serializable;

/**
 * Level record as the server sends it. BabyInfo.setLevelInfo copies it and substitutes defaults
 * for an empty level or color.
 */
public class BabyInfoLevel implements Serializable {
	private static final long serialVersionUID = 1L;
	//is	宝贝ID	Babyid	String	宝贝id
	//is	行为经验（累计经验值）	Exp	int	100	累计经验值
	//is	进步之星勋章数	Marknum	int	10	宝贝获得的进步之星勋章数
	//is	等级	level	String	Lv.1	宝贝等级
	//is	等级颜色	levelcolor	String	175,175,175	等级颜色，等级渐变色范围字体给基色，按钮给5色渐变底色
	
    private String babyid;
	private int exp;
	private int marknum;
	private String level;
	private String levelcolor;
	
	public BabyInfoLevel(String babyid, int exp, int marknum, String level, String levelcolor) {
		super();
		this.babyid = babyid;
		this.exp = exp;
		this.marknum = marknum;
		this.level = level;
		this.levelcolor = levelcolor;
	}
	
	/**
	 * Leaves the strings null and the counts at 0 until the setters run.
	 */
	public BabyInfoLevel() {
		super();
	}

	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getLevelcolor() {
		return levelcolor;
	}
	public void setLevelcolor(String levelcolor) {
		this.levelcolor = levelcolor;
	}
	public String getBabyid() {
		return babyid;
	}
	public void setBabyid(String babyid) {
		this.babyid = babyid;
	}
	public int getMarknum() {
		return marknum;
	}
	public void setMarknum(int marknum) {
		this.marknum = marknum;
	}
	public int getExp() {
		return exp;
	}
	public void setExp(int exp) {
		this.exp = exp;
	}
	
	
}
