// Stand-in for the Easemob (Hyphenate) chat SDK: the conversations of the logged-in user, kept in memory.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new HashMap<>();

    public EMConversation getConversation(String id) {
        return getConversation(id, EMConversation.EMConversationType.Chat, false);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return getConversation(id, type, false);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        EMConversation c = conversations.get(id);
        if (c == null && createIfNotExists) {
            c = new EMConversation(id, type);
            conversations.put(id, c);
        }
        return c;
    }

    /** Stores the message in the conversation of its receiver (or of its sender, for received ones). */
    public void updateMessage(EMMessage msg) {
        String id = msg.direct() == EMMessage.Direct.RECEIVE ? msg.getFrom() : msg.getTo();
        if (id != null) {
            getConversation(id, EMConversation.EMConversationType.Chat, true).put(msg);
        }
    }

    /** Conversations are kept in memory only: there is nothing to load. */
    public void loadAllConversations() {
    }

    synchronized void clear() {
        conversations.clear();
    }
}
