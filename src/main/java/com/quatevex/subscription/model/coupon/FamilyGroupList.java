/*
 * Serializable container for a list of Parentlist entries, each describing one parent and their
 * coupon state for a child. The outer class only stores the list; each entry is a flat set of
 * string fields with plain accessors and no logic.
 */
package com.quatevex.subscription.model.coupon;

import java.io.Serializable;
import java.util.List;

public class FamilyGroupList implements Serializable {

	private static final long serialVersionUID = -2507105072441664179L;

	/**
	 * Null until setParentlist is called, and the setter stores the caller's list reference, so
	 * later changes to that list show through getParentlist.
	 */
	private List<Parentlist> parentlist;

	public List<Parentlist> getParentlist() {
		return parentlist;
	}

	public void setParentlist(List<Parentlist> parentlist) {
		this.parentlist = parentlist;
	}

	/***
	 * 家庭群信息实体类
	 * 
	 */
	public static class Parentlist {
		/**
		 * Static nested class, so entries can be created without an outer FamilyGroupList
		 * instance.
		 */
		private String babyid;
		private String parentid;
		private String parentname;
		private String photourl;
		private String familyrelation;
		/**
		 * Counts are held as text, so a caller must parse them and handle null or non-numeric
		 * values before any arithmetic.
		 */
		private String sharenum;
		private String usenum;
		/**
		 * Flag strings such as this one and isread have no fixed value set here, unlike isopen,
		 * whose meanings are noted.
		 */
		private String isactivate;
		private String isopen;// 0:未打开 1:已打开
		private String isread;
		private String expiredtime;// 券到期时间
		/**
		 * Stored as a string like expiredtime; nothing in this class compares the two.
		 */
		private String nowtime;
		private String iseligible; // 当前用户是否有资格开启券
		private String usable; // 当前用户是否可以使用券
		private String parentaccount;
		/**
		 * Plain string stored next to iseligible; no code here ties the message to that flag.
		 */
		private String noeligiblemsg;

		public String getBabyid() {
			return babyid;
		}

		public void setBabyid(String babyid) {
			this.babyid = babyid;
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

		public String getSharenum() {
			return sharenum;
		}

		public void setSharenum(String sharenum) {
			this.sharenum = sharenum;
		}

		public String getUsenum() {
			return usenum;
		}

		public void setUsenum(String usenum) {
			this.usenum = usenum;
		}

		public String getIsactivate() {
			return isactivate;
		}

		public void setIsactivate(String isactivate) {
			this.isactivate = isactivate;
		}

		public String getIsopen() {
			return isopen;
		}

		public void setIsopen(String isopen) {
			this.isopen = isopen;
		}

		public String getIsread() {
			return isread;
		}

		public void setIsread(String isread) {
			this.isread = isread;
		}

		public String getExpiredtime() {
			return expiredtime;
		}

		public void setExpiredtime(String expiredtime) {
			this.expiredtime = expiredtime;
		}

		/** @return the nowtime */
		public String getNowtime() {
			return nowtime;
		}

		public void setNowtime(String nowtime) {
			this.nowtime = nowtime;
		}

		public String getIseligible() {
			return iseligible;
		}

		public void setIseligible(String iseligible) {
			this.iseligible = iseligible;
		}

		public String getUsable() {
			return usable;
		}

		public void setUsable(String usable) {
			this.usable = usable;
		}

		public String getParentaccount() {
			return parentaccount;
		}

		public void setParentaccount(String parentaccount) {
			this.parentaccount = parentaccount;
		}

		public String getNoeligiblemsg() {
			return noeligiblemsg;
		}

		public void setNoeligiblemsg(String noeligiblemsg) {
			this.noeligiblemsg = noeligiblemsg;
		}

	}
}
