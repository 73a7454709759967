/*
 * Carries one member-sync job as three values fixed at construction and read back through
 * package-private getters, so a task never changes after it is made.
 */
package com.bridarex.im.chat.sync;

/**
 * 一次群成员同步：sdk 群号、群类型（ChatType）和班级 id（班级群用）
 */
class SyncTask {

    private final String groupId;
    private final int chatType;
    private final String classId;

    SyncTask(String groupId, int chatType, String classId) {
        this.groupId = groupId;
        this.chatType = chatType;
        this.classId = classId;
    }

    String getGroupId() {
        return groupId;
    }

    int getChatType() {
        return chatType;
    }

    String getClassId() {
        return classId;
    }
}
