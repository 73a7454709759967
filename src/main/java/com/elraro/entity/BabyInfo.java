/*
 * Serializable profile of one child: ids, names, birthday, school, grade and class, babysex,
 * pictureurl, parenttype, imgroupid, lastaccesstime, givestate, a graduation flag and an unread
 * count. A second group of fields holds level data, which setLevelInfo copies from a
 * BabyInfoLevel, putting fallbacks in place of empty values. Most members are plain getters and
 * setters. The few with logic convert a string flag or choose between two fields.
 */
package com.elraro.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class BabyInfo implements Serializable {
	/**
	 * Fixed serialization version; changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String familyid;
	private String babyid;
	private String truename;
	private String nickname;
	private String birthday;
	
	private String schoolname;
	private String gradename;
	private String classname;
	
	private int babysex;
	private String pictureurl;
	private int parenttype;
	private String imgroupid;
	private String lastaccesstime;
	private int givestate;
	/**
	 * Starts false and stays false unless setIsgraduated receives exactly "1".
	 */
	private boolean isgraduated = false;
	//未读数据
	private int unreadnum;
	
	public int getUnreadnum() {
		return unreadnum;
	}

	public void setUnreadnum(int unreadnum) {
		this.unreadnum = unreadnum;
	}

	public String getFamilyid() {
		return familyid;
	}

	public void setFamilyid(String familyid) {
		this.familyid = familyid;
	}

	public String getBabyid() {
		return babyid;
	}

	public void setBabyid(String babyid) {
		this.babyid = babyid;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getNickname() {
		return nickname;
	}
	/**
	 * Falls back to truename when nickname is null or empty, so a nickname of "" yields truename.
	 * The result is null only when it falls back and truename is null too.
	 */
	public String getNickNameOrTrueName() {
		return this.nickname==null || nickname.length() <= 0 ? truename : this.nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getBirthday() {
		return birthday;
	}
	
	public String getSchoolname() {
		return schoolname;
	}

	public void setSchoolname(String schoolname) {
		this.schoolname = schoolname;
	}

	public String getGradename() {
		return gradename;
	}

	public void setGradename(String gradename) {
		this.gradename = gradename;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public int getBabysex() {
		return babysex;
	}

	public void setBabysex(int babysex) {
		this.babysex = babysex;
	}

	public String getPictureurl() {
		return pictureurl;
	}

	public void setPictureurl(String pictureurl) {
		this.pictureurl = pictureurl;
	}

	public int getParenttype() {
		return parenttype;
	}

	public void setParenttype(int type) {
		this.parenttype = type;
	}

	public String getImgroupid() {
		return imgroupid;
	}

	public void setImgroupid(String imgroupid) {
		this.imgroupid = imgroupid;
	}

	public String getLastaccesstime() {
		return lastaccesstime;
	}

	public void setLastaccesstime(String lastaccesstime) {
		this.lastaccesstime = lastaccesstime;
	}

	public int getGivestate() {
		return givestate;
	}

	public void setGivestate(int givestate) {
		this.givestate = givestate;
	}
	public boolean isIsgraduated() {
		return isgraduated;
	}

	/**
	 * Takes a string rather than a boolean: only "1" maps to true, while "0", "true", null or any
	 * other value map to false.
	 */
	public void setIsgraduated(String isgraduated) {
		this.isgraduated = "1".equals(isgraduated);
	}
	/******************************** 升级 *******************************/
	private String level;
	private String levelcolor;
	private int marknum;
	private int msgnum;
	private int exp;
	
	public int getMarknum() {
		return marknum;
	}

	public void setMarknum(int marknum) {
		this.marknum = marknum;
	}

	public int getMsgnum() {
		return msgnum;
	}

	public void setMsgnum(int msgnum) {
		this.msgnum = msgnum;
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

	public int getExp() {
		return exp;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}
	
	/**
	 * A null argument leaves every level field unchanged. Otherwise an empty or null level becomes
	 * "Lv.0" and an empty or null color becomes "175,175,175". For example, a level object with
	 * level "" and exp 120 sets level "Lv.0" and exp 120. marknum and exp are copied as they are,
	 * and msgnum is not touched here.
	 */
	public void setLevelInfo(BabyInfoLevel levelinfo){
		if(levelinfo != null){
			this.setLevel(TextUtils.isEmpty(levelinfo.getLevel()) ? "Lv.0" : levelinfo.getLevel());
			this.setLevelcolor(TextUtils.isEmpty(levelinfo.getLevelcolor()) ? "175,175,175" : levelinfo.getLevelcolor());
			this.setMarknum(levelinfo.getMarknum());
			this.setExp(levelinfo.getExp());
		}
	}
}
