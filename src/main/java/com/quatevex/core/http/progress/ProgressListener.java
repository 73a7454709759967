package com.quatevex.core.http.progress;

/**
 * 上传/下载 监听回调方法
 */
interface ProgressListener {
    /**
     * 进度回调
     *
     * @param bytesRead     current
     * @param contentLength total
     * @param done          是否完成
     */
    public void update(long bytesRead, long contentLength, boolean done);
}
