/*
 * Serializable camera entry: id, name, an enable flag, record id, state, expiry flag, recorded
 * picture and a list of open times. Strings start as "" and the open-time list starts empty, so a
 * fresh entry yields no nulls.
 */
package com.elraro.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Camera implements Serializable{
	private String cameraid = "";
	private String cameraname = "";
	private int enable = 0;
	private String recordid = "";
	
	private int state ;//11 直播 12 回放
	private int isexpire;//0 没过期 1 已过期
	private String videopic = "";//录制的图片
	private ArrayList<OpenTime> opentimes = new ArrayList<OpenTime>();//24小时制
	public String getCameraid() {
		return cameraid;
	}
	public void setCameraid(String cameraid) {
		this.cameraid = cameraid;
	}
	public String getCameraname() {
		return cameraname;
	}
	public void setCameraname(String cameraname) {
		this.cameraname = cameraname;
	}
	public int getEnable() {
		return enable;
	}
	public void setEnable(int enable) {
		this.enable = enable;
	}
	public String getRecordid() {
		return recordid;
	}
	public void setRecordid(String recordid) {
		this.recordid = recordid;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public int getIsexpire() {
		return isexpire;
	}
	public void setIsexpire(int isexpire) {
		this.isexpire = isexpire;
	}
	public String getVideopic() {
		return videopic;
	}
	public void setVideopic(String videopic) {
		this.videopic = videopic;
	}
	public ArrayList<OpenTime> getOpentimes() {
		return opentimes;
	}
	/**
	 * Stores the given list itself, replacing the initial empty one; passing null makes
	 * getOpentimes return null.
	 */
	public void setOpentimes(ArrayList<OpenTime> opentimes) {
		this.opentimes = opentimes;
	}
}
