// Stand-in for the Tencent Bugly crash report SDK: a plain stand-in that writes caught exceptions
// to the Android log and reports nothing to any server.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static final String TAG = "CrashReport";
    private static String appId;

    public static synchronized void initCrashReport(Context context, String id, boolean debug) {
        appId = id;
    }

    public static void postCatchedException(Throwable t) {
        Log.w(TAG, "caught exception", t);
    }
}
