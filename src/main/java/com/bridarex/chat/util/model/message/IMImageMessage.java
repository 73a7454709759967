/*
 * Image chat message holding dimensions, a remote thumbnail URL, and local thumbnail and original
 * paths. parse reads these from an EMImageMessageBody before parseBase fills the shared fields.
 * IMTextMessage.parseAttributeInfo also builds instances from a msgInfo attribute.
 */
package com.bridarex.chat.util.model.message;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.elraro.util.PhoneUtil;

import java.io.Serializable;

public class IMImageMessage extends IMBaseMessage implements Serializable {

	private int mWidth;
	private int mHeight;
	private String mThumbUrl;
	private String mThumbPath;//缩略图地址
	private String mLocalPath;//原图地址


    public String getLocalPath() {
		return mLocalPath;
	}

	public void setLocalPath(String path) {
		// Keeps the path only when PhoneUtil.isFileExists accepts it and stores null otherwise.
		// The thumbnail setter below follows the same rule.
		this.mLocalPath = PhoneUtil.isFileExists(path)?path:null;
	}

	public String getThumbPath() {
		return mThumbPath;
	}

	public void setThumbPath(String path) {
		this.mThumbPath = PhoneUtil.isFileExists(path)?path:null;
	}

    public String getThumbUrl() {
        return mThumbUrl;
    }

    public void setThumbUrl(String url) {
        this.mThumbUrl = url;
    }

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

	/**
	 * 转成 IMImageMessage
	 * @param msg EMMessage
	 * @return IMImageMessage
	 */
    public static IMImageMessage parse(EMMessage msg) {
    	IMImageMessage imsg = new IMImageMessage();
		// The cast relies on the caller having dispatched on the IMAGE type; any other body type
		// throws ClassCastException.
		EMImageMessageBody body = (EMImageMessageBody) msg.getBody();
    	imsg.setThumbPath(body.thumbnailLocalPath());
		imsg.setThumbUrl(body.getThumbnailUrl());
		imsg.setLocalPath(body.getLocalUrl());
    	imsg.setWidth(body.getWidth());
    	imsg.setHeight(body.getHeight());
    	imsg.parseBase(msg);
    	return imsg;
    }

}
