/*
 * Completes conversation rows whose name is missing or which carry a sender id. Rows are queued as
 * per-group items on a pool thread, and batches of up to 20 are sent to the server one at a time,
 * guarded by the running flag. When a batch succeeds, fails or finds no network, its items are
 * removed and the next batch is dispatched. Returned group names, pictures and member details are
 * cached, and the affected groups are rebuilt through ConversationLoader and handed to the
 * conversation managers.
 */
package com.bridarex.im.conversation.repair;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.util.GroupMemberCache;
import com.bridarex.http.callback.JsonRequestTask;
import com.bridarex.im.chat.model.network.ChatNetWorkImpl;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.im.conversation.ConversationBean;
import com.bridarex.im.conversation.ConversationLoader;
import com.bridarex.im.conversation.ConversationManager;
import com.bridarex.im.conversation.ConversationPrefs;
import com.bridarex.utils.CommonUtils;
import com.quatevex.common.Core;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 修复 会话 信息这个
 */
public class RepairConversationManager {
    private static final String TAG = "RepairConversationUtils";
    /**
     * Keyed by group id, so queuing a group again replaces its earlier item; guarded by its own
     * monitor, and entries stay until their batch ends.
     */
    private final Map<String, GroupRepairItem> repairTasks = new HashMap<>();
    /**
     * Set when dispatchTasks starts a batch and cleared when it ends, so no second batch starts
     * while one is in flight.
     */
    private volatile boolean running = false;
    private ChatNetWorkImpl conversationApi = new ChatNetWorkImpl();
    private static RepairConversationManager instance;

    public static RepairConversationManager getInstance() {
        if (instance == null) {
            synchronized (RepairConversationManager.class) {
                if (instance == null) {
                    instance = new RepairConversationManager();
                }
            }
        }
        return instance;
    }

    /**
     * The repaired flag is set as soon as a task is queued, so each row queues at most once; rows
     * with a name and no sender id are left alone.
     */
    public void repairConversation(ConversationBean bean) {
        if (bean != null && !bean.isRepaired()) {
            boolean nameEmpty = TextUtils.isEmpty(bean.getName());
            String senderId = bean.getSenderId();
            boolean senderIdEmpty = TextUtils.isEmpty(senderId);
            // 会话名缺失或存在发送者ID时才需要执行修复任务
            if (nameEmpty || !senderIdEmpty) {
                addTask(bean.getConversationId(), senderId);
                bean.setRepaired(true);
            }
        }
    }

    /**
     * The map update and dispatch run on a pool thread, so a caller building a list does not wait;
     * empty group ids are ignored.
     */
    private void addTask(final String sdkGroupId, final String senderId) {
        if (!TextUtils.isEmpty(sdkGroupId)) {
            LogUtil.debug(TAG, "addTask sdkGroupId:" + sdkGroupId + ", senderId:" + senderId);
            ThreadPoolManager2.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        synchronized (repairTasks) {
                            repairTasks.put(sdkGroupId, new GroupRepairItem(sdkGroupId, senderId));
                        }
                        dispatchTasks();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Copies up to 20 items in map iteration order into a batch and runs it on the pool; does
     * nothing while a batch runs or the map is empty. Items stay in the map until removeTasks, so
     * 45 queued items go out as 20, 20 and 5 over three rounds.
     */
    private synchronized void dispatchTasks() {
        if (!running && !repairTasks.isEmpty()) {
            running = true;
            List<GroupRepairItem> cloned = new LinkedList<>();
            synchronized (repairTasks) {
                Iterator iterator = repairTasks.values().iterator();
                while (iterator.hasNext()) {
                    GroupRepairItem task = (GroupRepairItem) iterator.next();
                    cloned.add(task);
                    if (cloned.size() >= 20) {
                        break;
                    }
                }
            }
            if (cloned.isEmpty()) {
                running = false;
            } else {
                ThreadPoolManager2.getInstance().execute(new RepairRunnable(cloned));
            }
        }
    }

    /**
     * Called on every batch outcome, so a batch that failed is not retried.
     */
    private void removeTasks(List<GroupRepairItem> tasks) {
        try {
            // 移除本轮分发的任务
            synchronized (repairTasks) {
                for (GroupRepairItem item : tasks) {
                    repairTasks.remove(item.getGroupId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        running = false;
        // 下一轮分发
        dispatchTasks();
    }

    private class RepairRunnable implements Runnable {
        private List<GroupRepairItem> tasks;

        public RepairRunnable(List<GroupRepairItem> tasks) {
            this.tasks = tasks;
        }

        @Override
        public void run() {
            LogUtil.debug(TAG, "RepairTask run");
            if (!CommonUtils.isNetworkAvailable(Core.getInstance())) {
                // 没网 移除这轮job
                removeTasks(tasks);
            } else {
                fetchGroupInfo(tasks);
            }
        }
    }

    /**
     * 获取群信息
     */
    private void fetchGroupInfo(final List<GroupRepairItem> tasks) {
        // One JSON array carries one object per group; success, request failure and a failure
        // while saving all end the batch through removeTasks.
        JSONArray jsonArray = new JSONArray();
        try {
            for (GroupRepairItem task : tasks) {
                jsonArray.add(task.toJson());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (jsonArray.size() == 0) {
            // 没数据 移除这轮job
            removeTasks(tasks);
        } else {
            conversationApi.getConversationInfo(jsonArray, new JsonRequestTask<MakeGroupListBean>(MakeGroupListBean.class) {
                @Override
                public void onTaskFailed(ResultBean2 data) {
                    removeTasks(tasks);
                    LogUtil.debug(TAG, "onTaskFail");
                }

                @Override
                public void onResult(MakeGroupListBean bean) {
                    try {
                        LogUtil.debug(TAG, "onTaskSucc");
                        saveGroupInfo(bean.getGroups());
                        removeTasks(tasks);
                    } catch (Exception e) {
                        e.printStackTrace();
                        removeTasks(tasks);
                    }
                }
            });
        }
    }

    /**
     * Stores each group's name and picture where setNameAndIcon reads them, fills the member cache
     * when the display name is missing, and collects the group id; processing stops at the first
     * null entry.
     */
    private void saveGroupInfo(ArrayList<MakeGroupBean> bean) {
        Set<String> groupIds = new HashSet<>();
        try {
            for (int i = 0; i < bean.size(); i++) {
                final MakeGroupBean groupBean = bean.get(i);
                if (groupBean == null) {
                    break;
                }
                // 单独储存会话名字跟头像
                ConversationPrefs.getInstance().setValuePair(groupBean.getGroupid(), groupBean.getGroupname(), groupBean.getGrouppic());

                // 群成员缓存
                try {
                    // 如果当前群成员信息被缓存且昵称存在，就没必要遍历更新
                    String displayName = GroupMemberCache.getInstance().getDisplayName(
                            2,
                            groupBean.getImaccountid(),
                            groupBean.getGroupid(),
                            1);
                    if (TextUtils.isEmpty(displayName)) {
                        GroupMember oldMember = GroupMemberCache.getInstance().getMember(2, groupBean.getImaccountid(), groupBean.getGroupid());
                        GroupMember member = oldMember == null ? new GroupMember() : oldMember;
                        member.setImaccount(groupBean.getImaccountid());
                        int role;
                        // Parent maps to role 1, teacher to 2, leader to 3, any other user type to
                        // 1.
                        switch (groupBean.getUsertype()) {
                            case "parent":
                                member.setRelationname(groupBean.getRelationname());
                                member.setFamilyrelation(groupBean.getFamilyrelation());
                                role = 1;
                                break;

                            case "leader":
                                member.setJobname(groupBean.getJobname());
                                role = 3;
                                break;

                            case "teacher":
                                member.setJobname(groupBean.getJobname());
                                role = 2;
                                break;

                            default:
                                role = 1;
                                break;
                        }
                        member.setSdkGroupId(groupBean.getGroupid());
                        member.setRole(role);
                        member.setName(groupBean.getUsername());
                        member.setHeaderUrl(groupBean.getUserpic());
                        GroupMemberCache.getInstance().cacheMember(2, member);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 聚合会话
                groupIds.add(groupBean.getGroupid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rebuilt rows pass through repairConversation again, which queues another repair only if
        // their name is still empty or they carry a sender id.
        if (groupIds.size() > 0) {
            List<ConversationBean> conversationBeans = new ConversationLoader().buildConversationList(groupIds);
            if (!ChatUtils.isEmpty(conversationBeans)) {
                ConversationManager.getInstance().insertAll(conversationBeans);
                com.bridarex.chat.util.conversation.ConversationManager.getInstance().handleNewMessages(groupIds, true);
            }
        }
    }
}
