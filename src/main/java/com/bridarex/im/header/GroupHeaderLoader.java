/*
 * Builds the file path of a group chat's composite avatar from the cached member list of a
 * conversation. Both public entry points read members from GroupMemberCache. When that list is
 * empty they either queue a background sync through SyncTaskManager and return null, or return ""
 * when told to skip the sync. Otherwise collectMemberHeaders picks up to five header URLs, with
 * the current account's first. mergeMemberHeaders then turns them into a path through
 * MergeHeaderUtils, queuing a merge job when that file is not on disk yet.
 */
package com.bridarex.im.header;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.util.GroupMemberCache;
import com.bridarex.chat.util.ImConfig;
import com.bridarex.im.chat.sync.SyncTaskManager;
import com.bridarex.im.chat.contract.ChatType;
import com.bridarex.im.chat.utils.ChatUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * 群头像获取
 */

public class GroupHeaderLoader {

    /**
     * 获得群聊合成头像，成员为空时可后台补齐
     *
     * @param conversationId
     * @param groupId
     * @param skipTask       为true时不后台补齐Task
     * @return path 成员为空且不补齐时为""，否则失败为null
     */
    @Nullable
    public static String loadGroupHeader(String conversationId, String groupId, boolean skipTask) {
        List<GroupMember> memberList = GroupMemberCache.getInstance().getMemberList(conversationId, 2);
        if (ChatUtils.isEmpty(memberList)) {
            if (!skipTask) {
                // The sync request passes the fixed value 3 plus the group id, while
                // loadGroupHeaderByType passes the caller's chat type instead.
                SyncTaskManager.getInstance().enqueue(conversationId, 3, groupId);
                return null;
            } else {
                return "";
            }
        }
        return mergeMemberHeaders(conversationId, memberList);
    }

    /**
     * 按类型获得群聊合成头像，成员为空时可后台补齐
     *
     * @param conversationId 群id
     * @param chatType       类型
     * @param skipTask       为true时不后台补齐Task
     * @return path 成员为空且不补齐时为""，否则失败为null
     */
    @Nullable
    public static String loadGroupHeaderByType(String conversationId, @ChatType int chatType, boolean skipTask) {
        List<GroupMember> memberList = GroupMemberCache.getInstance().getMemberList(conversationId, 2);
        if (ChatUtils.isEmpty(memberList)) {
            if (!skipTask) {
                SyncTaskManager.getInstance().enqueue(conversationId, chatType);
                return null;
            } else {
                return "";
            }
        }
        return mergeMemberHeaders(conversationId, memberList);
    }

    @Nullable
    private static String mergeMemberHeaders(String conversationId, List<GroupMember> memberList) {
        List<String> headerList = collectMemberHeaders(conversationId, memberList);
        // A composite needs at least two pictures, so one header or none gives null; a group where
        // only one member has a header gets no merged avatar here.
        if (ChatUtils.sizeOf(headerList) < 2) {
            return null;
        }

        String headPath = MergeHeaderUtils.getMergedHeaderPath(headerList);
        // The path is returned even when the file does not exist yet. The image appears there once
        // the queued merge writes it, and MergeHeaderUtils.isMerging(path) reports true until
        // then.
        if (!new File(headPath).exists()) {
            MergeHeaderUtils.getInstance().addTaskByList(headerList);
        }
        return headPath;
    }

    @Nullable
    private static List<String> collectMemberHeaders(String conversationId, List<GroupMember> memberList) {
        if (ChatUtils.isEmpty(memberList)) {
            return null;

        }
        List<String> headerList = new LinkedList<>();
        // The signed-in account's header goes first so it keeps the first slot in the composite.
        // An empty account name is replaced by "" so the equals check in the loop below works on a
        // non-null string.
        String ownerAccount = ImConfig.getInstance().getTxUsername();
        if(!TextUtils.isEmpty(ownerAccount)) {
            GroupMember member = GroupMemberCache.getInstance().getMember(2, ownerAccount, conversationId);
            if (null != member && !TextUtils.isEmpty(member.getHeaderUrl())) {
                headerList.add(member.getHeaderUrl());
            }
        }else{
            ownerAccount = "";
        }

        //其他
        for (GroupMember member : memberList) {
            String headerUrl = member.getHeaderUrl();
            // Skips the current account so its header, already placed first, is not added twice.
            if (ownerAccount.equals(member.getImaccount())) {
                continue;
            }
            if (!TextUtils.isEmpty(headerUrl)) {
                headerList.add(headerUrl);
            }
            // Stops at five headers in total, the current account's included; e.g. the owner plus
            // members A to F, all with headers, gives owner, A, B, C, D.
            if (headerList.size() == 5) {
                break;
            }
        }
        return headerList;
    }

}
