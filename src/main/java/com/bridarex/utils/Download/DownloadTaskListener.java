package com.bridarex.utils.Download;

/**
 * @描述 下载任务监听器
 */

public interface DownloadTaskListener {

    //文件未找到的错误代码
    public static final int DOWNLOAD_ERROR_FILE_NOT_FOUND = -1;
    //文件IO的错误代码
    public static final int DOWNLOAD_ERROR_IO_ERROR = -2;

    /**
     * 准备开始下载的时候调用
     *
     * @param downloadTask
     */
    public void onPrepare(DownloadTask downloadTask);

    /**
     * 开始下载的时候调用
     *
     * @param downloadTask
     */
    public void onStart(DownloadTask downloadTask);

    /**
     * 下载过程中回调
     *
     * @param downloadTask
     */
    public void onDownloading(DownloadTask downloadTask);

    /**
     * 下载出错时调用
     *
     * @param downloadTask
     * @param errCode
     */
    public void onError(DownloadTask downloadTask, int errCode);

    /**
     * 下载完成时调用
     *
     * @param downloadTask
     */
    public void onCompleted(DownloadTask downloadTask);

    /**
     * 取消下载时调用
     *
     * @param downloadTask
     */
    public void onCancel(DownloadTask downloadTask);

    /**
     * 下载暂停时调用
     *
     * @param downloadTask
     */
    public void onPause(DownloadTask downloadTask);

    /**
     * 下载重试
     */
    void onRetDownloadTask(DownloadTask downloadTask);
}
