package com.bridarex.im.chat.utils;

import android.os.Bundle;

/**
 * Description: 转换成event的接口,用于通知当前会话对象监听数据变化
 */
public interface OnEventListener {
	/**
	 * 收到新消息
	 * 
	 * @param msgType
	 *            消息类型
	 */
	void onReceiveMsg(String msgId, int msgType);
	/**
	 * 发送新消息
	 * 
	 * @param msgType
	 *            消息类型
	 */
	void onSendMsg(String msgId, int msgType);

	/**
	 * 消息状态变动
	 * 
	 * @param msgId
	 * @param success
	 *            消息发送是否成功
	 */
	void onChangeNotify(String msgId, boolean success);

	/**
	 * 删除会话
	 * 
	 * @param groupId
	 */
	void onDeleteConversation(String groupId);
	
	/**
	 * 清空消息
	 */
	void onClearMsg();
	
	/**
	 * 标记为已读
	 */
	void onMarkAllAsRead();
	
	
	/**
	 * 通知刷新会话信息
	 */
	void updateConversation(String from, int groupBehavior, Bundle extra);
}
