package com.elraro.trunk.libflog.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Small key-value store of the log module (session ids, credentials, last actions), kept in the
 * preference file named at init. Reads come from memory once a key has been read or written;
 * putString writes to disk in the background, putStringSync at once. Before init, reads give the
 * default and writes are kept in memory only.
 */
public class LogRemember {

    private static SharedPreferences sPrefs;
    private static final ConcurrentHashMap<String, String> sCache = new ConcurrentHashMap<String, String>();

    public static void init(Context context, String name) {
        sPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        String value = sCache.get(key);
        if (value != null) {
            return value;
        }
        if (sPrefs == null) {
            return defValue;
        }
        value = sPrefs.getString(key, null);
        if (value == null) {
            return defValue;
        }
        sCache.put(key, value);
        return value;
    }

    /** Reads the stored value, not the memory copy (another process may have written it). */
    public static String getStringFromDisk(String key, String defValue) {
        if (sPrefs == null) {
            return defValue;
        }
        return sPrefs.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        if (value == null) {
            sCache.remove(key);
        } else {
            sCache.put(key, value);
        }
        if (sPrefs != null) {
            sPrefs.edit().putString(key, value).apply();
        }
    }

    public static void putStringSync(String key, String value) {
        if (value == null) {
            sCache.remove(key);
        } else {
            sCache.put(key, value);
        }
        if (sPrefs != null) {
            sPrefs.edit().putString(key, value).commit();
        }
    }
}
