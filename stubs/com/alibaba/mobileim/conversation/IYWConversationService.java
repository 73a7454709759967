// Stand-in for the Alibaba OpenIM (Baichuan) SDK: the conversations of the logged-in user.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;

import java.util.LinkedHashMap;
import java.util.Map;

public class IYWConversationService {
    private final Map<String, YWConversation> conversations = new LinkedHashMap<>();
    private final Creater creater = new Creater();

    public synchronized YWConversation getConversation(IYWContact contact) {
        return conversations.get(key(contact));
    }

    public Creater getConversationCreater() {
        return creater;
    }

    public synchronized int getAllUnreadCount() {
        int n = 0;
        for (YWConversation c : conversations.values()) {
            n += c.getUnreadCount();
        }
        return n;
    }

    private static String key(IYWContact contact) {
        return contact.getAppKey() + "/" + contact.getUserId();
    }

    public class Creater {
        public YWConversation createConversation(IYWContact contact) {
            synchronized (IYWConversationService.this) {
                YWConversation c = conversations.get(key(contact));
                if (c == null) {
                    YWConversationType type = contact instanceof EServiceContact ? YWConversationType.SHOP : YWConversationType.P2P;
                    c = new YWConversation(contact, type);
                    conversations.put(key(contact), c);
                }
                return c;
            }
        }
    }
}
