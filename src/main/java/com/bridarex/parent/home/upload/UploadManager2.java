/*
 * Single entry point for uploads: lazily builds one handler for ordinary tasks and one
 * PublishUploadHandler for homework. It turns requests into UploadTaskBean objects with a
 * generated id and forwards cancel, clear and resume calls to both handlers. It is itself the
 * UploadObserver of both, passing callbacks to registered observers through
 * UploadObserverDispatcher and posting wait, success, failure and pause events on EventBus. It
 * also tracks the network state, pushes it into the handlers, and pauses type 2 tasks on a network
 * change while can_4g_upload is off.
 */
package com.bridarex.parent.home.upload;

import android.text.TextUtils;

import com.bridarex.base.params.AppParams;
import com.bridarex.parent.home.upload.bean.FileBean;
import com.bridarex.parent.home.upload.bean.UploadDataBean;
import com.bridarex.parent.home.upload.event.UploadFailureEvent;
import com.bridarex.parent.home.upload.event.UploadPauseEvent;
import com.bridarex.parent.home.upload.event.UploadSuccessEvent;
import com.bridarex.parent.home.upload.event.UploadWaitEvent;
import com.bridarex.parent.stat.AnalyticsReporter;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.Core;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class UploadManager2 implements UploadObserver {

    private String tag = "UplaodManager";
    private AbstractUploadManager normalHandler;
    private AbstractUploadManager homeWorkHandler;
    private UploadObserverDispatcher observerDispatcher = new UploadObserverDispatcher();
    /**
     * reset sets 0 for wifi, 1 for a connection that is not wifi and 2 for none. The value is
     * copied into each handler when it is created and after every change.
     */
    private int networkState = 1;
    /**
     * When set, pause events are not posted; resumeUpload, uploadNormalTask and uploadHomeWork
     * clear it.
     */
    private boolean suspended;

    private UploadManager2() {
    }

    /**
     * Holder idiom: the instance is built on first use, and class initialisation makes that
     * thread-safe.
     */
    public static UploadManager2 getInstance() {
        return InstanceHolder.instance;
    }

    public void addObserver(UploadObserver observer) {
        observerDispatcher.addObserver(observer);
    }

    public void removeObserver(UploadObserver observer) {
        observerDispatcher.removeObserver(observer);
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    /**
     * Only drops the registered observers; no handler is told to stop.
     */
    public void cancelCurrentUpload() {
        if (observerDispatcher != null) {
            observerDispatcher.clearObservers();
        }
    }

    /**
     * Drops both handlers so the next request builds fresh ones, turns can_4g_upload off, and
     * derives networkState from the live connection.
     */
    public void reset() {
        normalHandler = null;
        homeWorkHandler = null;
        suspended = false;
        UploadTaskUtils.resetUploadingOnStart();
        AppParams.getInstance().getParamsCache().put("can_4g_upload", false);
        cancelCurrentUpload();
        if (DeviceUtil.isActiveNetworkConnected(Core.getContext())) {
            if (DeviceUtil.isWifiConnected(Core.getContext())) {
                networkState = 0;
            } else {
                networkState = 1;
            }
        } else {
            networkState = 2;
        }
    }

    /**
     * States 0 and 2 are applied at once. Any other state is ignored while the stored state is
     * already 1. Otherwise, when can_4g_upload is off, type 2 tasks are paused before the new
     * state is stored and pushed to both handlers.
     */
    public void onNetworkStateChanged(int state) {
        if (state == 0 || state == 2) {
            this.networkState = state;
            applyNetworkState();
            return;
        }
        if (networkState == 1) {
            return;
        }
        if (!isUpload4gAllowed()) {
            pauseOn4gIfNeeded();
        }
        this.networkState = state;
        applyNetworkState();
    }

    private boolean isUpload4gAllowed() {
        boolean can4gUpload = AppParams.getInstance().getParamsCache().get("can_4g_upload", false);
        LogUtil.error(tag, "networkStateChage() can4gUplaod=" + can4gUpload);
        return can4gUpload;
    }

    private void pauseOn4gIfNeeded() {
        boolean need = false;
        if (normalHandler != null && normalHandler.currentTask != null &&
                normalHandler.currentTask.getUploadFileType() == 2) {
            need = normalHandler.pauseUpload();
        }
        if (homeWorkHandler != null && homeWorkHandler.currentTask != null &&
                homeWorkHandler.currentTask.getUploadFileType() == 2) {
            // pauseUpload comes first in the expression so it still runs when the normal handler
            // already paused; either pausing makes the event fire once.
            need = homeWorkHandler.pauseUpload() || need;
        }
        if (need && !suspended) {
            EventBus.getDefault().post(new UploadPauseEvent());
        }
    }

    public void resumeUpload() {
        suspended = false;
        if (normalHandler != null) {
            normalHandler.resumeUpload();
        }
        if (homeWorkHandler != null) {
            homeWorkHandler.resumeUpload();
        }
    }

    /**
     * Handlers are built on first use and take the current network state at creation.
     */
    private void initNormalHandler() {
        if (normalHandler == null) {
            normalHandler = new UploadTaskPresenter(this);
            normalHandler.setNetworkType(networkState);
        }
    }

    private void initHomeWorkHandler() {
        if (homeWorkHandler == null) {
            homeWorkHandler = new PublishUploadHandler(this);
            homeWorkHandler.setNetworkType(networkState);
        }
    }

    private void applyNetworkState() {
        if (homeWorkHandler != null) {
            homeWorkHandler.setNetworkType(networkState);
        }
        if (normalHandler != null) {
            normalHandler.setNetworkType(networkState);
        }
    }

    /**
     * Ordinary tasks are tagged type 1 and homework type 2 on their upload data; the posted events
     * read that tag back. An empty id is drawn once more.
     */
    public void uploadNormalTask(int fileType, boolean fromCache, UploadDataBean uploadData, String fPage, String parm) {
        if (uploadData == null) {
            return;
        }
        initNormalHandler();
        suspended = false;
        String taskId = UploadTaskUtils.randomUuid();
        if (TextUtils.isEmpty(taskId)) {
            taskId = UploadTaskUtils.randomUuid();
        }
        UploadTaskBean task = new UploadTaskBean();
        task.setCompress(fromCache);
        task.setTaskId(taskId);
        task.setUploadFileType(fileType);
        uploadData.setUploadTaskType(1);
        uploadData.setfPage(fPage);
        uploadData.setParm(parm);
        task.setUploadData(uploadData);
        normalHandler.addTask(task);
    }

    /**
     * Builds the normal handler if needed and passes the id and upload type straight to
     * startTaskWithPage.
     */
    public void uploadMessage(String taskId, String uploadType) {
        initNormalHandler();
        normalHandler.startTaskWithPage(taskId, uploadType);
    }

    /**
     * Unlike uploadHomeWork, this leaves suspended untouched and always generates the id.
     */
    public void uploadHomeWorkTask(int fileType, boolean fromCache, UploadDataBean uploadData) {
        if (uploadData == null) {
            return;
        }
        initHomeWorkHandler();
        String taskId = UploadTaskUtils.randomUuid();
        if (TextUtils.isEmpty(taskId)) {
            taskId = UploadTaskUtils.randomUuid();
        }
        UploadTaskBean task = new UploadTaskBean();
        task.setCompress(fromCache);
        task.setTaskId(taskId);
        task.setUploadFileType(fileType);
        uploadData.setUploadTaskType(2);
        task.setUploadData(uploadData);
        homeWorkHandler.addTask(task);
    }

    /**
     * Keeps the caller's task id when one is given, so the task can be started later by that id
     * through startHomeWorkUpload.
     */
    public void uploadHomeWork(String taskId, int fileType, boolean fromCache, UploadDataBean uploadData) {
        if (uploadData == null) {
            return;
        }
        initHomeWorkHandler();
        suspended = false;
        if (TextUtils.isEmpty(taskId)) {
            taskId = UploadTaskUtils.randomUuid();
        }
        LogUtil.debug(tag, "uploadHomeWork: " + taskId);
        UploadTaskBean task = new UploadTaskBean();
        task.setCompress(fromCache);
        task.setTaskId(taskId);
        task.setUploadFileType(fileType);
        uploadData.setUploadTaskType(2);
        task.setUploadData(uploadData);
        homeWorkHandler.addTask(task);
    }

    public void startHomeWorkUpload(String taskId) {
        initHomeWorkHandler();
        homeWorkHandler.startTask(taskId);
    }

    /**
     * Both handlers are asked to remove the id, since this class keeps no record of which one
     * holds it.
     */
    public void cancelUpload(String taskId) {
        if (normalHandler != null) {
            normalHandler.removeTask(taskId);
        }
        if (homeWorkHandler != null) {
            homeWorkHandler.removeTask(taskId);
        }
    }

    public void stopUploads() {
        if (normalHandler != null) {
            normalHandler.clearAll();
        }
        if (homeWorkHandler != null) {
            homeWorkHandler.clearAll();
        }
    }

    @Override
    public void onUploadWait(String taskId, UploadDataBean uploadData) {
        // The dispatcher is prepared before each notify. The event's upload type falls back to 0
        // when the data is null.
        observerDispatcher.beginDispatch();
        observerDispatcher.notifyWait(taskId, uploadData);
        int uploadType = uploadData != null ? uploadData.getUploadTaskType() : 0;
        EventBus.getDefault().post(new UploadWaitEvent(taskId, uploadType));
    }

    @Override
    public void onUploadStart(String taskId, UploadDataBean uploadData) {
        observerDispatcher.beginDispatch();
        observerDispatcher.notifyStart(taskId, uploadData);
    }

    @Override
    public void onUploadPause(String taskId, UploadDataBean uploadData) {
        // No observer is notified here; only the pause event is posted, and only while
        // can_4g_upload is off and not suspended.
        if (!isUpload4gAllowed() && !suspended) {
            EventBus.getDefault().post(new UploadPauseEvent());
        }
    }

    @Override
    public void onUploadProcess(String taskId, int progress, UploadDataBean uploadData) {
        observerDispatcher.beginDispatch();
        observerDispatcher.notifyProcess(taskId, progress, uploadData);
    }

    @Override
    public void onCompressStart(FileBean fileBean) {
    }

    @Override
    public void onCompressProcess(FileBean fileBean, int progress) {
    }

    @Override
    public void onCompressSuccess(FileBean fileBean) {
    }

    @Override
    public void onCompressFailure(FileBean fileBean) {
    }

    @Override
    public void onUploadSuccess(String taskId, UploadDataBean uploadData) {
        observerDispatcher.beginDispatch();
        observerDispatcher.notifySuccess(taskId, uploadData);
        int uploadType = uploadData != null ? uploadData.getUploadTaskType() : 0;
        EventBus.getDefault().post(new UploadSuccessEvent(taskId, uploadType));
    }

    @Override
    public void onUploadFailure(String taskId, int errorCode, String errorMsg, UploadDataBean uploadData) {
        observerDispatcher.beginDispatch();
        observerDispatcher.notifyFailure(taskId, errorCode, errorMsg, uploadData);
        int uploadType = uploadData != null ? uploadData.getUploadTaskType() : 0;
        EventBus.getDefault().post(new UploadFailureEvent(taskId, uploadType, errorCode));
        // The analytics record includes the network state in force when the failure arrived.
        String eventInfo = "errorCode=" + errorCode + " errorMessage=" + errorMsg + " networkState=" + networkState;
        AnalyticsReporter.reportEvent("all_upload_error", eventInfo);
    }

    /**
     * Stops both handlers and drops observers before cleanup runs for the signed-in user's id;
     * clearCache does the same for a given id.
     */
    public void clearUserCache() {
        stopUploads();
        cancelCurrentUpload();
        UploadTaskUtils.cleanupOnExit(UserManager.getInstance().getUserInfo().getUserid());
    }

    public void clearCache(String userId) {
        stopUploads();
        cancelCurrentUpload();
        UploadTaskUtils.cleanupOnExit(userId);
    }

    private static class InstanceHolder {
        private static final UploadManager2 instance = new UploadManager2();
    }
}
