/*
 * Writes verbose log lines only while GlobalVar.log equals enable, ignoring case; putting the
 * literal first keeps a null flag from throwing.
 */
package com.bridarex.pay.hybrid.util;

import android.util.Log;

import com.bridarex.pay.hybrid.etc.GlobalVar;

public class LogUtil {

    public static void logV(String tag, String msg) {
        if ("enable".equalsIgnoreCase(GlobalVar.log))
            Log.v(tag, CommonUtil.isNotEmpty(msg) ? msg: "");
    }

    public static void logV(String msg) {
        if ("enable".equalsIgnoreCase(GlobalVar.log)) {
        }
    }

    /**
     * The int is logged as its decimal text, which is never empty.
     */
    public static void logV(String tag, int msg) {
        if ("enable".equalsIgnoreCase(GlobalVar.log))
            Log.v(tag, CommonUtil.isNotEmpty(String.valueOf(msg)) ? String.valueOf(msg): "");
    }

    public static void logV(int msg) {
        if ("enable".equalsIgnoreCase(GlobalVar.log)) {
        }
    }
}
