package com.elraro.trunk.libflog.log;

/**
 * 日志级别
 */
public interface LogLevel {

    /** 错误日志 */
    String LEVEL_ERROR = "error";
    /** 开发日志 */
    String LEVEL_DEV = "dev";
    /** 普通日志（大多数情况下有用的信息记录） */
    String LEVEL_INFO = "info";
    /** 上传普通日志 appload */
    String LEVEL_APPLOAD = "appload";
    /**推送日志*/
    String LEVEL_PUSH = "push";
    /** 统计日志*/
    String LEVEL_COUNT = "count";
}
