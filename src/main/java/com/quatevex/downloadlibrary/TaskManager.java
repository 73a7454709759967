/*
 * Keeps one process-wide registry of GenericDownloadTask objects keyed by tag, in the same way as
 * DownloadManager but with a TaskScheduler, a LinkedHashMap and ProgressDbHelper as the progress
 * store. The constructor sets every stored Progress with status 1, 2 or 3 back to 0; there is no
 * init step. Tasks are found or registered through the static getOrCreateTask forms, and the bulk
 * methods pause, start or remove every registered task.
 */
package com.quatevex.downloadlibrary;

import com.quatevex.downloadlibrary.core.db.ProgressDbHelper;
import com.quatevex.downloadlibrary.core.model.Progress;
import com.quatevex.downloadlibrary.core.request.base.Request;
import com.quatevex.downloadlibrary.core.utils.DownloadLog;
import com.quatevex.downloadlibrary.generic.GenericDownloadTask;
import com.quatevex.downloadlibrary.generic.TaskScheduler;
import com.quatevex.downloadlibrary.task.XExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaskManager {

    private TaskScheduler taskScheduler;
    /**
     * Insertion-ordered, so pauseAll and startAll visit tasks in the order they were registered;
     * LinkedHashMap is not synchronized.
     */
    private Map<String, GenericDownloadTask<?>> taskMap;

    public static TaskManager getInstance() {
        return TaskManagerHolder.INSTANCE;
    }

    private static class TaskManagerHolder {
        /**
         * Created on the first getInstance call through holder class initialization.
         */
        private static final TaskManager INSTANCE = new TaskManager();
    }

    private TaskManager() {
        taskScheduler = new TaskScheduler();
        taskMap = new LinkedHashMap<>();
        List<Progress> list = ProgressDbHelper.getInstance().getAll();
        for (Progress progress : list) {
            if (progress.status == 1 || progress.status == 2 || progress.status == 3) {
                progress.status = 0;
            }
        }
        // The whole list is written back, unchanged entries included.
        ProgressDbHelper.getInstance().updateAll(list);
    }

    /**
     * 如果不存在，就新建并添加到任务列表
     */
    public static <T> GenericDownloadTask<T> getOrCreateTask(String tag, Request<T, ? extends Request> request) {
        Map<String, GenericDownloadTask<?>> taskMap = getInstance().getTaskMap();
        // The cast is unchecked: a task already registered under the tag with another result type
        // comes back typed as T, and the given request is not used.
        GenericDownloadTask<T> task = (GenericDownloadTask<T>) taskMap.get(tag);
        if (task == null) {
            task = new GenericDownloadTask<>(tag, request);
            taskMap.put(tag, task);
        }
        return task;
    }

    /**
     * 如果不存在，就新建并添加到任务列表
     */
    public static <T> GenericDownloadTask<T> getOrCreateTask(Progress progress) {
        Map<String, GenericDownloadTask<?>> taskMap = getInstance().getTaskMap();
        // Same unchecked reuse, keyed by progress.tag; the Progress passed is ignored when a task
        // exists.
        GenericDownloadTask<T> task = (GenericDownloadTask<T>) taskMap.get(progress.tag);
        if (task == null) {
            task = new GenericDownloadTask<>(progress);
            taskMap.put(progress.tag, task);
        }
        return task;
    }

    /**
     * 如果不存在，就新建并添加到任务列表
     */
    public static List<GenericDownloadTask<?>> getOrCreateTasks(List<Progress> progressList) {
        Map<String, GenericDownloadTask<?>> taskMap = getInstance().getTaskMap();
        List<GenericDownloadTask<?>> list = new ArrayList<>();
        for (Progress progress : progressList) {
            GenericDownloadTask<?> task = taskMap.get(progress.tag);
            if (task == null) {
                task = new GenericDownloadTask<>(progress);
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
        // Iterates the live LinkedHashMap, unlike removeAll, which works on a copy.
        for (Map.Entry<String, GenericDownloadTask<?>> task : taskMap.entrySet()) {
            GenericDownloadTask<?> downloadTask = task.getValue();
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
        for (Map.Entry<String, GenericDownloadTask<?>> task : taskMap.entrySet()) {
            GenericDownloadTask<?> downloadTask = task.getValue();
            if (downloadTask == null) {
                DownloadLog.d("can't find task with tag = " + task.getKey());
            } else if (downloadTask.progress.status != 2) {
                downloadTask.start();
            }
        }
        // Second pass re-reads each status, so it acts on the state left by the first pass rather
        // than on a remembered one.
        for (Map.Entry<String, GenericDownloadTask<?>> task : taskMap.entrySet()) {
            GenericDownloadTask<?> downloadTask = task.getValue();
            if (downloadTask == null) {
                DownloadLog.d("can't find task with tag = " + task.getKey());
            } else if (downloadTask.progress.status == 2) {
                downloadTask.start();
            }
        }
    }

    /**
     * 移除所有任务
     */
    public void removeAll() {
        // Snapshot so entries leaving taskMap during the loop do not disturb iteration; the
        // HashMap copy drops registration order, so removal order within each pass is not the
        // insertion order.
        Map<String, GenericDownloadTask<?>> copy = new HashMap<>(taskMap);
        // 先处理状态不为2的任务，再处理状态为2的任务
        for (Map.Entry<String, GenericDownloadTask<?>> task : copy.entrySet()) {
            GenericDownloadTask<?> downloadTask = task.getValue();
            if (downloadTask == null) {
                DownloadLog.d("can't find task with tag = " + task.getKey());
            } else if (downloadTask.progress.status != 2) {
                downloadTask.remove();
            }
        }
        for (Map.Entry<String, GenericDownloadTask<?>> task : copy.entrySet()) {
            GenericDownloadTask<?> downloadTask = task.getValue();
            if (downloadTask == null) {
                DownloadLog.d("can't find task with tag = " + task.getKey());
            } else if (downloadTask.progress.status == 2) {
                downloadTask.remove();
            }
        }
    }

    public TaskScheduler getTaskScheduler() {
        return taskScheduler;
    }

    public Map<String, GenericDownloadTask<?>> getTaskMap() {
        // The live map, written by the static getOrCreateTask forms.
        return taskMap;
    }

    public GenericDownloadTask<?> getTask(String tag) {
        return taskMap.get(tag);
    }

    public boolean hasTask(String tag) {
        return taskMap.containsKey(tag);
    }

    public GenericDownloadTask<?> removeTask(String tag) {
        // Removes only the registry entry; the task is not paused or removed.
        return taskMap.remove(tag);
    }

    /** 添加一个事件监听 */
    public void addOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        // Forwarded to the executor held by the TaskScheduler.
        taskScheduler.getExecutor().addOnAllTaskEndListener(listener);
    }

    /** 移除一个事件监听 */
    public void removeOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        taskScheduler.getExecutor().removeOnAllTaskEndListener(listener);
    }
}
