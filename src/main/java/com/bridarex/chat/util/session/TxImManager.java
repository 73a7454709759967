/*
 * Singleton facade over TX IM group conversations for the chat layer: it sends, resends,
 * withdraws, saves, deletes and loads group messages and reports results to the hub returned by
 * ImManager.getMessageListenerHub. Sends go through conv.sendMessage with callbacks that set
 * custom status flags, report statistics and notify the hub. History loading runs LoadMessageTask
 * on a pool thread and shares withdrawCache with LoadMessageCallback. App id and account type live
 * in static fields backed by Remember storage; setCredentials writes them and the getters read
 * them lazily for TxSdkManager.initStorage.
 */
package com.bridarex.chat.util.session;

import android.text.TextUtils;

import com.bridarex.base.params.AppParams;
import com.bridarex.chat.util.ChatDownloadManager;
import com.bridarex.chat.util.ImConfig;
import com.bridarex.chat.util.ImLog;
import com.bridarex.chat.util.ImManager;
import com.bridarex.chat.util.listener.MessageListenerProxy;
import com.bridarex.chat.util.listener.ValueCallback;
import com.bridarex.im.IMMessageHelper;
import com.bridarex.im.IMMsgHelper;
import com.bridarex.im.TIMMessageBuilder;
import com.bridarex.im.bean.IMCommandMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.im.config.MsgCustomStatusUtil;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.im.groupmgr.GroupManager;
import com.bridarex.im.statistics.ImStatistics;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.CommonUtils;
import com.calvorix.util.Remember;
import com.quatevex.common.integral.IntegralManager;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.utils.LogUtil;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class TxImManager {

	private static final String logTag = "TxFactory";
	private static final String sendLogTag = "txIM_send";
	private static volatile TxImManager instance = null;

	/**
	 * Double-checked locking; the volatile field makes the constructed instance visible to threads
	 * that skip the lock.
	 */
	public static TxImManager getInstance() {
		if (instance == null)
			synchronized (TxImManager.class) {
				if (instance == null) {
					instance = new TxImManager();
				}
			}
		return instance;
	}

	/**
	 * Shared with LoadMessageCallback; loadMessages points it at the group being loaded before
	 * each fetch.
	 */
	TxWithdrawCache withdrawCache = new TxWithdrawCache();

	private static String appId;
	private static String accountType;



	public void setCredentials(String appId,String type){
		// Both values must be non-empty; otherwise nothing is stored and the earlier values stay
		// in effect.
		if(!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(type)) {
			this.appId = appId;
			this.accountType = type;
			Remember.putString("ztjy_g_tim_appid",appId);
			Remember.putString("ztjy_g_tim_acc_tp",accountType);
		}
	}

	public String getAppId(){
		// Falls back to the persisted value when the static field is empty, and gives "" if
		// nothing was ever saved.
		if(TextUtils.isEmpty(appId)) {
			appId = Remember.getString("ztjy_g_tim_appid", "");
		}
		return appId;
	}
	public String getAccountType(){
		if(TextUtils.isEmpty(accountType)) {
			accountType = Remember.getString("ztjy_g_tim_acc_tp", "");
		}
		return accountType;
	}


	public void markConversationRead(String sdkGroupId) {
		TIMConversation conv = getGroupConversation(sdkGroupId);
		if (conv != null) {
			conv.setReadMessage();
		}
	}

	public void updateMessageStatus(IMMsg msg){
		com.bridarex.im.config.MsgCustomStatusUtil.addStatus(msg.getTIMMessage(), 2);
	}


	/**
	 * 发送撤回指令
	 * @param imMsg
	 */
	public boolean sendWithdrawCommand(final IMMsg imMsg) {
		// The return value only says whether the command was handed to the SDK; the real outcome
		// arrives later through onWithdrawSendResult.
		boolean result = false;
		try {
			final String sdkGroupId = imMsg.getMsgTo();
			TIMMessage commandMsg = TIMMessageBuilder.buildCommandMessage(sdkGroupId,imMsg);

			TIMConversation conv = getGroupConversation(sdkGroupId);
			conv.sendMessage(commandMsg, new TIMValueCallBack() {
				@Override
				public void onSuccess(Object o) {
					TIMMessage m = (TIMMessage) o;
					LogUtil.debug(sendLogTag, "sendWithdrawCmd onSuccess");
					try{
						// Status flag 1 is the same flag applyWithdraw sets for a received
						// command. The sent command message itself is then removed.
						MsgCustomStatusUtil.addStatus(imMsg.getTIMMessage(),1);
						m.remove();
					}catch (Exception e){
						e.printStackTrace();
					}
					// Sits outside the inner try, so the hub hears of success even if the flag
					// update or the removal threw.
					getCallback().onWithdrawSendResult(sdkGroupId, imMsg.getMsgId(), true);
				}

				@Override
				public void onError(int code, String desc) {
					ImLog.logError(sendLogTag, "send withdraw error sdkGroupId:" + sdkGroupId + ", code:" + code + ", desc:" + desc);
					LogUtil.debug(sendLogTag, "sendWithdrawCmd onError");
					getCallback().onWithdrawSendResult(sdkGroupId, imMsg.getMsgId(), false);
				}
			});
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 保存到本地
	 * @param sdkGroupId
	 * @param timMsg
	 */
	public void saveMessage(String sdkGroupId, TIMMessage timMsg) {
		try {
			TIMConversation conv = getGroupConversation(sdkGroupId);
			conv.saveMessage(timMsg, ImConfig.getInstance().getTxUsername(), true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	TIMConversation getGroupConversation(String sdkGroupId) {
		return TIMManager.getInstance().getConversation(TIMConversationType.Group, sdkGroupId);
	}

	private MessageListenerProxy getCallback() {
		return ImManager.getInstance().getMessageListenerHub();
	}

	/**
	 * 删除本地记录后重新发送
	 * @param msg
	 */
	public void deleteMessage(IMMsg msg) {
		// Resend flow: the stored copy is deleted, the hub removes the old entry, the message is
		// converted again, the hub adds it as sending, and only then is it sent.
		TIMMessage imMsg = msg.getTIMMessage();
		imMsg.DeleteFromStorage();

		getCallback().onRemoveMessage(msg.getMsgTo(), msg.getMsgId());

		IMMsgHelper.convertToTxMessage(msg);

		getCallback().onAddSendMessage(msg);
		sendMessage(msg.getMsgTo(), msg);
	}

	/**
	 * 发送云通信消息
	 * @param sdkGroupId
	 * @param imMsg
	 */
	public void sendMessage(final String sdkGroupId, final IMMsg imMsg) {
		final TIMMessage timMsg = imMsg.getTIMMessage();
		// Messages not sent by the current user are refused with error -1 before any SDK call.
		if (!imMsg.isSelf()) {
			LogUtil.debug(sendLogTag, "\u4e0d\u662f\u5f53\u524d\u7528\u6237\u7684\u6d88\u606f");
			getCallback().onFail(sdkGroupId, timMsg.getMsgId(), -1);
			return;
		}
		// The local id is captured before sending, because success reports the SDK's unique id as
		// the new id next to this old one.
		final String oldMsgId = timMsg.getMsgId();

		ImStatistics.reportSendMessage();

		TIMConversation conv = getGroupConversation(sdkGroupId);
		conv.sendMessage(timMsg, new TIMValueCallBack() {
			@Override
			public void onSuccess(Object o) {
				handleSendSuccess((TIMMessage) o);
			}

			@Override
			public void onError(final int failCode, String desc) {
				try {
					ImStatistics.reportSendMessageState(failCode + "");

					// Failures with 10017 are still reported to statistics and listeners; they
					// only skip the error log.
					if (10017 != failCode) {
						ImLog.logError(sendLogTag, "tx send error sdkGroupId:" + sdkGroupId + ", code:" + failCode + ", desc:" + desc);
					}

					LogUtil.debug(sendLogTag, "\u4e91\u901a\u4fe1\u6d88\u606f\u53d1\u9001\u5931\u8d25 code:" + failCode + ", error:" + desc);

					// SDK codes are mapped for listeners: 10007 gives 1002, 10017 gives 1003, and
					// 10016 gives 1004 plus status flag 16; any other code, such as 10010, gives
					// -1.
					int errorCode = -1;
					if (10007 == failCode) {
						errorCode = 1002;
					} else if (10017 == failCode) {
						errorCode = 1003;
					} else if (10016 == failCode) {
						errorCode = 1004;
						com.bridarex.im.config.MsgCustomStatusUtil.addStatus(timMsg, 16);
					}
					getCallback().onFail(sdkGroupId, timMsg.getMsgId(), errorCode);

					// These follow-ups run after listeners are told of the failure; 10010 repairs
					// the group and 6004 logs in again, both reported as -1.
					if (10010 == failCode) {
						ImManager.getInstance().fixGroup(2, sdkGroupId);
					} else if (6004 == failCode) {
						ImManager.getInstance().loginIM();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			public void handleSendSuccess(TIMMessage m) {
				try {
					ImStatistics.reportSendMessageState("1");

					LogUtil.debug(sendLogTag, "\u4e91\u901a\u4fe1\u6d88\u606f\u53d1\u9001\u6210\u529f msgId:" + m.getMsgId());
					getCallback().onSendSuccess(sdkGroupId, m.getMsgUniqueId() + "", oldMsgId);
					// For type 9, the local path is stored under the new unique id so it can be
					// found after the id changes.
					if(imMsg.getMsgType() == 9)
						ImManager.getInstance().updateMessageStore(m.getMsgUniqueId()+"",imMsg.getLocalPath());
					IMMsgHelper.saveMediaRecord(imMsg);
					awardGroupIntegral(imMsg.getMsgTo());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 发消息奖励积分
	 * @param groupId
	 */
	private void awardGroupIntegral(String groupId){
		try {
			GroupBean groupBean=GroupManager.getInstance().findByGroupId(groupId);
			// A missing group or any other group type awards nothing.
			if (null != groupBean && groupBean.getGroupType()== 5){
				IntegralManager.getInstance().addIntegral(10,"jzrw000025");
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 实时获取消息
	 * @param sdkGroupId
	 * @param lastImMsg
	 * @param neededCount
	 * @param resultCallback
	 */
	public void loadMessages(final String sdkGroupId, final IMMsg lastImMsg, final int neededCount, final ValueCallback<ArrayList<IMMsg>> resultCallback) {
		// An empty group id fails at once on the caller's thread, and no task is queued.
		if (TextUtils.isEmpty(sdkGroupId)) {
			resultCallback.onError(-1, "");
			return;
		}

		// Done on the caller's thread before the task starts, so commands cached for another group
		// cannot match messages of this one.
		withdrawCache.switchGroup(sdkGroupId);

		ImLog.logDebug("tagIMLoadMsg", "tx sdkGroupId:" + sdkGroupId);

		ThreadPoolManager2.getInstance().execute(new LoadMessageTask(this,sdkGroupId,lastImMsg,neededCount,resultCallback));

	}

	/**
	 * 本地删除消息
	 * @param msg
	 * @return
	 */
	public boolean removeMessage(IMMsg msg) {
		boolean result = false;

		TIMMessage timMsg = msg.getTIMMessage();
		// A message without a TIMMessage returns false and no listener is notified.
		if (timMsg == null) {
			return result;
		}

		// Listeners are notified before the SDK message is removed.
		com.bridarex.chat.util.ChatUtils.onRemoveMessage(msg);

		timMsg.remove();
		result = true;
		return result;
	}


	public boolean deleteConversation(String sdkGroupId) {
		boolean result = false;
		try {
			// The group is marked read before deletion; the result is the SDK's boolean, or false
			// if anything threw.
			markConversationRead(sdkGroupId);
			result = TIMManager.getInstance().deleteConversation(TIMConversationType.Group, sdkGroupId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public void clearConversation(final String sdkGroupId) {
		TIMConversation conv = getGroupConversation(sdkGroupId);
		if (conv != null) {
			markConversationRead(sdkGroupId);
			// The empty callback means the outcome of the local delete is never observed.
			conv.deleteLocalMessage(new TIMCallBack() {

				public void onError(int code, String desc) {
				}

				public void onSuccess() {
				}
			});
		}

		// Voice files are deleted even when no conversation was found.
		CommonUtils.deleteDirFiles(ImManager.getInstance().getVoiceDir(true, sdkGroupId));
	}

	public boolean uploadOrSave(IMMsg imMsg) {
		boolean result = false;
		try {
			// Messages that need an upload go through ImManager, which handles sending; others are
			// sent directly. true only means dispatch did not throw.
			if (imMsg.isNeedUpload()) {
				ImManager.getInstance().sendUploadMessage(imMsg);
			} else {
				sendMessage(imMsg.getMsgTo(), imMsg);
			}
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 分离出消息列表中的指令消息
	 * @param receivedMsgList
	 */
	public void dispatchReceived(ArrayList<IMMsg> receivedMsgList) {
		if (receivedMsgList != null) {
			ArrayList<IMMsg> resultFakeList = new ArrayList<IMMsg>();

			for (IMMsg oldMsg : receivedMsgList) {
				// Each withdraw command triggers its own onWithdrawReceived and is left out of the
				// batch; the other messages go out together in one onMessageReceived, which is
				// skipped when no messages remain.
				if (oldMsg.isCmdWithdraw()) {
					IMCommandMsg cmd = (IMCommandMsg) oldMsg;
					getCallback().onWithdrawReceived(cmd.getMsgTo(), cmd.getWithdrawId());
				} else {
					resultFakeList.add(oldMsg);
				}
			}

			if (!resultFakeList.isEmpty()) {
				getCallback().onMessageReceived(resultFakeList);
			}
		}
	}

	public boolean preloadMedia(IMMsg imMsg) {
		boolean result = false;
		try {
			// Only images and videos are downloaded; true means the download was requested.
			if (!imMsg.isImageOrVideo())
				return result;

			ChatDownloadManager.getInstance().download(imMsg);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public IMMsg getLastMessage(TIMConversation conversation){
		IMMsg info = null;
		if(conversation==null)
			return info;
		// Checks up to the last 10 messages in list order and returns the first one converted
		// whose time is after the clear time, using the same key as LoadMessageCallback with the
		// peer as group id. Example: clear time 500 and times [400, 600] gives the 600 message. If
		// none qualifies the result is null, even though info holds the last converted message.
		List<TIMMessage> messageList = conversation.getLastMsgs(10);
		Long time = AppParams.getInstance().getParamsCache().get(UserManager.getInstance().getUserInfo().getUserid()+conversation.getPeer()+ "clear_msg_record_time", long.class, 0l);
		if(!ChatUtils.isEmpty(messageList)){
			boolean isFound = false;
			for (int i = 0; i < messageList.size(); i++) {
				info  = IMMessageHelper.toIMMsg(messageList.get(i));
				if (info!=null&&info.getMsgTime()>time) {
					isFound = true;
					break;
				}
			}
			return isFound ? info : null;
		}else {
			return info;
		}
	}
}
