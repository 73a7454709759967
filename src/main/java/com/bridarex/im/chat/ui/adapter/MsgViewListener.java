/*
 * Callbacks through which message rows reach the chat screen: BaseViewHolder calls onHeadClick,
 * onResendClick and onJumpClick from its click handlers and passes the listener to the long-press
 * menu, while ChatAdapter forwards checkNetworkDownloadVideo to it.
 */
package com.bridarex.im.chat.ui.adapter;

import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.chat.ui.adapter.viewholder.BaseViewHolder;

public interface MsgViewListener {

    void registProximitySensor();

    void unregistProximitySensor();

    void onResendClick(int postion, BaseViewHolder holder, IMMsg message);

    void showVoiceHint();

    void deleteMessage(String messageid, int msgType);

    void turnSendMessage(IMMsg message);

    void saveMessage(IMMsg message, int httpType);

    void copyTextMessage(String content);

    void sendWithdrawMsg(String messageid, int msgType);

    void inviteMore();

    void onHeadClick(IMMsg message);

    void onMsgClick(BaseViewHolder holder,IMMsg message);

    int getChatType();

    void onJumpClick(String name);

    void onReEditMsg(IMMsg message);

    void checkNetworkDownloadVideo(IMMsg videoMessage);

}
