// Stand-in for the Tencent IM SDK (TIM): a message, its elements and custom fields. It gets its
// sender, time, ids and state when a TIMConversation of the local stand-in sends or saves it.
package com.tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class TIMMessage {
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis());

    private final List<TIMElem> elems = new ArrayList<>();
    private final long uniqueId = SEQ.incrementAndGet();
    private String customStr = "";
    private int customInt;
    private TIMMessageOfflinePushSettings offlinePushSettings;
    TIMConversation conversation;
    String sender = "";
    boolean self;
    boolean read;
    long timestamp = System.currentTimeMillis() / 1000L;
    TIMMessageStatus status = TIMMessageStatus.Sending;

    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elems.size() ? elems.get(i) : null;
    }

    public long getElementCount() {
        return elems.size();
    }

    public String getMsgId() {
        return String.valueOf(uniqueId);
    }

    public long getMsgUniqueId() {
        return uniqueId;
    }

    public String getCustomStr() {
        return customStr;
    }

    public void setCustomStr(String customStr) {
        this.customStr = customStr == null ? "" : customStr;
    }

    public int getCustomInt() {
        return customInt;
    }

    public void setCustomInt(int customInt) {
        this.customInt = customInt;
    }

    public TIMMessageOfflinePushSettings getOfflinePushSettings() {
        return offlinePushSettings;
    }

    public void setOfflinePushSettings(TIMMessageOfflinePushSettings settings) {
        this.offlinePushSettings = settings;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isRead() {
        return read || self;
    }

    /** Seconds since 1970. */
    public long timestamp() {
        return timestamp;
    }

    public TIMMessageStatus status() {
        return status;
    }

    /** Removes the message from its conversation. */
    public boolean remove() {
        if (conversation == null) {
            return false;
        }
        return conversation.removeMessage(this);
    }

    /** Marks the message deleted in the local store; it stays listed with state HasDeleted. */
    public boolean DeleteFromStorage() {
        status = TIMMessageStatus.HasDeleted;
        return true;
    }
}
