/*
 * Wraps the list of unread notice messages; it implements the KeepClass marker interface and adds
 * no logic.
 */
package com.bridarex.parent.schoolyard.bean;

import com.quatevex.common.utils.KeepClass;

import java.util.List;

public class RetNoticeMsgs implements KeepClass {
	
	private List<NoticeMsg> noReadMsgList;

	public List<NoticeMsg> getNoReadMsgList() {
		return noReadMsgList;
	}

	public void setNoReadMsgList(List<NoticeMsg> noReadMsgList) {
		this.noReadMsgList = noReadMsgList;
	}
}
