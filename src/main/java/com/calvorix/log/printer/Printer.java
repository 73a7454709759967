package com.calvorix.log.printer;

import android.content.Context;

import com.calvorix.log.constant.LogLevel;
import com.calvorix.log.constant.LogSegment;
import com.calvorix.log.util.SysUtils;

/**
 * Two sinks: console output, and a file split into segments of fileSegment hours.
 */
public interface Printer {
    /**
     * Resolved once when the interface is initialized and shared by every implementation.
     */
    String LINE_SEPARATOR = SysUtils.getLineSeparator();
    /**
     * push the log data into the console printer
     */
    void printConsole(@LogLevel String logLevel, String tag, String dataBody,
                      StackTraceElement caller);

    /**
     * push the log data into the file
     */
    void printFile(Context context, @LogLevel String logLevel, String tag,
                   StackTraceElement caller, long currentTimeMillis,
                   String processName, String threadName, String dataBody,
                   @LogSegment int fileSegment);
}
