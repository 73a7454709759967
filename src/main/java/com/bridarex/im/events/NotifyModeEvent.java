package com.bridarex.im.events;

/**
 * 群的消息提醒开关变化（isOpen 为 true 表示提醒打开）
 */
public class NotifyModeEvent {

    private final boolean open;
    private final String groupId;

    public NotifyModeEvent(boolean open, String groupId) {
        this.open = open;
        this.groupId = groupId;
    }

    public boolean isOpen() {
        return open;
    }

    public String getGroupId() {
        return groupId;
    }
}
