/*
 * Supplies the AbstractUploadManager hooks for an upload task. It saves and updates the task
 * through LifeRecordUploadModel2, reports statistics when data is prepared, publishes the record
 * once every file is done, and compresses each file. Publish results come back through
 * PublishDataCallBack, which writes them to the database, tells the observer, and then calls the
 * base finishTask. Each database call first goes through ensureModel.
 */
package com.bridarex.parent.home.upload;

import android.text.TextUtils;

import com.bridarex.parent.home.model.LifeRecordUploadModel2;
import com.bridarex.parent.home.statistics.HomeStatistics;
import com.bridarex.parent.home.upload.bean.FileBean;
import com.bridarex.parent.home.upload.bean.UploadDataBean;
import com.bridarex.parent.home.upload.inter.PublishDataCallBack;
import com.quatevex.common.utils.LogUtil;

import java.io.File;

/**
 * 上传流程编排 Presenter：在 AbstractUploadManager 的基础上实现任务的数据库操作、
 * 印记发布与文件压缩，并实现 PublishDataCallBack 接口接收发布结果。
 */
public class UploadTaskPresenter extends AbstractUploadManager implements PublishDataCallBack {

    // -------------------------------------------------------------------------
    // 字段
    // -------------------------------------------------------------------------

    private LifeRecordUploadModel2 uploadModel = new LifeRecordUploadModel2();

    // -------------------------------------------------------------------------
    // PublishDataCallBack
    // -------------------------------------------------------------------------

    @Override
    public void publishError(String taskId, int errorCode, String errorMessage, Object data) {
        // data must be an UploadTaskBean. Any other type throws ClassCastException before the
        // database is touched.
        handlePublishError(taskId, errorCode, errorMessage, (UploadTaskBean) data);
    }

    @Override
    public void publishSuccess(String taskId, Object data) {
        handlePublishSuccess(taskId, (UploadTaskBean) data);
    }

    // -------------------------------------------------------------------------
    // 构造
    // -------------------------------------------------------------------------

    /**
     * @param observerDispatcher 上传状态观察者
     */
    public UploadTaskPresenter(UploadObserver observerDispatcher) {
        super(observerDispatcher);
    }

    /**
     * The field is set when the object is built, so a new model is made only if the field has
     * become null.
     */
    private void ensureModel() {
        if (uploadModel == null) {
            uploadModel = new LifeRecordUploadModel2();
        }
    }

    // -------------------------------------------------------------------------
    // 数据库操作
    // -------------------------------------------------------------------------

    @Override
    public UploadTaskBean loadTask(String taskId) {
        ensureModel();
        return uploadModel.queryUploadTask(taskId);
    }

    @Override
    public void prepareTask(UploadTaskBean task) {
        ensureModel();
        uploadModel.saveUploadData(task);
    }

    @Override
    public void prepareUploadData(UploadDataBean uploadData) {
        // A null uploadData skips the statistics report. This hook does no database work.
        if (uploadData != null) {
            HomeStatistics.reportPublishGrowthTry(uploadData.getParm(),
                    uploadData.getfPage());
        }
    }

    @Override
    public void onTaskStart(UploadTaskBean task) {
        ensureModel();
        uploadModel.updateDataBaseStart(task);
    }

    @Override
    public void markTaskComplete(UploadTaskBean task) {
        ensureModel();
        uploadModel.updateDataBaseUploaded(task);
    }

    @Override
    public void recordFailure(String taskId, int errorCode, String message, UploadTaskBean task) {
        ensureModel();
        uploadModel.updateDataBaseFail(taskId, task, errorCode, message);
    }

    @Override
    public void cancelTask(UploadTaskBean task) {
        ensureModel();
        uploadModel.updateDataBaseCancel(task);
    }

    // -------------------------------------------------------------------------
    // 发布
    // -------------------------------------------------------------------------

    @Override
    public void onAllFilesDone() {
        // With no current task this only logs, so no publish starts and neither publish callback
        // runs for this call.
        if (currentTask == null) {
            LogUtil.error("UplaodManager", "publishLifeRecord() currentTask=null");
            return;
        }
        ensureModel();
        // The presenter passes itself as the callback, so the result comes back through
        // publishSuccess or publishError.
        uploadModel.publishLifeRecord(currentTask.getTaskId(), currentTask, this);
    }

    // -------------------------------------------------------------------------
    // 发布成功 / 失败后续
    // -------------------------------------------------------------------------

    public void handlePublishSuccess(String taskId, UploadTaskBean task) {
        // The database is marked successful before the observer is told, and finishTask runs last.
        // task must be non-null whenever an observer is set, because getUploadData is read from
        // it.
        LogUtil.error("UplaodManager", "\u5370\u8bb0\u53d1\u5e03\u6210\u529f  publishSuccess()");
        ensureModel();
        uploadModel.updateDataBaseSuccess(taskId, task);
        if (observer != null) {
            observer.onUploadSuccess(taskId, task.getUploadData());
        }
        super.finishTask(taskId);
    }

    public void handlePublishError(String taskId, int errorCode, String errorMessage,
                                   UploadTaskBean task) {
        // Mirrors the success path. It records the failure with the same code and message the
        // observer gets, then finishes the task.
        LogUtil.error("UplaodManager",    "\u5370\u8bb0\u53d1\u5e03\u5931\u8d25   onError() errorCode=" + errorCode
                + "   errorMessage=" + errorMessage);
        ensureModel();
        uploadModel.updateDataBaseFail(taskId, task, errorCode, errorMessage);
        if (observer != null) {
            observer.onUploadFailure(taskId, errorCode, errorMessage, task.getUploadData());
        }
        super.finishTask(taskId);
    }

    // -------------------------------------------------------------------------
    // 压缩入口（使用 MediaCompressTask）
    // -------------------------------------------------------------------------

    @Override
    public com.bridarex.parent.home.upload.bean.FileBean doCompress(com.bridarex.parent.home.upload.bean.FileBean file) {
        // A null file reports a compress failure with a null argument and returns null.
        if (file == null) {
            onCompressFailure(null);
            return null;
        }

        // 已有压缩路径且文件存在 → 直接复用
        if (!TextUtils.isEmpty(file.getCompressPath())) {
            // An existing compressed file is reused without compressing again. A stale path to a
            // missing file is cleared so the original is compressed.
            if (new File(file.getCompressPath()).exists()) {
                LogUtil.info("CompressFileTask", "\u538b\u7f29\u6587\u4ef6\u5df2\u5b58\u5728\uff0c\u4e0d\u9700\u8981\u538b\u7f29");
                LogUtil.info("UplaodManager", "\u538b\u7f29\u6587\u4ef6\u5df2\u5b58\u5728\uff0c\u4e0d\u9700\u8981\u538b\u7f29");
                onCompressSuccess(file);
                return file;
            }
            file.setCompressPath("");
        }

        // An empty original path and a missing original file below both report failure and
        // return null.
        if (TextUtils.isEmpty(file.getOriginalPath())) {
            // An empty original path and a missing original file both stop before onCompressStart,
            // so observers see a failure with no start.
            onCompressFailure(file);
            return null;
        }

        File originFile = new File(file.getOriginalPath());
        if (!originFile.exists()) {
            onCompressFailure(file);
            return null;
        }

        onCompressStart(file);

        // 初始化压缩任务
        if (uploadCache == null) {
            // The shared compress task is created once and reused for later files.
            uploadCache = new MediaCompressTask();
        }

        // 根据类型分发压缩
        if (file.getType() == 3) {
            file = uploadCache.compressImage(file);
            onCompressSuccess(file);
        } else if (file.getType() == 2) {
            file = uploadCache.compressVideoWithEditor(file, this);
        } else {
            file.setCompressPath(file.getOriginalPath());
            onCompressSuccess(file);
        }

        // For images and videos this returns the object the compress task gave back, which may not
        // be the one passed in.
        return file;
    }
}
