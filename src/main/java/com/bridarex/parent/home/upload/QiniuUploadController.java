/*
 * Uploads the files of one UploadTaskBean to Qiniu one at a time on a pooled worker. startUpload
 * resets fail and completed counts and runs UploadThread, which queues the files, fetches a token
 * through TokenCallBack when none is held, compresses each file and hands it to QiniuUploader. The
 * worker then waits on uploadLock until an uploader callback wakes it. Success, retry, failure and
 * cancel callbacks share the pending queue and the uploading and cancelRequested flags with that
 * loop, and report to the UploadFileListener. A file gets one retry while the network is up; any
 * other failure ends the whole task.
 */
package com.bridarex.parent.home.upload;

import android.text.TextUtils;

import com.qiniu.android.utils.AsyncRun;
import com.bridarex.base.SBApplication;
import com.bridarex.parent.home.upload.bean.FileBean;
import com.bridarex.parent.home.upload.bean.QiniuUploadConfig;
import com.bridarex.parent.home.upload.inter.TokenCallBack;
import com.bridarex.parent.home.upload.inter.UploadFileListener;
import com.bridarex.parent.home.upload.inter.UploadTaskListener;
import com.bridarex.parent.stat.AnalyticsReporter;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.Core;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.LogUtil;

import java.io.File;
import java.util.concurrent.LinkedBlockingDeque;

public class QiniuUploadController {
    /**
     * These fields are volatile because they are written and read by the caller's thread, the
     * worker and the uploader callbacks.
     */
    private volatile String qiniuUrl;
    private volatile String qiniuUpToken;
    private volatile QiniuUploader<FileBean> qiniuUploader;
    public final String TAG = "UplaodManager";
    private volatile TokenCallBack tokenCallBack;
    private volatile UploadFileListener uploadFileListener;

    private volatile UploadTaskBean uploadTask;
    /**
     * True while a run is active; startUpload ignores new tasks and startUploadThread will not
     * resubmit the worker while it is set.
     */
    private volatile boolean uploading;
    /**
     * Set by cancelUpload and polled by the loop before each file and again after compression;
     * run's finally, cancel, failure and final success all clear it.
     */
    private volatile boolean cancelRequested;

    /**
     * onFileFailure retries while the earlier fail count is below this. With 1, a file's first
     * failure (count 0) is retried and its second (count 1) fails the task.
     */
    private final int maxUploadCount = 1;

    /**
     * One worker reused for every task; it is submitted to the pool as a Runnable rather than
     * started as its own thread.
     */
    private UploadThread uploadThread;

    public QiniuUploadController(TokenCallBack tokenCallBack) {
        this.tokenCallBack = tokenCallBack;
        initQiniu();
    }

    /**
     * Fills the url and token from the system config only where none is held, and builds the
     * uploader only when both exist, so qiniuUploader can remain null after this call.
     */
    private void initQiniu() {
        if (TextUtils.isEmpty(qiniuUrl)) {
            qiniuUrl = UserManager.getInstance().getSystemConfig().getDownurl();
        }
        if (TextUtils.isEmpty(qiniuUpToken)) {
            qiniuUpToken = UserManager.getInstance().getSystemConfig().getUploadtoken();
        }
        LogUtil.error(TAG, "初始化七牛云  mQiniuUrl=" + qiniuUrl + "   mQiniuUptoken=" + (qiniuUpToken != null ? "***" : null));
        if (!TextUtils.isEmpty(qiniuUrl) && qiniuUpToken != null) {
            qiniuUploader = new QiniuUploader<>(SBApplication.getInstance(), qiniuUrl);
        }
    }

    /**
     * Stores a token fetched through TokenCallBack and points the uploader at the new base url;
     * the token itself is passed with each upload call.
     */
    private void refreshToken(String url, String upToken) {
        if (qiniuUploader == null) {
            initQiniu();
        }
        this.qiniuUrl = url;
        this.qiniuUpToken = upToken;
        qiniuUploader.setBaseUrl(qiniuUrl);
    }

    public void setUploadFileListener(UploadFileListener uploadFileListener) {
        this.uploadFileListener = uploadFileListener;
    }

    public void startUpload(UploadTaskBean uploadTask) {
        // A task needs at least one file; otherwise the listener gets code 1002 at once and no
        // worker runs.
        if (uploadTask != null && uploadTask.getUploadFilePaths() != null && uploadTask.getUploadFilePaths().size() != 0) {
            // A running upload is being cancelled; its cancel callback schedules this task again.
            if (uploading) {
                return;
            }
            if (qiniuUploader == null) {
                initQiniu();
            }
            // Fail counts and the completed count restart at zero, so retries and progress are
            // counted afresh for this run.
            for (FileBean fb : uploadTask.getUploadFilePaths()) {
                fb.setFailCount(0);
            }
            this.uploadTask = uploadTask;
            this.uploadTask.setCompleteCount(0);
            startUploadThread();
        } else if (uploadFileListener != null) {
            uploadFileListener.onUploadFailure(1002, "上传失败");
        }
    }

    private void startUploadThread() {
        LogUtil.info(TAG, "startUploadThread() uploading=" + uploading);
        cancelRequested = false;
        // The first task creates the worker. Later tasks resubmit it only when no run is marked
        // uploading, after reattach registers it again as the uploader's listener.
        if (uploadThread == null) {
            uploadThread = new UploadThread();
            ThreadPoolManager2.getInstance().execute(uploadThread);
        } else if (!uploading) {
            uploadThread.reattach();
            ThreadPoolManager2.getInstance().execute(uploadThread);
        }
    }

    /**
     * Only raises flags. The loop sees cancelRequested before the next file or after compressing.
     * A transfer in flight ends through the uploader's onCancelled callback, which leads to
     * onTaskCancelled.
     */
    public void cancelUpload() {
        if (uploadThread != null && uploading) {
            cancelRequested = true;
            if (qiniuUploader != null) {
                qiniuUploader.setCancelled(true);
            }
        }
    }

    public String getTaskId() {
        return uploadTask != null ? uploadTask.getTaskId() : null;
    }

    /**
     * run() holds this for the whole loop. wait() releases it so callbacks can take it in
     * notifyLock and wake the loop after each file.
     */
    private final Object uploadLock = new Object();

    private class UploadThread extends Thread implements UploadTaskListener.UploadListener {

        /**
         * Files still to upload. Retries go back to the front, and taskFailure or cancel clears
         * it, which ends the while loop.
         */
        private LinkedBlockingDeque<FileBean> pendingFiles = new LinkedBlockingDeque<>();

        private UploadThread() {
            if (qiniuUploader != null) {
                qiniuUploader.setListener(this);
            }
        }

        public void reattach() {
            if (qiniuUploader == null) {
                initQiniu();
            }
            if (qiniuUploader != null) {
                qiniuUploader.setListener(this);
            }
        }

        @Override
        public void run() {
            try {
                synchronized (uploadLock) {
                    uploading = true;

                    if (uploadTask == null) {
                        taskFailure(null, 1002);
                        return;
                    }
                    if (qiniuUploader == null) {
                        initQiniu();
                    }
                    // Cleared and refilled from the task, so a reused worker never carries files
                    // over from an earlier run.
                    pendingFiles.clear();
                    if (uploadTask.getUploadFilePaths().size() == 0) {
                        taskFailure(null, 1002);
                        return;
                    }
                    for (FileBean fileBean : uploadTask.getUploadFilePaths()) {
                        pendingFiles.offerLast(fileBean);
                    }
                    while (pendingFiles.size() > 0) {
                        if (cancelRequested) {
                            onTaskCancelled("", null);
                            break;
                        }
                        FileBean fb = pendingFiles.poll();
                        if (fb == null) {
                            taskFailure(null, 1002);
                            break;
                        }
                        LogUtil.info(TAG, "startUploadThread() 上传重试次数=" + fb.getFailCount() + "     " + Thread.currentThread().getName());
                        // A file with a cloud url counts as done without uploading or waiting:
                        // onFileSuccess runs on this thread, and its notify finds no waiter.
                        if (!TextUtils.isEmpty(fb.getCloudUrl())) {
                            LogUtil.error(TAG, "startUploadThread()  文件已上传七牛云无需再上传");
                            onFileSuccess("", fb.getCloudUrl(), fb);
                        } else {
                            // The token is empty when the config had none or after error 1005
                            // cleared it. It is fetched synchronously here, and a null config
                            // fails the whole task.
                            if (TextUtils.isEmpty(qiniuUpToken) && tokenCallBack != null) {
                                QiniuUploadConfig config = tokenCallBack.getQiniuToken();
                                if (config == null) {
                                    LogUtil.error(TAG, "startUploadThread() 重新获取Token失败");
                                    taskFailure(fb, 1002);
                                    AnalyticsReporter.reportEvent("U_UploadError", "upload file token error");
                                    return;
                                } else {
                                    LogUtil.error(TAG, "startUploadThread() 重新获取Token = " + (config.getUploadtoken() != null ? "***" : null));
                                    refreshToken(config.getDownurl(), config.getUploadtoken());
                                }
                            }
                            FileBean compressFileBean = compressFile(fb);
                            // Compression can take long, so cancel is checked again before any
                            // upload begins.
                            if (cancelRequested) {
                                onTaskCancelled("", fb);
                                break;
                            }
                            // Compression failure goes through onFileFailure with code 1003, so it
                            // gets the same single retry as a failed upload.
                            if (compressFileBean == null || TextUtils.isEmpty(compressFileBean.getCompressPath())) {
                                LogUtil.error(TAG, "startUploadThread() 文件压缩失败");
                                onFileFailure(null, 1003, "上传失败", fb);
                                AnalyticsReporter.reportEvent("U_UploadError", "upload file compress error");
                            } else {
                                LogUtil.error(TAG, "压缩路径  " + compressFileBean.getCompressPath());
                                // Results are copied onto the task's own file object, so it keeps
                                // them whichever object compression returned.
                                fb.setWidth(compressFileBean.getWidth());
                                fb.setHeight(compressFileBean.getHeight());
                                fb.setDuration(compressFileBean.getDuration());
                                fb.setCompressPath(compressFileBean.getCompressPath());
                                if (null == qiniuUploader) {
                                    LogUtil.error(TAG, "startUploadThread() null == mQiniuUpload");
                                    taskFailure(fb, 1002);
                                    AnalyticsReporter.reportEvent("U_UploadError", "upload file qiniu error");
                                    break;
                                }
                                // Type 2 files go through continuouslyUpload and all others
                                // through upload. fb rides along as extra so each callback gets
                                // the task's file back.
                                if (compressFileBean.getType() == 2) {
                                    qiniuUploader.continuouslyUpload(new File(compressFileBean.getCompressPath()), qiniuUpToken, fb);
                                } else {
                                    qiniuUploader.upload(new File(compressFileBean.getCompressPath()), qiniuUpToken, fb);
                                }
                                // resumed by notifyLock() from the upload callbacks
                                uploadLock.wait();
                            }
                        }
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                UmengStats.reportError(Core.getContext(), throwable);
                taskFailure(null, 1002);
                LogUtil.error(TAG, "startUploadThread() exception()  " + throwable.getMessage());
                AnalyticsReporter.reportEvent("U_UploadError", "upload file exception" + throwable.getMessage());
            } finally {
                // Runs on every exit, including the early returns inside the synchronized block,
                // so a later startUpload is not turned away.
                uploading = false;
                cancelRequested = false;
                LogUtil.error(TAG, "startUploadThread() finally()");
            }
        }

        /**
         * A single notify is enough because only the loop waits on this lock.
         */
        private void notifyLock() {
            synchronized (uploadLock) {
                uploadLock.notify();
            }
        }

        /**
         * The listener compresses types 2 and 3. Other types upload their original, using it as
         * compressPath when the file exists. Without a listener this returns null, which the loop
         * treats as a compression failure.
         */
        private FileBean compressFile(FileBean fb) {
            FileBean asyncFileBean = null;
            if (uploadFileListener != null && fb != null) {
                if (fb.getType() == 2 || fb.getType() == 3) {
                    asyncFileBean = uploadFileListener.compressFile(fb);
                } else {
                    if (UploadTaskUtils.fileExists(fb.getOriginalPath())) {
                        fb.setCompressPath(fb.getOriginalPath());
                    }
                    asyncFileBean = fb;
                }
            }
            return asyncFileBean;
        }

        @Override
        public void onStart(String key, File destFile, Object extra) {
            onFileStart(key, destFile, (FileBean) extra);
        }

        public void onFileStart(String key, File destFile, FileBean fb) {

        }

        @Override
        public void onCancelled(String key, Object extra) {
            onTaskCancelled(key, (FileBean) extra);
        }

        @Override
        public void onProcess(String key, double percent, Object extra) {
            onFileProcess(key, percent, (FileBean) extra);
        }

        public void onFileProcess(String key, double percent, FileBean fb) {
            // Progress is only reported on a file's first attempt. Example: 4 files, 1 complete,
            // percent 0.5 gives 1.5 / 4 * 100 = 37. A type 2 file maps that into the upper half:
            // 37 * 0.5 + 50 = 68.5, cut to 68.
            if (uploadFileListener != null && fb != null && fb.getFailCount() == 0) {
                int progress = (int) (percent * 100);
                if (uploadTask != null) {
                    progress = (int) ((uploadTask.getCompleteCount() + percent) / (double) uploadTask.getUploadFileCount() * 100);
                    if (fb.getType() == 2) {
                        progress = (int) (progress * 0.5f + 50.0f);
                    }
                }
                uploadFileListener.onUploadProcess(progress);
            }
        }

        @Override
        public void onSuccess(String key, String url, Object extra) {
            onFileSuccess(key, url, (FileBean) extra);
        }

        /**
         * Saves the url on the file so a later run skips it. If the task reports itself complete,
         * flags are cleared and the listener gets the file data on the calling thread. Otherwise
         * the completed count grows by one and the loop is woken for the next file.
         */
        public void onFileSuccess(String key, String url, FileBean fb) {
            if (uploadTask == null) {
                taskFailure(fb, 1002);
            } else {
                LogUtil.info(TAG, "onSuccess url = " + url);
                fb.setCloudUrl(url);
                if (uploadTask.isTaskComplete()) {
                    LogUtil.error(TAG, "onSuccess ALL isComplete = " + uploadTask.isTaskComplete());
                    notifyLock();
                    uploading = false;
                    cancelRequested = false;
                    if (uploadFileListener != null) {
                        uploadFileListener.onUploadSuccess(uploadTask.getUploadData().getFileDatas());
                    }
                } else {
                    uploadTask.addCompleteCount();
                    notifyLock();
                }
            }
        }

        @Override
        public void onFailure(String key, int errorCode, String errorMessage, Object extra) {
            onFileFailure(key, errorCode, errorMessage, (FileBean) extra);
        }

        /**
         * Error 1005 drops the token so the retry fetches a new one. A file with an earlier fail
         * count below maxUploadCount and a live network goes back to the front of the queue and
         * the loop is woken. Anything else, including a null file, fails the whole task.
         */
        public void onFileFailure(String key, int errCode, String errMsg, FileBean tempFileBean) {
            if (tempFileBean != null) {
                if (errCode == 1005) {
                    qiniuUpToken = null;
                }
                int failCount = tempFileBean.getFailCount();
                tempFileBean.setFailCount(failCount + 1);
                if (failCount < maxUploadCount && DeviceUtil.isNetworkAvailable(Core.getContext())) {
                    pendingFiles.offerFirst(tempFileBean);
                    notifyLock();
                } else {
                    taskFailure(tempFileBean, errCode);
                }
            } else {
                taskFailure(null, errCode);
            }
        }

        /**
         * Emptying the queue before waking the loop makes run() leave its while. The file's fail
         * count resets, and the listener is told on the main thread.
         */
        public void onTaskCancelled(String key, FileBean tempFileBean) {
            LogUtil.error(TAG, "onCancelled() 上传已取消");
            if (pendingFiles != null) {
                pendingFiles.clear();
            }
            notifyLock();
            uploading = false;
            cancelRequested = false;
            if (tempFileBean != null) {
                tempFileBean.setFailCount(0);
            }
            if (uploadFileListener != null) {
                if (UploadTaskUtils.isMainThread()) {
                    uploadFileListener.onUploadCancel(getTaskId());
                } else {
                    AsyncRun.runInMain(new Runnable() {
                        @Override
                        public void run() {
                            uploadFileListener.onUploadCancel(getTaskId());
                        }
                    });
                }
            }
        }

        /**
         * Empties the queue and wakes the loop so run() stops after this file, resets the flags,
         * and reports the code to the listener on the main thread.
         */
        private void taskFailure(FileBean tempFileBean, final int code) {
            if (tempFileBean != null) {
                tempFileBean.setFailCount(0);
            }
            if (pendingFiles != null) {
                pendingFiles.clear();
            }
            notifyLock();
            uploading = false;
            cancelRequested = false;
            LogUtil.error(TAG, "整个任务失败 taskFailure()");
            if (uploadFileListener != null) {
                if (UploadTaskUtils.isMainThread()) {
                    uploadFileListener.onUploadFailure(code, "上传失败");
                } else {
                    AsyncRun.runInMain(new Runnable() {
                        @Override
                        public void run() {
                            uploadFileListener.onUploadFailure(code, "上传失败");
                        }
                    });
                }
            }
        }
    }
}
