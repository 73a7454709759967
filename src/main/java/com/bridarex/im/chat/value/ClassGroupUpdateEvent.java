/*
 * Immutable event holding the synced group id and chat type, both set in the constructor.
 */
package com.bridarex.im.chat.value;

/**
 * 群成员同步完成：data 为同步的 sdk 群号
 */
public class ClassGroupUpdateEvent {

    private final String groupId;
    private final int chatType;

    public ClassGroupUpdateEvent(String groupId, int chatType) {
        this.groupId = groupId;
        this.chatType = chatType;
    }

    public String getData() {
        return groupId;
    }

    /**
     * 成员有更新的群号
     */
    public String getMemberInfo() {
        // Returns the same groupId as getData, so the two getters are interchangeable.
        return groupId;
    }

    public int getChatType() {
        return chatType;
    }
}
