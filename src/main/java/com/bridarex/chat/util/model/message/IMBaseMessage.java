/*
 * Base model for chat messages converted from Hyphenate EMMessage objects. The static parse
 * dispatches on the body type to a subclass parser. That parser fills its own fields and then
 * calls parseBase, which copies id, times, status, direction, participants, upload progress and
 * the expired-media flag. mCmdType marks a message as withdrawn (1), command (2) or system (3); -1
 * means an ordinary message. parseBase also reports an outgoing in-progress message as FAIL when
 * SentMessageRecord does not hold its id.
 */
package com.bridarex.chat.util.model.message;

import com.hyphenate.chat.EMMessage;
import com.bridarex.chat.util.ChatMessageUtil;
import com.bridarex.chat.util.SentMessageRecord;
import com.quatevex.chat.constant.MessageConstant;

import java.io.Serializable;

public abstract class IMBaseMessage implements Serializable {
	private String mMsgId;
	private String mTo;
	private String mFrom;
	private long mMsgTime;
	private long mSendTime;                                           //消息发送时间
	private MessageConstant.Status mStatus;
	private MessageConstant.Direct mDiret;
	private int mProgress;
	private int mError;
 	/**
 	 * Subclasses in this package assign it directly. The values 1, 2 and 3 are read by
 	 * isWithdrawMessage, isCmdMessage and isSystemMessage.
 	 */
 	protected int mCmdType = -1;
 	private boolean mExpiredMedia = false; 							//是否过期了

	/**
	 * 把环信消息转化为自己的消息
	 */
	public static IMBaseMessage parse(EMMessage msg) {
		// A text message may come back as an image or video message, because IMTextMessage.parse
		// first looks at the msgInfo attribute.
		switch (msg.getType()) {
			case TXT:
				return IMTextMessage.parse(msg);
			case IMAGE:
				return IMImageMessage.parse(msg);
			case VOICE:
				return IMVoiceMessage.parse(msg);
			case LOCATION:
				return IMLocationMessage.parse(msg);
			case VIDEO:
				return IMVideoMessage.parse(msg);
		}
		// Body types not listed above yield null, so callers must check the result.
		return null;
	}

	/**
	 * 转化基类的基本信息
	 * @param msg EMmessage
	 * @return IMBaseMessage
	 */
	protected final IMBaseMessage parseBase(EMMessage msg) {
		// This only ever sets the withdrawn marker and never resets it. A value a subclass
		// assigned before calling parseBase stays unless this attribute is 1.
		if (msg.getIntAttribute("chat_msg_mt_t", -1) == 1) {
			mCmdType = 1;
		}
		setMsgId(msg.getMsgId());
		setMsgTime(msg.getMsgTime());
		// Gives 0 when the send-time attribute is absent.
		setSendTime(msg.getLongAttribute("chat_msg_s_t",0));
		setStatus(MessageConstant.Status.parse(msg.status()));
		// Must run after setStatus, because checkStatus reads mStatus.
		checkStatus(msg);
		setDiret(MessageConstant.Direct.parse(msg.direct()));
		setFrom(msg.getFrom());
		setTo(msg.getTo());
		setProgress(ChatMessageUtil.getProgress(msg));
		setExpiredMedia(msg.getBooleanAttribute("expired_media", false));
		return this;
	}

	/**
	 * Derived from the runtime subclass rather than from a stored field. Any other subclass
	 * reports TXT.
	 */
	public MessageConstant.Type getType() {
		if (this instanceof IMTextMessage) {
			return MessageConstant.Type.TXT;
		} else if (this instanceof IMVoiceMessage) {
			return MessageConstant.Type.VOICE;
		} else if (this instanceof IMImageMessage) {
			return MessageConstant.Type.IMAGE;
		} else if (this instanceof IMLocationMessage) {
			return MessageConstant.Type.LOCATION;
		} else if (this instanceof IMVideoMessage) {
			return MessageConstant.Type.VIDEO;
		}

		return MessageConstant.Type.TXT;
	}


	public boolean isWithdrawMessage() {
		return mCmdType == 1;
	}

	public boolean isCmdMessage() {
		return mCmdType == 2;
	}

	public boolean isSystemMessage() {
		return mCmdType == 3;
	}

	/**
	 * 把普通消息标记为撤回消息
	 */
	public void setToWithdraw() {
		mCmdType = 1;
	}

	/**
	 * 消息id 不赋则为null
	 * @return 消息id
	 */
	public String getMsgId() {
		return mMsgId;
	}

	public String getTo() {
		return mTo;
	}

	public String getFrom() {
		return mFrom;
	}

	/**
	 * 消息本地构建时间
	 */
	public long getMsgTime() {
		return mMsgTime;
	}

	/**
	 * 消息方向
	 */
	public MessageConstant.Direct direct() {
		return mDiret;
	}

	/**
	 * 消息状态
	 */
	public MessageConstant.Status status() {
		return mStatus;
	}

	/**
	 * 消息错误码
	 */
	public int getError() {
		return mError;
	}

	/**
	 * 消息发送时间
     */
	public long getSendTime() {
		return mSendTime;
	}

	public void setSendTime(long mSendTime) {
		this.mSendTime = mSendTime;
	}

	/**
	 * 消息id 不赋则为null
	 * @param id 消息id
	 */
	public void setMsgId(String id) {
		this.mMsgId = id;
	}

	/**
	 * 消息接收者
	 */
	public void setTo(String mTo) {
		this.mTo = mTo;
	}

	/**
	 * 消息发送者
	 */
	public void setFrom(String mFrom) {
		this.mFrom = mFrom;
	}

	/**
	 * 消息本地构建时间
	 */
	public void setMsgTime(long time) {
		this.mMsgTime = time;
	}

	/**
	 * 附件上传进度
	 */
	public void setProgress(int mProgress) {
		this.mProgress = mProgress;
	}

	public int getProgress() {
		return mProgress;
	}


	/**
	 * 消息方向
	 */
	public void setDiret(MessageConstant.Direct direct) {
		this.mDiret = direct;
	}

	/**
	 * 消息状态
	 */
	public void setStatus(MessageConstant.Status status) {
		this.mStatus = status;
	}

	/**
	 * 消息错误码
	 */
	public void setError(int error) {
		this.mError = error;
	}

	/**
	 * 是否过期附件
	 */
	public boolean isExpiredMedia() {
		return mExpiredMedia;
	}

	public void setExpiredMedia(boolean mExpiredMedia) {
		this.mExpiredMedia = mExpiredMedia;
	}

	/*
	 * 检查消息状态
	 */
	private void checkStatus(EMMessage msg) {
		try {
			// An outgoing INPROGRESS message whose id SentMessageRecord lacks is reported as FAIL.
			// If a check throws, the exception is printed and the parsed status is left unchanged.
			if (mStatus == MessageConstant.Status.INPROGRESS) {
				boolean isOut = ChatMessageUtil.isOutgoing(msg);
				if (isOut) {
					boolean isContains = SentMessageRecord.getInstance().contains(msg.getMsgId());
					if (!isContains) {
						mStatus = MessageConstant.Status.FAIL;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
