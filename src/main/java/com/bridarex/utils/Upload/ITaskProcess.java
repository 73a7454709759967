package com.bridarex.utils.Upload;

/**
 * 
 *文件上传接口
 */
public interface ITaskProcess {
    /**
     * 任务进程函数
     */
    void taskProcess();

    /**
     * 上传某个文件成功时回调接口
     * @param callbackKey    成功的 key
     * @param callbackUrl    成功的 url
     */
    void onTaskSucess(String callbackKey, String callbackUrl);

    /**
     * 上传某个文件时的进度回调
     * @param callbackKey    上传文件key
     * @param progressValue  当前文件的上传进度
     */
    void onTaskProcess(String callbackKey, double progressValue);

    /**
     * 上传某个文件失败回调接口
     * @param httpStatusCode    错误码
     */
    void onTaskFailure(int httpStatusCode);
}
