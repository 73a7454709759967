package com.quatevex.common.statistcs;

import android.content.Context;

/**
 * Reports a caught error to the analytics service.
 */
public class StatsReporter {

    public static void reportError(Context context, Throwable error) {
        UmengStats.reportError(context, error);
    }
}
