package com.quatevex.onekeyshare;

/**
 * Why a subscription share failed, as mapped by the host from the share SDK's error.
 */
public class ShareSubError {

    public enum ErrorCode {
        APP_NOT_READY,
        COMMON_ERROR,
        AUTH_DENIED,
        SEND_FAILED,
        TARGET_ERROR
    }

    private final ErrorCode errCode;
    private final String errMessage;
    private final String errDetail;

    public ShareSubError(ErrorCode errCode, String errMessage, String errDetail) {
        this.errCode = errCode;
        this.errMessage = errMessage;
        this.errDetail = errDetail;
    }

    public ErrorCode getErrCode() {
        return errCode;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public String getErrDetail() {
        return errDetail;
    }
}
