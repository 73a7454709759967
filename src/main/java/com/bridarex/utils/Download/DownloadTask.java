/*
 * Runs one resumable HTTP download on the calling thread and reports each phase to the registered
 * listeners. run() first reads any stored record through the IDownloadPub store and checks the
 * bytes already on disk, finishing at once if the file is already full. Otherwise it asks the
 * server for the rest with a byte range and writes it into a RandomAccessFile. downloadStatus is
 * the state shared with other threads: pause() and cancel() change it, and the copy loop checks it
 * after each read. Progress is written back to the store while copying and again at the end, and
 * handleStatus() then sends the callback that matches the final state.
 */
package com.bridarex.utils.Download;

import android.text.TextUtils;

import com.quatevex.common.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @描述 下载任务
 */

public class DownloadTask implements Runnable {

    /**
     * Key under which the IDownloadPub store loads, inserts, updates and deletes this task's
     * record.
     */
    private String downloadId;

    /**
     * run() counts its own calls in retryCount; a download that ends short on the third or a later
     * call ends as STATUS_ERROR instead of STATUS_RETRY.
     */
    private static final int MAX_RETRY_COUNT = 3;
    //文件总大小
    private long totalSize;
    //完成大小
    private long completedSize;
    //下载文件链接
    private String url;
    //名字绝对路径
    private String saveDirPath;
    // 进度保存在数据库的大小
    private int progressThreshold = 51200;
    //文件名称
    private String fileName;
    //下载的状态
    private volatile int downloadStatus = -1;
    //重传的次数
    private int retryCount = 0;
    /**
     * Callbacks are sent on the thread that runs run(), in the order the listeners were added.
     */
    private List<DownloadTaskListener> listeners = new ArrayList<>();
    //文件流
    private RandomAccessFile tempFile;
    //下载的本地存储记录
    private IDownloadPub downloadPub;
    //下载的本地存储记录实体
    private DownloadEntity entity;
    /**
     * Must be set before run(), together with the store through setDownloadPub; fromEntity sets
     * neither.
     */
    private OkHttpClient httpClient;
    private DownloadManager callback;

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public DownloadTask() {
    }

    /**
     * Gives a whole percent from long integer division and only then widens it to float, so
     * fractions are dropped: 1 of 3 bytes gives 100/3 = 33, not 33.3.
     */
    public float getProgress() {
        return (completedSize * 100) / totalSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getCompletedSize() {
        return completedSize;
    }

    public void setCompletedSize(long completedSize) {
        this.completedSize = completedSize;
    }

    public String getSaveDirPath() {
        return saveDirPath;
    }

    public void setSaveDirPath(String saveDirPath) {
        this.saveDirPath = saveDirPath;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setDownloadPub(IDownloadPub downloadPub) {
        this.downloadPub = downloadPub;
    }

    public void setEntity(DownloadEntity entity) {
        this.entity = entity;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String name) {
        this.fileName = name;
    }

    /**
     * 取消这个下载的任务
     */
    public void cancel() {
        // A running copy loop sees this status after its next read and stops, and handleStatus
        // then removes the stored record.
        setDownloadStatus(STATUS_CANCEL);
        File tmpFile;
        // The path is plain concatenation, so saveDirPath must end with a separator; run() opens
        // the same path.
        tmpFile = new File(this.saveDirPath + this.fileName);
        if (tmpFile.exists()) {
            tmpFile.delete();
        }
    }

    /**
     * 暂停下载任务
     */
    public void pause() {
        setDownloadStatus(STATUS_PAUSE);
    }

    /**
     * 当下载任务准备开始下载的时候，最先回调这个方法
     * 用来显示进度条
     */
    private void notifyPrepare() {
        for (DownloadTaskListener listener : listeners) {
            listener.onPrepare(this);
        }
    }

    /**
     * 下载跳过了检测，真正开始下载数据的时候回调的方法
     */
    private void notifyStart() {
        for (DownloadTaskListener listener : listeners) {
            listener.onStart(this);
        }
    }

    /**
     * 下载中，一直回调的方法
     */
    private void notifyDownloading() {
        for (DownloadTaskListener listener : listeners) {
            listener.onDownloading(this);
        }
    }

    /**
     * 下载完成，回调的方法
     */
    private void notifyCompleted() {
        for (DownloadTaskListener listener : listeners) {
            listener.onCompleted(this);
        }
    }

    /**
     * 下载暂停的时候 ，回调 的方法
     * 用来修改UI
     */
    private void notifyPaused() {
        for (DownloadTaskListener listener : listeners) {
            listener.onPause(this);
        }
    }

    /**
     * 下载取消的时候 ，回调 的方法
     * 用来修改UI
     */
    private void notifyCancelled() {
        for (DownloadTaskListener listener : listeners) {
            listener.onCancel(this);
        }
    }

    /**
     * 下载错误的时候,回调这个方法
     *
     * @param id
     */
    private void notifyError(int id) {
        for (DownloadTaskListener listener : listeners) {
            listener.onError(this, id);
        }
    }

    /**
     * 下载错误的时候,但是还没到失败 重试的时候,回调这个方法
     */
    private void notifyRetry() {
        for (DownloadTaskListener listener : listeners) {
            listener.onRetDownloadTask(this);
        }
    }

    /**
     * 添加监听者
     *
     * @param listener
     */
    public void addListener(DownloadTaskListener listener) {
        this.listeners.add(listener);
    }

    /**
     * 去除一个监听者，如果监听参数为空，着清空监听器
     *
     * @param listener
     */
    public void removeListener(DownloadTaskListener listener) {
        if (listener == null) {
            this.listeners.clear();
        } else {
            this.listeners.remove(listener);
        }
    }

    public void setCallback(DownloadManager callback) {
        this.callback = callback;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof DownloadTask)) {
            return false;
        }
        // A task with an empty url or save directory equals nothing but itself, even another task
        // with the same empty values.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(saveDirPath)) {
            return false;
        }

        // fileName and downloadId are not compared, so two tasks for the same url into the same
        // directory count as equal.
        return url.equals(((DownloadTask) obj).url) && saveDirPath.equals(((DownloadTask) obj).saveDirPath);
    }


    @Override
    public void run() {

        // Each call starts again from STATUS_IDLE, so a task left in RETRY or PAUSE can be run
        // again.
        this.downloadStatus = STATUS_IDLE;
        // Counted before any work is done, so the first run is attempt 1 and MAX_RETRY_COUNT is
        // reached on the third run.
        retryCount++;
        notifyPrepare();
        InputStream is = null;
        BufferedInputStream bis = null;
        try {

            // The check also loads the stored record, adjusts completedSize to the file length and
            // opens tempFile. Returning here still runs the finally block but skips handleStatus,
            // because checkAlreadyComplete has already sent onCompleted.
            if (checkAlreadyComplete()) {
                //完成的状态
                return;
            } else {

                downloadStatus = STATUS_START;
                notifyStart();
                // Requests from the first missing byte: with completedSize 20000 the header is
                // bytes=20000-, and a new download sends bytes=0-.
                Request request = new Request.Builder().url(url).header("RANGE", "bytes=" + completedSize + "-").header("Referer", url).build();
                // The file pointer is moved to the same offset, so the bytes received land right
                // after those already on disk.
                tempFile.seek(completedSize);
                Response response = httpClient.newCall(request).execute();
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected response " + response.code());
                }
                // A server that ignores the range sends the whole file, which is then written
                // from the start.
                if (completedSize > 0 && response.code() != 206) {
                    completedSize = 0;
                    tempFile.seek(0);
                }
                ResponseBody responseBody = response.body();
                /*
                 * 得到服务器返回的数据
				 */
                if (responseBody != null) {

                    // Only STATUS_DOWNLOAD lets the checks after the finally block mark success or
                    // retry; a null body leaves STATUS_START, which handleStatus ignores.
                    downloadStatus = STATUS_DOWNLOAD;

                    // A total known from the stored record is kept; otherwise contentLength() is
                    // used, which OkHttp reports as -1 when the length is unknown.
                    if (totalSize <= 0) {
                        totalSize = responseBody.contentLength();
                    }

                    //初始化流
                    int backSize = 0;
                    is = responseBody.byteStream();
                    bis = new BufferedInputStream(is);
                    byte[] buffer = new byte[2048];
                    int length = -1;

                    // A first download has no stored record, so one is created here with zero
                    // progress; until this point saveProgress does nothing.
                    if (entity == null) {
                        entity = new DownloadEntity(downloadId, totalSize, 0L, url, saveDirPath, fileName, downloadStatus);
                        downloadPub.insert(entity);
                    }

                    while ((length = bis.read(buffer)) > 0) {

                        // The status is checked after a read, so the chunk read when pause or
                        // cancel arrives is not written. completedSize therefore still matches the
                        // bytes on disk when a paused task is resumed.
                        if (downloadStatus == STATUS_CANCEL || downloadStatus == STATUS_PAUSE) {
                            break;
                        }
                        backSize = backSize + length;
                        tempFile.write(buffer, 0, length);
                        completedSize += length;
                        // Progress is stored and reported about every 50 KB; for example, 25 full
                        // 2048-byte reads add up to 51200 bytes.
                        if (backSize >= progressThreshold) {
                            backSize = 0;
                            saveProgress();
                            notifyDownloading();
                        }
                    }

                    // Stores the bytes read since the last threshold, whether the loop ended at
                    // the end of the stream or on pause or cancel.
                    saveProgress();
                    notifyDownloading();
                }
            }
        } catch (FileNotFoundException e) {
            // Listeners get onError here with the specific code and then, because the status stays
            // STATUS_ERROR, a second time from handleStatus with code 0.
            downloadStatus = STATUS_ERROR;
            notifyError(DownloadTaskListener.DOWNLOAD_ERROR_FILE_NOT_FOUND);
            LogUtil.error("dltask", "FileNotFoundException " + e.getMessage());
        } catch (IOException e) {
            downloadStatus = STATUS_ERROR;
            notifyError(DownloadTaskListener.DOWNLOAD_ERROR_IO_ERROR);
            LogUtil.error("dltask", "IOException " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            downloadStatus = STATUS_ERROR;
            notifyError(DownloadTaskListener.DOWNLOAD_ERROR_IO_ERROR);
            LogUtil.error("dltask", "Exception " + e.getMessage());
        } finally {
            // Runs on every exit, including the early return, so the record holds the last size
            // and status before the file is closed.
            saveProgress();
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (tempFile != null) {
                try {
                    tempFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        //下载完成，将status(下载状态)设置为success
        if (totalSize == completedSize || (totalSize < 0 && downloadStatus == STATUS_DOWNLOAD)) {
            // Also reached when the length was unknown (-1) and the stream ended normally; the
            // bytes received then become the total.
            totalSize = completedSize;
            downloadStatus = STATUS_SUCCESS;
        }
        //下载未完成,未达到重试上限时重试,否则置为失败
        if (completedSize < totalSize && downloadStatus == STATUS_DOWNLOAD) {
            // Covers a stream that ended early without an exception. For example, 600 of 1000
            // bytes on the first or second run asks listeners to retry, while on the third run the
            // task fails.
            if (retryCount >= MAX_RETRY_COUNT) {
                downloadStatus = STATUS_ERROR;
            } else {
                downloadStatus = STATUS_RETRY;
                LogUtil.warn("dltask", "任务重试次数 " + retryCount);
            }
        }
        // Stores the final status chosen above, so a reloaded record shows SUCCESS, RETRY or
        // ERROR.
        saveProgress();
        handleStatus();
    }

    /**
     * 根据不同的状态处理不同的逻辑
     */
    private void handleStatus() {
        // STATUS_IDLE and STATUS_START fall to the default case and send no callback.
        switch (downloadStatus) {
            case STATUS_ERROR:
                notifyError(0);
                break;
            case STATUS_SUCCESS:
                notifyCompleted();
                break;
            case STATUS_PAUSE:
                notifyPaused();
                break;
            case STATUS_CANCEL:
                // Cancel is the only state that removes the stored record and the partial file;
                // pause keeps both so the download can resume.
                downloadPub.delete(downloadId);
                File tmpFile = new File(saveDirPath + fileName);
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }
                notifyCancelled();
                break;
            case STATUS_RETRY:
                notifyRetry();
                break;
            default:
        }
    }

    private void saveProgress() {
        // A new download has no record until its body starts arriving, so there is nothing to
        // update before then.
        if (entity == null) {
            return;
        }
        entity.setCompletedSize(completedSize);
        entity.setDownloadStatus(downloadStatus);
        downloadPub.update(entity);
    }

    /**
     * 检查文件已经下载完成
     *
     * @throws IOException
     */
    private boolean checkAlreadyComplete() throws IOException {
        boolean result = false;
        // Replaces any entity given through setEntity or fromEntity with the stored one, which is
        // null for an unknown id.
        entity = downloadPub.load(downloadId);
        // Mode rwd creates the file if it is absent and writes each change to its content straight
        // to the storage device; run() closes the handle in its finally block.
        tempFile = new RandomAccessFile(saveDirPath + fileName, "rwd");
        //如果存在下载记录,获取到之前的下载进度及文件大小
        if (entity != null) {
            // Stored sizes override those set on the task; without a record, the fields keep
            // whatever the setters gave them.
            completedSize = entity.getCompletedSize();
            totalSize = entity.getToolSize();
        }
        //本地实际文件大小和之前记录的不一致
        if (tempFile.length() < completedSize) {
            //以较小的那个值为准
            completedSize = tempFile.length();
        }

        //判断文件是否已经下载完成
        long fileSize = tempFile.length();
        // The file on disk already holds at least the expected total: for example, totalSize 1000
        // with a 1000-byte file counts as complete, but an empty file never does.
        if (fileSize != 0 && totalSize <= fileSize) {
            downloadStatus = STATUS_SUCCESS;
            completedSize = fileSize;
            totalSize = fileSize;
            // The record is written through insert, not update, with both sizes set to the file
            // length.
            entity = new DownloadEntity(this.downloadId, totalSize, totalSize, url, saveDirPath, fileName, downloadStatus);
            downloadPub.insert(entity);
            notifyCompleted();
            result = true;
        }

        return result;
    }

    /**
     * 等待下载
     */
    private static final int STATUS_IDLE = 0;
    /**
     * 开始下载
     */
    private static final int STATUS_START = 1;
    /**
     * 下载中。。。。。
     */
    private static final int STATUS_DOWNLOAD = 2;
    /**
     * 下载取消
     */
    private static final int STATUS_CANCEL = 3;
    /**
     * 下载错误
     */
    private static final int STATUS_ERROR = 4;
    /**
     * 下载成功
     */
    private static final int STATUS_SUCCESS = 5;
    /**
     * 下载暂停
     */
    private static final int STATUS_PAUSE = 6;
    /**
     * 下载重试
     */
    private static final int STATUS_RETRY = 7;

    /**
     * Rebuilds a task from a stored record; the caller must still set the store, the HTTP client
     * and the listeners before running it.
     */
    public static DownloadTask fromEntity(DownloadEntity downloadEntity) {
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.setDownloadStatus(downloadEntity.getDownloadStatus());
        downloadTask.setDownloadId(downloadEntity.getDownloadId());
        downloadTask.setUrl(downloadEntity.getUrl());
        downloadTask.setFileName(downloadEntity.getFileName());
        downloadTask.setSaveDirPath(downloadEntity.getSaveDirPath());
        downloadTask.setCompletedSize(downloadEntity.getCompletedSize());
        downloadTask.setEntity(downloadEntity);
        downloadTask.setTotalSize(downloadEntity.getToolSize());
        return downloadTask;
    }



}
