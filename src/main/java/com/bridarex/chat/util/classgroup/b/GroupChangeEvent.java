/*
 * Carries one group-change notice from GroupChangeNotifier to its observers as an int type code
 * plus the one payload field that goes with that code. Each static factory sets the type through
 * the constructor and fills its field through a chainable setter, so add events carry groupId,
 * remove events carry sdkGroupId and set events carry groupIds, while the other fields stay null.
 */
package com.bridarex.chat.util.classgroup.b;

import java.util.Set;

public class GroupChangeEvent {
    public static final int TYPE_NONE = 1;
    public static final int TYPE_LEAVE_GROUPS = 2;
    public static final int TYPE_ADD_GROUP = 3;
    public static final int TYPE_REMOVE_GROUP = 5;
    private int type;
    private String groupId; // 要添加的班级id
    private String sdkGroupId; // 要删除的班级id
    private Set<String> groupIds; // 多个群聊

    public static GroupChangeEvent createAddGroup(String groupId){
        return new GroupChangeEvent(TYPE_ADD_GROUP).setGroupId(groupId);
    }

    public static GroupChangeEvent createRemoveGroup(String sdkGroupId){
        return new GroupChangeEvent(TYPE_REMOVE_GROUP).setSdkGroupId(sdkGroupId);
    }

    /**
     * The event built here has type TYPE_LEAVE_GROUPS, so an observer that reads getGroupIds must
     * match on that code.
     */
    public static GroupChangeEvent createAddGroups(Set<String> groupIds){
        return new GroupChangeEvent(TYPE_LEAVE_GROUPS).setGroupIds(groupIds);
    }

    public GroupChangeEvent(int type){
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public GroupChangeEvent setType(int type) {
        this.type = type;
        return this;
    }

    public String getGroupId() {
        return groupId;
    }

    public GroupChangeEvent setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public String getSdkGroupId() {
        return sdkGroupId;
    }

    public GroupChangeEvent setSdkGroupId(String sdkGroupId) {
        this.sdkGroupId = sdkGroupId;
        return this;
    }

    public Set<String> getGroupIds() {
        return groupIds;
    }

    /**
     * Stores the caller's set itself rather than a copy, so later changes to that set show through
     * getGroupIds.
     */
    public GroupChangeEvent setGroupIds(Set<String> groupIds) {
        this.groupIds = groupIds;
        return this;
    }
}
