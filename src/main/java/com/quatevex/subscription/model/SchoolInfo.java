/*
 * A serializable holder for one school and class, including ids, names, type codes, phone, image
 * references and an ad flag, all stored as strings with plain accessors. Most fields default to
 * "", except schoolinfo and showAd, which start null. toString lists every field for logging.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;

public class SchoolInfo implements Serializable{
	
	private String schoolid = "";    //学校ID
	private String schoolname  = "";    //学校名称
	/**
	 * Starts null, unlike most fields, so getSchoolinfo can return null on a fresh object.
	 */
	private String schoolinfo ;   //学校信息
	private String industrytype = "";    //行业类型 PUB公立、PRI私立
	private String demotype = "";    //用户类型 DEMOTYPE1
	private String classname = "";    //班级名称
	private String schooltel = "";    //学校电话
	private String startpic = "";    //启动页面
	private String schooltype = "";    //学校类型
	private String schoolpics = "" ;    //学校图片
	private String classid = ""; //班级id
	private String schoollogo = ""; // 学校Logo
	private String defaultBanner = ""; //默认圈子背景图
	/**
	 * Starts null. The setter stores any string unchecked, so values such as Y/N or yes/no are not
	 * normalized here.
	 */
	private String showAd;// 是否提供广告yes/no  -->Y/N


	
	public String getSchoolid() {
		return schoolid;
	}
	public void setSchoolid(String schoolid) {
		this.schoolid = schoolid;
	}
	public String getSchoolname() {
		return schoolname;
	}
	public void setSchoolname(String schoolname) {
		this.schoolname = schoolname;
	}
	public String getSchoolinfo() {
		return schoolinfo;
	}
	public void setSchoolinfo(String schoolinfo) {
		this.schoolinfo = schoolinfo;
	}
	public String getIndustrytype() {
		return industrytype;
	}
	public void setIndustrytype(String industrytype) {
		this.industrytype = industrytype;
	}
	public String getDemotype() {
		return demotype;
	}
	public void setDemotype(String demotype) {
		this.demotype = demotype;
	}
	public String getClassname() {
		return classname;
	}
	public void setClassname(String classname) {
		this.classname = classname;
	}
	public String getSchooltel() {
		return schooltel;
	}
	public void setSchooltel(String schooltel) {
		this.schooltel = schooltel;
	}
	public String getStartpic() {
		return startpic;
	}
	public void setStartpic(String startpic) {
		this.startpic = startpic;
	}
	public String getSchooltype() {
		return schooltype;
	}
	public void setSchooltype(String schooltype) {
		this.schooltype = schooltype;
	}
	public String getSchoolpics() {
		return schoolpics;
	}
	public void setSchoolpics(String schoolpics) {
		this.schoolpics = schoolpics;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getSchoollogo() {
		return schoollogo;
	}

	public void setSchoollogo(String schoollogo) {
		this.schoollogo = schoollogo;
	}

	public String getDefaultBanner() {
		return defaultBanner;
	}

	public void setDefaultBanner(String defaultBanner) {
		this.defaultBanner = defaultBanner;
	}

	public String getShowAd() {
		return showAd;
	}

	public void setShowAd(String showAd) {
		this.showAd = showAd;
	}

	@Override
	public String toString() {
		// Concatenates every field in declaration order, each wrapped in single quotes. Null
		// fields print as the text null, so a new SchoolInfo shows schoolid='' and
		// schoolinfo='null'.
		return "SchoolInfo{" +
				"schoolid='" + schoolid + '\'' +
				", schoolname='" + schoolname + '\'' +
				", schoolinfo='" + schoolinfo + '\'' +
				", industrytype='" + industrytype + '\'' +
				", demotype='" + demotype + '\'' +
				", classname='" + classname + '\'' +
				", schooltel='" + schooltel + '\'' +
				", startpic='" + startpic + '\'' +
				", schooltype='" + schooltype + '\'' +
				", schoolpics='" + schoolpics + '\'' +
				", classid='" + classid + '\'' +
				", schoollogo='" + schoollogo + '\'' +
				", defaultBanner='" + defaultBanner + '\'' +
				", showAd='" + showAd + '\'' +
				'}';
	}
}
