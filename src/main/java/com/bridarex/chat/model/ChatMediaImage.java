/*
 * An image-picker Image that also carries a chat message type. The type is set in the constructor
 * and can be replaced later through setType.
 */
package com.bridarex.chat.model;

import com.elraro.imageselect.model.Image;
import com.quatevex.chat.constant.MessageConstant;

public class ChatMediaImage extends Image {
	private MessageConstant.Type mType;

	public ChatMediaImage(String name, String path, long lastModified, MessageConstant.Type type) {
		super(name, path, lastModified);
		this.mType = type;
	}

	public void setType(MessageConstant.Type type) {
		this.mType = type;
	}
	
	public MessageConstant.Type getType() {
		return mType;
	}

}
