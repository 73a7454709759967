// Stand-in for the Alibaba OpenIM (Baichuan) SDK: sends messages into its conversation, where they are kept.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

public class YWMessageSender {
    private final YWConversation conversation;

    YWMessageSender(YWConversation conversation) {
        this.conversation = conversation;
    }

    public void sendMessage(YWMessage message, long timeout, IWxCallback callback) {
        if (message == null) {
            if (callback != null) {
                callback.onError(-1, "no message");
            }
            return;
        }
        conversation.add(message);
        if (callback != null) {
            callback.onSuccess(message);
        }
    }
}
