package com.bridarex.utils.Upload;

/**
 * 
 *上传任务监听类
 */
public interface UploadTaskListener {

    /**
     *  上传任务开始前回调
     * @param task
     */
     void onStart(UploadTask task);

    /**
     *  上传进度回调
     * @param task 当前执行的上传任务
     * @param percentage 进度比例
     */
     void onProcess(UploadTask task, double percentage);

    /**
     *  上传中回调
     * @param task
     */
     void onUploading(UploadTask task);

    /**
     *  上传成功回调
     * @param task
     */
     void onCompleted(UploadTask task);

    /**
     *  上传失败回调
     * @param task 当前失败任务
     * @param errCode 错误码
     * @param errMsg 错误信息
     */
     void onFailed(UploadTask task, int errCode, String errMsg);

    /**
     *  上传取消回调
     * @param task 当前取消任务
     */
     void onCancel(UploadTask task);
}
