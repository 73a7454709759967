/*
 * Voice chat message holding a local file path, a remote URL, a length and a listened flag. These
 * are copied from an EMVoiceMessageBody and the EMMessage listened state before parseBase fills
 * the shared fields.
 */
package com.bridarex.chat.util.model.message;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;

import java.io.Serializable;

public class IMVoiceMessage extends IMBaseMessage implements Serializable{
	private String mLocalPath;
	private String mUrl;
	private int mLength;
	private boolean mIsListened;

    public String getLocalPath() {
		return mLocalPath;
	}
	
    /**
     * Unlike the image and video setters, this stores the path without checking that the file
     * exists.
     */
    public void setLocalPath(String path) {
		this.mLocalPath = path;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String url) {
		this.mUrl = url;
	}

	public int getLength() {
		return mLength;
	}

	public void setLength(int length) {
		this.mLength = length;
	}

	public boolean isListened() {
		return mIsListened;
	}

	public void setListened(boolean listened) {
		this.mIsListened = listened;
	}

	/**
	 * 转成 IMVoiceMessage
	 * @param msg EMMessage
	 * @return IMVoiceMessage
	 */
	public static IMVoiceMessage parse(EMMessage msg) {
		IMVoiceMessage vm = new IMVoiceMessage();
		EMVoiceMessageBody body = (EMVoiceMessageBody) msg.getBody();
		vm.setLocalPath(body.getLocalUrl());
		vm.setUrl(body.getRemoteUrl());
		vm.setLength(body.getLength());
		vm.setListened(msg.isListened());
		vm.parseBase(msg);
		return vm;
	}

}
