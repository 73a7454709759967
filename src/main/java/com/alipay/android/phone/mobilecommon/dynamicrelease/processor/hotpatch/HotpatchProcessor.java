package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.hotpatch;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.mobile.common.logging.api.LoggerFactory;

/**
 * The state of the hot patch task, kept in the "DynamicRelease" preferences: the patch version in use.
 * Clearing forgets it (version "0"); restoring hands the kept version to the log context.
 */
public class HotpatchProcessor {
    private static final String PREFS = "DynamicRelease";
    private static final String KEY_HOTPATCH_VERSION = "hotpatch_version";

    public static void clearHotpatchState(Context context) {
        prefs(context).edit().remove(KEY_HOTPATCH_VERSION).apply();
        LoggerFactory.getLogContext().setHotpatchVersion("0");
    }

    public static void restoreHotpatchState(Context context) {
        LoggerFactory.getLogContext().setHotpatchVersion(prefs(context).getString(KEY_HOTPATCH_VERSION, "0"));
    }

    /** Reports whether loading the patches went through (t is null) or failed. */
    public static void monitorAndfixSuccess(Context context, Throwable t) {
        if (t == null) {
            LoggerFactory.getTraceLogger().info("DynamicRelease", "andfix loaded, hotpatch version="
                    + prefs(context).getString(KEY_HOTPATCH_VERSION, "0"));
        } else {
            LoggerFactory.getTraceLogger().error("DynamicRelease", t);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
