/*
 * Returned after a pickup is committed, this holds its id, a parent picture id, a message and a
 * confirmation time, all strings passed through unchanged.
 */
package com.elraro.entity.ret;

public class RetCommitPickup extends RetMessage{

	/**
	 * 本次接送id
	 */
	private String pickupid;


	/**
	 * 家长图片id
	 */
	private String parentpic;
	/**
	 * 接送提示信息
	 */
	private String pickupmsg;
	
	
	/**
	 * 接送的确认时间
	 */
	private String confirmtime;



	public String getPickupid() {
		return pickupid;
	}

	public void setPickupid(String pickupid) {
		this.pickupid = pickupid;
	}

	public String getParentpic() {
		return parentpic;
	}

	public void setParentpic(String parentpic) {
		this.parentpic = parentpic;
	}

	public String getPickupmsg() {
		return pickupmsg;
	}

	public void setPickupmsg(String pickupmsg) {
		this.pickupmsg = pickupmsg;
	}

	/**
	 * Kept as the string received; no date parsing or formatting happens here.
	 */
	public String getConfirmtime() {
		return confirmtime;
	}

	public void setConfirmtime(String confirmtime) {
		this.confirmtime = confirmtime;
	}
	
}
