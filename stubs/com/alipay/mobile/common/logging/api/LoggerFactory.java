// Stand-in for the Alipay mPaaS logging SDK: hands out the loggers and the log context.
package com.alipay.mobile.common.logging.api;

public class LoggerFactory {
    private static final TraceLogger TRACE = new TraceLogger();
    private static final LogContext CONTEXT = new LogContext();
    private static final MonitorLogger MONITOR = new MonitorLogger();
    private static final ProcessInfo PROCESS = new ProcessInfo();

    public static TraceLogger getTraceLogger() {
        return TRACE;
    }

    public static LogContext getLogContext() {
        return CONTEXT;
    }

    public static MonitorLogger getMonitorLogger() {
        return MONITOR;
    }

    public static ProcessInfo getProcessInfo() {
        return PROCESS;
    }
}
