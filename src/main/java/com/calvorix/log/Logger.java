/*
 * Formats and routes log entries. Each call finds the calling frame and prints to logcat when
 * debug is set. When file writing is on, a context exists and the level is in logLevelsForFile, it
 * appends a line to a file named by prefix, day and the start hour of the segment, then hands
 * itself to the IStorage. Builder collects the settings, and build() copies them into final fields
 * that the inner LogPrinter reads for folder, zone, format and prefix.
 */
package com.calvorix.log;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.calvorix.log.constant.LogLevel;
import com.calvorix.log.constant.LogSegment;
import com.calvorix.log.printer.Printer;
import com.calvorix.log.util.SysUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A logger: prints to the console when debug is on, and appends the levels in logLevelsForFile to
 * a file per segment of hours in the log folder.
 */
public class Logger {

    private final Context context;
    private final String tag;
    private final boolean debug;
    private final String logDir;
    private final String logPrefix;
    private final int logSegment;
    /**
     * Level strings whose entries go to the file. The list given to the builder is kept, not
     * copied, so later changes to that list change what is written.
     */
    private final List<String> logLevelsForFile;
    /**
     * Raw offset from GMT in milliseconds, used for file names and timestamps; printFile casts it
     * to int.
     */
    private final long zoneOffset;
    private final String timeFormat;
    /**
     * How many frames above the first caller outside the log package the reported caller sits; 0
     * and 1 both select that first frame.
     */
    private final int packagedLevel;
    private final boolean writeToFile;
    private final IStorage storage;
    /**
     * An inner-class instance, so it reads this logger's settings and getLogDirFile.
     */
    private final Printer printer = new LogPrinter();

    private Logger(Builder builder) {
        this.context = builder.context;
        this.tag = builder.tag;
        this.debug = builder.debug;
        this.logDir = builder.logDir;
        this.logPrefix = builder.logPrefix;
        this.logSegment = builder.logSegment;
        this.logLevelsForFile = builder.logLevelsForFile;
        this.zoneOffset = builder.zoneOffset;
        this.timeFormat = builder.timeFormat;
        this.packagedLevel = builder.packagedLevel;
        this.writeToFile = builder.writeToFile;
        this.storage = builder.storage;
    }

    public String getTag() {
        return tag;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * The log folder: under the app's external files folder, else its files folder.
     */
    public File getLogDirFile() {
        // Without a context (newBuilder got null) there is no folder, and both file writing and
        // DiskStorage trimming do nothing.
        if (context == null) {
            return null;
        }
        File base = null;
        // External storage is used only while mounted; getExternalFilesDir can still return null,
        // and then the internal files folder is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalFilesDir(null);
        }
        if (base == null) {
            base = context.getFilesDir();
        }
        // logDir is a path relative to the base folder, "log" by default.
        return new File(base, logDir);
    }

    public void d(String tag, String msg) {
        log(LogLevel.DEBUG, tag, msg);
    }

    public void i(String tag, String msg) {
        log(LogLevel.INFO, tag, msg);
    }

    public void w(String tag, String msg) {
        log(LogLevel.WARN, tag, msg);
    }

    public void v(String tag, String msg) {
        log(LogLevel.VERBOSE, tag, msg);
    }

    public void e(String tag, String msg) {
        log(LogLevel.ERROR, tag, msg);
    }

    public void e(String tag, Throwable tr, String msg) {
        // The message and the throwable's stack trace are joined by the line separator into one
        // ERROR entry.
        log(LogLevel.ERROR, tag, msg + Printer.LINE_SEPARATOR + Log.getStackTraceString(tr));
    }

    public void wtf(String tag, String msg) {
        log(LogLevel.WTF, tag, msg);
    }

    public void log(@LogLevel String level, String tag, String msg) {
        // Computed on every call, even when neither output runs.
        StackTraceElement caller = caller();
        if (debug) {
            printer.printConsole(level, tag, msg, caller);
        }
        // File output needs all three conditions: writeToFile, the level listed in
        // logLevelsForFile, and a context. Storage trimming runs after each such write, so the
        // folder is listed and sized once per written line.
        if (writeToFile && logLevelsForFile.contains(level) && context != null) {
            printer.printFile(context, level, tag, caller, System.currentTimeMillis(),
                    SysUtils.getProcessName(context), Thread.currentThread().getName(), msg, logSegment);
            if (storage != null) {
                storage.upload(this);
            }
        }
    }

    /**
     * The stack frame packagedLevel steps above the first frame outside the log package.
     */
    private StackTraceElement caller() {
        // The frames of the log package (this method, log, the level methods and JLog) come first
        // in the trace, and the scan skips them.
        StackTraceElement[] trace = new Throwable().getStackTrace();
        for (int i = 0; i < trace.length; i++) {
            String name = trace[i].getClassName();
            // Class names are compared by prefix, so classes of sub-packages such as
            // com.calvorix.log.util also count as log frames.
            if (!name.startsWith("com.calvorix.log.")) {
                // Example: packagedLevel 3 with the first outside frame at index 4 gives index 4 +
                // 2 = 6. The index is capped at the last frame.
                int index = Math.min(trace.length - 1, i + Math.max(0, packagedLevel - 1));
                return trace[index];
            }
        }
        // When every frame belongs to the log package, the outermost frame is used; the result is
        // null only for an empty trace.
        return trace.length > 0 ? trace[trace.length - 1] : null;
    }

    private class LogPrinter implements Printer {

        @Override
        public void printConsole(@LogLevel String logLevel, String tag, String dataBody, StackTraceElement caller) {
            String text = caller == null ? dataBody : "(" + caller.getFileName() + ":" + caller.getLineNumber() + ") " + dataBody;
            switch (logLevel) {
                case LogLevel.ERROR:
                    Log.e(tag, text);
                    break;
                case LogLevel.WARN:
                    Log.w(tag, text);
                    break;
                case LogLevel.INFO:
                    Log.i(tag, text);
                    break;
                case LogLevel.VERBOSE:
                    Log.v(tag, text);
                    break;
                case LogLevel.WTF:
                    Log.wtf(tag, text);
                    break;
                // DEBUG and any unknown level print at debug.
                default:
                    Log.d(tag, text);
                    break;
            }
        }

        @Override
        public void printFile(Context context, @LogLevel String logLevel, String tag, StackTraceElement caller,
                              long currentTimeMillis, String processName, String threadName, String dataBody,
                              @LogSegment int fileSegment) {
            // The folder is created on the first write; if it cannot be created, the entry is
            // dropped without any report.
            File dir = getLogDirFile();
            if (dir == null || (!dir.exists() && !dir.mkdirs())) {
                return;
            }
            // A GMT zone with the configured raw offset. Zone and formatters are built again on
            // every write, so concurrent writes share none of them.
            TimeZone zone = TimeZone.getTimeZone("GMT");
            zone.setRawOffset((int) zoneOffset);
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            day.setTimeZone(zone);
            SimpleDateFormat hour = new SimpleDateFormat("HH", Locale.US);
            hour.setTimeZone(zone);
            SimpleDateFormat time = new SimpleDateFormat(timeFormat, Locale.US);
            time.setTimeZone(zone);
            Date date = new Date(currentTimeMillis);
            int segment = fileSegment <= 0 ? LogSegment.TWENTY_FOUR_HOURS : fileSegment;
            // Start hour of the segment: hour 14 with 6-hour segments gives 14 / 6 * 6 = 12, so
            // the file ends in _12.log. A segment of 0 or less falls back to
            // LogSegment.TWENTY_FOUR_HOURS.
            int start = Integer.parseInt(hour.format(date)) / segment * segment;
            // The name is the prefix, the day as yyyy-MM-dd, an underscore, the two-digit start
            // hour, then .log.
            String name = logPrefix + day.format(date) + "_" + String.format(Locale.US, "%02d", start) + ".log";
            // Line layout: time, process, thread, level/tag, an optional (File:line), a colon, the
            // body and the line separator.
            StringBuilder line = new StringBuilder()
                    .append(time.format(date)).append(' ')
                    .append(processName).append(' ').append(threadName).append(' ')
                    .append(logLevel).append('/').append(tag);
            if (caller != null) {
                line.append(" (").append(caller.getFileName()).append(':').append(caller.getLineNumber()).append(')');
            }
            line.append(": ").append(dataBody).append(LINE_SEPARATOR);
            FileWriter writer = null;
            try {
                // Opened in append mode and closed after each line, so lines from earlier calls
                // and earlier runs are kept.
                writer = new FileWriter(new File(dir, name), true);
                writer.write(line.toString());
            } catch (IOException e) {
                // A write failure goes only to logcat; that entry is lost and the exception is not
                // passed on.
                Log.e(tag, "write log file failed", e);
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    public static class Builder {
        private Context context;
        private String tag;
        /**
         * By default console printing is on and file writing is off. With the default empty level
         * list, nothing reaches a file until levels are set.
         */
        private boolean debug = true;
        private String logDir = "log";
        private String logPrefix = "";
        private int logSegment = LogSegment.TWENTY_FOUR_HOURS;
        private List<String> logLevelsForFile = new ArrayList<>();
        private long zoneOffset = 0;
        private String timeFormat = "yyyy-MM-dd HH:mm:ss";
        private int packagedLevel = 0;
        private boolean writeToFile = false;
        private IStorage storage;

        public static Builder newBuilder(Context context, String tag) {
            Builder builder = new Builder();
            // Only the application context is kept, so the logger never holds an activity. A null
            // context is allowed and turns off file output.
            builder.context = context == null ? null : context.getApplicationContext();
            builder.tag = tag;
            return builder;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setLogDir(String logDir) {
            this.logDir = logDir;
            return this;
        }

        public Builder setLogPrefix(String logPrefix) {
            this.logPrefix = logPrefix;
            return this;
        }

        public Builder setLogSegment(@LogSegment int logSegment) {
            this.logSegment = logSegment;
            return this;
        }

        public Builder setLogLevelsForFile(List<String> logLevelsForFile) {
            // Null becomes an empty list, so log can call contains without a null check.
            this.logLevelsForFile = logLevelsForFile == null ? new ArrayList<String>() : logLevelsForFile;
            return this;
        }

        public Builder setZoneOffset(long zoneOffset) {
            this.zoneOffset = zoneOffset;
            return this;
        }

        public Builder setTimeFormat(String timeFormat) {
            this.timeFormat = timeFormat;
            return this;
        }

        public Builder setPackagedLevel(int packagedLevel) {
            this.packagedLevel = packagedLevel;
            return this;
        }

        public Builder setWriteToFile(boolean writeToFile) {
            this.writeToFile = writeToFile;
            return this;
        }

        public Builder setStorage(IStorage storage) {
            this.storage = storage;
            return this;
        }

        public Logger build() {
            return new Logger(this);
        }
    }
}
