/*
 * Stores and restores the sign calendar in one shared-preferences file. The range getters and
 * saveMonthRange handle the allowed months. saveMonthDatas and getMonthDatas turn a month's day
 * map into one JSON object text and back. Each list entry is wrapped as a pair: kindOf picks its
 * "kind" tag on write, and classOf maps the tag back to a class on read, so Gson rebuilds the same
 * bean type. Every write uses commit, so the value is stored when the call returns.
 */
package com.elraro.c;

import android.content.Context;
import android.content.SharedPreferences;

import com.elraro.entity.BabyPickupInfo;
import com.elraro.entity.BabyPoint;
import com.elraro.entity.BabySignBus;
import com.elraro.entity.BabySignDetails;
import com.elraro.util.KBBApplication;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The sign screen's lasting copy (shared preferences "sign_cache", JSON): the month range the
 * server allows ("yyyy-MM-dd" texts as the range request answers them) and each month's day lists
 * keyed "yyyy-MM" (day keys "yyyy-MM-dd"), so the calendar opens with the last data while offline.
 * Each entry is kept with its kind (bus, sign, point, pickup) and read back as the same class.
 */
public class SignCacheUtil {

    private static final String PREFS_NAME = "sign_cache";
    private static final String KEY_BEGIN_MONTH = "begin_month";
    private static final String KEY_NOW_MONTH = "now_month";
    /**
     * A month's copy is stored under this prefix followed by the "yyyy-MM" text.
     */
    private static final String KEY_MONTH_PREFIX = "month_";

    private static final String KIND_BUS = "bus";
    private static final String KIND_SIGN = "sign";
    private static final String KIND_POINT = "point";
    private static final String KIND_PICKUP = "pickup";

    private static final Gson GSON = new Gson();

    /**
     * The preferences are looked up from the application instance on every call; no handle is kept
     * between calls.
     */
    private static SharedPreferences prefs() {
        return KBBApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getBeginMonth() {
        return prefs().getString(KEY_BEGIN_MONTH, "");
    }

    public static String getNowMonth() {
        return prefs().getString(KEY_NOW_MONTH, "");
    }

    public static void saveMonthRange(String beginMonth, String nowMonth) {
        // Both texts go into one edit, so they are written together, and commit blocks until the
        // write is done.
        prefs().edit().putString(KEY_BEGIN_MONTH, beginMonth).putString(KEY_NOW_MONTH, nowMonth).commit();
    }

    /** The month's day lists; null when the month was never saved or its copy can't be read. */
    public static Map<String, ArrayList<Object>> getMonthDatas(String month) {
        String json = prefs().getString(KEY_MONTH_PREFIX + month, null);
        if (json == null) {
            return null;
        }
        try {
            Map<String, ArrayList<Object>> datas = new HashMap<String, ArrayList<Object>>();
            // A parse or shape error here, or an entry with no "kind", throws a RuntimeException
            // that the catch below turns into null.
            JsonObject days = new JsonParser().parse(json).getAsJsonObject();
            for (Map.Entry<String, JsonElement> day : days.entrySet()) {
                ArrayList<Object> signs = new ArrayList<Object>();
                for (JsonElement element : day.getValue().getAsJsonArray()) {
                    JsonObject item = element.getAsJsonObject();
                    Class<?> cls = classOf(item.get("kind").getAsString());
                    // An unknown tag drops only that entry; the rest of the day is kept.
                    if (cls != null) {
                        signs.add(GSON.fromJson(item.get("data"), cls));
                    }
                }
                datas.put(day.getKey(), signs);
            }
            return datas;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Replaces the month's copy; a null map saves the month as empty. */
    public static void saveMonthDatas(String month, Map<String, ArrayList<Object>> datas) {
        JsonObject days = new JsonObject();
        // A null map leaves days empty, so "{}" is saved and a later read returns an empty map,
        // not null.
        if (datas != null) {
            for (Map.Entry<String, ArrayList<Object>> day : datas.entrySet()) {
                JsonArray signs = new JsonArray();
                // A null day list is written as an empty array under its day key.
                if (day.getValue() != null) {
                    for (Object sign : day.getValue()) {
                        String kind = kindOf(sign);
                        // Objects of a class kindOf does not know are left out of the copy.
                        if (kind != null) {
                            JsonObject item = new JsonObject();
                            item.addProperty("kind", kind);
                            item.add("data", GSON.toJsonTree(sign));
                            signs.add(item);
                        }
                    }
                }
                days.add(day.getKey(), signs);
            }
        }
        prefs().edit().putString(KEY_MONTH_PREFIX + month, days.toString()).commit();
    }

    private static String kindOf(Object sign) {
        // BabySignBus extends BabySignDetails, so it must be tested first; otherwise bus entries
        // would be tagged "sign" and read back as plain BabySignDetails.
        if (sign instanceof BabySignBus) {
            return KIND_BUS;
        } else if (sign instanceof BabySignDetails) {
            return KIND_SIGN;
        } else if (sign instanceof BabyPoint) {
            return KIND_POINT;
        } else if (sign instanceof BabyPickupInfo) {
            return KIND_PICKUP;
        }
        return null;
    }

    /**
     * The inverse of kindOf; any other tag gives null, and getMonthDatas skips those entries.
     */
    private static Class<?> classOf(String kind) {
        if (KIND_BUS.equals(kind)) {
            return BabySignBus.class;
        } else if (KIND_SIGN.equals(kind)) {
            return BabySignDetails.class;
        } else if (KIND_POINT.equals(kind)) {
            return BabyPoint.class;
        } else if (KIND_PICKUP.equals(kind)) {
            return BabyPickupInfo.class;
        }
        return null;
    }
}
