/*
 * Appends timestamped log lines to a file in a logs folder under the app's files directory. The
 * constructor opens that file for appending and throws IOException when there is no context or the
 * folder can't be made. write and close share the one writer under the object's lock, and writes
 * after close are dropped.
 */
package com.quatevex.common.utils;

import android.content.Context;
import android.util.Log;

import com.quatevex.common.Core;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends log lines to logs/log.txt in the app's files folder ("time level/tag: message").
 */
class LogFileWriter {

    private static final String FILE_NAME = "log.txt";
    /**
     * SimpleDateFormat is not thread-safe; here it is used only inside the synchronized write.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    private Writer writer;

    LogFileWriter() throws IOException {
        Context context = Core.getContext();
        if (context == null) {
            throw new IOException("no context for the log file");
        }
        File dir = new File(context.getFilesDir(), "logs");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can't make " + dir);
        }
        // true opens in append mode, keeping lines from earlier runs.
        writer = new FileWriter(new File(dir, FILE_NAME), true);
    }

    synchronized void write(int priority, String tag, String msg) {
        if (writer == null) {
            return;
        }
        try {
            writer.write(timeFormat.format(new Date()) + " " + level(priority) + "/" + tag + ": " + msg + "\n");
            // Flushed per line so each entry reaches the file without waiting for close.
            writer.flush();
        } catch (IOException e) {
            Log.e("LogFileWriter", e.toString());
        }
    }

    synchronized void close() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
            writer = null;
        }
    }

    private static String level(int priority) {
        switch (priority) {
            case Log.DEBUG:
                return "D";
            case Log.INFO:
                return "I";
            case Log.WARN:
                return "W";
            case Log.ERROR:
                return "E";
            default:
                // VERBOSE, ASSERT and any other priority all print as V.
                return "V";
        }
    }
}
