/*
 * Bridges the IM layer and the app's conversation list for the currently selected baby, identified
 * by its student id. Refreshes and loads run on a thread pool: a refresh pulls the full list from
 * ConversationLoader, stores it only if the selected student has not changed, then posts a
 * ConversationRefreshEvent, while a load reads the visible records and hands them back through a
 * main-thread callback. handleNewMessages sorts incoming group ids into class-group,
 * student-chat-group and other paths, posting UI notifications to the app's message handler. The
 * class also turns groups and stored records into ConversationItem rows and deletes or removes
 * stored conversations.
 */
package com.bridarex.chat.util.conversation;

import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.chat.util.GroupMemberCache;
import com.bridarex.chat.util.ImManager;
import com.bridarex.chat.util.classgroup.ClassGroupManager;
import com.bridarex.chat.util.classgroup.bean.ClassGroup;
import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.chat.util.session.TxImManager;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.chat.utils.ChatPrefs;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.im.conversation.ConversationBean;
import com.bridarex.im.conversation.ConversationLoader;
import com.bridarex.im.conversation.ConversationPrefs;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.im.groupmgr.GroupManager;
import com.bridarex.msg.MsgManager;
import com.bridarex.parent.home.ui.fragment.TabMessageFragment;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class ConversationManager {
    private final static String TAG = "ConversationMgr";
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private volatile static ConversationManager instance;

    /**
     * Lazily creates the singleton; the second null check inside the lock stops two threads that
     * both saw null from each creating one.
     */
    public static ConversationManager getInstance() {
        if (null == instance) {
            synchronized (ConversationManager.class) {
                if (null == instance) {
                    instance = new ConversationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts an asynchronous refresh bound to the student id read now; the task later discards its
     * result if the selected baby has changed meanwhile.
     */
    public void refreshConversations() {
        new ConversationRefreshTask(UserManager.getInstance().getCurrentBaby().getStudentid()).start();
    }

    /**
     * Returns null for a null group or when buildGroupItem finds no conversation or last message;
     * otherwise adds the group's mute state from ImManager.
     */
    public ConversationItem fromGroup(GroupBean g) {
        ConversationItem item = (g == null) ? null : buildGroupItem(g);
        if (null != item) {
            item.setCloseNotify(ImManager.getInstance().isGroupMuted(g.getGroupId()));
        }
        return item;
    }

    /**
     * Converts a stored record only when its conversation type is 5 or 4; any other type, or a
     * null record, gives null. Display-name fields are left unset.
     */
    public ConversationItem fromConversation(ConversationBean c) {
        ConversationItem item = null;
        if (null != c && (c.getConversationType() == 5
                || c.getConversationType() == 4)) {
            item = new ConversationItem();
            item.setCloseNotify(c.isCloseNotify());
            item.setIconUrl(c.getIconUrl());
            item.setSummary(c.getDesc());
            // The stored timestamp is scaled by 1000, e.g. 120 becomes 120000.
            item.setTimestamp(c.getTimestamp() * 1000L);
            item.setUnreadCount(c.getUnreadCount());
            item.setName(c.getName());
        }
        return item;
    }

    /**
     * Builds a row from the group's IM conversation and its last message; a missing conversation
     * or last message gives null, and any exception is printed and also gives null.
     */
    private ConversationItem buildGroupItem(GroupBean g) {
        try {
            TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, g.getGroupId(
            ));
            if (null != conversation) {
                IMMsg lastMsg = TxImManager.getInstance().getLastMessage(conversation);
                if (null != lastMsg) {
                    ConversationItem item = new ConversationItem();
                    // The conversation name comes from ConversationPrefs keyed by group id, not
                    // from the GroupBean.
                    item.setName(ConversationPrefs.getInstance().getValue(g.getGroupId()));
                    item.setSummary(lastMsg.getSummary());
                    item.setTimestamp(lastMsg.getMsgTime());
                    // Only the last argument of the display-name lookup differs: 1 for group type
                    // 1, 2 for any other type.
                    if (g.getGroupType() == 1) {
                        item.setDisplayName(GroupMemberCache.getInstance().getDisplayName(2, lastMsg.getMsgFrom(),
                                g.getGroupId(), 1));
                    } else {
                        item.setDisplayName(GroupMemberCache.getInstance().getDisplayName(2, lastMsg.getMsgFrom(),
                                g.getGroupId(), 2));
                    }
                    item.setDisplayNameEmpty(TextUtils.isEmpty(item.getDisplayName()));
                    // The unread count is narrowed from the SDK's long to int.
                    item.setUnreadCount((int) conversation.getUnreadMessageNum());
                    return item;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Synchronized so concurrent batches of group ids are classified one at a time. Each id takes
     * one of three paths: the current class group, a type 1 chat group belonging to the current
     * student, or everything else, which is collected and reported together at the end. An
     * exception outside the per-group lookup is printed and stops the remaining work.
     */
    public synchronized void handleNewMessages(final Set<String> groupIds, boolean ignoreLoadConversations) {
        try {
            // Read once; it is an empty string if the current baby cannot be read, so then no
            // group can match the student-chat branch.
            final String studentId = currentStudentId();
            final List<String> newGroupIds = new ArrayList<>();
            final Set<String> noDupGroupIds = new HashSet<>();
            for (final String groupId : groupIds) {
                // Looked up for each id, so the comparison uses whatever class group is current at
                // that moment.
                ClassGroup classGroup = ClassGroupManager.getInstance().getCurrentClassGroup();
                if (classGroup != null && groupId.equals(classGroup.getGroupId())) { //班级聊天消息
                    // UI-side work is posted to the app's message handler instead of running on
                    // the calling thread; groupId is final so the Runnable can capture it.
                    SBApplication.getInstance().getMessageHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Clears the contact flag for this user and baby if it was set, before
                            // notifying the message tab.
                            if (ChatPrefs.isContactFlagSet(UserManager.getInstance().getUserInfo().getUserid(), UserManager
                                    .getInstance().getCurrentBaby().getBabyuid())) {
                                ChatPrefs.setContactFlag(UserManager.getInstance().getUserInfo().getUserid(), UserManager.getInstance()
                                        .getCurrentBaby().getBabyuid(), false);
                            }
                            TabMessageFragment.onNewClassMsg(groupId);
                        }
                    });
                } else {
                    // Any exception here, including one from a group that cannot be found, leaves
                    // groupStudentId empty so the id falls through to the generic branch.
                    GroupBean groupBean = null;
                    String groupStudentId;
                    try {
                        groupBean = GroupManager.getInstance().findByGroupId(groupId);
                        groupStudentId = groupBean.getStudentId();
                    } catch (Exception e) {
                        e.printStackTrace();
                        groupStudentId = "";
                    }
                    // Student-chat branch: needs a non-empty student id equal to the current one
                    // and group type 1; a matching group of another type falls through to the
                    // generic path.
                    if (!TextUtils.isEmpty(groupStudentId) && groupStudentId.equals(studentId)
                            && groupBean != null && groupBean.getGroupType() == 1) { //聊天消息
                        final String finalGroupStudentId = groupStudentId;
                        SBApplication.getInstance().getMessageHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // Marks the owning student as having new messages when that
                                // student is known, then clears the group-member flag if set.
                                BabyInfo babyInfo = UserManager.getInstance().getBabyByStudentId(finalGroupStudentId);
                                if (babyInfo != null) {
                                    MsgManager.getInstance().setStudentMsgFlag(babyInfo.getStudentid(), true);
                                }
                                if (ChatPrefs.isGroupMemberFlagSet(UserManager.getInstance().getUserInfo().getUserid(),
                                        UserManager.getInstance().getCurrentBaby().getBabyuid())) {
                                    ChatPrefs.setGroupMemberFlag(UserManager.getInstance().getUserInfo().getUserid(), UserManager
                                            .getInstance().getCurrentBaby().getBabyuid(), false);
                                }
                                TabMessageFragment.onNewMsg(groupId);
                            }
                        });
                    } else if (!TextUtils.isEmpty(groupId)) {
                        if (!noDupGroupIds.contains(groupId)) {
                            noDupGroupIds.add(groupId);
                            newGroupIds.add(groupId);
                        }
                    }
                }
            }
            // Nothing further happens when every id went to the first two branches or was empty.
            if (!ChatUtils.isEmpty(newGroupIds)) {
                if (!ignoreLoadConversations) {
                    // Rebuilds stored conversations for these groups synchronously on the calling
                    // thread, unless the caller asked to skip it.
                    new ConversationLoader().buildConversationList(noDupGroupIds);
                }
                // The UI notification is still posted when loading is skipped.
                SBApplication.getInstance().getMessageHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        TabMessageFragment.onNewGroupMsg(newGroupIds);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the current baby's student id, or an empty string if it cannot be read.
     */
    private String currentStudentId() {
        String currentStudentId = "";
        try {
            currentStudentId = UserManager.getInstance().getCurrentBaby().getStudentid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentStudentId;
    }

    /**
     * Reads the student id on the calling thread, then lists visible conversations on the pool and
     * delivers them on the main thread; on failure the exception is only printed and the callback
     * is not called.
     */
    public void loadConversations(final MainThreadValueCallback<List<ConversationBean>> callback) {
        final String studentId = UserManager.getInstance().getCurrentBaby().getStudentid();
        ThreadPoolManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<ConversationBean> data = com.bridarex.im.conversation.ConversationManager.getInstance()
                            .listVisible(studentId);
                    callback.dispatchSuccess(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the family conversation of the current student, or null on any exception.
     */
    public ConversationBean getLatestConversation() {
        try {
            String stuId = UserManager.getInstance().getCurrentBaby().getStudentid();
            return com.bridarex.im.conversation.ConversationManager.getInstance().findFamilyConversation(stuId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Soft-deletes the current student's conversation for the group: marks it deleted, clears the
     * unread count and description, saves it, clears its IM history and posts
     * ConversationChangedEvent. Nothing happens when no record matches, and exceptions are
     * printed.
     */
    public void deleteConversation(String groupId) {
        try {
            String stuId = UserManager.getInstance().getCurrentBaby().getStudentid();
            ConversationBean c = com.bridarex.im.conversation.ConversationManager.getInstance().findFirstByIds(stuId, groupId);
            if (c != null) {
                c.setDelete(true);
                c.setUnreadCount(0);
                c.setDesc("");
                com.bridarex.im.conversation.ConversationManager.getInstance().replaceBean(c);
                ImManager.getInstance().clearTimHistory(c.getConversationId());
                EventBus.getDefault().post(new ConversationChangedEvent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes each stored conversation of the student for the given groups; a null or empty set
     * does nothing.
     */
    public void removeConversationMembers(String studentId, Set<String> groupIds) {
        if (!ChatUtils.isEmpty(groupIds)) {
            for (String groupId : groupIds) {
                com.bridarex.im.conversation.ConversationManager.getInstance().deleteById(studentId, groupId);
            }
        }
    }

    /**
     * Runnable holding the student id captured when the refresh was requested, so the result can
     * be checked against the current baby.
     */
    private class ConversationRefreshTask implements Runnable {
        private String studentId;

        private ConversationRefreshTask(String studentId) {
            this.studentId = studentId;
        }

        public void start() {
            ThreadPoolManager2.getInstance().execute(this);
        }

        @Override
        public void run() {
            try {
                syncConversations();
                // Posted after the sync even when nothing was written; skipped only when the sync
                // throws.
                EventBus.getDefault().post(new ConversationRefreshEvent());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Fetches the full list and replaces the stored set only when it is non-empty and the
         * captured student id still matches the current baby; an empty list leaves stored data
         * untouched.
         */
        private void syncConversations() {
            List<ConversationBean> data = new ConversationLoader().getConversationList();
            // 只在当前宝宝未切换时写入
            if (!ChatUtils.isEmpty(data)
                    && studentId.equals(UserManager.getInstance().getCurrentBaby().getStudentid())) {
                com.bridarex.im.conversation.ConversationManager.getInstance().replaceAll(data);
            }
        }
    }
}
