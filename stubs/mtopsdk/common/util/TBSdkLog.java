// Stand-in for the MTOP SDK (mtopsdk): its log, written to android.util.Log.
package mtopsdk.common.util;

import android.util.Log;

public class TBSdkLog {
    public enum LogEnable {
        VerboseEnable, DebugEnable, InfoEnable, WarnEnable, ErrorEnable, NoneEnable
    }

    private static LogEnable logEnable = LogEnable.DebugEnable;

    public static void setLogEnable(LogEnable enable) {
        if (enable != null) {
            logEnable = enable;
        }
    }

    public static boolean isPrintLog(LogEnable enable) {
        return enable != null && enable.ordinal() >= logEnable.ordinal() && enable != LogEnable.NoneEnable;
    }

    public static void d(String tag, String msg) {
        if (isPrintLog(LogEnable.DebugEnable)) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (isPrintLog(LogEnable.InfoEnable)) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (isPrintLog(LogEnable.WarnEnable)) Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        if (isPrintLog(LogEnable.WarnEnable)) Log.w(tag, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        if (isPrintLog(LogEnable.ErrorEnable)) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        if (isPrintLog(LogEnable.ErrorEnable)) Log.e(tag, String.valueOf(msg), t);
    }
}
