/*
 * Extends RetMessage with the fields of an invite reply: account, password, message text, user id
 * and an add type. The strings start as empty strings and addtype starts at 1, so these getters
 * return null only if null is set explicitly.
 */
package com.bridarex.model;

import com.elraro.entity.ret.RetMessage;

import java.io.Serializable;

public class RetInvite extends RetMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String account = "";
	private String password = "";

	private String msgtext = "";
	/**
	 * Starts at 1, not at the int default of 0.
	 */
	private int addtype = 1;
	private String userid = "";
	
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getMsgtext() {
		return msgtext;
	}
	public void setMsgtext(String msgtext) {
		this.msgtext = msgtext;
	}
	public int getAddtype() {
		return addtype;
	}
	public void setAddtype(int addtype) {
		this.addtype = addtype;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	
}
