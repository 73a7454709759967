// Stand-in for the Aliyun Log Service Android SDK: an error of the log service.
package com.aliyun.logsdk;

public class LogException extends Exception {
    private final String errorCode;
    private final String requestId;

    public LogException(String errorCode, String message, String requestId) {
        super(message);
        this.errorCode = errorCode;
        this.requestId = requestId;
    }

    public String GetErrorCode() {
        return errorCode;
    }

    public String GetErrorMessage() {
        return getMessage();
    }

    public String GetRequestId() {
        return requestId;
    }
}
