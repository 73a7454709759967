/*
 * Syncs a class group's members page by page and saves them only when the server's version differs
 * from the one stored locally. The constructor takes a snapshot of the user id, the stored version
 * (read with ChatPrefs.loadMessageCount) and the stored hideLeader flag. loadPage starts at -1
 * and, while hasmore is true, continues with the selindex the server returns, appending each
 * page's members. Each page is parsed twice: with Gson for the paging fields and with
 * RetClassBody.parseClassMember for the members. A sync ends in onLoadComplete, which decides
 * whether to save and notify, or in onLoadFail; both release the groupId in SyncTaskManager.
 */
package com.bridarex.im.chat.sync;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.util.GroupMemberCache;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.im.chat.model.network.ChatNetWorkImpl;
import com.bridarex.im.chat.model.network.IChatNetWork;
import com.bridarex.im.chat.utils.ChatPrefs;
import com.bridarex.model.RetClassBody;
import com.bridarex.pay.common.log.LogUtil;
import com.bridarex.utils.CollectionUtils;
import com.bridarex.video.utils.UserInfoUtils;
import com.quatevex.common.bean.ResultBean2;

import java.util.ArrayList;

import org.json.JSONObject;

public class ClassGroupMemberLoader {

    private static final String TAG = ClassGroupMemberLoader.class.getSimpleName();

    private IChatNetWork network = new ChatNetWorkImpl();

    private String groupId;
    private String classId;
    /**
     * The last saved version for this user and group; it is sent with every page request and
     * compared with the server version at the end.
     */
    private int savedIndex;
    /**
     * A snapshot taken before the first page overwrites the stored flag, so onLoadComplete can
     * still detect a change.
     */
    private boolean savedHideLeader;
    private String userId;
    private int chatType;

    private ArrayList<GroupMember> members;

    public ClassGroupMemberLoader(String groupId, String classId, int chatType) {
        this.chatType = chatType;
        this.groupId = groupId;
        this.classId = classId;
        userId = UserInfoUtils.getUserId();
        savedIndex = ChatPrefs.loadMessageCount(userId, groupId);
        savedHideLeader = ChatPrefs.isChatSoundEnabled(groupId);
        members = new ArrayList<GroupMember>();
    }

    /**
     * Both ids are required; if either is empty, the loader fails straight away and releases its
     * task.
     */
    void loadMembers() {
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(classId)) {
            LogUtil.debug(TAG, "参数为空-->" + groupId + ", " + classId);
            onLoadFail();
        } else {
            loadPage(-1);
        }
    }

    private void loadPage(final int page) {
        network.getClassGroupMember(groupId, page, classId, savedIndex, new IntegralRequestTask(String.class) {

            public void handlePageResponse(String result) {
                super.onResult(result);
                RetClassBody classPage = new Gson().fromJson(result, new TypeToken<RetClassBody>() {
                }.getType());
                try {
                    ArrayList<GroupMember> members = RetClassBody.parseClassMember(groupId, new JSONObject(result));
                    if (!CollectionUtils.isEmpty(members)) {
                        // The local members list shadows the field, so the qualified this is
                        // needed to append to the accumulated list.
                        ClassGroupMemberLoader.this.members.addAll(members);
                    }
                    // If the logged-in user changed after construction, the sync ends as a failure
                    // and nothing is saved under the old user's keys.
                    if (userId.equals(getCurrentUserId())) {
                        // Only the first page, requested as -1, writes the hideLeader flag.
                        if (page == -1) {
                            ChatPrefs.setChatSoundEnabled(groupId, classPage.isHideLeader());
                        }
                        if (classPage.isHasmore()) {
                            // The next page index comes from the server's selindex, not from page
                            // + 1.
                            loadPage(classPage.getSelindex());
                        } else {
                            onLoadComplete(classPage.getVersion(), classPage.isHideLeader());
                        }
                    } else {
                        onLoadFail();
                    }
                } catch (Exception e) {
                    onLoadFail();
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean) {
                onLoadFail();
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(Object response) {
                handlePageResponse((String) response);
            }
        });
    }

    /**
     * Example: stored version 5, server version 5 and hideLeader unchanged means release only. The
     * same version with hideLeader flipped posts an update event and then releases. Server version
     * 6 saves the members, stores 6, posts the event and releases.
     */
    private void onLoadComplete(int version, boolean hideLeader) {
        if (savedIndex == version) {
            if (savedHideLeader != hideLeader) {
                SyncTaskManager.getInstance().postUpdateEvent(groupId, chatType);
            }
            SyncTaskManager.getInstance().releaseTask(groupId);
        } else {
            GroupMemberCache.getInstance().saveMemberList(true, 2, groupId, members);
            ChatPrefs.saveMessageCount(userId, groupId, version);
            SyncTaskManager.getInstance().postUpdateEvent(groupId, chatType);
            SyncTaskManager.getInstance().releaseTask(groupId);
            LogUtil.debug(TAG, "onSuccess-->" + groupId);
        }
    }

    private void onLoadFail() {
        SyncTaskManager.getInstance().releaseTask(groupId);
        LogUtil.debug(TAG, "onFail-->" + groupId);
    }

    /**
     * Read at response time, unlike userId, which was captured in the constructor.
     */
    private String getCurrentUserId() {
        return UserInfoUtils.getUserId();
    }
}
