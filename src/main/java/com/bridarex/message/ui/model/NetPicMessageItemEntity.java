/*
 * Message-list row model like CommonMessageItemEntity, but with an image URL and a status value
 * written into the inherited status field. The constructor always starts msgCount at 0; the other
 * fields can be replaced later through setters.
 */
package com.bridarex.message.ui.model;

import com.quatevex.common.utils.KeepClass;

public class NetPicMessageItemEntity extends BaseMessageItemEntity implements KeepClass{
	
	/**
	 * status is stored in a field declared by BaseMessageItemEntity, not in this class.
	 */
	public NetPicMessageItemEntity(int did, String name, int msgIcon, String msgIconUrl,
                                   String desTime, String content, String netPic, int status) {
		super(did, name, msgIcon, msgIconUrl);
		this.desTime = desTime;
		this.content = content;
		this.netPic = netPic;
		this.msgCount = 0;
		this.status = status;
	}

	/**
	 * 描述
	 */
	private String content;

	/**
	 * Returns the time string desTime, the same value as getDesTime.
	 */
	@Override
	public String getDesTimeTitleRight() {
		return desTime;
	}

	/**
	 * 图片url
	 */
	private String netPic;

	/**
	 * 消息时间
	 */
	private String desTime;
	
	/**
	 * 消息条目数
	 */
	private int msgCount;

	public String getNetPic() {
		return netPic;
	}

	public void setNetPic(String netPic) {
		this.netPic = netPic;
	}

	@Override
	public String getContent() {
		return content;
	}

	public String getDesTime() {
		return desTime;
	}

	public void setDesTime(String desTime) {
		this.desTime = desTime;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public int getMsgCount() {
		return msgCount;
	}

	@Override
	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}

}
