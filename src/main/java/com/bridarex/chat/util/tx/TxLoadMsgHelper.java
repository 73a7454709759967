/*
 * Pairs withdraw commands with the messages they withdraw while one group's history is paged in.
 * Commands wait in a map keyed by the withdrawn message's id. When the target message arrives, it
 * is marked withdrawn and the command message is removed.
 */
package com.bridarex.chat.util.tx;

import android.text.TextUtils;

import com.bridarex.chat.util.tx.bean.Message;
import com.bridarex.chat.util.tx.bean.MessageFactory;
import com.bridarex.im.bean.IMCommandMsg;
import com.bridarex.im.bean.IMMsg;
import com.tencent.TIMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Tx sdk 拉消息使用的 .
 */
public class TxLoadMsgHelper {

	// 当前群中尚未匹配的撤回命令, key 为被撤回消息的 id
	private Map<String, TIMMessage> mWithdrawCmd = new HashMap<>();
	private String mCurGroupId = null;

	public synchronized void onLoadMessage(String curGroup) {
		// Throws if curGroup is null; reloading the same group keeps pending commands across
		// pages.
		if (!curGroup.equals(mCurGroupId)) {
			mWithdrawCmd.clear();

			mCurGroupId = curGroup;
		}
	}

	public synchronized void pushCmdMessage(IMCommandMsg imMsg) {
		// Commands for other groups, and commands without a withdrawn id, are ignored.
		if (imMsg.getMsgTo().equals(mCurGroupId)) {
			String id = imMsg.getWithdrawId();
			if (!TextUtils.isEmpty(id)) {
				mWithdrawCmd.put(id, imMsg.getTIMMessage());
			}
		}
	}

	public synchronized void matchWithdraw(IMMsg imMsg) {
		try {
			String matchId = "" + imMsg.getTIMMessage().getMsgUniqueId();
			if (mWithdrawCmd.containsKey(matchId)) {
				TIMMessage timMessage = mWithdrawCmd.get(matchId);
				Message txMsg = MessageFactory.getMessage(imMsg.getTIMMessage());
				txMsg.markWithdraw();

				imMsg.setToWithdraw();

				timMessage.remove();
				mWithdrawCmd.remove(matchId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void pollingMsgList(ArrayList<IMMsg> msgList) {
		if (msgList != null) {
			// Walks from the last index down, so a command is registered before messages at lower
			// indexes are checked.
			for (int i = msgList.size() - 1; i >= 0; i--) {
				IMMsg imMsg = msgList.get(i);
				if (imMsg.isCmdWithdraw()) {
					pushCmdMessage((IMCommandMsg) imMsg);
				} else {
					matchWithdraw(imMsg);
				}
			}

		}
	}

}
