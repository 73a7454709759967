/*
 * Holds withdraw commands seen while loading one group's history and applies them to the messages
 * they target. Commands are stored by withdraw id and only for the group set by switchGroup, which
 * clears them when the group changes. applyWithdraw matches a message by its unique id, flags it
 * withdrawn and removes the stored command message. The methods are synchronized except
 * processWithdrawList.
 */
package com.bridarex.chat.util.session;

import android.text.TextUtils;

import com.bridarex.im.bean.IMCommandMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.config.MsgCustomStatusUtil;
import com.tencent.TIMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TxWithdrawCache {

	private Map<String, TIMMessage> messageMap = new HashMap<String, TIMMessage>();
	private String groupId = null;

	public synchronized void switchGroup(String sdkGroupId) {
		if (!sdkGroupId.equals(groupId)) {
			messageMap.clear();

			groupId = sdkGroupId;
		}
	}

	public synchronized void cacheWithdrawCommand(IMCommandMsg timCmd) {
		if (timCmd.getMsgTo().equals(this.groupId)) {
			String withdrawId = timCmd.getWithdrawId();
			if (!TextUtils.isEmpty(withdrawId)) {
				messageMap.put(withdrawId, timCmd.getTIMMessage());
			}
		}
	}
	public synchronized void applyWithdraw(IMMsg imMsg) {
		try {
			String key = imMsg.getTIMMessage().getMsgUniqueId() + "";
			if (messageMap.containsKey(key)) {
				TIMMessage timMsg = messageMap.get(key);
				MsgCustomStatusUtil.addStatus(imMsg.getTIMMessage(),1);
				imMsg.setToWithdraw();

				timMsg.remove();

				messageMap.remove(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void processWithdrawList(ArrayList<IMMsg> fakeMsgList) {
		if (fakeMsgList != null) {
			// Walks from the last element to the first, so a command at index 5 is cached before
			// its target at index 2 is checked. A target at index 7 is checked first and misses,
			// and its command stays cached for later pages.
			for (int i = fakeMsgList.size() - 1; i >= 0; i--) {
				IMMsg imMsg = fakeMsgList.get(i);
				if (imMsg.isCmdWithdraw()) {
					cacheWithdrawCommand((IMCommandMsg) imMsg);
				} else {
					applyWithdraw(imMsg);
				}
			}
		}
	}
}
