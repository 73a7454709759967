/*
 * Chat voice messages use the SDK's own sound element, holding the file path and the duration as
 * given, rather than custom JSON. Their summary is a fixed localized voice label unless the
 * message was withdrawn.
 */
package com.bridarex.chat.util.tx.bean;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;

/**
 * 聊天语音消息
 * 
 */
public class VoiceMessage extends Message {

	public VoiceMessage(TIMMessage message) {
		super(message);
	}
	
	public VoiceMessage(String conversationId, long voiceDuration, String voicePath) {
        super(conversationId);
        TIMSoundElem soundElem = new TIMSoundElem();
        soundElem.setPath(voicePath);
        soundElem.setDuration(voiceDuration);
        message.addElement(soundElem);
    }

	@Override
	public String getSummary() {
		if (isWithdraw()) {
			return getWithdrawSummary();
		}
		return SBApplication.getInstance().getString(R.string.type_voice);
	}

}
