/*
 * Queues background jobs that merge several avatar images into one PNG in an app cache folder, and
 * runs them one at a time. A job's key is the encrypted concatenation of its header URLs, and its
 * file is that key inside the cache folder, so getMergedHeaderPath and the worker agree on where
 * the image lives. addTask records the job under the lock on tasks, and startNextTask hands one
 * job to ThreadPoolManager2 while the merging flag is set. When a worker finishes it removes its
 * job, posts a ConversationRefreshEvent once no jobs remain, clears the flag and starts the next
 * job.
 */
package com.bridarex.im.header;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bridarex.chat.util.conversation.ConversationRefreshEvent;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.Const;
import com.bridarex.utils.PasswordEncryptor;
import com.quatevex.common.Core;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.utils.LogUtil;
import cn.quatevex.header.merger.AvatarMerger;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 头像合并
 */

public class MergeHeaderUtils {
    private final static String TAG = "MergeHeaderUtils";
    private static MergeHeaderUtils instance;
    /**
     * Set only inside the lock on tasks in startNextTask and cleared by onTaskComplete, which
     * keeps a single MergeWorker queued or running at a time.
     */
    private static boolean merging = false;

    /**
     * Jobs waiting or running, keyed by file name. This map is also the lock guarding pendingKeys.
     * Because it is a HashMap, the next job picked is not necessarily the oldest.
     */
    private final Map<String, MergeTask> tasks = new HashMap<>();

    /**
     * Holds full file paths, not bare keys, so isMerging can be asked with exactly the path
     * getMergedHeaderPath returned.
     */
    private final Set<String> pendingKeys = new HashSet<>();
    private AvatarMerger merger;


    /**
     * 获取头像合并
     *
     * @return MergeHeaderUtils
     */
    public static MergeHeaderUtils getInstance() {
        if (instance == null) {
            synchronized (MergeHeaderUtils.class) {
                if (instance == null) {
                    instance = new MergeHeaderUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 获取合成头像地址
     *
     * @param headerUrls
     * @return
     */
    public static String getMergedHeaderPath(List<String> headerUrls) {
        // An empty URL anywhere gives null rather than a partial path; e.g. ["a", "b"] gives the
        // cache folder plus the encrypted form of "ab".
        StringBuilder builder = new StringBuilder();
        for (String url : headerUrls) {
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            builder.append(url);
        }
        return toHeaderFile(PasswordEncryptor.encrypt(builder.toString()));
    }

    @NonNull
    private static String toHeaderFile(String fileName) {
        return getCacheDir() + File.separator + fileName;
    }

    private static String cachedDir;

    private static String getCacheDir() {
        // The folder is resolved and created on the first call only; later calls return the stored
        // string without looking at the disk again.
        if (TextUtils.isEmpty(cachedDir)) {
            cachedDir = CommonUtils.getAppPath("headerMerge");
            File dir = new File(cachedDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return cachedDir;
    }

    /**
     * 通过头像地址来生成合成头像
     *
     * @param headerUrls 头像地址列表
     */
    public void addTaskByUrls(String... headerUrls) {
        StringBuilder builder = new StringBuilder();
        List<String> members = new LinkedList<>();

        // Any empty URL drops the whole request, the same rule getMergedHeaderPath uses, so the
        // key always matches the file a caller looks for.
        for (String u : headerUrls) {
            if (TextUtils.isEmpty(u)) {
                return;
            }
            builder.append(u);
            members.add(u);
        }
        addTask(PasswordEncryptor.encrypt(builder.toString()), members);
    }

    /**
     * 通过群list来生成合成头像
     *
     * @param headerUrls
     */
    public void addTaskByList(List<String> headerUrls) {
        StringBuilder builder = new StringBuilder();
        for (String u : headerUrls) {
            if (TextUtils.isEmpty(u)) {
                return;
            }
            builder.append(u);
        }
        // The caller's list object itself is stored in the job and read later on a worker thread.
        addTask(PasswordEncryptor.encrypt(builder.toString()), headerUrls);
    }

    /**
     * 生成合成头像任务
     *
     * @param key     任务
     * @param members 头像地址列表
     */
    private void addTask(String key, List<String> members) {
        LogUtil.debug(TAG, "addTask key：" + key);
        synchronized (tasks) {
            // A job with the same key that is already waiting or running is not added again, so
            // repeated requests for one header set cost one merge.
            if (tasks.containsKey(key)) {
                return;
            }
            tasks.put(key, new MergeTask().setKey(key).setMembers(members));
            pendingKeys.add(toHeaderFile(key));
        }
        // Called outside the lock; startNextTask takes the lock itself and does nothing while
        // another merge is in progress.
        startNextTask();
    }

    public static boolean isMerging(String path) {
        // Without an instance no job has ever been queued, so nothing can be pending.
        if (TextUtils.isEmpty(path) || instance == null) {
            return false;
        }
        return instance.isPending(path);
    }

    private boolean isPending(@NonNull String fileName) {
        synchronized (tasks) {
            return pendingKeys.contains(fileName);
        }
    }


    private void onTaskComplete(MergeTask task) {
        //移除已完成的任务
        synchronized (tasks) {
            tasks.remove(task.getKey());
            pendingKeys.remove(toHeaderFile(task.getKey()));
            LogUtil.debug(TAG, "头像合成 onTaskComplete：" + task.getKey());
            // The refresh event goes out only when the last queued job finishes, not after each
            // one.
            if (tasks.isEmpty()) {
                EventBus.getDefault().post(new ConversationRefreshEvent(6));
            }
        }
        //开始下一个
        merging = false;
        startNextTask();
    }

    private void startNextTask() {


        if (!merging) {
            synchronized (tasks) {
                // Checked again under the lock so two threads that both passed the first check
                // cannot both start a worker.
                if (merging) {
                    return;
                }
                Iterator<MergeTask> iterator = tasks.values().iterator();
                // With no jobs left, merging stays false, so the next addTask starts work at once.
                if (iterator.hasNext()) {
                    merging = true;
                    MergeTask task = iterator.next();
                    ThreadPoolManager2.getInstance().execute(new MergeWorker(task));
                }
            }
        }
    }

    private AvatarMerger getMerger() {
        if (merger == null) {
            merger = new AvatarMerger();
        }
        return merger;
    }

    private class MergeWorker implements Runnable {
        private MergeTask task;

        public MergeWorker(MergeTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            LogUtil.debug(TAG, "MergeTask run" + task.getKey());
            // The job completes whether or not a bitmap came back. A failed merge leaves no file,
            // so a later mergeMemberHeaders call finds it missing and queues it again.
            Bitmap bitmap = getMerger().mergeAvatars(Core.getInstance(), task.getMembers(), Const.AVATAR_SIZE);
            saveBitmap(bitmap);
            onTaskComplete(task);
        }

        private synchronized void saveBitmap(Bitmap merged) {
            LogUtil.debug(TAG, "saveBitmap");
            if (merged != null) {
                try {
                    // Same folder and key as toHeaderFile, so the file lands at the path
                    // getMergedHeaderPath returns. Write errors are printed and swallowed, and the
                    // job still completes.
                    File file = new File(getCacheDir(), task.getKey());
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        merged.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                    } finally {
                        out.close();
                    }
                    LogUtil.debug(TAG, "saveBitmap success");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Holds one job's key and URL list; the setters return the task so they can be chained.
     */
    private class MergeTask {
        private String key;
        private List<String> members;

        public String getKey() {
            return key;
        }

        public MergeTask setKey(String key) {
            this.key = key;
            return this;
        }

        public List<String> getMembers() {
            return members;
        }

        public MergeTask setMembers(List<String> members) {
            this.members = members;
            return this;
        }
    }
}
