/*
 * Handles the publishing path of an upload by mirroring each lifecycle hook of the base upload
 * manager into a LifeRecordUploadModel, which stores the task and its state. Once every file of
 * the current task is done, the model publishes the record and reports back through publishError
 * or publishSuccess. Those record the outcome, tell the observer and release the task through
 * finishTask. doCompress decides per file whether an existing compressed copy can be reused,
 * whether the source is missing, or which compression to run for its type.
 */
package com.bridarex.parent.home.upload;

import android.text.TextUtils;

import com.bridarex.parent.home.model.LifeRecordUploadModel;
import com.bridarex.parent.home.upload.bean.FileBean;
import com.bridarex.parent.home.upload.bean.UploadDataBean;
import com.bridarex.parent.home.upload.inter.PublishDataCallBack;
import com.quatevex.common.utils.LogUtil;

import java.io.File;

public class PublishUploadHandler extends AbstractUploadManager implements PublishDataCallBack {
    /**
     * Created eagerly, but every model call below goes through ensureModel first, so the handler
     * still works if this field is ever null.
     */
    private LifeRecordUploadModel uploadModel = new LifeRecordUploadModel();

    @Override
    public void publishError(String errorCode, int error, String errorMsg, Object extra) {
        // extra must be an UploadTaskBean or the cast throws ClassCastException; the first
        // argument is forwarded in the task id position.
        onPublishError(errorCode, error, errorMsg, (UploadTaskBean) extra);
    }

    @Override
    public void publishSuccess(String taskId, Object extra) {
        onPublishSuccess(taskId, (UploadTaskBean) extra);
    }

    public PublishUploadHandler(UploadObserver observer) {
        super(observer);
    }

    private void ensureModel() {
        if (uploadModel == null) {
            uploadModel = new LifeRecordUploadModel();
        }
    }

    @Override
    public UploadTaskBean loadTask(String taskId) {
        ensureModel();
        return uploadModel.queryUploadTask(taskId);
    }

    @Override
    public void prepareTask(UploadTaskBean aligningEntity) {
        ensureModel();
        uploadModel.saveUploadData(aligningEntity);
    }

    @Override
    public void prepareUploadData(UploadDataBean uploadData) {
    }

    @Override
    public void onTaskStart(UploadTaskBean task) {
        ensureModel();
        uploadModel.markUploading(task);
    }

    @Override
    public void cancelTask(UploadTaskBean task) {
        ensureModel();
        uploadModel.markFailed(task);
    }

    @Override
    public void recordFailure(String taskId, int errCode, String errMsg, UploadTaskBean task) {
        ensureModel();
        uploadModel.recordUploadFailure(taskId, task, errCode, errMsg);
    }

    @Override
    public void markTaskComplete(UploadTaskBean task) {
        ensureModel();
        uploadModel.markFileUploaded(task);
    }

    @Override
    public void onAllFilesDone() {
        // Publishing needs a current task; with none, finishing all files does nothing here.
        if (currentTask != null) {
            ensureModel();
            uploadModel.publishLifeRecord(currentTask.getTaskId(), currentTask, this);
        }
    }

    /**
     * The task is marked completed in the model before the observer hears of it, then released
     * with finishTask. task is only read when an observer is set, for its upload data.
     */
    public void onPublishSuccess(String taskId, UploadTaskBean task) {
        LogUtil.error("UplaodManager", "作业发布成功  publishSuccess()");
        ensureModel();
        uploadModel.markCompleted(taskId, task);
        if (observer != null) {
            observer.onUploadSuccess(taskId, task.getUploadData());
        }
        super.finishTask(taskId);
    }

    /**
     * The outcome is stored through the same recordUploadFailure call that recordFailure uses for
     * per-file failures, then the task is released like a success.
     */
    public void onPublishError(String taskId, int errorCode, String errorMessage, UploadTaskBean task) {
        LogUtil.error("UplaodManager", "作业发布失败   onError() errorCode=" + errorCode + "   errorMessage=" + errorMessage);
        ensureModel();
        uploadModel.recordUploadFailure(taskId, task, errorCode, errorMessage);
        if (observer != null) {
            observer.onUploadFailure(taskId, errorCode, errorMessage, task.getUploadData());
        }
        super.finishTask(taskId);
    }

    /**
     * Returns the file ready for upload, or null after reporting failure. A compressPath that
     * still exists short-circuits with success. A stale one is cleared and compression starts
     * again from originalPath. A missing or empty original fails. Type 3 is image-compressed and
     * reported at once. Type 2 goes to compressVideo with this handler as its callback, so no
     * success is reported here. Any other type uploads the original by reusing its path as
     * compressPath.
     */
    @Override
    public FileBean doCompress(FileBean fb) {
        FileBean fileBean = fb;
        if (fileBean == null) {
            onCompressFailure(null);
            fileBean = null;
        } else {
            if (!TextUtils.isEmpty(fileBean.getCompressPath())) {
                File compressFile = new File(fileBean.getCompressPath());
                if (!compressFile.exists()) {
                    fileBean.setCompressPath("");
                } else {
                    LogUtil.info("CompressFileTask", "压缩文件已存在，不需要压缩");
                    LogUtil.info("UplaodManager", "压缩文件已存在，不需要压缩");
                    onCompressSuccess(fileBean);
                    return fileBean;
                }
            }
            if (TextUtils.isEmpty(fileBean.getOriginalPath())) {
                onCompressFailure(fileBean);
                fileBean = null;
            } else if (!new File(fileBean.getOriginalPath()).exists()) {
                onCompressFailure(fileBean);
                fileBean = null;
            } else {
                onCompressStart(fileBean);
                // The compressor is created on first need and kept in the shared uploadCache field
                // for later files.
                if (uploadCache == null) {
                    uploadCache = new MediaCompressTask();
                }
                if (fileBean.getType() == 3) {
                    fileBean = uploadCache.compressImage(fileBean);
                    onCompressSuccess(fileBean);
                } else if (fileBean.getType() == 2) {
                    fileBean = uploadCache.compressVideo(fileBean, this);
                } else {
                    fileBean.setCompressPath(fileBean.getOriginalPath());
                    onCompressSuccess(fileBean);
                }
            }
        }
        return fileBean;
    }
}
