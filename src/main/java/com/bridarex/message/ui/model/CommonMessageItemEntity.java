/*
 * Message-list row model that adds a time string, a text body and a message count to the fields
 * kept by BaseMessageItemEntity. Its three constructors differ only in what they fill: the count
 * defaults to 0 when it is not given, and the shortest constructor leaves the time null.
 */
package com.bridarex.message.ui.model;

import com.quatevex.common.utils.KeepClass;

public class CommonMessageItemEntity extends BaseMessageItemEntity implements KeepClass{
	
	/**
	 * Only constructor that takes msgCount; the value is stored as given, with no range check.
	 */
	public CommonMessageItemEntity(int did, String name, int msgIcon, String msgIconUrl,
			String desTime, String content, int msgCount) {
		super(did, name, msgIcon, msgIconUrl);
		this.desTime = desTime;
		this.content = content;
		this.msgCount = msgCount;
	}

    public CommonMessageItemEntity(int did, String name, int msgIcon, String msgIconUrl,
                                   String desTime, String content) {
        super(did, name, msgIcon, msgIconUrl);
        this.desTime = desTime;
        this.content = content;
        this.msgCount = 0;
    }
    
    /**
     * desTime is not assigned here, so getDesTime and getDesTimeTitleRight return null until
     * setDesTime is called.
     */
    public CommonMessageItemEntity(int did, String name, int msgIcon, String msgIconUrl,
    		String content) {
    	super(did, name, msgIcon, msgIconUrl);
    	this.content = content;
    	this.msgCount = 0;
    }

	/**
	 * 描述
	 */
	private String content;
	
	/**
	 * 消息时间
	 */
	private String desTime;
	
	/**
	 * 消息条目数
	 */
	private int msgCount;


    /**
     * Returns the same desTime string as getDesTime.
     */
    @Override
    public String getDesTimeTitleRight() {
        return desTime;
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
