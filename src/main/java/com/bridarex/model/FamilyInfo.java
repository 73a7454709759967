/*
 * Holds one family member's record: names and nicknames, relation, type code, photo, phone,
 * birthday, love value, level and status. Boolean helpers read the two int codes: four of them
 * each test parentstatus for a single value, and isV tests parentlevel. isRemove is a separate
 * flag with no link to the status codes.
 */
package com.bridarex.model;

import com.bridarex.ding.detail.KeepClass;

import java.io.Serializable;

public class FamilyInfo implements KeepClass, Serializable {
	private String familynick;// 亲情昵称
	private String familyrelation;// 家庭关系
	private String parentid;
	private String parentname;
	private String lovevalue;// 爱心值
	private String parenttype;// 成员类型 1–爸爸；2-妈妈；9-其他（其他时客户端不显示）  3-次爸爸  4-次妈妈
	private String nickname;//昵称
	private String photourl;
	private int parentlevel;
	/**
	 * The -1 default matches none of the tested values, so showMedal, showRecharge, isNoActivate
	 * and isNotAdd all return false until setParentstatus is called.
	 */
	private int parentstatus = -1;//0已提交 1待支付 2待审核 3未录入
	private String phone;
	
	private String parentbirthday;

	public boolean isRemove() {
		return isRemove;
	}

	public void setRemove(boolean isRemove) {
		this.isRemove = isRemove;
	}

	/**
	 * Plain flag, false by default, set only through setRemove.
	 */
	private boolean isRemove;

    public void setParentstatus(int parentstatus) {
		this.parentstatus = parentstatus;
	}

	public boolean showMedal() {
		return parentstatus == 0;
	}

	public boolean showRecharge() {
		return parentstatus == 1;
	}


	public boolean isNoActivate() {
		return parentstatus == 3;
	}

	/**
	 * True only for status 4. Each status helper tests one exact value (0, 1, 3 or 4), so at most
	 * one of them is true at a time.
	 */
	public boolean isNotAdd() {
		return parentstatus == 4;
	}

	public String getFamilyrelation() {
		return familyrelation;
	}

	public void setFamilyrelation(String familyrelation) {
		this.familyrelation = familyrelation;
	}

	public String getParentbirthday() {
		return parentbirthday;
	}

	public void setParentbirthday(String parentbirthday) {
		this.parentbirthday = parentbirthday;
	}

	public String getParenttype() {
		return parenttype;
	}

	public void setParenttype(String parenttype) {
		this.parenttype = parenttype;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getFamilynick() {
		return familynick;
	}

	public void setFamilynick(String familynick) {
		this.familynick = familynick;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPhotourl() {
		return photourl;
	}

	public void setPhotourl(String photourl) {
		this.photourl = photourl;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getParentname() {
		return parentname;
	}

	public void setParentname(String parentname) {
		this.parentname = parentname;
	}

	public String getLovevalue() {
		return lovevalue;
	}

	public void setLovevalue(String lovevalue) {
		this.lovevalue = lovevalue;
	}

	public int getParentlevel() {
		return parentlevel;
	}

	public void setParentlevel(int parentlevel) {
		this.parentlevel = parentlevel;
	}

	/**
	 * True for levels 1 and 3 only; 0, 2 and any other level give false.
	 */
	public boolean isV() {
		return parentlevel == 1 || parentlevel == 3;
	}

}
