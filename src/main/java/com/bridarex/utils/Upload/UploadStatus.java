/*
 * Integer codes for the state of the upload queue. The failure and initial states are negative,
 * apart from the non-negative values that track progress.
 */
package com.bridarex.utils.Upload;

/**
 * UploadStatus
 * 上传队列状态
 *
 */
public class UploadStatus {
    public static final int UPLOAD_STATUS_FAIL = -1;
    public static final int UPLOAD_STATUS_INIT = -2;
    /**
     * 未开始上传
     */
    public static final int UPLOAD_STATUS_START = 0;
    /**
     * 正在上传
     */
    public static final int UPLOAD_STATUS_UPLOADING = 1;
    /**
     * 全部取消
     */
    public static final int UPLOAD_STATUS_CANCEL = 2;
    /**
     * 全部上传完成
     */
    public static final int UPLOAD_STATUS_COMPLETED = 3;
    /**
     * 全部暂停
     */
    public static final int UPLOAD_STATUS_PAUSE = 4;
    /**
     * 七牛全部完成
     */
    public static final int UPLOAD_STATUS_QINIU_COMPLETED = 4;

}
