package com.bridarex.utils.Upload;

/**
 * 错误类型定义
 * <p>
 * 错误码
 */
public class ErrorType {


    /**
     * 操作结果失败
     */
    public static final int ERROR_RESULT_FAIL = 0;

    /**
     * 请求失败
     */
    public static final int ERROR_REQUEST_FAIL = 1;

    /**
     * 初始化操作失败
     */
    public static final int ERROR_INIT_FAIL = -1;

    /**
     * 视频相关初始化操作失败
     */
    public static final int ERROR_INIT_VIDEO_CUT = 2;


    /**
     * 网络错误（例如连接不到服务器等）
     */
    public static final int ERROR_NETWORK = 3;


    /**
     * 数据解析失败
     */
    public static final int ERROR_FAIL_PARSE = 4;

    /**
     * 七牛上传失败
     */
    public static final int ERROR_FAIL_QINIU = 5;


    /**
     * 空指针错误
     */
    public static final int ERROR_NULL = -2;
}
