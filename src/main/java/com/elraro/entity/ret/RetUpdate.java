/*
 * Holds seven fields on top of RetMessage: the version, downloadurl and remark strings, the
 * imappkey and apnsname strings, the int must, and a list of UpgradeModul entries. Each field has
 * only a plain getter and setter.
 */
package com.elraro.entity.ret;

import com.elraro.entity.UpgradeModul;

import java.util.ArrayList;

public class RetUpdate extends RetMessage{

	private String version;
	private String downloadurl;
	private String remark;
	private String imappkey;
	private String apnsname;
	/**
	 * A raw int; no code here gives meaning to its values, and it is 0 when never set.
	 */
	private int must;
	/**
	 * Null until set.
	 */
	private ArrayList<UpgradeModul> upgrademoduls;

	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getDownloadurl() {
		return downloadurl;
	}
	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getImappkey() {
		return imappkey;
	}
	public void setImappkey(String imappkey) {
		this.imappkey = imappkey;
	}
	public String getApnsname() {
		return apnsname;
	}
	public void setApnsname(String apnsname) {
		this.apnsname = apnsname;
	}
	public int getMust() {
		return must;
	}
	public void setMust(int must) {
		this.must = must;
	}
	public ArrayList<UpgradeModul> getUpgrademoduls() {
		return upgrademoduls;
	}
	public void setUpgrademoduls(ArrayList<UpgradeModul> upgrademoduls) {
		this.upgrademoduls = upgrademoduls;
	}

}
