// Stand-in for the Easemob (Hyphenate) chat SDK: a conversation; keeps its messages.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private final String conversationId;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<>();
    private final List<String> unread = new ArrayList<>();

    EMConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    public String conversationId() {
        return conversationId;
    }

    public EMConversationType getType() {
        return type;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized int getUnreadMsgCount() {
        return unread.size();
    }

    public synchronized void markAllMessagesAsRead() {
        unread.clear();
    }

    public synchronized void markMessageAsRead(String messageId) {
        unread.remove(messageId);
    }

    /** Deletes the message from the conversation's local store. */
    public synchronized void removeMessage(String messageId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(messageId)) {
                messages.remove(i);
                break;
            }
        }
        unread.remove(messageId);
    }

    public synchronized void clearAllMessages() {
        messages.clear();
        unread.clear();
    }

    synchronized void put(EMMessage msg) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(msg.getMsgId())) {
                messages.set(i, msg);
                return;
            }
        }
        messages.add(msg);
        if (msg.direct() == EMMessage.Direct.RECEIVE) {
            unread.add(msg.getMsgId());
        }
    }
}
