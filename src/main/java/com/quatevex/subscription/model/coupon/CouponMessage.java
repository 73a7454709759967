/*
 * Serializable pair of strings holding a coupon message text and its time, with plain accessors
 * and no parsing.
 */
package com.quatevex.subscription.model.coupon;

import java.io.Serializable;

public class CouponMessage implements Serializable {

	private String couponmsg;
	private String msgtime;

	public String getCouponmsg() {
		return couponmsg;
	}

	public void setCouponmsg(String couponmsg) {
		this.couponmsg = couponmsg;
	}

	public String getMsgtime() {
		return msgtime;
	}

	public void setMsgtime(String msgtime) {
		this.msgtime = msgtime;
	}

}
