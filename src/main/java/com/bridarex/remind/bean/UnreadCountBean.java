/*
 * Plain pair of a message type and its unread count, with an empty constructor and one that sets
 * both; nothing here checks the count's sign.
 */
package com.bridarex.remind.bean;

/**
 * The number of unread campus reminders of one message type.
 */
public class UnreadCountBean {

    private int msgType;
    private int count;

    public UnreadCountBean() {
    }

    public UnreadCountBean(int msgType, int count) {
        this.msgType = msgType;
        this.count = count;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
