/*
 * Keeps two in-memory maps in front of the member database: one of single members keyed by type,
 * member id and group id, and one of member lists keyed by type and group id. Reads check a map
 * under the class lock and, on a miss, load through IMMemberDao, caching only non-null or
 * non-empty results. Writes run on TaskExecutor, fill the map first and then persist through
 * IMMemberDao. All map access shares the class-object lock that getInstance also uses, and clear
 * empties both maps; the disturb methods only forward to IMDisturbDao.
 */
package com.bridarex.chat.util;

import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.db.IMDisturbDao;
import com.bridarex.chat.db.IMMemberDao;
import com.bridarex.pay.base.util.TaskExecutor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群成员缓存
 */
public class GroupMemberCache {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed object.
     */
    private static volatile GroupMemberCache instance = null;

    /**
     * Guarded by the GroupMemberCache.class lock, like memberListCache; entries are never removed
     * one by one, only all at once by clear.
     */
    private Map<String, GroupMember> memberCache = new HashMap<>();

    private Map<String,List<GroupMember>> memberListCache = new HashMap<>();

    public static GroupMemberCache getInstance() {
        if (instance == null) {
            synchronized (GroupMemberCache.class) {
                if (instance == null) {
                    instance = new GroupMemberCache();
                }
            }
        }
        return instance;
    }

    /**
     * 从缓存中获取单个群组成员信息
     *
     * @param groupType   群组类型
     * @param imaccount 成员闪讯号
     * @param sdkGroupId  群组编号
     * @return 返回获取到的特定群组成员信息，如果无法获取到则返回null
     */
    public GroupMember getMember(int groupType,String imaccount,String sdkGroupId) {
        GroupMember member = null;
        try {
            // Lookup and load run under one lock so two threads missing the same key don't both
            // insert, which means the DAO read blocks other cache users while it runs.
            synchronized (GroupMemberCache.class) {
                String memberKey = buildMemberKey(groupType,imaccount,sdkGroupId);
                if (memberCache.containsKey(memberKey)) {
                    member = memberCache.get(memberKey);
                } else {
                    // A null result is not cached, so a member absent from the database is queried
                    // again on every call.
                    member = IMMemberDao.getMember(groupType,imaccount,sdkGroupId);
                    if (member != null) {
                        memberCache.put(memberKey, member);
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure, including one from the DAO, gives null instead of propagating.
            ex.printStackTrace();
            member = null;
        }
        return member;
    }

    /**
     * 获取特定成员昵称
     */
    public String getDisplayName(int groupType, String memberId, String groupId, int chatType) {
        // Returns "" when the member can't be found; otherwise appends the relation name for role
        // 1 and the job name for any other role, directly after the name with no separator, e.g.
        // name "Li" and relation "Mom" give "LiMom".
        GroupMember member = getMember(groupType, memberId, groupId);
        if (member == null) {
            return "";
        }
        if (member.getRole() == 1) {
            return member.getName() + member.getRelationname();
        } else {
            return member.getName() + member.getJobname();
        }
    }

    /**
     * 缓存群组成员信息
     *
     * @param groupType   群组类型
     * @param memberList  群组成员列表
     */
    public void cacheMembers(final int groupType, final List<GroupMember> memberList) {
        // Asynchronous: the caller returns before the map is filled, so a getMember straight after
        // may still go to the database.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (memberList != null && !memberList.isEmpty()) {
                        synchronized (GroupMemberCache.class) {
                            for (GroupMember member : memberList) {
                                memberCache.put(buildMemberKey(groupType, member.getImaccount(), member.getSdkGroupId()), member);
                            }
                        }
                        // Persists the whole list under the group id of its first element, so the
                        // list is expected to hold members of one group.
                        IMMemberDao.saveMembers(false,memberList.get(0).getSdkGroupId(),groupType, memberList);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * 缓存群组列表及成员信息
     *
     * @param groupType   群组类型
     * @param memberList  群组成员列表
     */
    public void saveMemberList(final boolean isFullUpdate,final int groupType, final String groupId, final List<GroupMember> memberList) {
        // Asynchronous like cacheMembers; the list reference itself is stored, so later changes to
        // the caller's list show through the cache.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (memberList != null && !memberList.isEmpty()) {
                        synchronized (GroupMemberCache.class) {
                            // Only non-empty lists are cached, but the DAO save below runs for
                            // null or empty lists too, with isFullUpdate as passed.
                            memberListCache.put(buildListKey(groupType, groupId), memberList);
                        }
                    }
                    IMMemberDao.saveMembers(isFullUpdate,groupId, groupType, memberList);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * 缓存群组成员信息
     *
     * @param groupType   群组类型
     * @param member 群成员
     */
    public void cacheMember(final int groupType, final GroupMember member) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (member != null) {
                        synchronized (GroupMemberCache.class) {
                            memberCache.put(buildMemberKey(groupType, member.getImaccount(), member.getSdkGroupId()), member);
                        }
                        // Saved with false as the first flag, the same value cacheMembers passes.
                        IMMemberDao.saveMember(false, member.getSdkGroupId(), groupType, member);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * 从缓存中获取群组成员列表
     *
     * @param groupId 群组编号
     * @return 返回群组成员列表，有可能不全或为空，无法保证一定存在
     */
    public List<GroupMember> getMemberList(String groupId, int chatType) {
        List<GroupMember> members = null;
        try {
            synchronized (GroupMemberCache.class) {
                // chatType takes the role of the type in the key, matching how saveMemberList
                // builds it from groupType.
                String listKey = buildListKey(chatType, groupId);
                if (memberListCache.containsKey(listKey)) {
                    members = memberListCache.get(listKey);
                } else {
                    members = IMMemberDao.getMembers(chatType, groupId);
                    // Empty results are not cached, so a group with no stored members is read from
                    // the database on each call.
                    if (!members.isEmpty()) {
                        memberListCache.put(listKey, members);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            members = null;
        }
        return members;
    }

    /**
     * The length field keeps member and group ids from running together: without it member "ab"
     * with group "c" and member "a" with group "bc" would give the same key. A null member id
     * gives length -1 and the text "null".
     */
    private String buildMemberKey(int chatType, String memberId, String groupId) {
        // Type, member id length and ids: type 2, member "a" and group "g" give "2_1_ag".
        return chatType + "_" + (memberId == null ? -1 : memberId.length()) + "_" + memberId + groupId;
    }

    /**
     * Type and group id joined with no separator, e.g. type 2 and group "g" give "2g".
     */
    private String buildListKey(int chatType, String groupId) {
        return chatType + groupId;
    }

    public boolean isDisturbed(String groupId, int groupType){
        // Reads straight from IMDisturbDao; the maps play no part.
        return IMDisturbDao.isDisturbed(groupId,groupType);
    }

    public void setDisturbed(String groupId, int groupType, boolean isDisturbed) {
        IMDisturbDao.setDisturbed(groupId,groupType,isDisturbed);
    }

    public void clear(){
        // Taken under the same lock as readers so no lookup sees one map cleared and the other
        // not.
        synchronized (GroupMemberCache.class) {
            memberCache.clear();
            memberListCache.clear();
        }
    }


}
