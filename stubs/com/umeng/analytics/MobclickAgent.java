// Stand-in for the Umeng analytics SDK: a plain stand-in that counts events and pages locally and
// sends nothing anywhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts each event call per event id in one shared map that getEventCount reads back, ignoring
 * labels, attributes and values; errors count under one fixed id, and onResume, onPause and
 * onKillProcess do nothing.
 */
public class MobclickAgent {
    private static final Map<String, Integer> EVENTS = new HashMap<>();
    private static boolean activityDurationTrack = true;
    private static String currentPage;

    private static synchronized void count(String eventId) {
        Integer n = EVENTS.get(eventId);
        EVENTS.put(eventId, n == null ? 1 : n + 1);
    }

    public static synchronized int getEventCount(String eventId) {
        Integer n = EVENTS.get(eventId);
        return n == null ? 0 : n;
    }

    public static void onEvent(Context context, String eventId) {
        count(eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        count(eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        count(eventId);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> attributes, int value) {
        count(eventId);
    }

    public static void reportError(Context context, Throwable error) {
        count("__error__");
    }

    public static synchronized void onPageStart(String page) {
        currentPage = page;
    }

    public static synchronized void onPageEnd(String page) {
        if (page != null && page.equals(currentPage)) {
            currentPage = null;
        }
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void openActivityDurationTrack(boolean enable) {
        activityDurationTrack = enable;
    }

    public static void onKillProcess(Context context) {
    }
}
