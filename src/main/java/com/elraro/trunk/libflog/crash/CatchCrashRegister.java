package com.elraro.trunk.libflog.crash;

import android.content.Context;
import android.util.Log;

import com.elraro.trunk.libflog.FLog;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Catches uncaught exceptions when the mode is not 0 (FLogConfig's catchCrashMode, off by
 * default): the stack trace is stored as a crash log, then the previous handler runs as before.
 */
public class CatchCrashRegister {

    public static final int MODE_OFF = 0;

    public static void register(Context context, int mode) {
        if (mode == MODE_OFF) {
            return;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                try {
                    StringWriter sw = new StringWriter();
                    ex.printStackTrace(new PrintWriter(sw));
                    FLog.Err.c("crash", String.valueOf(ex), sw.toString());
                } catch (Throwable t) {
                    Log.e("CatchCrashRegister", "crash log failed", t);
                }
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        });
    }
}
