/*
 * Chat model for chat type 1, which also carries the baby id from the Intent extra "arg2". Members
 * are counted as in the class model: parents and teachers always count, and leaders count only
 * when chat sound is off. Loading counts members on TaskExecutor, then posts to the application's
 * message handler. There the callback is registered and a type 1 sync is queued, but only if the
 * model is not yet destroyed.
 */
package com.bridarex.im.chat.model;

import android.content.Intent;

import com.bridarex.base.SBApplication;
import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.util.GroupMemberCache;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.im.chat.sync.SyncTaskManager;
import com.bridarex.im.chat.utils.ChatPrefs;
import com.bridarex.pay.common.thread.TaskExecutor;
import com.bridarex.pay.mtop.MainThreadCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 家长群model
 */
public class ParentChatModel extends BaseChatModel {

    /**
     * Null when the Intent has no "arg2" extra.
     */
    private String babyId;
    private MainThreadCallback<Integer> memberCallback;
    private boolean destroyed;

    public ParentChatModel(Intent intent) {
        super((GroupBean) intent.getParcelableExtra("arg1"));
        babyId = intent.getStringExtra("arg2");
    }

    @Override
    public int getChatType() {
        return 1;
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // Setting destroyed here stops a registration that is still waiting in the handler queue.
        this.destroyed = true;
        this.memberCallback = null;
    }

    /**
     * 更新群成员信息
     */
    @Override
    public void updateMemberInfo(String phyGroupId) {
        try {
            if (getCurSdkGroupId().equals(phyGroupId)) {//通讯系统的群
                List<GroupMember> list = GroupMemberCache.getInstance().getMemberList(getCurSdkGroupId(), getCurSdkType());
                int preCount = memberShowCount;
                int curCount = countMembers(list);
                if (preCount != curCount) {
                    // memberCallback is null until registration, so early changes update the count
                    // without notifying anyone.
                    setMemberShowCount(curCount, memberCallback);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注入CALLBACK
     */
    private void registerMemberCallback(MainThreadCallback<Integer> callback) {
        this.memberCallback = callback;
        // Queues a group sync with type 1.
        SyncTaskManager.getInstance().enqueue(getCurSdkGroupId(), 1);
    }

    @Override
    public String getBabyId() {
        return babyId;
    }

    /**
     * 统计群成员数量
     */
    @Override
    protected int countMembers(List<GroupMember> list) {
        int showcount = 0;
        if (list != null && !list.isEmpty()) {
            ArrayList<GroupMember> member = new ArrayList<>();
            // Example: 2 parents, 1 teacher and 1 leader count as 3 with sound on and 4 with sound
            // off. All 4 are kept in members.
            boolean isOpen = ChatPrefs.isChatSoundEnabled(getCurSdkGroupId());
            for (GroupMember groupMember : list) {
                member.add(groupMember);
                if (groupMember.isParent() || groupMember.isTeacher()) {
                    showcount++;
                } else if (groupMember.isLeader() && !isOpen) {
                    showcount++;
                }
            }
            this.members = member;
            this.memberShowCount = showcount;
        }
        return showcount;
    }

    @Override
    public void loadMember(MainThreadCallback<Integer> callback) {
        if (!memberLoading) {
            memberLoading = true;
            final MainThreadCallback<Integer> countCallback = callback;
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    loadMemberCount(countCallback);//加载群成员
                    // Registration is posted, not run on the worker. The destroyed check happens
                    // when the posted task runs, so a destroy in between skips registration.
                    SBApplication.getInstance().getMessageHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (!destroyed) {
                                registerMemberCallback(countCallback);
                            }
                        }
                    });
                }
            });
        }
    }

}
