/*
 * Carries a failed share's reason as an immutable value: an ErrorCode, a user-facing message and
 * an optional detail string. The two constructors differ only in whether a detail is given. Each
 * field has two getters that return the same value under different names.
 */
package com.quatevex.sharesdk;

/**
 * Why a share failed: an error code, a message for the user and an optional detail.
 */
public class ShareError {

    /**
     * These are the reasons a share error can carry; a caller that branches on them must handle
     * every constant.
     */
    public enum ErrorCode {
        /** 应用没安装 */
        APP_NOT_READY,
        /** 版本太低不支持分享 */
        VERSION_NOT_SUPPORT,
        AUTH_DENIED,
        SEND_FAILED,
        COMMON_ERROR
    }

    private final ErrorCode errCode;
    private final String errMessage;
    private final String errDetail;

    public ShareError(ErrorCode errCode, String errMessage) {
        // The detail is null when this constructor is used.
        this(errCode, errMessage, null);
    }

    public ShareError(ErrorCode errCode, String errMessage, String errDetail) {
        this.errCode = errCode;
        this.errMessage = errMessage;
        this.errDetail = errDetail;
    }

    public ErrorCode getErrCode() {
        return errCode;
    }

    /**
     * Same value as getErrCode.
     */
    public ErrorCode getReason() {
        return errCode;
    }

    public String getErrMessage() {
        return errMessage;
    }

    /**
     * Same value as getErrMessage.
     */
    public String getErrorMessage() {
        return errMessage;
    }

    public String getErrDetail() {
        return errDetail;
    }

    @Override
    public String toString() {
        // A missing detail prints as the word null, e.g. ShareError{AUTH_DENIED, msg, null}.
        return "ShareError{" + errCode + ", " + errMessage + ", " + errDetail + "}";
    }
}
