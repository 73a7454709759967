/*
 * Serializable holder of four strings for one notice: title, annocount, sysmsgname and send time.
 * Every field is kept as text, including the count and the time. Callers must parse annocount or
 * sendtime themselves before using them as numbers or times.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

public class AfficheInfo implements KeepClass,Serializable {
	private static final long serialVersionUID = -1339703180285584700L;
	private String title;
	private String annocount;
	private String sysmsgname;
	private String sendtime;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAnnocount() {
		return annocount;
	}
	public void setAnnocount(String annocount) {
		this.annocount = annocount;
	}
	public String getSysmsgname() {
		return sysmsgname;
	}
	public void setSysmsgname(String sysmsgname) {
		this.sysmsgname = sysmsgname;
	}
	public String getSendtime() {
		return sendtime;
	}
	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}
	
}
