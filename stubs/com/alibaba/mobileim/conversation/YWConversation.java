// Stand-in for the Alibaba OpenIM (Baichuan) SDK: a conversation with one contact; keeps the messages sent in it.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;

import java.util.ArrayList;
import java.util.List;

public class YWConversation {
    private final IYWContact contact;
    private final YWConversationType type;
    private final List<YWMessage> messages = new ArrayList<>();
    private final YWMessageSender sender = new YWMessageSender(this);

    YWConversation(IYWContact contact, YWConversationType type) {
        this.contact = contact;
        this.type = type;
    }

    public String getConversationId() {
        return contact.getAppKey() + contact.getUserId();
    }

    public IYWContact getContact() {
        return contact;
    }

    public YWConversationType getConversationType() {
        return type;
    }

    public YWMessageSender getMessageSender() {
        return sender;
    }

    public synchronized List<YWMessage> getMessages() {
        return new ArrayList<>(messages);
    }

    /** Messages arrive here only through the sender, so none is unread. */
    public int getUnreadCount() {
        return 0;
    }

    synchronized void add(YWMessage message) {
        messages.add(message);
    }
}
