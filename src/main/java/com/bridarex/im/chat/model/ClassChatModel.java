/*
 * Chat model for chat type 3, which adds two rules to the base. History pages are trimmed of
 * messages older than the class group's change time, and leaders count toward the member total
 * only when chat sound is off. The ClassGroup comes from ClassGroupManager at construction and is
 * fetched again on first use if it was null. Member loading runs on TaskExecutor, reports the
 * count, then stores the callback and queues a group sync; this registration and onDestory share
 * the lock on this, so no callback is stored after destroy.
 */
package com.bridarex.im.chat.model;

import android.content.Intent;

import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.util.GroupMemberCache;
import com.bridarex.chat.util.ImManager;
import com.bridarex.chat.util.classgroup.ClassGroupManager;
import com.bridarex.chat.util.classgroup.bean.ClassGroup;
import com.bridarex.chat.util.listener.ValueCallback;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.chat.sync.SyncTaskManager;
import com.bridarex.im.chat.utils.ChatPrefs;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.pay.common.thread.TaskExecutor;
import com.bridarex.pay.mtop.MainThreadCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 班级群model
 */
public class ClassChatModel extends BaseChatModel {

    private ClassGroup classGroup;//班级群列表中的群对象
    private MainThreadCallback<Integer> memberCallback;
    /**
     * Read and written only while holding the lock on this.
     */
    private boolean destroyed;

    public ClassChatModel(Intent intent) {
        super((GroupBean) intent.getParcelableExtra("arg1"));
        classGroup = ClassGroupManager.getInstance().getCurrentClassGroup();
    }

    @Override
    public int getChatType() {
        return 3;
    }

    @Override
    public void onDestory() {
        super.onDestory();
        synchronized (this) {
            destroyed = true;
            this.memberCallback = null;
        }
    }

    /**
     * 班级群的变更时间，早于它的历史消息会被过滤
     */
    private long getClassGroupId() {
        // Retries ClassGroupManager when the group was not yet available. A result of 0 disables
        // the history filtering in loadMessage.
        if (classGroup == null) {
            classGroup = ClassGroupManager.getInstance().getCurrentClassGroup();
            return classGroup == null ? 0 : classGroup.getChangeTime();
        }
        return classGroup.getChangeTime();
    }

    /**
     * 班级状态是否有效
     */
    public boolean isClassGroupOpen() {
        boolean isOpen = false;
        try {
            // A missing group counts as closed. Otherwise isNotify decides.
            if (classGroup != null) {
                isOpen = classGroup.isNotify();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOpen;
    }

    @Override
    public void loadMessage(final ValueCallback<ArrayList<IMMsg>> callback) {
        if (hasMoreMessage()) {
            ImManager.getInstance().loadMessageHistory(
                    getCurSdkGroupId(),
                    getLastMsg(),
                    pageSize,
                    new ValueCallback() {

                        @Override
                        public void onSuccess(Object data) {
                            ArrayList<IMMsg> result = (ArrayList<IMMsg>) data;
                            if (result != null && !result.isEmpty()) {
                                try {
                                    long time = getClassGroupId();
                                    if (time > 0) {
                                        // Drops messages from the front of the page while they are
                                        // older than the change time, stopping at the first newer
                                        // one. Example: time 1000 and page times [900, 950, 1200,
                                        // 800] become [1200, 800].
                                        while (result.size() > 0) {
                                            if (result.get(0).getMsgTime() < time) {
                                                result.remove(0);
                                            } else {
                                                break;
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Errors during filtering are swallowed, and the page is delivered
                                // anyway, even if partly trimmed or empty.
                                callback.onSuccess(result);
                            } else {
                                callback.onSuccess(result);
                            }
                        }

                        @Override
                        public void onError(int error, String errorMsg) {
                            callback.onError(error, errorMsg);
                        }
                    });
        } else {
            // With no more history, the base's delayed null answer is used.
            super.loadMessage(callback);
        }
    }

    @Override
    public void loadMember(MainThreadCallback<Integer> callback) {
        if (!memberLoading) {
            memberLoading = true;
            final MainThreadCallback<Integer> countCallback = callback;
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Runs off the calling thread. The count is reported before the callback is
                    // registered.
                    loadMemberCount(countCallback);//加载群成员
                    registerMemberCallback(countCallback);//注入回调
                }
            });
        }
    }

    @Override
    protected int countMembers(List<GroupMember> list) {
        int showcount = 0;
        // Parents and teachers always count, and leaders count only when chat sound is off for
        // this group. Example: 3 parents, 1 teacher and 1 leader give 4 with sound on and 5 with
        // sound off. All members are kept in the list either way.
        boolean isOpen = ChatPrefs.isChatSoundEnabled(getCurSdkGroupId());
        if (list != null && !list.isEmpty()) {
            ArrayList<GroupMember> member = new ArrayList<>();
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

    /**
     * 注入CALLBACK
     */
    public void registerMemberCallback(MainThreadCallback<Integer> callback) {
        synchronized (this) {
            // Returns before queuing the sync if the model is already destroyed.
            if (destroyed) {
                return;
            }
            this.memberCallback = callback;
        }
        // Queues a group info sync with type 3 and the class id.
        SyncTaskManager.getInstance().enqueue(getCurSdkGroupId(), 3, getClassId());//同步群信息
    }

    /**
     * 更新群成员信息
     */
    @Override
    public void updateMemberInfo(String phyGroupId) {
        try {
            // Compares the sdk group id with the given id, so updates for other groups are
            // ignored.
            if (getCurSdkGroupId().equals(phyGroupId)) {//通讯系统的群
                List<GroupMember> list = GroupMemberCache.getInstance().getMemberList(getCurSdkGroupId(), getCurSdkType());
                int preCount = memberShowCount;
                int curCount = countMembers(list);
                // The callback fires only when the count changed, but members is replaced either
                // way.
                if (preCount != curCount) {
                    setMemberShowCount(curCount, memberCallback);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
