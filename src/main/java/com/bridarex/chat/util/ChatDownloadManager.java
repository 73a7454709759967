/*
 * Each call to download resolves the url for an image, video or document message, settles the
 * cases that need no network at once, and otherwise registers a DownloadFile task under the msgId
 * in the shared tasks map and runs it on TaskExecutor. The task's listener removes that map entry
 * and forwards success, failure or progress to ImManager's hub. cancelLoadTask takes the entry out
 * and flags the task cancelled. Every access to the map is synchronized on the map itself.
 */
package com.bridarex.chat.util;

import android.text.TextUtils;

import com.bridarex.im.bean.IMDocumentMsg;
import com.bridarex.im.bean.IMImageMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.bean.IMVideoMsg;
import com.bridarex.pay.base.util.TaskExecutor;
import com.bridarex.utils.DownloadFile;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads the original file of image, video and document messages to the message's local
 * path and reports it through ImManager's chat download listeners (msgId, url, path).
 */
public class ChatDownloadManager {
    private static ChatDownloadManager instance = null;

    /** Running downloads by msgId; a second download of the same message is skipped. */
    private final Map<String, DownloadFile> tasks = new HashMap<>();

    /**
     * Created lazily under the class lock; the second null check stops two threads that both
     * passed the first check from creating two instances.
     */
    public static ChatDownloadManager getInstance() {
        if (instance == null) {
            synchronized (ChatDownloadManager.class) {
                if (instance == null) {
                    instance = new ChatDownloadManager();
                }
            }
        }
        return instance;
    }

    public void download(IMMsg msg) {
        final String msgId = msg.getMsgId();
        final String url;
        // Only these three message kinds have a file to fetch; any other kind returns without
        // telling a listener.
        if (msg instanceof IMImageMsg) {
            url = ((IMImageMsg) msg).getOriginal();
        } else if (msg instanceof IMVideoMsg) {
            url = ((IMVideoMsg) msg).getOriginal();
        } else if (msg instanceof IMDocumentMsg) {
            url = ((IMDocumentMsg) msg).getFileUrl();
        } else {
            return;
        }
        final String path = msg.getLocalPath();
        // With no url or no target path, the hub gets error code 404 and no task is created.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            ImManager.getInstance().getChatDownListenerHub().onFail(msgId, url, 404);
            return;
        }
        // A file already at the path counts as downloaded and is reported with that path, with no
        // network use.
        if (new File(path).exists()) {
            ImManager.getInstance().getChatDownListenerHub().onSuccess(msgId, url, path);
            return;
        }
        DownloadFile task;
        // The check and the put happen under one lock, so two calls for the same msgId at once
        // start only one task.
        synchronized (tasks) {
            if (tasks.containsKey(msgId)) {
                return;
            }
            task = new DownloadFile(url, path, new DownloadFile.DownloadListener() {
                @Override
                public void onSuccess(String filePath) {
                    remove(msgId);
                    ImManager.getInstance().getChatDownListenerHub().onSuccess(msgId, url, filePath);
                }

                @Override
                public void onFail(String filePath) {
                    // The entry is removed before the failure (code 2000) is reported, so a
                    // listener that retries right away is not skipped as a duplicate.
                    remove(msgId);
                    ImManager.getInstance().getChatDownListenerHub().onFail(msgId, url, 2000);
                }

                @Override
                public void onProgress(int percent) {
                    ImManager.getInstance().getChatDownListenerHub().onProgress(msgId, url, percent);
                }
            });
            tasks.put(msgId, task);
        }
        // The task runs outside the lock, so the map is not held during the download.
        TaskExecutor.getInstance().execute(task);
    }

    public void cancelLoadTask(String msgId) {
        // Removing the entry first makes the task's later remove call a no-op.
        DownloadFile task = remove(msgId);
        if (task != null) {
            task.setCancelled(true);
        }
    }

    private DownloadFile remove(String msgId) {
        synchronized (tasks) {
            return tasks.remove(msgId);
        }
    }
}
