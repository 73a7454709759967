/*
 * Video chat message with a thumbnail URL and path, a local video path, a duration, a size in KB
 * and dimensions. parse fills all but width and height from an EMVideoMessageBody and then calls
 * parseBase. Width and height are set only when IMTextMessage builds the message from a msgInfo
 * attribute.
 */
package com.bridarex.chat.util.model.message;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;
import com.elraro.util.PhoneUtil;

import java.io.Serializable;

public class IMVideoMessage extends IMBaseMessage implements Serializable{
	private String mThumbUrl;
	private String mThumbPath;//缩略图地址
	private String mLocalPath;	//原视频地址
	private int mDuration;	//时长
	private long mLength;//视频文件大小(KB)
	private int mWidth;
	private int mHeight;
	
	public void setWidth(int width) {
		this.mWidth = width;
	}
	
	public void setHeight(int height) {
		this.mHeight = height;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}
	
    public String getLocalPath() {
		return mLocalPath;
	}
	
    public String getThumbUrl() {
		return mThumbUrl;
	}

	public int getDuration() {
		return mDuration;
	}

	public long getLength() {
		return mLength;
	}

	public void setLocalPath(String path) {
		// Paths are kept only when PhoneUtil.isFileExists accepts them and are stored as null
		// otherwise.
		this.mLocalPath = PhoneUtil.isFileExists(path)?path:null;
	}

	public String getThumbPath() {
		return mThumbPath;
	}

	public void setThumbPath(String path) {
		this.mThumbPath = PhoneUtil.isFileExists(path)?path:null;
	}

	public void setThumbUrl(String url) {
		this.mThumbUrl = url;
	}

	public void setDuration(int time) {
		this.mDuration = time;
	}

	public void setLength(long length) {
		this.mLength = length;
	}

	/**
	 * 转成 IMVideoMessage
	 * @param msg EMMessage
	 * @return IMVideoMessage
	 */
	public static IMVideoMessage parse(EMMessage msg) {
		IMVideoMessage vm = new IMVideoMessage();
		EMVideoMessageBody body = (EMVideoMessageBody) msg.getBody();
		vm.setThumbPath(body.getLocalThumb());
		vm.setThumbUrl(body.getThumbnailUrl());
		vm.setLocalPath(body.getLocalUrl());
		vm.setDuration(body.getDuration());
		// Integer division converts bytes to KB and truncates: 2,500 bytes gives 2.
		vm.setLength(body.getVideoFileLength()/1024);
		vm.parseBase(msg);
		return vm;
	}

}
