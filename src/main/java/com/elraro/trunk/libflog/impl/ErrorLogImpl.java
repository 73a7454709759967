/*
 * Sends each level to one or both sinks. writeFile echoes to logcat in debug mode and appends to
 * the log file named by LogFileUtil on the FLog thread pool. submit sends the text to the log
 * service on that pool. error, qiniu and upload use both sinks; debug, info and warning use only
 * the file; crash does both without the pool.
 */
package com.elraro.trunk.libflog.impl;

import android.util.Log;

import com.elraro.trunk.libflog.FLog;
import com.elraro.trunk.libflog.utils.LogFileUtil;

/**
 * Writes every entry to today's local log file (uploaded later on request). Errors, Qiniu and
 * upload failures are also sent to the log service; a crash is stored at once on the calling
 * thread, because the process is about to end, and sent at a later start.
 */
public class ErrorLogImpl extends LogBaseImpl implements IErrorLog {

    private static final String TAG = "ErrorLogImpl";

    public ErrorLogImpl(FLog flog) {
        super(flog);
    }

    /**
     * Logcat output needs a non-null config with debug on. Any exception in naming or writing the
     * file is printed inside the task and never reaches the caller.
     */
    private void writeFile(final String level, final String tag, final String msg) {
        if (flog.getConfig() != null && flog.getConfig().isDebug()) {
            Log.d(tag == null ? TAG : tag, level + ": " + msg);
        }
        flog.getThreadPoolManager().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String fileName = LogFileUtil.getLogFileName(flog.getConfig(), flog.getSystemInfo());
                    LogFileUtil.writeLogFile(fileName, level, tag, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void submit(final String tag, final String msg) {
        flog.getThreadPoolManager().execute(new Runnable() {
            @Override
            public void run() {
                // System info is read when the task runs, not when the entry was made; false marks
                // a normal entry, while crash passes true.
                flog.getLogHttpService().submitErrLog(tag, msg, flog.getSystemInfo(), false);
            }
        });
    }

    /**
     * For msg "timeout" and data "url=x" the result is "timeout\nurl=x"; null or empty data
     * returns msg unchanged.
     */
    private static String join(String msg, String data) {
        if (data == null || data.length() == 0) {
            return msg;
        }
        return msg + "\n" + data;
    }

    @Override
    public void debug(String tag, String msg) {
        writeFile("debug", tag, msg);
    }

    @Override
    public void info(String tag, String msg) {
        writeFile("info", tag, msg);
    }

    @Override
    public void warning(String tag, String msg) {
        writeFile("warning", tag, msg);
    }

    @Override
    public void error(String tag, String msg, String data) {
        String text = join(msg, data);
        writeFile("error", tag, text);
        submit(tag, text);
    }

    @Override
    public void crash(String tag, String msg, String data) {
        String text = join(msg, data);
        try {
            String fileName = LogFileUtil.getLogFileName(flog.getConfig(), flog.getSystemInfo());
            LogFileUtil.writeLogFile(fileName, "crash", tag, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called directly rather than through the pool, and reached even when the file write above
        // failed, since that exception is caught.
        flog.getLogHttpService().submitErrLog(tag, text, flog.getSystemInfo(), true);
    }

    @Override
    public void qiniu(String tag, int prefix, String msg) {
        // For prefix 3 and msg "fail" the text is "qiniu_3: fail", written at error level and also
        // submitted.
        String text = "qiniu_" + prefix + ": " + msg;
        writeFile("error", tag, text);
        submit(tag, text);
    }

    @Override
    public void upload(String tag, String msg, String data) {
        String text = join(msg, data);
        writeFile("error", tag, text);
        submit(tag, text);
    }
}
