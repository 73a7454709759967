/*
 * Integer error codes for chat operations: -1 when no error is found, 404 when something is
 * missing, the 1000 series for removal, login and send failures, and the 2000 series for voice
 * transfer and network failures.
 */
package com.quatevex.chat.constant;

public interface IMError {

    /**
     * 没发现异常 -1
     */
     int OTTHER = -1;
    /**
     * 不存在 404
     */
    int NON_EXISTENT = 404;

    /**
     * 被管理员移除 1000
     */
     int USER_REMOVED = 1000;
    /**
     * 其他设备登录 1001
     */
     int USER_LOGIN_ANOTHER_DEVICE = 1001;
    /**
     * 未加入群组 1002
     */
     int GROUP_NOT_JOINED = 1002;
    /**
     * 被禁言 1003
     */
     int SEND_FAIL_BAN = 1003;
    /**
     * 敏感词列表 1004
     */
     int SEND_FAIL_SENSITIVE_WORD = 1004;


    /**
     * 语音 下载失败 2000
     */
     int VOICE_LOAD_FAIL = 2000;
    /**
     * 语音 上传失败 2001
     */
     int UPLOAD_FAIL = 2001;

    /**
     * 网络不可用 2002
     */
     int NETWORK_INVALID = 2002;
}
