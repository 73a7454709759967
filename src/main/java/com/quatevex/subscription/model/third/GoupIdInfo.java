/*
 * Holds per-group settings: a group ID, a service account, a third-party user ID and password,
 * texts for payment success and failure, a notify flag and a childAccountId. The notify flag is
 * stored as a string but read back as a boolean.
 */
package com.quatevex.subscription.model.third;

import java.io.Serializable;

public class GoupIdInfo implements Serializable {

	private static final long serialVersionUID = -6998475665108431118L;
	/**
	 * 群组ID
	 */
	private String groupId;

	/**
	 * 服务号帐号
	 */
	private String serviceAccount;

	/**
	 * 第三者帐号ID
	 */
	private String imUserId;

	/**
	 * 第三方密码
	 */
	private String password;

	/**
	 * 支付成功后返回的文字提示语
	 */
	private String paySuccessMsg;

	/**
	 * 支付失败后返回的文字提示语
	 */
	private String payFailMsg;

	/**
	 * 是否通知用户订单被支付
	 */
	private String isautosend;

	private String childAccountId;

	public String getChildAccountId() {
		return childAccountId;
	}

	public void setChildAccountId(String childAccountId) {
		this.childAccountId = childAccountId;
	}

	/**
	 * True only for the exact string "1": null, "0", "true" and " 1" all give false, since nothing
	 * is trimmed or parsed. The return type is boolean while the setter takes a String, so no
	 * getter returns the raw string.
	 */
	public boolean getIsautosend() {
		return "1".equals(isautosend);
	}

	public void setIsautosend(String isautosend) {
		this.isautosend = isautosend;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getServiceAccount() {
		return serviceAccount;
	}

	public void setServiceAccount(String serviceAccount) {
		this.serviceAccount = serviceAccount;
	}

	public String getImUserId() {
		return imUserId;
	}

	public void setImUserId(String imUserId) {
		this.imUserId = imUserId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPaySuccessMsg() {
		return paySuccessMsg;
	}

	public void setPaySuccessMsg(String paySuccessMsg) {
		this.paySuccessMsg = paySuccessMsg;
	}

	public String getPayFailMsg() {
		return payFailMsg;
	}

	public void setPayFailMsg(String payFailMsg) {
		this.payFailMsg = payFailMsg;
	}

}
