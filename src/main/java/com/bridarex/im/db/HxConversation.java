/*
 * Holds one conversation's summary: its id, its latest message and an unread count.
 * HxDBManager.getHxConversation fills it from the newest stored row and always passes 0 as the
 * count.
 */
package com.bridarex.im.db;

import com.bridarex.im.bean.IMMsg;

public class HxConversation {
    private String mConversation;
    private IMMsg mIMMsg;
    private int mUnreadcnt;
    /**
     * Stores the arguments as given, with no null checks.
     */
    public HxConversation(String id, IMMsg msg, int unreadcnt) {
        mConversation = id;
        mIMMsg = msg;
        mUnreadcnt = unreadcnt;
    }

    public String getmConversation() {
        return mConversation;
    }

    public void setmConversation(String mConversation) {
        this.mConversation = mConversation;
    }

    public IMMsg getmIMMsg() {
        return mIMMsg;
    }

    public void setmIMMsg(IMMsg mIMMsg) {
        this.mIMMsg = mIMMsg;
    }

    public int getmUnreadcnt() {
        return mUnreadcnt;
    }

    public void setmUnreadcnt(int mUnreadcnt) {
        this.mUnreadcnt = mUnreadcnt;
    }
}
