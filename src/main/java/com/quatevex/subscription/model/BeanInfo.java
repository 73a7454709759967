/*
 * Serializable bean holding a coin count, a level and a message, all kept as strings.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;

public class BeanInfo implements Serializable {
	private String virNum;//教园币
	private String level;
	private String virMsg;

	public String getVirNum() {
		return virNum;
	}
	public void setVirNum(String virNum) {
		this.virNum = virNum;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getVirMsg() {
		return virMsg;
	}
	public void setVirMsg(String virMsg) {
		this.virMsg = virMsg;
	}
}
