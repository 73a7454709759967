/*
 * Serializable record of one family member: parent id, name, photo URL and relation, with
 * activation, open and read states, expiry and current times, and an eligibility value. Activation
 * and read are stored as ints but exposed as booleans, while isopen and iseligible are returned as
 * raw ints.
 */
package com.elraro.entity;

import java.io.Serializable;

public class CouponFamilyBean implements Serializable {

	private String parentid;		
	private String parentname; 	   
	private String photourl; 	   
	private String familyrelation;  	
	private int isactivate; 		
	private int isopen;
	private int	 isread;		
	private String expiredtime;     //过期时间,格式：yyyy-MM-dd HH:mm:ss     		
	private String nowtime; 		//当前时间,格式：yyyy-MM-dd HH:mm:ss 
	private int iseligible;
	
	
	
	public CouponFamilyBean() {
		super();
	}
	

	
	/**
	 * Assigns all ten fields in parameter order; the two time strings are stored as given, not
	 * parsed.
	 */
	public CouponFamilyBean(String parentid, String parentname,
			String photourl, String familyrelation, int isactivate,
			int isopen, int isread, String expiredtime,
			String nowtime,  int iseligible) {
		super();
		this.parentid = parentid;
		this.parentname = parentname;
		this.photourl = photourl;
		this.familyrelation = familyrelation;
		this.isactivate = isactivate;
		this.isopen = isopen;
		this.isread = isread;
		this.expiredtime = expiredtime;
		this.nowtime = nowtime;
		this.iseligible = iseligible;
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

	public String getPhotourl() {
		return photourl;
	}

	public void setPhotourl(String photourl) {
		this.photourl = photourl;
	}

	public String getFamilyrelation() {
		return familyrelation;
	}

	public void setFamilyrelation(String familyrelation) {
		this.familyrelation = familyrelation;
	}

	/**
	 * Only 1 counts as activated; 0, 2 or -1 all read as not activated.
	 */
	public boolean isActivate() {
		return isactivate == 1 ;
	}

	public void setIsactivate(int isactivate) {
		this.isactivate = isactivate;
	}

	public int getIsopen() {
		return isopen;
	}

	public void setIsopen(int isopen) {
		this.isopen = isopen;
	}

	/**
	 * Same rule as isActivate: only 1 means read.
	 */
	public boolean isRead() {
		return isread == 1 ;
	}

	public void setIsread(int isread) {
		this.isread = isread;
	}

	public String getExpiredtime() {
		return expiredtime;
	}

	public void setExpiredtime(String expiredtime) {
		this.expiredtime = expiredtime;
	}

	public String getNowtime() {
		return nowtime;
	}

	public void setNowtime(String nowtime) {
		this.nowtime = nowtime;
	}

	public int getIseligible() {
		return iseligible;
	}

	public void setIseligible(int iseligible) {
		this.iseligible = iseligible;
	}
}
