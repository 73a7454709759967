package com.bridarex.chat.util.conversation;

/**
 * The message-tab entry of one group conversation that ConversationMgr builds: the last message's
 * summary, sender and time, the unread count and the do-not-disturb flag. needLoadMember marks an
 * entry whose sender name is not known yet; needReloadDelay marks a group that was not found, to be
 * loaded again later.
 */
public class MsgTab {
    private String lastMsg;
    private String senderName;
    private long msgTime;
    private int unreadCount;
    private boolean donotDisturb;
    private boolean needLoadMember;
    private boolean needReloadDelay;

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setDonotDisturb(boolean donotDisturb) {
        this.donotDisturb = donotDisturb;
    }

    public void setNeedLoadMember(boolean needLoadMember) {
        this.needLoadMember = needLoadMember;
    }

    public MsgTab setNeedReloadDelay(boolean needReloadDelay) {
        this.needReloadDelay = needReloadDelay;
        return this;
    }
}
