/*
 * Receiver for IM events: incoming messages, send progress, results and failures, withdrawals,
 * local list changes, and connection state. MessageListenerProxy implements it and forwards each
 * call to one registered listener.
 */
package com.bridarex.chat.util.listener;

import com.bridarex.im.bean.IMMsg;

import java.util.List;

public interface IMMessageListener {
    void onMessageReceived(List<IMMsg> messages);

    void onSendSuccess(String conversationId, String imMsgId, String serverMsgId);

    void onLoadVoiceSuccess(String timId, String localMediaPath);//下载语音成功

    void onProgress(String conversationId, String imMsgId, int progress);

    /**
     * reason is an int code that the proxy passes through unchanged.
     */
    void onFail(String conversationId, String imMsgId, int reason);

    void onWithdrawReceived(String conversationId, String imMsgId);

    void onWithdrawSendResult(String conversationId, String imMsgId, boolean success);

    void onAddSendMessage(IMMsg msg);

    void onRemoveMessage(String conversationId, String imMsgId);

    void onClearMessage(String conversationId);

    void onConnected();

    void onDisconnected(int errorCode);
}
