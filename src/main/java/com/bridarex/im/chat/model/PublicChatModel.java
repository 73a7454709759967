/*
 * Chat model for chat type 5, which counts every cached member as the official model does. Member
 * loading runs on ThreadPoolManager2, reports the count, then stores the callback under the lock
 * on this and queues a type 5 sync. Type 5 is not one of the types isGroupType accepts, so this
 * model reports false there.
 */
package com.bridarex.im.chat.model;

import android.content.Intent;

import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.util.GroupMemberCache;
import com.bridarex.im.chat.sync.SyncTaskManager;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.bridarex.utils.CollectionUtils;
import com.quatevex.common.thread.ThreadPoolManager2;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 兴趣群model
 */
public class PublicChatModel extends BaseChatModel {

    /**
     * updateMemberInfo reads this field without the lock. volatile makes the null written in
     * onDestory visible there.
     */
    private volatile MainThreadCallback<Integer> memberCallback;

    private boolean destroyed;

    public PublicChatModel(Intent intent) {
        super((GroupBean) intent.getParcelableExtra("arg1"));
    }

    @Override
    public int getChatType() {
        return 5;
    }

    @Override
    public void loadMember(MainThreadCallback<Integer> callback) {
        if (!memberLoading) {
            memberLoading = true;
            final MainThreadCallback<Integer> countCallback = callback;
            ThreadPoolManager2.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    loadMemberCount(countCallback);//加载群成员
                    registerMemberCallback(countCallback);
                }
            });
        }

    }

    @Override
    protected int countMembers(List<GroupMember> list) {
        int count = 0;
        // A null or empty list returns 0 and keeps the previous members.
        if (!CollectionUtils.isEmpty(list)) {
            ArrayList<GroupMember> member = new ArrayList<>();
            member.addAll(list);
            this.members = member;
            this.memberShowCount = member.size();
            count = memberShowCount;
        }
        return count;
    }

    /**
     * 更新群成员信息
     */
    @Override
    public void updateMemberInfo(String phyGroupId) {
        if (getCurSdkGroupId().equals(phyGroupId)) {//通讯系统的群
            List<GroupMember> list = GroupMemberCache.getInstance().getMemberList(getCurSdkGroupId(), getCurSdkType());
            int preCount = memberShowCount;
            int curCount = countMembers(list);
            // Notifies only on a change. A null callback is skipped.
            if (preCount != curCount) {
                setMemberShowCount(curCount, memberCallback);
            }
        }
    }

    @Override
    public void onDestory() {
        // Takes the same lock as registerMemberCallback, so once destroyed is set, the callback is
        // no longer stored.
        synchronized (this) {
            this.destroyed = true;
            this.memberCallback = null;
        }
        super.onDestory();
    }

    /**
     * 注入CALLBACK
     */
    private void registerMemberCallback(MainThreadCallback<Integer> callback) {
        synchronized (this) {
            // After destroy the callback is not stored, but the type 5 sync below is still queued.
            if (!destroyed) {
                this.memberCallback = callback;
            }
        }
        SyncTaskManager.getInstance().enqueue(getCurSdkGroupId(), 5);
    }
}
