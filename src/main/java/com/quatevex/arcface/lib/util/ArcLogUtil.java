package com.quatevex.arcface.lib.util;

import android.util.Log;

/**
 * Log switch of the face library: lines are written only while it is enabled.
 */
public class ArcLogUtil {

    private static final String TAG = "ArcFace";

    private static boolean enabled = true;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void log(String msg) {
        if (enabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
