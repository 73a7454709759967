/*
 * Keeps one process-wide registry of DownloadTask objects keyed by tag, created lazily through a
 * holder class, with a TaskExecutor and a download folder. On creation, and again in init, every
 * stored Progress whose status is 1, 2 or 3 is set back to 0 and written back through ProgressDao.
 * The static getOrCreateTask forms reuse the task for a tag or register a new one in the shared
 * map, and the bulk methods walk that map to pause, start or remove every task.
 */
package com.quatevex.downloadlibrary;

import android.content.Context;
import android.os.Environment;

import com.quatevex.downloadlibrary.core.db.ProgressDao;
import com.quatevex.downloadlibrary.core.model.Progress;
import com.quatevex.downloadlibrary.core.request.base.Request;
import com.quatevex.downloadlibrary.core.utils.DownloadLog;
import com.quatevex.downloadlibrary.core.utils.FileUtils;
import com.quatevex.downloadlibrary.task.DownloadTask;
import com.quatevex.downloadlibrary.task.TaskExecutor;
import com.quatevex.downloadlibrary.task.XExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载管理器
 */
public class DownloadManager {

    private String downloadDir;
    private TaskExecutor taskExecutor;
    /**
     * Concurrent map, so the bulk loops can iterate while tasks are added or removed without
     * ConcurrentModificationException.
     */
    private ConcurrentHashMap<String, DownloadTask> taskMap;

    public static DownloadManager getInstance() {
        return DownloadManagerHolder.INSTANCE;
    }

    private static class DownloadManagerHolder {
        /**
         * Built on first use of getInstance, as class initialization of the holder runs once and
         * is thread-safe under the JVM.
         */
        private static final DownloadManager INSTANCE = new DownloadManager();
    }

    private DownloadManager() {
        // Default folder under external storage, ending with a separator; it is created here.
        downloadDir = Environment.getExternalStorageDirectory() + File.separator + "download" + File.separator;
        FileUtils.createFolder(downloadDir);
        taskExecutor = new TaskExecutor();
        taskMap = new ConcurrentHashMap<>();
        List<Progress> list = ProgressDao.getInstance().getAll();
        for (Progress progress : list) {
            if (progress.status == 1 || progress.status == 2 || progress.status == 3) {
                progress.status = 0;
            }
        }
        // The list is written back in full with updateAll, including entries left unchanged.
        ProgressDao.getInstance().updateAll(list);
    }

    /**
     * Opens the store of download progress (the app calls it once at start) and, as the
     * constructor does, puts tasks that were waiting, running or paused back to no state.
     */
    public DownloadManager init(Context context) {
        ProgressDao.getInstance().init(context);
        List<Progress> list = ProgressDao.getInstance().getAll();
        for (Progress progress : list) {
            if (progress.status == 1 || progress.status == 2 || progress.status == 3) {
                progress.status = 0;
            }
        }
        ProgressDao.getInstance().updateAll(list);
        return this;
    }

    /**
     * 如果不存在，就新建并添加到任务列表
     */
    public static DownloadTask getOrCreateTask(String tag, Request<File, ? extends Request> request) {
        Map<String, DownloadTask> taskMap = getInstance().getTaskMap();
        // A task already registered under the tag is returned as is, and the request passed in is
        // then not used.
        DownloadTask task = taskMap.get(tag);
        if (task == null) {
            task = new DownloadTask(tag, request);
            taskMap.put(tag, task);
        }
        return task;
    }

    /**
     * 如果不存在，就新建并添加到任务列表
     */
    public static DownloadTask getOrCreateTask(Progress progress) {
        Map<String, DownloadTask> taskMap = getInstance().getTaskMap();
        // Keyed by progress.tag; an existing task keeps its own state and the given Progress is
        // ignored.
        DownloadTask task = taskMap.get(progress.tag);
        if (task == null) {
            task = new DownloadTask(progress);
            taskMap.put(progress.tag, task);
        }
        return task;
    }

    /**
     * 如果不存在，就新建并添加到任务列表
     */
    public static List<DownloadTask> getOrCreateTasks(List<Progress> progressList) {
        Map<String, DownloadTask> taskMap = getInstance().getTaskMap();
        List<DownloadTask> list = new ArrayList<>();
        for (Progress progress : progressList) {
            DownloadTask task = taskMap.get(progress.tag);
            if (task == null) {
                task = new DownloadTask(progress);
                taskMap.put(progress.tag, task);
            }
            // One entry per Progress in list order; a repeated tag yields the same task twice.
            list.add(task);
        }
        return list;
    }

    /**
     * 暂停所有任务
     */
    public void pauseAll() {
        // Iterates the live map; its weakly consistent iterator tolerates changes made while
        // pausing.
        for (Map.Entry<String, DownloadTask> task : taskMap.entrySet()) {
            DownloadTask downloadTask = task.getValue();
            if (downloadTask == null) {
                DownloadLog.d("can't find task with tag = " + task.getKey());
            } else {
                downloadTask.pause();
            }
        }
    }

    /**
     * 开始（等待）所有任务
     */
    public void startAll() {
        // 先处理状态不为2的任务，再处理状态为2的任务
        for (Map.Entry<String, DownloadTask> task : taskMap.entrySet()) {
            DownloadTask downloadTask = task.getValue();
            if (downloadTask == null) {
                DownloadLog.d("can't find task with tag = " + task.getKey());
            } else if (downloadTask.progress.status != 2) {
                downloadTask.start();
            }
        }
        // Second pass over the whole map; each status is read again here, not remembered from the
        // first pass.
        for (Map.Entry<String, DownloadTask> task : taskMap.entrySet()) {
            DownloadTask downloadTask = task.getValue();
            if (downloadTask == null) {
                DownloadLog.d("can't find task with tag = " + task.getKey());
            } else if (downloadTask.progress.status == 2) {
                downloadTask.start();
            }
        }
    }

    /**
     * 移除任务列表，不删除文件
     */
    public void removeAll() {
        removeAll(false);
    }

    /**
     * 移除任务列表，按参数决定是否删除文件
     */
    public void removeAll(boolean isDeleteFile) {
        // Loops over a snapshot, so entries leaving taskMap during the loop do not change which
        // tasks are visited.
        Map<String, DownloadTask> copy = new HashMap<>(taskMap);
        // 先处理状态不为2的任务，再处理状态为2的任务
        for (Map.Entry<String, DownloadTask> task : copy.entrySet()) {
            DownloadTask downloadTask = task.getValue();
            if (downloadTask == null) {
                DownloadLog.d("can't find task with tag = " + task.getKey());
            } else if (downloadTask.progress.status != 2) {
                downloadTask.remove(isDeleteFile);
            }
        }
        for (Map.Entry<String, DownloadTask> task : copy.entrySet()) {
            DownloadTask downloadTask = task.getValue();
            if (downloadTask == null) {
                DownloadLog.d("can't find task with tag = " + task.getKey());
            } else if (downloadTask.progress.status == 2) {
                downloadTask.remove(isDeleteFile);
            }
        }
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public DownloadManager setDownloadDir(String downloadDir) {
        // Only stores the path; unlike the constructor's default, the folder is not created here.
        this.downloadDir = downloadDir;
        return this;
    }

    public TaskExecutor getTaskExecutor() {
        return taskExecutor;
    }

    public Map<String, DownloadTask> getTaskMap() {
        // Returns the live map, which the static getOrCreateTask forms write into.
        return taskMap;
    }

    public DownloadTask getTask(String tag) {
        return taskMap.get(tag);
    }

    public boolean hasTask(String tag) {
        return taskMap.containsKey(tag);
    }

    public DownloadTask removeTask(String tag) {
        // Drops the map entry only; the task itself is not paused or removed.
        return taskMap.remove(tag);
    }

    /** 添加一个事件监听 */
    public void addOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        // Forwarded to the executor held by the TaskExecutor.
        taskExecutor.getExecutor().addOnAllTaskEndListener(listener);
    }

    /** 移除一个事件监听 */
    public void removeOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        taskExecutor.getExecutor().removeOnAllTaskEndListener(listener);
    }
}
