/*
 * Every method is a static alias that ends in one of seven ZTHStatistics calls: a plain event, an
 * event with an attribute map, an event with a label, page start, page end, resume and pause. The
 * forms that take attributes first turn their JSON text into a string map through toMap, so
 * callers pass one flat JSON object per event.
 */
package com.calvorix.events;

import android.content.Context;
import android.text.TextUtils;

import com.calvorix.statistcs.ZTHStatistics;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Entry for click events and page statistics: forwards to ZTHStatistics (Umeng and FLog).
 * The *With* forms take their attributes as a JSON object string.
 */
public class EventTracker {

    public static void onEvent(String name) {
        ZTHStatistics.onEvent(name);
    }

    public static void onEvent(String name, String json) {
        ZTHStatistics.onEvent(name, toMap(json));
    }

    public static void track(String name) {
        onEvent(name);
    }

    public static void track(String name, String json) {
        onEvent(name, json);
    }

    public static void trackEvent(String name) {
        onEvent(name);
    }

    public static void onEventWithData(String name, String json) {
        onEvent(name, json);
    }

    public static void onEventWithParams(String name, String json) {
        onEvent(name, json);
    }

    public static void trackEventWithParams(String name, String json) {
        onEvent(name, json);
    }

    public static void trackEventWithAttrs(String name, String json) {
        onEvent(name, json);
    }

    public static void onEventWithLabel(String name, String label) {
        ZTHStatistics.onEventWithLabel(name, label);
    }

    /**
     * The status is sent as the event's label.
     */
    public static void trackEventStatus(String name, String status) {
        onEventWithLabel(name, status);
    }

    public static void onPageStart(String pageName) {
        ZTHStatistics.onPageStart(pageName);
    }

    /**
     * Resuming a page is recorded as its start, just as pausing it below is recorded as its end.
     */
    public static void onPageResume(String pageName) {
        onPageStart(pageName);
    }

    public static void onPageEnd(String pageName) {
        ZTHStatistics.onPageEnd(pageName);
    }

    public static void onPagePause(String pageName) {
        onPageEnd(pageName);
    }

    public static void onResume(Context context) {
        ZTHStatistics.onResume(context);
    }

    public static void trackResume(Context context) {
        onResume(context);
    }

    public static void onActivityResume(Context context) {
        onResume(context);
    }

    public static void onPause(Context context) {
        ZTHStatistics.onPause(context);
    }

    public static void trackPause(Context context) {
        onPause(context);
    }

    public static void onActivityPause(Context context) {
        onPause(context);
    }

    /**
     * A JSON object's fields as strings; null or unreadable text gives an empty map.
     */
    static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        // Empty text, like null, skips parsing, so the event is sent with no attributes.
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            // The whole text is parsed before any key is read, so malformed text or a JSON array
            // throws here and leaves the map empty rather than partly filled.
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns each value into text: {"id":5,"ok":true} gives "5" and "true",
                // and a nested object or array becomes its JSON text.
                map.put(key, object.optString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
