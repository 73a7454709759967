/*
 * Serializable per-module upgrade entry, used as the element type of UpdateInfo.upgrademoduls,
 * with modulid, remark, upversion and upurl as plain strings.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;

public class UpgradeModul implements Serializable {

	private static final long serialVersionUID = -5878042040048758746L;
	/**
	 * All four fields start null and are only stored and returned; upversion is never parsed.
	 */
	private String modulid;
	private String remark;
	private String upversion;
	private String upurl;


	public String getModulid() {
		return modulid;
	}


	public void setModulid(String modulid) {
		this.modulid = modulid;
	}


	public String getRemark() {
		return remark;
	}


	public void setRemark(String remark) {
		this.remark = remark;
	}


	public String getUpversion() {
		return upversion;
	}


	public void setUpversion(String upversion) {
		this.upversion = upversion;
	}


	public String getUpurl() {
		return upurl;
	}


	public void setUpurl(String upurl) {
		this.upurl = upurl;
	}


}
