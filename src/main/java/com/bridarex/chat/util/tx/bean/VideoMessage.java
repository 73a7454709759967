/*
 * Wraps chat video messages as one custom SDK element holding JSON. One constructor describes a
 * local file with a compress flag, and the other stores a msgInfo object the caller has already
 * built. The summary is a fixed localized label unless the message was withdrawn.
 */
package com.bridarex.chat.util.tx.bean;

import com.bridarex.R;
import com.bridarex.utils.Utility;
import com.quatevex.chat.constant.MessageConstant;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import org.json.JSONObject;

/**
 * 聊天视频消息
 * 
 */
public class VideoMessage extends Message {
	
	public VideoMessage(TIMMessage message) {
		super(message);
	}
	
	

	/**
	 * Unlike the other constructor, this payload has no public-info fields, only msgInfo with type
	 * VIDEO, localPath and the compress flag. If building it throws, the element is still added,
	 * without data.
	 */
	public VideoMessage(String conversationId, String localPath, boolean needCompress) {
        super(conversationId);
        TIMCustomElem customElem = new TIMCustomElem();
        try {
            JSONObject msgInfoJson = new JSONObject();
            msgInfoJson.put("type", MessageConstant.MsgType.VIDEO.value());
            msgInfoJson.put("localPath", localPath);
            msgInfoJson.put("compress", needCompress);
            JSONObject json = new JSONObject().put("msgInfo", msgInfoJson);
            customElem.setData(json.toString().getBytes());

        } catch (Exception e) {
            e.printStackTrace();
        }

        message.addElement(customElem);
    }
	
	/**
	 * The caller's msgInfoJson is placed as it is under the base class public info.
	 */
	public VideoMessage(String conversationId,  JSONObject  msgInfoJson) {
        super(conversationId);
        TIMCustomElem customElem = new TIMCustomElem();
        try {
            JSONObject json = getPublicInfo();
            json.put("msgInfo", msgInfoJson);
            customElem.setData(json.toString().getBytes());

        } catch (Exception e) {
            e.printStackTrace();
        }

        message.addElement(customElem);
    }

	@Override
	public String getSummary() {
		if (isWithdraw()) {
			return getWithdrawSummary();
		}
		return Utility.getStringResource(R.string.video);
	}

}
