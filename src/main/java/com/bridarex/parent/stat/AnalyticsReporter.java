package com.bridarex.parent.stat;

import com.calvorix.statistcs.ZTHStatistics;

/**
 * Reports a failure or notable event of the app: the code (e.g. "U_ServerError") as the event and
 * the message as its label. The other method names are the same call as the callers spell it.
 */
public final class AnalyticsReporter {

    private AnalyticsReporter() {
    }

    public static void report(String code, String message) {
        ZTHStatistics.onEventWithLabel(code, message);
    }

    public static void reportError(String code, String message) {
        report(code, message);
    }

    public static void reportEvent(String code, String message) {
        report(code, message);
    }

    public static void reportPlayError(String code, String message) {
        report(code, message);
    }

    public static void onEvent(String code, String message) {
        report(code, message);
    }

    public static void record(String code, String message) {
        report(code, message);
    }
}
