/*
 * Downloads a group's members page by page and stores the full list after the last page arrives.
 * The constructor reads the logged-in user id and the version last saved for this user and group.
 * loadPage sends that version ("0" when none) with each request, starting at page 1 and calling
 * itself with page + 1 while the response reports hasmore. Pages accumulate in the members field,
 * so one loader instance covers exactly one sync. At the end, the version from the last page is
 * saved, the member count is reported, and the groupId is released in SyncTaskManager.
 */
package com.bridarex.im.chat.sync;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.util.GroupMemberCache;
import com.bridarex.http.callback.JsonRequestTask;
import com.bridarex.im.chat.bean.GroupMemberBean;
import com.bridarex.im.chat.contract.ChatType;
import com.bridarex.im.chat.model.network.ChatNetWorkImpl;
import com.bridarex.im.chat.model.network.IChatNetWork;
import com.bridarex.im.chat.utils.ChatPrefs;
import com.bridarex.im.chat.value.ChatPosition;
import com.bridarex.utils.CollectionUtils;
import com.bridarex.video.utils.UserInfoUtils;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatGroupMemberLoader {
    private final String TAG = ChatGroupMemberLoader.class.getSimpleName();
    private IChatNetWork network = new ChatNetWorkImpl();

    private String groupId;
    private String savedVersion;
    private String userId;
    private int chatType;

    /**
     * Collects members across all pages of one sync and is never cleared, so reusing an instance
     * would append to the previous list.
     */
    private ArrayList<GroupMember> members;

    ChatGroupMemberLoader(String groupId, int chatType) {
        this.chatType = chatType;
        this.groupId = groupId;
        userId = UserInfoUtils.getUserId();
        savedVersion = ChatPrefs.getSessionValue(userId, groupId);
        members = new ArrayList<GroupMember>();

    }

    public void loadMembers() {
        if (TextUtils.isEmpty(groupId)) {
            LogUtil.debug(TAG, "参数为空-->");
            onLoadFail();
        } else {
            loadPage(1);
        }
    }

    private void loadPage(final int page) {
        try {
            // Example: hasmore is true on pages 1 and 2 and false on page 3, so three requests are
            // made. All three pages end up in members, and the list and the version are saved
            // once, after page 3.
            network.getChatGroupMember(groupId, String.valueOf(chatType), page, TextUtils.isEmpty(savedVersion) ? "0" : savedVersion, new JsonRequestTask(String.class) {

                public void handlePageResponse(final String result) {
                    try {
                        GroupMemberBean groupBean = JSON.parseObject(result, GroupMemberBean.class);
                        String version = groupBean.getVersion();
                        boolean hasmore = groupBean.isHasmore();
                        List<GroupMemberBean.MembersBean> memberBeens = groupBean.getMembers();
                        // toGroupMembers returns null for a page with no members, and the isEmpty
                        // check below skips it.
                        ArrayList<GroupMember> group_members = toGroupMembers(groupId, memberBeens);
                        if (!CollectionUtils.isEmpty(group_members)) {
                            members.addAll(group_members);
                        }

                        if (hasmore) {
                            loadPage(page + 1);
                        } else {
                            // The cache is written only when at least one member came back, but
                            // the version is saved either way.
                            if (!CollectionUtils.isEmpty(members)) {
                                GroupMemberCache.getInstance().saveMemberList(true, 2, groupId, members);
                            }
                            ChatPrefs.saveSessionValue(userId, groupId, version);
                            // Passes the member count, or 0 when nothing was collected;
                            // onLoadComplete names its parameter version, but it receives this
                            // count.
                            onLoadComplete(CollectionUtils.isEmpty(members) ? 0 : members.size());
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
                public void onResult(Object response) {
                    handlePageResponse((String) response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds each entry with GroupMember.generateGroupChat and the group id; returns null rather
     * than an empty list when the input has no items.
     */
    private ArrayList<GroupMember> toGroupMembers(String groupId, List<GroupMemberBean.MembersBean> membersBeens) {
        ArrayList<GroupMember> zhanghuInfos = null;
        if (!CollectionUtils.isEmpty(membersBeens)) {
            zhanghuInfos = new ArrayList<>();
            for (GroupMemberBean.MembersBean bean : membersBeens) {
                zhanghuInfos.add(GroupMember.generateGroupChat(groupId, bean));
            }
        }
        return zhanghuInfos;
    }

    /**
     * Only a family group posts a ChatPosition, which carries the member count. Every chat type
     * then releases its task and posts the update event.
     */
    private void onLoadComplete(int version) {
        if (ChatType.FamilyGroup == chatType) {
            EventBus.getDefault().post(new ChatPosition(version));
        }
        SyncTaskManager.getInstance().releaseTask(groupId);
        SyncTaskManager.getInstance().postUpdateEvent(groupId, chatType);
    }

    private void onLoadFail() {
        SyncTaskManager.getInstance().releaseTask(groupId);
        LogUtil.debug(TAG, "onFail-->" + groupId);
    }
}
