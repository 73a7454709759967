/*
 * Queues member syncs per group and runs them on ThreadPoolManager2, capping running syncs at
 * maxConcurrent, which is 2. enqueue ignores a groupId that is already queued or running;
 * otherwise it marks the id in runningIds, adds a SyncTask and calls runNext. runNext picks the
 * loader class from the chat type. Each loader calls releaseTask when it finishes, which clears
 * the mark, frees a slot and starts the next pending task. Loaders announce a changed member list
 * through EventBus with postUpdateEvent.
 */
package com.bridarex.im.chat.sync;

import com.bridarex.im.chat.contract.ChatType;
import com.bridarex.im.chat.value.ClassGroupUpdateEvent;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.utils.LogUtil;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class SyncTaskManager {

    private final String TAG = SyncTaskManager.class.getSimpleName();

    private static SyncTaskManager instance = null;

    private final int maxConcurrent = 2;

    /**
     * Holds each groupId from enqueue until releaseTask, covering both pending and running tasks,
     * and is guarded by its own lock.
     */
    private final Set<String> runningIds = new HashSet<>();
    /**
     * pollLast takes from the tail, so the most recently enqueued group runs first.
     */
    private final LinkedList<SyncTask> pendingTasks = new LinkedList<>();

    public SyncTaskManager() {
    }

    public static SyncTaskManager getInstance() {
        if (instance == null) {
            synchronized (SyncTaskManager.class) {
                if (instance == null) {
                    instance = new SyncTaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * Overload for groups without a class id; it passes an empty string.
     */
    public void enqueue(String groupId, int chatType) {
        enqueue(groupId, chatType, "");
    }

    public void enqueue(String groupId, int chatType, String classId) {
        //排重
        synchronized (runningIds) {
            // Example: calling enqueue(A) twice before A's loader releases makes the second call
            // only log and return.
            if (runningIds.contains(groupId)) {
                LogUtil.debug(TAG, "已经在加载中，不再进行加载，避免重复-->" + groupId);
                return;
            }
            LogUtil.debug(TAG, "add tadk-->" + groupId);
            runningIds.add(groupId);
            pendingTasks.add(new SyncTask(groupId, chatType,classId));
        }
        runNext();  //执行任务
    }

    /**
     * Counts loaders that have started and not yet been released; runNext compares it with
     * maxConcurrent.
     */
    private int runningCount = 0;

    private synchronized void runNext() {
        LogUtil.debug(TAG, "runTask currentRunning:" + runningCount);
        // Starts at most one task per call. With A, B and C enqueued back to back, A and B run,
        // and C waits until one of them calls releaseTask.
        if (runningCount < maxConcurrent) {
            final SyncTask task = pendingTasks.pollLast();
            if (task != null) {
                runningCount++;
                LogUtil.debug(TAG, "runTask sdkGroupId:" + task.getGroupId() + ", chatType:" + task.getChatType());
                ThreadPoolManager2.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        switch (task.getChatType()) {
                            case ChatType.BabyGroup:
                                new BabyGroupMemberLoader(task.getGroupId(), task.getChatType()).loadMembers();
                                break;
                            case ChatType.ClassGroup:
                                new ClassGroupMemberLoader(task.getGroupId(),task.getClassId(), task.getChatType()).loadMembers();
                                break;
                            case ChatType.TempGroup:
                                new ChatGroupMemberLoader(task.getGroupId(), task.getChatType()).loadMembers();
                                break;
                            case ChatType.FamilyGroup:
                                new ChatGroupMemberLoader(task.getGroupId(), task.getChatType()).loadMembers();
                                break;
                            // Other types, such as SINGLE_CHAT, start no loader and give the slot
                            // back at once.
                            default:
                                --runningCount;
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * Each loader calls this on both success and failure, which clears the groupId's mark and lets
     * runNext start the next pending task.
     */
    void releaseTask(String groupId) {
        LogUtil.debug(TAG, "removeMark sdkGroupId:" + groupId);
        //移除排重标志
        synchronized (runningIds) {
            runningIds.remove(groupId);
        }
        --runningCount;
        runNext();
    }

    void postUpdateEvent(String groupId, int chatType) {
        EventBus.getDefault().post(new ClassGroupUpdateEvent(groupId, chatType));
    }
}
