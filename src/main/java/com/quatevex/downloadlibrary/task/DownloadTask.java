/*
 * Downloads one URL into a file: start() queues the task on the manager's priority executor, and
 * run() streams the response body to disk. The shared Progress object carries the state. Its
 * status goes from NONE to WAITING in start, to LOADING in run, then to FINISH or ERROR, or to
 * PAUSE when pause() is called from another thread, and each change is saved with
 * ProgressDao.replace. The write loop checks the status after every read, which is how a pause
 * stops a running download. Every listener callback is posted to the main looper and loops over a
 * copy of the listener map.
 */
package com.quatevex.downloadlibrary.task;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quatevex.downloadlibrary.DownloadManager;
import com.quatevex.downloadlibrary.core.db.ProgressDao;
import com.quatevex.downloadlibrary.core.model.Progress;
import com.quatevex.downloadlibrary.core.request.GetRequest;
import com.quatevex.downloadlibrary.core.request.base.Request;
import com.quatevex.downloadlibrary.core.utils.DownloadLog;
import com.quatevex.downloadlibrary.core.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One file download: runs on the DownloadManager's executor, resumes a partial file with a
 * Range request, keeps its Progress in ProgressDao and tells its listeners on the main thread.
 */
public class DownloadTask implements Runnable {

    private static final int BUFFER_SIZE = 8 * 1024;
    /**
     * Minimum milliseconds between two progress saves and listener updates in write, so a fast
     * stream does not flood the database or the main thread.
     */
    private static final long REFRESH_INTERVAL = 300;

    /**
     * Its status is the only signal that pause and remove give to a write loop running on the
     * executor thread.
     */
    public Progress progress;
    /**
     * Keyed by each listener's tag, so registering another listener with an equal tag replaces the
     * first; listeners are told in insertion order.
     */
    public final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The wrapper queued by the last start, kept so pause can take it off the executor's queue
     * before it runs.
     */
    private PriorityRunnable priorityRunnable;
    private String packageName;

    /**
     * fileName is left unset here, so run can take it from the response unless fileName() gives
     * one.
     */
    public DownloadTask(String tag, Request<File, ? extends Request> request) {
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = DownloadManager.getInstance().getDownloadDir();
        progress.status = Progress.NONE;
        progress.request = request;
    }

    /**
     * Rebuilds a task from a saved Progress, which already carries its status, sizes and file
     * path.
     */
    public DownloadTask(Progress progress) {
        this.progress = progress;
    }

    public DownloadTask folder(String folder) {
        if (folder != null) {
            progress.folder = folder;
        }
        return this;
    }

    public DownloadTask fileName(String fileName) {
        if (fileName != null) {
            progress.fileName = fileName;
        }
        return this;
    }

    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public DownloadTask extra(Serializable extra) {
        progress.extra1 = extra;
        return this;
    }

    public DownloadTask setExtra(Serializable extra) {
        return extra(extra);
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public DownloadTask save() {
        // filePath is derived only when both folder and name are known; otherwise run sets it once
        // the response arrives.
        if (!TextUtils.isEmpty(progress.folder) && !TextUtils.isEmpty(progress.fileName)) {
            progress.filePath = new File(progress.folder, progress.fileName).getAbsolutePath();
        }
        ProgressDao.getInstance().replace(progress);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            listeners.put(listener.tag, listener);
        }
        return this;
    }

    public void unRegister(DownloadListener listener) {
        if (listener != null) {
            listeners.remove(listener.tag);
        }
    }

    public void unRegister(Object tag) {
        listeners.remove(tag);
    }

    /**
     * Queues the download unless it is already waiting or running; a finished one only reports
     * its file again.
     */
    public void start() {
        // Guards against queueing the same task twice, which would put two writers on one file.
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            DownloadLog.d("the task with tag " + progress.tag + " is already in the queue");
            return;
        }
        // A finished task whose file still exists is not fetched again: listeners just get
        // onProgress and onFinish with that file. If the file is gone, it downloads anew.
        if (progress.status == Progress.FINISH && progress.filePath != null && new File(progress.filePath).exists()) {
            postFinish(new File(progress.filePath));
            return;
        }
        if (progress.request == null) {
            // A task restored from the database may have no request object, so a GET of the saved
            // URL is built, tagged with that URL.
            progress.request = new GetRequest<File>(progress.url).tag(progress.url);
        }
        // The status must be WAITING before the runnable is queued, because run returns at once
        // for any other status.
        progress.status = Progress.WAITING;
        ProgressDao.getInstance().replace(progress);
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : copy()) {
                    listener.onStart(progress);
                }
            }
        });
        priorityRunnable = new PriorityRunnable(progress.priority, this);
        DownloadManager.getInstance().getTaskExecutor().execute(priorityRunnable);
    }

    public void restart() {
        // Pausing drops a queued run; then the partial file and the counters are cleared, so start
        // fetches again from byte 0.
        pause();
        FileUtils.delFileOrFolder(progress.filePath);
        progress.status = Progress.NONE;
        progress.currentSize = 0;
        progress.fraction = 0;
        ProgressDao.getInstance().replace(progress);
        start();
    }

    /**
     * Stops a waiting or running download; it can be started again where it stopped.
     */
    public void pause() {
        // Removing it from the queue only matters while the task still waits; a running task is
        // stopped by the status change below.
        if (priorityRunnable != null) {
            DownloadManager.getInstance().getTaskExecutor().remove(priorityRunnable);
        }
        // A task in NONE, PAUSE, ERROR or FINISH is left as it is, and no listener is told.
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            progress.status = Progress.PAUSE;
            progress.speed = 0;
            ProgressDao.getInstance().replace(progress);
            postProgress();
        }
    }

    public void remove() {
        remove(false);
    }

    /**
     * Stops the download, forgets it, and with isDeleteFile deletes its file.
     */
    public DownloadTask remove(boolean isDeleteFile) {
        // Pausing first stops a queued or running download before its record and task entry are
        // dropped.
        pause();
        if (isDeleteFile) {
            FileUtils.delFileOrFolder(progress.filePath);
        }
        ProgressDao.getInstance().delete(progress.tag);
        DownloadTask task = DownloadManager.getInstance().removeTask(progress.tag);
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : copy()) {
                    listener.onRemove(progress);
                }
                // The listener map is cleared on the main thread, after the listeners have been
                // told onRemove.
                listeners.clear();
            }
        });
        return task;
    }

    @Override
    public void run() {
        // Any other status means the task changed while it was queued, for example a pause, so
        // nothing is fetched.
        if (progress.status != Progress.WAITING) {
            return;
        }
        // The resume point is the saved byte count, reset to 0 when it is negative, the file is
        // missing, or it passes the known total. Example: currentSize 500, totalSize 1000 and the
        // file present ask for "bytes=500-".
        long start = progress.currentSize;
        if (start < 0 || progress.filePath == null || !new File(progress.filePath).exists()) {
            start = 0;
        }
        if (start > 0 && progress.totalSize > 0 && start > progress.totalSize) {
            start = 0;
        }
        Response response;
        try {
            Map<String, String> range = start > 0 ? Collections.singletonMap("Range", "bytes=" + start + "-")
                    : Collections.<String, String>emptyMap();
            // Only the Range header is added to the raw call; a failed connection ends the task as
            // ERROR.
            response = progress.request.getRawCall(range).execute();
        } catch (IOException e) {
            postError(e);
            return;
        }
        try {
            int code = response.code();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                postError(new IOException("network error, response code " + code));
                return;
            }
            // A server that ignores Range answers 200 with the whole file, so writing restarts at
            // 0; otherwise the full body would be written from offset 500.
            if (start > 0 && code != 206) {
                start = 0;
            }
            if (TextUtils.isEmpty(progress.folder)) {
                progress.folder = DownloadManager.getInstance().getDownloadDir();
            }
            // A name given through fileName, or saved earlier, wins over one taken from the
            // response.
            if (TextUtils.isEmpty(progress.fileName)) {
                progress.fileName = fileNameOf(response);
            }
            FileUtils.createFolder(progress.folder);
            File file = new File(progress.folder, progress.fileName);
            progress.filePath = file.getAbsolutePath();
            long length = body.contentLength();
            // The content length counts only the remaining part, so start is added: a 206 with 500
            // bytes after start 500 gives 1000. An unknown length (-1) keeps the total at -1.
            progress.totalSize = length < 0 ? -1 : start + length;
            progress.currentSize = start;
            progress.status = Progress.LOADING;
            ProgressDao.getInstance().replace(progress);
            postProgress();
            // false means the status left LOADING, as after a pause; the status set by pause is
            // kept and no finish is posted.
            if (!write(body.byteStream(), file, start)) {
                return;
            }
            progress.status = Progress.FINISH;
            progress.fraction = 1;
            // The total becomes the number of bytes actually written, which also fills it in when
            // the length was unknown.
            progress.totalSize = progress.currentSize;
            ProgressDao.getInstance().replace(progress);
            postFinish(file);
        } catch (IOException e) {
            postError(e);
        } finally {
            // Closing the response in finally frees the connection on every path, error and pause
            // included.
            response.close();
        }
    }

    /**
     * Writes the body from start on; false when a pause stopped it.
     */
    private boolean write(InputStream in, File file, long start) throws IOException {
        RandomAccessFile out = new RandomAccessFile(file, "rw");
        try {
            // Truncating to start cuts off bytes past the resume point, and with start 0 empties
            // an older, longer file.
            out.setLength(start);
            out.seek(start);
            byte[] buffer = new byte[BUFFER_SIZE];
            long lastRefresh = 0;
            long lastSize = progress.currentSize;
            int len;
            while ((len = in.read(buffer)) != -1) {
                // A pause from another thread ends the loop within one buffer, and the bytes
                // already written stay for a later resume.
                if (progress.status != Progress.LOADING) {
                    return false;
                }
                out.write(buffer, 0, len);
                progress.currentSize += len;
                long now = System.currentTimeMillis();
                if (now - lastRefresh >= REFRESH_INTERVAL) {
                    // On the first pass lastRefresh is 0, so 300 ms is assumed: a first read of
                    // 8192 bytes gives 8192*1000/300 = 27306 bytes per second.
                    long elapsed = lastRefresh == 0 ? REFRESH_INTERVAL : now - lastRefresh;
                    progress.speed = (progress.currentSize - lastSize) * 1000 / Math.max(1, elapsed);
                    // The fraction stays 0 while the total is unknown (-1).
                    progress.fraction = progress.totalSize > 0 ? progress.currentSize * 1f / progress.totalSize : 0;
                    lastRefresh = now;
                    lastSize = progress.currentSize;
                    ProgressDao.getInstance().replace(progress);
                    postProgress();
                }
            }
            return true;
        } finally {
            // Both streams are closed here, even after a pause or an error.
            out.close();
            in.close();
        }
    }

    /**
     * Takes the filename= value of Content-Disposition with quotes and any directory part removed:
     * filename="a/b.apk" gives b.apk. An empty name, "." or ".." is refused; then the last segment
     * of the URL's encoded path is used, percent escapes included, or download_ plus the current
     * milliseconds when that segment is empty.
     */
    private static String fileNameOf(Response response) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            int index = disposition.indexOf("filename=");
            if (index >= 0) {
                String name = disposition.substring(index + 9);
                int end = name.indexOf(';');
                if (end >= 0) {
                    name = name.substring(0, end);
                }
                name = name.replace("\"", "").trim();
                name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
                if (!name.isEmpty() && !name.equals(".") && !name.equals("..")) {
                    return name;
                }
            }
        }
        String path = response.request().url().encodedPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.isEmpty() ? "download_" + System.currentTimeMillis() : name;
    }

    private void postProgress() {
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : copy()) {
                    listener.onProgress(progress);
                }
            }
        });
    }

    private void postError(Throwable throwable) {
        // Status, error and zero speed are saved before listeners are told; each gets onProgress
        // and then onError.
        progress.status = Progress.ERROR;
        progress.exception = throwable;
        progress.speed = 0;
        ProgressDao.getInstance().replace(progress);
        DownloadLog.printStackTrace(throwable);
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : copy()) {
                    listener.onProgress(progress);
                    listener.onError(progress);
                }
            }
        });
    }

    private void postFinish(final File file) {
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : copy()) {
                    listener.onProgress(progress);
                    listener.onFinish(file, progress);
                }
            }
        });
    }

    /**
     * A snapshot lets a callback register or unregister listeners without breaking the loop over
     * them.
     */
    private java.util.List<DownloadListener> copy() {
        return new java.util.ArrayList<>(listeners.values());
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
