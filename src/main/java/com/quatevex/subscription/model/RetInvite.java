/*
 * Extends RetMessage with the fields for inviting a friend: account, password, message text, an
 * add type and a user id.
 */
package com.quatevex.subscription.model;

import com.elraro.entity.ret.RetMessage;
import java.io.Serializable;

public class RetInvite extends RetMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The String fields start as empty strings rather than null, so their getters return "" until
	 * a setter is called.
	 */
	private String account ="";//	好友账号
	private String password = "";//	好友密码
	private String msgtext = "";
	/**
	 * Defaults to 1, the send-verification mode, so a request built without calling setAddtype
	 * asks for verification.
	 */
	private int addtype	 = 1;//添加关系的方式 1=发送验证 2=直接加为亲友
	private String userid = "";//用户ID
	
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
