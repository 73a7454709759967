/*
 * Adapts the chat layer's IMMsg objects to group conversations in the TIM SDK: sending, resending,
 * withdrawing, deleting, loading history and receiving messages. Each operation finds the group
 * conversation by id through getConversation. Outcomes are reported asynchronously to the
 * IMMessageListenHelper from IMFactory; return values mostly say only whether a call was
 * dispatched. History loading runs on a new thread and pages through the SDK. Each page passes
 * through one shared TxLoadMsgHelper, which pairs withdraw commands with the messages they target.
 * App id and account type are cached in static fields and also written to Remember, and the
 * getters reload them from there when the cache is empty.
 */
package com.bridarex.chat.util.tx;

import android.text.TextUtils;

import com.bridarex.chat.util.ChatDownloadManager;
import com.bridarex.chat.util.ChatUtils;
import com.bridarex.chat.util.IMFactory;
import com.bridarex.chat.util.ImLog;
import com.bridarex.chat.util.IMModel;
import com.bridarex.chat.util.groupmgr.bean.GroupRelation;
import com.bridarex.chat.util.hx.HxFactory;
import com.bridarex.chat.util.listener.IMMessageListenHelper;
import com.bridarex.chat.util.listener.ValueCallback;
import com.bridarex.chat.util.tx.bean.CmdMessage;
import com.bridarex.chat.util.tx.bean.Message;
import com.bridarex.chat.util.tx.bean.MessageFactory;
import com.bridarex.chat.util.tx.bean.TextMessage;
import com.bridarex.im.MsgHelper;
import com.bridarex.im.TXParse;
import com.bridarex.im.bean.IMCommandMsg;
import com.bridarex.im.bean.IMFaceMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.utils.Utility;
import com.calvorix.log.JLog;
import com.calvorix.util.Remember;
import com.quatevex.chat.listener.ChatDownListenHelper;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class TxFactory {

	private static final String TAG = "TxFactory";
	private static final String TAG_SEND = "txIM_send";
	/**
	 * One instance is shared across all loads, so a withdraw command seen on one page can still
	 * match a message on a later page of the same group.
	 */
	private TxLoadMsgHelper mLoadMsgHelper = new TxLoadMsgHelper();

	/**
	 * Creates the single instance lazily with double-checked locking; because the self field is
	 * volatile, other threads cannot see a half-built object.
	 */
	public static TxFactory getInstance() {
		if (self == null) {
			synchronized (TxFactory.class) {
				if (self == null) {
					self = new TxFactory();
				}
			}
		}

		return self;
	}

	private static volatile TxFactory self = null;
	private static String mAppId;
	private static String mAccountType;

	/**
	 * Ignores the call unless both values are non-empty, so one value is never updated without the
	 * other.
	 */
	public void setTIMInfo(String appId, String accountType) {
		if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(accountType)) {
			mAppId = appId;
			mAccountType = accountType;
			Remember.putString("ztjy_g_tim_appid", appId);
			Remember.putString("ztjy_g_tim_acc_tp", accountType);
		}
	}

	/**
	 * Reads the stored Remember value only when the static cache is empty, for example after the
	 * process restarts; returns an empty string if nothing was ever stored.
	 */
	public String getAppId() {
		if (TextUtils.isEmpty(mAppId)) {
			mAppId = Remember.getString("ztjy_g_tim_appid", "");
		}

		return mAppId;
	}

	public String getAccountType() {
		if (TextUtils.isEmpty(mAccountType)) {
			mAccountType = Remember.getString("ztjy_g_tim_acc_tp", "");
		}

		return mAccountType;
	}

	/**
	 * 将会话所有消息设置为已读
	 */
	public void markAllMessagesAsRead(String groupId) {
		TIMConversation conversation = getConversation(groupId);
		if (conversation != null) {
			conversation.setReadMessage();
		}
	}


	/**
	 * Marks the SDK-side message as listened; exceptions are printed and swallowed, so the caller
	 * gets no failure signal.
	 */
	public void onListenMessage(IMMsg baseMessage) {
		try {
			Message message = MessageFactory.getMessage(baseMessage.getTIMMessage());
			assert message != null;
			message.markListened();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 发送文本消息
	 */
	public IMMsg sendFaceText(String content, JSONArray msgData, String type, String groupId) {
		TextMessage textMessage = new TextMessage(groupId, content, type, msgData);
		IMFaceMsg result = new IMFaceMsg(textMessage.getMessage());
		sendMessageHandleResult(groupId, result);
		return result;
	}


	/**
	 * 发送撤回cmd
	 */
	public boolean sendWithdrawCmd(final IMMsg withdrawMsg) {
		try {
			final String groupId = withdrawMsg.getMsgTo();
			CmdMessage cmdMessage = new CmdMessage(groupId, withdrawMsg.getMsgId());
			TIMMessage message = cmdMessage.getMessage();
			TIMConversation conversation = getConversation(groupId);
			conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
				@Override
				public void onError(int code, String desc) {
					ImLog.logError(TAG_SEND, "send withdraw error sdkGroupId:" + groupId + ", code:" + code + ", desc:" + desc);
					JLog.d(TAG_SEND, "sendWithdrawCmd onError");
					getMessageListenHelper().onWithdrawSendResult(groupId, withdrawMsg.getMsgId(), false);
				}

				@Override
				public void onSuccess(TIMMessage timMessage) {
					JLog.d(TAG_SEND, "sendWithdrawCmd onSuccess");
					// On success the original message is marked withdrawn and the command message
					// itself is removed, so it does not stay in local history.
					try {
						Message message = MessageFactory.getMessage(withdrawMsg.getTIMMessage());
						if (message != null) {
							message.markWithdraw();
							timMessage.remove();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					getMessageListenHelper().onWithdrawSendResult(groupId, withdrawMsg.getMsgId(), true);
				}
			});
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 插入一条消息
	 *
	 * @param groupId 会话id
	 * @param message 消息
	 */
	public void insertMessage(String groupId, TIMMessage message) {
		// Stores the message locally only, tagged with the current user's TX id; nothing is sent,
		// and errors are printed and swallowed.
		try {
			getConversation(groupId).saveMessage(message, IMModel.getInstance().getTXId(), true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private TIMConversation getConversation(String classId) {
		return TIMManager.getInstance().getConversation(TIMConversationType.Group, classId);
	}

	private IMMessageListenHelper getMessageListenHelper() {
		return IMFactory.getInstance().getMessageListenHelper();
	}

	private ChatDownListenHelper getChatDownListenHelper() {
		return IMFactory.getInstance().getChatDownListenHelper();
	}

	/**
	 * 删除一条消息  并且重写添加
	 */
	public void removeItemAndAddNew(IMMsg imMsg) {
		// Order matters: the stored copy is deleted and reported removed before the message is
		// rebuilt, reported added and resent, so listeners get the removal notice first.
		imMsg.getTIMMessage().DeleteFromStorage();
		getMessageListenHelper().onRemoveMessage(imMsg.getMsgTo(), imMsg.getMsgId());
		MsgHelper.createMessage(imMsg);
		getMessageListenHelper().onAddSendMessage(imMsg);
		sendMessageHandleResult(imMsg.getMsgTo(), imMsg);
	}

	public void sendMessageHandleResult(String classId, IMMsg imMsg) {
		TIMMessage timMessage = imMsg.getTIMMessage();
		// Messages not sent by the current user are never sent; they are reported failed with code
		// -1 straight away.
		if (!imMsg.isSelf()) {
			JLog.d(TAG_SEND, "不是当前用户的消息");
			getMessageListenHelper().onFail(classId, timMessage.getMsgId(), -1);

		} else {
			// Captured before sending, so the success callback can tell listeners which local id
			// the server-assigned unique id replaces.
			final String oldMsgId = timMessage.getMsgId();
			TIMConversation conversation = getConversation(classId);
			conversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
				@Override
				public void onError(int code, String desc) {
					try {
						ImLog.logError(TAG_SEND, "tx send error sdkGroupId:" + classId + ", code:" + code + ", desc:" + desc);
						JLog.d(TAG_SEND, "云通信消息发送失败 code:" + code + ", error:" + desc);
						// 按错误码分别处理发送失败
						if (10007 == code) {
							getMessageListenHelper().onFail(classId, timMessage.getMsgId(), 1002);
						} else {
							if (10010 == code) {
								IMFactory.getInstance().fixGroupByCreate(2, classId);
							}
							getMessageListenHelper().onFail(classId, timMessage.getMsgId(), -1);
						}

						// 6004 is checked separately, after the failure has been reported as -1,
						// and also starts a fresh IM login.
						if (6004 == code) {
							IMFactory.getInstance().loginIM();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onSuccess(TIMMessage timMessage) {
					try {
						JLog.d(TAG_SEND, "云通信消息发送成功 msgId:" + timMessage.getMsgId());
						// The new id is the SDK unique id as a string, paired with oldMsgId; this
						// parameter shadows the outer timMessage.
						getMessageListenHelper().onSendSuccess(classId, (timMessage.getMsgUniqueId()) + "", oldMsgId);

						Message message = MessageFactory.getMessage(timMessage);
						message.recordMediaIfNeed();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
		}
	}


	/**
	 * 加载消息
	 *
	 * @param lastMsg    最后一条消息
	 * @param fromSwitch true:从切换前的群找数据,false:从当前群找数据
	 * @param pageSize   每页数量
	 * @param callBack   回调
	 */
	public void loadMessage(GroupRelation groupRelation, final IMMsg lastMsg, final boolean fromSwitch, final int pageSize, final ValueCallback<ArrayList<IMMsg>> callBack) {

		// Only provider 2 is served here; for any other provider on the chosen side, the callback
		// gets success with null.
		if ((fromSwitch && groupRelation.getBeforeimprovider() != 2) || (!fromSwitch && groupRelation.getCurrentimprovider() != 2)) {
			ImLog.logError("tagIMLoadMsg", "tx loadMsg sdkType:" + groupRelation.getBeforeimprovider() + ", fromSwitch:" + fromSwitch);
			callBack.onSuccess(null);
			return;
		}

		final String sdkGroupId;
		if (fromSwitch) {
			sdkGroupId = groupRelation.getBeforegroupid();
		} else {
			sdkGroupId = groupRelation.getCurrentgroupid();
		}

		// An empty group id is reported as error -1 with an empty description.
		if (TextUtils.isEmpty(sdkGroupId)) {
			callBack.onError(-1, "");
			return;
		}

		// Clears the helper's pending withdraw commands whenever the loaded group changes.
		mLoadMsgHelper.onLoadMessage(sdkGroupId);

		final long switchTime;
		if (fromSwitch) {
			switchTime = groupRelation.getBeforeswitchtime();
		} else {
			switchTime = groupRelation.getCurrentswitchtime();
		}
		ImLog.logDebug("tagIMLoadMsg", "tx sdkGroupId:" + sdkGroupId + ", switchTime:" + switchTime);

		// Fetching runs on a new thread, so the caller returns immediately.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final TIMConversation conversation = getConversation(sdkGroupId);
				TIMMessage lastTIMMsg = null;
				// Only a TX-backed lastMsg can serve as the paging anchor; otherwise paging starts
				// with a null anchor.
				if (lastMsg != null && lastMsg.isTX()) {
					lastTIMMsg = lastMsg.getTIMMessage();
				}
				loadMessage(conversation, lastTIMMsg);
			}

			// Fetches pageSize messages after timMsg. The page is then delivered, handed to the
			// older provider, or followed by a recursive fetch that uses the page's last raw
			// message as the next anchor.
			private void loadMessage(final TIMConversation conversation, TIMMessage timMsg) {

				conversation.getMessage(pageSize, timMsg, new TIMValueCallBack<List<TIMMessage>>() {
					@Override
					public void onError(int code, String desc) {
						try {
							JLog.d("tagIMLoadMsg", "tx loadMessage onError code:" + code + ", desc:" + desc);
							callBack.onError(code, desc);
							ImLog.logError("tagIMLoadMsg", "tx loadMessage onError code:" + code + ", desc:" + desc + ", LoginUser:" + TxSDKHelper.getInstance().getCurLoginUser() + ", checkLogin:" + TxSDKHelper.getInstance().checkLogin());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onSuccess(List<TIMMessage> timMessages) {

						ImLog.logDebug("tagIMLoadMsg", "tx loadMessage onSuccess size:" + Utility.getListSize(timMessages));

						ArrayList<IMMsg> returnList = TXParse.parseMsgList(timMessages);

						// Withdraw pairing runs on the whole parsed page before switch-time
						// filtering, so commands and targets are matched even if some are dropped
						// afterwards.
						mLoadMsgHelper.pollingMsgList(returnList);

						// 丢弃切换时间之前的消息
						if (returnList != null && switchTime > 0) {
							// i is decremented after each removal and incremented again, so the
							// check stays at index 0 and only the leading run older than
							// switchTime is dropped. Example: times 5, 8, 12 with switchTime 10
							// remove 5 and 8, then stop at 12.
							for (int i = 0; returnList.size() > 0; ) {
								long msgTime = returnList.get(i).getMsgTime();
								if (msgTime < switchTime) {
									returnList.remove(i);
									i--;
								} else {
									break;
								}
								i++;
							}
						}

						ImLog.logDebug("tagIMLoadMsg", "tx loadMessage parse msg size :" + Utility.getListSize(returnList));
						if (returnList != null && !returnList.isEmpty()) {
							callBack.onSuccess(returnList);
						} else if (timMessages == null || timMessages.isEmpty()) {
							if (fromSwitch || groupRelation.getBeforeimprovider() != 1 || TextUtils.isEmpty(groupRelation.getBeforegroupid())) {
								callBack.onSuccess(null);
							} else {
								HxFactory.getInstance().loadMessage(groupRelation, null, true, pageSize, callBack);
							}
						} else {
							// The raw page had messages but none survived parsing or filtering, so
							// the next page is fetched after this page's last raw message.
							loadMessage(conversation, timMessages.get(timMessages.size() - 1));
						}
					}
				});
			}
		}).start();
	}


	/**
	 * 删除一条消息
	 */
	public boolean deleteMessage(IMMsg imMsg) {
		// Returns false only when no SDK message is attached; otherwise listeners are notified
		// through ChatUtils before the SDK copy is removed.
		boolean result = false;
		TIMMessage timMessage = imMsg.getTIMMessage();
		if (timMessage == null) {
			result = false;
		} else {
			ChatUtils.onRemoveMessage(imMsg);
			timMessage.remove();
			result = true;
		}
		return result;
	}

	/**
	 * 删除一个会话  记录都没有喽
	 */
	public boolean deleteConversation(String classId) {
		boolean result = false;
		try {
			// Unread state is cleared before the conversation is deleted; any exception makes the
			// result false.
			markAllMessagesAsRead(classId);
			result = TIMManager.getInstance().deleteConversation(TIMConversationType.Group, classId);
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 清空聊天记录
	 */
	public void deleteChatRecord(String classId) {
		TIMConversation conversation = getConversation(classId);
		if (conversation != null) {
			markAllMessagesAsRead(classId);
			// The outcome of the local delete is ignored, since both callbacks are empty.
			conversation.deleteLocalMessage(new TIMCallBack() {
				@Override
				public void onError(int i, String s) {

				}

				@Override
				public void onSuccess() {

				}
			});
		}
		// Voice files for the group are deleted even when no conversation was found.
		Utility.deleteDir(IMFactory.getInstance().getVoicePath(true, classId));
	}

	/**
	 * 重发消息
	 */
	public boolean resendMessage(IMMsg imMsg) {
		// true means the message was either queued for upload or handed to
		// sendMessageHandleResult; the delivery result arrives through the listener.
		boolean result = true;
		try {
			if (imMsg.isNeedUpload()) {
				IMFactory.getInstance().addUpload(imMsg);
			} else {
				sendMessageHandleResult(imMsg.getMsgTo(), imMsg);
			}
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}

	public void onMessageReceive(ArrayList<IMMsg> msgList) {
		if (msgList != null) {
			// 撤回命令单独通知,其余消息一并回调
			ArrayList<IMMsg> serverContentList = new ArrayList<>();
			for (IMMsg imMsg : msgList) {
				// Each withdraw command is reported on its own with its withdrawn id; other
				// messages are batched, and an empty batch is not reported.
				if (imMsg.isCmdWithdraw()) {
					IMFactory.getInstance().getMessageListenHelper().onWithdrawReceived(imMsg.getMsgTo(), ((IMCommandMsg) imMsg).getWithdrawId());
				} else {
					serverContentList.add(imMsg);
				}
			}
			if (!serverContentList.isEmpty()) {
				getMessageListenHelper().onMessageReceived(serverContentList);
			}

		}
	}

	/**
	 * Only images and videos are downloaded; true means the download was started, and false covers
	 * other types or an exception.
	 */
	public boolean loadOriginal(IMMsg imMsg) {
		boolean result = false;
		try {
			if (imMsg.isImageOrVideo()) {
				ChatDownloadManager.getInstance().download(imMsg);
				result = true;
			}
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Scans up to the last 10 messages and returns the first whose status is not HasDeleted. It
	 * never returns null: otherwise it returns a blank TIMMessage whose custom string is
	 * stxim_msg_null for a null list, or stxim_msg_0 for an empty or fully deleted one.
	 */
	public TIMMessage getTxLastMsg(TIMConversation conversation) {
		TIMMessage timMessage = null;
		List<TIMMessage> lastMsgs = conversation.getLastMsgs(10);

		if (lastMsgs != null && lastMsgs.size() > 0) {
			for (TIMMessage message : lastMsgs) {
				if (message.status() != TIMMessageStatus.HasDeleted) {
					timMessage = message;
					break;
				}
			}
			if (timMessage == null) {
				timMessage = new TIMMessage();
				timMessage.setCustomStr("stxim_msg_0");
			}
		} else {
			if (lastMsgs == null) {
				timMessage = new TIMMessage();
				timMessage.setCustomStr("stxim_msg_null");
			} else {
				timMessage = new TIMMessage();
				timMessage.setCustomStr("stxim_msg_0");
			}
		}

		return timMessage;
	}
}
