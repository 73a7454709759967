/*
 * Jackson-mapped bean for one upgrade entry: a module id, a remark, a version string and a
 * download URL.
 */
package com.elraro.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UpgradeModul {
	/**
	 * Jackson reads and writes the private fields through these annotations. Each key equals its
	 * field name, so renaming a field does not change the JSON key.
	 */
	@JsonProperty("modulid")
	private String modulid;
	@JsonProperty("remark")
	private String remark;
	@JsonProperty("upversion")
	private String upversion;
	@JsonProperty("upurl")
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
