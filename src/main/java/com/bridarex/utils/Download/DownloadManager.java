package com.bridarex.utils.Download;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * Runs DownloadTasks (three at a time) and finds them again by id: a task added in this process,
 * or one restored from its stored record (DownloadPubSP) so that it can resume.
 */
public class DownloadManager {
    private static DownloadManager instance;

    private final Map<String, DownloadTask> tasks = new HashMap<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final OkHttpClient httpClient = new OkHttpClient();
    private IDownloadPub downloadPub;

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    private synchronized IDownloadPub getDownloadPub() {
        if (downloadPub == null) {
            downloadPub = new DownloadPubSP();
        }
        return downloadPub;
    }

    private void prepare(DownloadTask task) {
        task.setDownloadPub(getDownloadPub());
        task.setHttpClient(httpClient);
        task.setCallback(this);
    }

    /**
     * Starts the task with the listener; the task is kept under its id.
     */
    public synchronized void addTask(DownloadTask task, DownloadTaskListener listener) {
        prepare(task);
        if (listener != null) {
            task.addListener(listener);
        }
        tasks.put(task.getDownloadId(), task);
        executor.execute(task);
    }

    /**
     * The task of this id, restored from its stored record if this process has not run it; null
     * when there is neither.
     */
    public synchronized DownloadTask getTask(String downloadId) {
        DownloadTask task = tasks.get(downloadId);
        if (task == null && downloadId != null) {
            DownloadEntity entity = getDownloadPub().load(downloadId);
            if (entity != null) {
                task = DownloadTask.fromEntity(entity);
                prepare(task);
                tasks.put(downloadId, task);
            }
        }
        return task;
    }
}
