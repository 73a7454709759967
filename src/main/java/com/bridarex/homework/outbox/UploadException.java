package com.bridarex.homework.outbox;

/**
 * 作业发布失败: the code of the failed step (0 deleted, 1 no token, 3 default, 4 interrupted, a
 * Qiniu or server code) and its description. Unchecked, so the upload steps can throw it from
 * inside the Rx chain and the subscriber reads it in onError.
 */
public class UploadException extends RuntimeException {

    private final int errorCode;
    private final String desc;

    public UploadException(int errorCode) {
        this(errorCode, null);
    }

    public UploadException(int errorCode, String desc) {
        super(desc);
        this.errorCode = errorCode;
        this.desc = desc;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDesc() {
        return desc;
    }
}
