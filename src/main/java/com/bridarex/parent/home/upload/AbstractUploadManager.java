/*
 * Drives a queue of upload tasks one at a time through a three-state machine: idle, uploading or
 * paused. addTask and startTaskWithPage insert into an insertion-ordered map and call
 * scheduleUpload, which takes the first entry as currentTask. It either finishes it at once,
 * pauses it for the network rule, or hands it to QiniuUploadController. The controller calls back
 * into onUploadProcess, onUploadSuccess, onUploadFailure and onUploadCancel, and finishTask
 * removes the finished task and schedules the next. Subclasses supply persistence, compression and
 * completion through the abstract hooks, and observer callbacks are delivered on the main thread.
 */
package com.bridarex.parent.home.upload;

import android.text.TextUtils;

import com.qiniu.android.utils.AsyncRun;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.stat.AnalyticsReporter;
import com.bridarex.parent.home.upload.bean.FileBean;
import com.bridarex.parent.home.upload.bean.UploadDataBean;
import com.bridarex.parent.home.upload.inter.CompressFileListener;
import com.bridarex.parent.home.upload.inter.UploadFileListener;
import com.quatevex.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AbstractUploadManager implements CompressFileListener,UploadFileListener {

    public static final int STATE_IDLE = 0;
    public static final int STATE_UPLOADING = 1;
    public static final int STATE_PAUSED = 2;

    /**
     * Receives every wait, start, progress, pause, failure and compress callback; each call is
     * null-checked, so it may be null.
     */
    public UploadObserver observer;

    /**
     * LinkedHashMap keeps insertion order, so the first entry is always the next task
     * scheduleUpload picks; re-putting an existing key replaces the value but keeps its place.
     */
    protected LinkedHashMap<String, UploadTaskBean> uploadTaskMap = new LinkedHashMap<>();

    /**
     * Only scheduleUpload moves this to UPLOADING; PAUSED blocks scheduling until resumeUpload,
     * finishTask or clearAll change it.
     */
    private int taskState = STATE_IDLE;

    private QiniuTokenProvider taskQueue;

    /**
     * Set from outside; 0 lets type-2 tasks upload regardless of the 4G flag, and 2 makes
     * scheduleUpload fail the current task with 1002.
     */
    private int networkType;

    /**
     * Cached can_4g_upload setting, default false; re-read when false before a type-2 upload and
     * on every resume.
     */
    private boolean allow4gUpload;

    //当前可用的上传工具
    protected QiniuUploadController fileUploader;

    /**
     * Compression task that pauseUpload and clearAll cancel when it is set.
     */
    public MediaCompressTask uploadCache;

    protected UploadTaskBean currentTask;


    /**
     * The controller is given the token provider and this manager as its listener, so its progress
     * and result callbacks land in the methods below.
     */
    public AbstractUploadManager(UploadObserver observer) {
        this.observer = observer;
        taskQueue = new QiniuTokenProvider();
        fileUploader = new QiniuUploadController(taskQueue);
        fileUploader.setUploadFileListener(this);
        allow4gUpload = AppParams.getInstance().getParamsCache().getBoolean("can_4g_upload",false);
    }

    public void addTask(UploadTaskBean uploadTask){
        // prepareTask runs before the task is queued, so the subclass can fill it in before
        // notifyUploadWait hands its data to prepareUploadData and the observer.
        prepareTask(uploadTask);
        uploadTaskMap.put(uploadTask.getTaskId(), uploadTask);
        notifyUploadWait(uploadTask.getTaskId(),uploadTask.getUploadData());
        scheduleUpload();
    }

    public void startTask(String taskId){
        startTaskWithPage(taskId,"");
    }

    public void startTaskWithPage(String taskId, String fPage){
        if(TextUtils.isEmpty(taskId)) {
            return;
        }

        // A task already queued is reloaded only while idle; during an upload or pause, asking
        // again for a queued id does nothing.
        if(!uploadTaskMap.containsKey(taskId) || taskState == STATE_IDLE) {
            UploadTaskBean uploadTaskBean = loadTask(taskId);
            if(uploadTaskBean != null) {
                uploadTaskBean.getUploadData().setfPage(fPage);
                uploadTaskMap.put(taskId, uploadTaskBean);
                notifyUploadWait(taskId, uploadTaskBean.getUploadData());
                scheduleUpload();
            }
        }
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public boolean isRunning() {
        return taskState == STATE_UPLOADING;
    }

    public boolean isPaused() {
        return taskState == STATE_PAUSED;
    }

    public void scheduleUpload() {
        LogUtil.info("UplaodManager", "startUploadFile() taskState=" + taskState);
        LogUtil.info("UplaodManager", "startUploadFile() 上传队列数量 = " + uploadTaskMap.size());
        if (uploadTaskMap.size() == 0) {
            taskState = STATE_IDLE; //任务队列为空，进入空闲状态
            return;
        }

        // Re-entry while uploading or paused returns at once, which keeps a single task in flight.
        if(taskState == STATE_PAUSED || taskState == STATE_UPLOADING) {
            return;
        }

        taskState = STATE_UPLOADING;
        // Takes only the first map entry, the oldest queued task.
        for (Map.Entry<String, UploadTaskBean> entry : uploadTaskMap.entrySet()) {
            currentTask = entry.getValue();
            break;
        }

        // Reached only when the first entry's value is null; onUploadFailure then sees a null
        // currentTask and, unless paused, resets to idle and schedules again.
        if (currentTask == null) {
            onUploadFailure(1002, "上传失败");
            return;
        }

        // The task fails through onUploadFailure, which calls finishTask and schedules the next
        // one, so with networkType 2 each queued task fails in turn until the map is empty.
        if (networkType == 2) {
            onUploadFailure(1002, "上传失败");
            AnalyticsReporter.reportEvent("U_UploadError", "upload net error     网络状态=" + networkType);
            return;
        }

        notifyUploadStart(currentTask.getTaskId(), currentTask.getUploadData());
        onTaskStart(currentTask);

        // Types 0 and 4 upload no files: progress is reported as 99 and the subclass completes the
        // task straight away.
        if(currentTask.getUploadFileType() == 0
                || currentTask.getUploadFileType() == 4) {
            onUploadProcess(99);
            onAllFilesDone();
            return;
        }

        if(currentTask.getUploadFileType() == 2) {
            if(hasAllCloudUrls(currentTask)){
                onUploadProcess(99);
                onAllFilesDone();
                return;
            }
            if (!allow4gUpload) {
                allow4gUpload = AppParams.getInstance().getParamsCache().getBoolean("can_4g_upload",false);
            }
            // A type-2 task on any networkType other than 0 without 4G permission is paused rather
            // than failed, and stays queued as the first entry.
            if (networkType != 0 && !allow4gUpload) {
                taskState = STATE_PAUSED;
                if(observer != null) {
                    observer.onUploadPause(currentTask.getTaskId(), currentTask.getUploadData());
                }
            } else {
                fileUploader.startUpload(currentTask);
            }
        } else {
            if(hasAllCloudUrls(currentTask)) {
                onUploadProcess(99);
                onAllFilesDone();
            } else {
                fileUploader.startUpload(currentTask);
            }
        }
    }

    /**
     * True only when the file list is non-empty and every entry is non-null with a non-empty cloud
     * URL; one missing URL returns false. For example, three files with URLs and one without
     * return false, so the files are uploaded.
     */
    private boolean hasAllCloudUrls(UploadTaskBean currentTask) {
        if(currentTask == null || currentTask.getUploadFilePaths() == null
                || currentTask.getUploadFilePaths().size() == 0){
            return false;
        }

        boolean cloudUrlIsEmpty = true;

        for(FileBean fileBean : currentTask.getUploadFilePaths()) {
            if(fileBean == null || TextUtils.isEmpty(fileBean.getCloudUrl())){
                cloudUrlIsEmpty = false;
                break;
            }
        }

        LogUtil.info("UplaodManager","已经有云路径 直接发布 " + cloudUrlIsEmpty);

        return cloudUrlIsEmpty;
    }

    private void notifyUploadWait(final String taskId, final UploadDataBean uploadData) {
        LogUtil.info("UplaodManager", "onUploadWait() taskId=" + taskId);
        prepareUploadData(uploadData);
        // Observers are always called on the main thread: directly if already there, otherwise
        // posted via AsyncRun.runInMain.
        if (UploadTaskUtils.isMainThread()) {
            if (observer != null) {
                observer.onUploadWait(taskId, uploadData);
            }
        } else {
            AsyncRun.runInMain(new Runnable() {
                @Override
                public void run() {
                    if (observer != null) {
                        observer.onUploadWait(taskId, uploadData);
                    }
                }
            });
        }
    }

    private void notifyUploadStart(final String taskId, final UploadDataBean uploadData) {
        LogUtil.error("UplaodManager", "开始上传文件   onUploadStart() taskId=" + taskId);
        if (UploadTaskUtils.isMainThread()) {
            if (observer != null) {
                observer.onUploadStart(taskId, uploadData);
            }
        } else {
            AsyncRun.runInMain(new Runnable() {
                @Override
                public void run() {
                    if (observer != null) {
                        observer.onUploadStart(taskId, uploadData);
                    }
                }
            });
        }
    }

    @Override
    public void onUploadProcess(int percent) {
        LogUtil.info("UplaodManager", "上传进度： " + percent + "    taskId=" + (currentTask == null ? "null" : currentTask.getTaskId()) + "    onUploadProcess()  taskState = " + taskState);
        // While paused, progress is dropped so a cancelled upload cannot report movement.
        if (taskState != STATE_PAUSED) {
            // 100 is reported as 99, so observers never see a full bar from progress alone.
            if (percent == 100) {
                percent = 99;
            }
            if (observer != null && currentTask != null) {
                observer.onUploadProcess(currentTask.getTaskId(), percent, currentTask.getUploadData());
            }
        }
    }

    @Override
    public void onUploadSuccess(ArrayList<FileBean> list) {
        LogUtil.info("UplaodManager", "所有文件上传成功  onUploadSuccess() " + (null == list ? 0: list.size()));

        if (currentTask != null) {
            // The uploaded file list replaces the task's file data before markTaskComplete, so the
            // subclass records the results. This method itself neither removes the task from
            // uploadTaskMap nor resets taskState.
            currentTask.getUploadData().setFileDatas(list);
            markTaskComplete(currentTask);
        }

        if (observer != null && currentTask !=null) {
            observer.onUploadProcess(currentTask.getTaskId(),99,currentTask.getUploadData());
        }

        onAllFilesDone();

        UploadTaskUtils.deleteFileArrayAsync(list);
    }

    @Override
    public void onUploadFailure(int err, String msg) {
        LogUtil.info("UplaodManager","所有文件上传失败 onUploadFailure（）");
        // Without a current task there is nothing to report, so the queue just restarts unless
        // paused.
        if(currentTask == null) {
            if(taskState != STATE_PAUSED) {
                taskState  = STATE_IDLE;
                scheduleUpload();
            }
        } else {
            recordFailure(currentTask.getTaskId(),err,msg,currentTask);
            if (observer != null) {
                observer.onUploadFailure(currentTask.getTaskId(), err, msg, currentTask.getUploadData());
            }
            finishTask(currentTask.getTaskId());
        }
    }

    /**
     * Removes the task only if it is the current one; an id for another task leaves the map
     * untouched but still reschedules when not paused.
     */
    public void finishTask(String taskId) {
        LogUtil.error("UplaodManager", "startNextTask  taskState=" + taskState);
        if (currentTask != null && currentTask.getTaskId().equals(taskId)) {
            //任务完成，需要把任务从list中删除
            if (uploadTaskMap != null && uploadTaskMap.containsKey(taskId)) {
                uploadTaskMap.remove(taskId);
            }
        }
        // While paused, the finished task leaves the map but state stays PAUSED and nothing new
        // starts until resumeUpload.
        if (taskState != STATE_PAUSED) {
            if (currentTask != null && currentTask.getTaskId().equals(taskId)) {
                currentTask = null;
            }
            taskState = STATE_IDLE;
            scheduleUpload();
        }
    }

    @Override
    public void onUploadCancel(String taskId) {
        // Acts on currentTask whatever taskId is passed.
        cancelTask(currentTask);
        if(taskState != STATE_PAUSED) {
            currentTask = null;
            taskState = STATE_IDLE;
            scheduleUpload();
        }
    }

    public void removeTask(String taskId) {
        if (!TextUtils.isEmpty(taskId) && uploadTaskMap != null) {
            if (uploadTaskMap.containsKey(taskId)) {
                uploadTaskMap.remove(taskId);
            }

            // Cancels the uploader only when it is working on this very task; removing a merely
            // queued task just drops it from the map.
            if(fileUploader != null && taskId.equals(fileUploader.getTaskId())) {
                fileUploader.cancelUpload();
            }
        }
    }

    public void clearAll() {
        if(uploadTaskMap != null) {
            uploadTaskMap.clear();
        }

        if (fileUploader != null) {
            fileUploader.cancelUpload();
        }

        if (uploadCache != null) {
            uploadCache.cancelCompress();
        }

        // Goes straight to idle without clearing currentTask; the next scheduleUpload on an empty
        // map stays idle.
        taskState = STATE_IDLE;
    }

    /**
     * Succeeds only from UPLOADING with a non-empty queue and an uploader; returns false otherwise
     * and changes nothing.
     */
    public boolean pauseUpload() {
        if (taskState != STATE_UPLOADING) {
            return false;
        }

        if (uploadTaskMap == null || uploadTaskMap.size() == 0) {
            return false;
        }

        if (fileUploader == null) {
            return false;
        }

        // PAUSED is set before cancelling, so progress, finish and cancel callbacks that arrive
        // afterwards see it and do not advance the queue.
        taskState = STATE_PAUSED;
        fileUploader.cancelUpload();

        if (uploadCache != null) {
            uploadCache.cancelCompress();
        }

        return true;
    }

    /**
     * Re-reads the 4G setting. Without it, on a networkType other than 0, the paused current task
     * fails with 1006 and is dropped. The next task is then scheduled, and it may pause again.
     */
    public void resumeUpload() {
        if (taskState != STATE_PAUSED) {
            return;
        }
        allow4gUpload = AppParams.getInstance().getParamsCache().getBoolean("can_4g_upload",false);
        if (!allow4gUpload && networkType != 0 && currentTask != null) {
            if (uploadTaskMap != null && uploadTaskMap.containsKey(currentTask.getTaskId())) {
                uploadTaskMap.remove(currentTask.getTaskId());
                recordFailure(currentTask.getTaskId(), 1006, "上传失败", currentTask);
                if (observer != null) {
                    observer.onUploadFailure(currentTask.getTaskId(), 1006, "上传失败", currentTask.getUploadData());
                }

                currentTask = null;
            }
        }
        // Idle lets scheduleUpload's guard through; a current task still in the map is the first
        // entry again and restarts.
        taskState = STATE_IDLE;
        scheduleUpload();
    }

    @Override
    public FileBean compressFile(FileBean filePath) {
        return doCompress(filePath);
    }

    @Override
    public void onCompressStart(final FileBean fileBean) {
        AsyncRun.runInMain(new Runnable() {
            @Override
            public void run() {
                if (observer != null) {
                    observer.onCompressStart(fileBean);
                }
            }
        });
    }

    @Override
    public void onCompressProcess(final FileBean fileBean, final int progress) {
        AsyncRun.runInMain(new Runnable() {
            @Override
            public void run() {
                // Only type-2 files map compression into upload progress, at half weight: compress
                // progress 80 is reported as 40, then capped and filtered by onUploadProcess.
                if (fileBean != null && fileBean.getType() == 2) {
                    onUploadProcess((int)( progress * 0.5f));
                }
                if (observer != null) {
                    observer.onCompressProcess(fileBean, progress);
                }
            }
        });
    }

    @Override
    public void onCompressSuccess(final FileBean fileBean) {
        AsyncRun.runInMain(new Runnable() {
            @Override
            public void run() {
                if (observer != null) {
                    observer.onCompressSuccess(fileBean);
                }
            }
        });
    }

    @Override
    public void onCompressFailure(final FileBean fileBean) {
        AsyncRun.runInMain(new Runnable() {
            @Override
            public void run() {
                if (observer != null) {
                    observer.onCompressFailure(fileBean);
                }
            }
        });
    }

    public abstract void prepareTask(UploadTaskBean uploadTask);

    public abstract FileBean doCompress(FileBean fileBean);

    public abstract void prepareUploadData(UploadDataBean uploadData);

    public abstract void onTaskStart(UploadTaskBean currentTask);

    public abstract UploadTaskBean loadTask(String taskId);

    public abstract void cancelTask(UploadTaskBean currentTask);

    public abstract void recordFailure(String taskId, int err, String msg, UploadTaskBean currentTask);

    public abstract void markTaskComplete(UploadTaskBean currentTask);

    public abstract void onAllFilesDone();
}
