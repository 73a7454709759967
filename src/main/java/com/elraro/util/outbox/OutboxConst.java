/*
 * Integer codes shared by the outbox: record types, item states, and failure reasons, which
 * OutboxUtil turns into text fail reasons.
 */
package com.elraro.util.outbox;

public interface OutboxConst {
    //类型
    int TYPE_CZDA_HEIGHT = 1;
    int TYPE_CADA_LIFERECORD = 2;

    //状态
    int STATUS_FAIL = 0;
    int STATUS_UPLOADING = 1;
    int STATUS_UPLOAD_DONE = 2;
    int STATUS_ADD_CZDA_DONE = 3;
    int STATUS_FAIL_FILE_ERROR = 4; //文件错误

    //失败原因常量
    int ERROR_INIT_FAIL = 60;
    int ERROR_RESULT_FAIL = 61;
    int ERROR_REQUEST_FAIL = 62;
    int ERROR_NETWORK = 65; //网络异常
    int ERROR_FAIL_PARSE = 66; //解析失败
    int ERROR_INIT_VIDEO_CUT = 64;
}
