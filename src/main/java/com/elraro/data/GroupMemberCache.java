package com.elraro.data;

import com.elraro.entity.ret.RetGroupMember;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory member lists of the group chats, by group id: the chat settings screen shows the cached
 * list at once and puts the fresh answer here after each member request. Lost when the process ends.
 */
public class GroupMemberCache {

    private static final Map<String, RetGroupMember> members = new HashMap<>();

    public static synchronized RetGroupMember get(String groupId) {
        return members.get(groupId);
    }

    public static synchronized void put(String groupId, RetGroupMember member) {
        members.put(groupId, member);
    }
}
