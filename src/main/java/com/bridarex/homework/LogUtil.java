/*
 * Sends homework log lines to two loggers at once, FLog's error channel at info level and MyLog at
 * debug level. Each topic has a fixed tag: outbox, publish data or work list data.
 */
package com.bridarex.homework;

import com.bridarex.pay.hybrid.util.MyLog;
import com.elraro.trunk.libflog.FLog;

public class LogUtil {
    private static final String OUTBOX = "homeworkOutbox";
    private static final String PUBLISH_DATA = "publishHomeworkData";
    private static final String WORK_DATA = "homeworklistData";

    public static void logOutbox(String logContent) {
        FLog.Err.i(OUTBOX, logContent);
        MyLog.d(OUTBOX, logContent);
    }

    public static void logPublishData(String logContent) {
        FLog.Err.i(PUBLISH_DATA, logContent);
        MyLog.d(PUBLISH_DATA, logContent);
    }

    public static void logWorkData(String logContent) {
        FLog.Err.i(WORK_DATA, logContent);
        MyLog.d(WORK_DATA, logContent);
    }
}
