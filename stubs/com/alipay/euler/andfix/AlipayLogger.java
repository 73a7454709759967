// Stand-in for the AndFix engine's logger (Alipay build): patch events go to the log; writeLog marks whether
// the next records are written out at once.
package com.alipay.euler.andfix;

import android.util.Log;

public class AlipayLogger {
    private static volatile boolean writeLog;

    public static void writeLog(boolean write) {
        writeLog = write;
    }

    public void log(String tag, String msg) {
        if (writeLog) {
            Log.i(tag, String.valueOf(msg));
        } else {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
