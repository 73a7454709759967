/*
 * Forwards many alternate logging names to LogUtil's debug, info, warn, error and throwable
 * methods, so callers using any of these names end up in the same log.
 */
package com.quatevex.common.utils;

/**
 * Short forms of {@link LogUtil}; they log only while LogUtil is enabled.
 */
public class LogUtil2 {

    /**
     * The tag used by the one-argument log.
     */
    private static final String DEFAULT_TAG = "LogUtil2";

    public static void d(String tag, String msg) {
        LogUtil.debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        LogUtil.debug(tag, msg);
    }

    /**
     * Verbose messages are logged at debug level through LogUtil.debug.
     */
    public static void verbose(String tag, String msg) {
        LogUtil.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        LogUtil.info(tag, msg);
    }

    /**
     * log, with or without a tag, logs at info level.
     */
    public static void log(String tag, String msg) {
        LogUtil.info(tag, msg);
    }

    public static void log(String msg) {
        LogUtil.info(DEFAULT_TAG, msg);
    }

    public static void logInfo(String tag, String msg) {
        LogUtil.info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        LogUtil.warn(tag, msg);
    }

    public static void e(String tag, String msg) {
        LogUtil.error(tag, msg);
    }

    public static void error(String tag, String msg) {
        LogUtil.error(tag, msg);
    }

    public static void logError(String tag, String msg) {
        LogUtil.error(tag, msg);
    }

    /**
     * printException and logException both pass the throwable to LogUtil.logThrowable.
     */
    public static void printException(String tag, Throwable throwable) {
        LogUtil.logThrowable(tag, throwable);
    }

    public static void logException(String tag, Throwable throwable) {
        LogUtil.logThrowable(tag, throwable);
    }
}
