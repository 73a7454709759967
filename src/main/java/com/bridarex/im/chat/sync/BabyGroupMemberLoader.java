/*
 * Fetches a baby group's member list in a single request and stores it in the shared member cache.
 * loadMembers checks the group id, then fetchMembers asks IChatNetWork for the members. The
 * response is parsed into family and teacher entries, merged into one list and cached, and the
 * group's hideLeader flag is written to ChatPrefs. Both outcomes release the groupId in
 * SyncTaskManager, and only a successful parse also posts an update event for the group.
 */
package com.bridarex.im.chat.sync;

import android.text.TextUtils;

import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.util.GroupMemberCache;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.im.chat.model.network.ChatNetWorkImpl;
import com.bridarex.im.chat.model.network.IChatNetWork;
import com.bridarex.im.chat.utils.ChatPrefs;
import com.bridarex.model.RetGroupMember;
import com.bridarex.utils.CollectionUtils;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BabyGroupMemberLoader {

    private static final String TAG = BabyGroupMemberLoader.class.getSimpleName();

    private IChatNetWork network = new ChatNetWorkImpl();

    private int chatType;
    private String groupId;

    public BabyGroupMemberLoader(String groupId, int chatType) {
        this.chatType = chatType;
        this.groupId = groupId;

    }

    /**
     * An empty groupId never reaches the network; it fails at once, so SyncTaskManager still frees
     * the slot.
     */
    public void loadMembers() {
        if (TextUtils.isEmpty(groupId)) {
            LogUtil.debug(TAG, "参数为空-->");
            onSyncFail();
        } else {
            fetchMembers();
        }
    }

    private void fetchMembers() {
        network.getBabyGroupMember(groupId, 2, new IntegralRequestTask(String.class) {

            // Any parse or cache error falls into onSyncFail, so a bad response releases the task
            // instead of leaving the group marked as running.
            public void handleMembersResponse(String result) {
                super.onResult(result);
                try {
                    RetGroupMember ret = RetGroupMember.parse(groupId, new JSONObject(result));
                    ChatPrefs.setChatSoundEnabled(groupId, ret.isHideLeader());
                    // Families come first, then teachers, and an empty list of either kind is
                    // skipped.
                    List<GroupMember> members = new ArrayList<>();
                    if (!CollectionUtils.isEmpty(ret.getFamilyinfo())) {
                        members.addAll(ret.getFamilyinfo());
                    }
                    if (!CollectionUtils.isEmpty(ret.getTeachersinfo())) {
                        members.addAll(ret.getTeachersinfo());
                    }

                    // The list is handed to GroupMemberCache twice with the same constant 2, once
                    // through cacheMembers and once through saveMemberList.
                    GroupMemberCache.getInstance().cacheMembers(2, members);
                    GroupMemberCache.getInstance().saveMemberList(true, 2, groupId, members);
                    onSyncSuccess();
                } catch (Exception e) {
                    onSyncFail();
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean) {
                onSyncFail();
            }

            @Override
            public boolean hasCanceled() {
                // Returns false, so this task never reports itself as cancelled.
                return false;
            }

            @Override
            public void onResult(Object response) {
                // Passes the untyped result to handleMembersResponse as a String, matching the
                // String.class the task was built with.
                handleMembersResponse((String) response);
            }
        });
    }

    /**
     * releaseTask runs first, so SyncTaskManager starts the next queued sync before listeners hear
     * about this group.
     */
    private void onSyncSuccess() {
        SyncTaskManager.getInstance().releaseTask(groupId);
        SyncTaskManager.getInstance().postUpdateEvent(groupId, chatType);
    }

    private void onSyncFail() {
        SyncTaskManager.getInstance().releaseTask(groupId);
        LogUtil.debug(TAG, "onFail-->" + groupId);
    }
}
