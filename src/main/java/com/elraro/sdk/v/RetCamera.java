/*
 * Holds one camera record: connection fields, identifiers and name, a return code and message, a
 * picture-update flag, and product state with trial limits. Apart from getters and setters, its
 * only derived outputs are toString and the expiry check.
 */
package com.elraro.sdk.v;

public class RetCamera {
	private String recordid;
	private String remoteip;
	/**
	 * The port is kept as text rather than a number.
	 */
	private String remoteport;
	private String hsladdr;
	private String videoauthorizeid;
	private String upstreamid;
	private String cameraname;
	private int needupdatevideopic;
	/**
	 * The return code and message start as empty strings, while the other object fields start
	 * null.
	 */
	private String returncode ="";
	private String message = "";
	private int prodstate;
	private String prodmsg;
	private long tryDuration; //试用时间
	private int tryLeftTimes; //试用次数
	
	public int getNeedupdatevideopic() {
		return needupdatevideopic;
	}
	public void setNeedupdatevideopic(int needupdatevideopic) {
		this.needupdatevideopic = needupdatevideopic;
	}
	public String getReturncode() {
		return returncode;
	}
	public void setReturncode(String returncode) {
		this.returncode = returncode;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	
	
	
	
	public String getRemoteip() {
		return remoteip;
	}
	public void setRemoteip(String remoteip) {
		this.remoteip = remoteip;
	}
	public String getRemoteport() {
		return remoteport;
	}
	public void setRemoteport(String remoteport) {
		this.remoteport = remoteport;
	}
	public String getHsladdr() {
		return hsladdr;
	}
	public void setHsladdr(String hsladdr) {
		this.hsladdr = hsladdr;
	}
	public String getVideoauthorizeid() {
		return videoauthorizeid;
	}
	public void setVideoauthorizeid(String videoauthorizeid) {
		this.videoauthorizeid = videoauthorizeid;
	}
	
	/**
	 * Joins ip, port and authorization id; values h, p and a give h:p-a, and an unset field prints
	 * as null.
	 */
	public String toString(){
		return remoteip+":"+remoteport+"-"+videoauthorizeid;
	}
	public String getUpstreamid() {
		return upstreamid;
	}
	public void setUpstreamid(String upstreamid) {
		this.upstreamid = upstreamid;
	}
	public int getProdstate() {
		return prodstate;
	}
	public void setProdstate(int prodstate) {
		this.prodstate = prodstate;
	}
	public String getProdmsg() {
		return prodmsg;
	}
	public void setProdmsg(String prodmsg) {
		this.prodmsg = prodmsg;
	}
	public long getTryDuration() {
		return tryDuration;
	}
	public void setTryDuration(long tryDuration) {
		this.tryDuration = tryDuration;
	}
	public int getTryLeftTimes() {
		return tryLeftTimes;
	}
	public void setTryLeftTimes(int tryLeftTimes) {
		this.tryLeftTimes = tryLeftTimes;
	}
	//产品是否已过期
	public boolean isGuoqi(){
		// Only prodstate 1 counts; 0 or any other value gives false.
		return prodstate == 1;
	}
	
	public String getRecordid() {
		return recordid;
	}
	public void setRecordid(String recordid) {
		this.recordid = recordid;
	}
	public String getCameraname() {
		return cameraname;
	}
	public void setCameraname(String cameraname) {
		this.cameraname = cameraname;
	}
	
}
