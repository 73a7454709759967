// Stand-in for the Easemob 2 SDK's chat manager (com.easemob.chat.EMChatManager): no IM server; the
// conversations are kept in memory per user/group id. sendMessage keeps the message in the conversation of
// its receiver, marks it sent and hands it to the listener given with it (onSuccess).
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {

    private static EMChatManager instance;

    private final Map<String, EMConversation> conversations = new HashMap<>();

    public static synchronized EMChatManager getInstance() {
        if (instance == null) {
            instance = new EMChatManager();
        }
        return instance;
    }

    /** The conversation with this user or group, made empty when there is none yet. */
    public synchronized EMConversation getConversation(String userName) {
        EMConversation conversation = conversations.get(userName);
        if (conversation == null) {
            conversation = new EMConversation(userName);
            conversations.put(userName, conversation);
        }
        return conversation;
    }

    public synchronized boolean deleteConversation(String userName) {
        return conversations.remove(userName) != null;
    }

    public void sendMessage(EMMessage message, EMCallBack callback) {
        message.status = EMMessage.Status.INPROGRESS;
        getConversation(message.getTo()).addMessage(message);
        message.status = EMMessage.Status.SUCCESS;
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
