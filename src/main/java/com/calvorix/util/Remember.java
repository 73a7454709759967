/*
 * Static access to one SharedPreferences file chosen by init. Every accessor goes through prefs(),
 * which throws until init has run, so init must come before any other call. The typed put and get
 * pairs write with apply and read with a caller-supplied fallback. put picks the typed setter from
 * the value's runtime type, and save, get and contains are other names for putString, getString
 * and containsKey. remove and clear write in the background, while removeSync commits before
 * returning.
 */
package com.calvorix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings kept in one SharedPreferences file, opened once by init. The put methods
 * write in the background (apply); removeSync writes before it returns.
 */
public class Remember {

    /**
     * Set only by init; calling init again with another name switches every later call to that
     * file.
     */
    private static SharedPreferences sPrefs;

    public static synchronized void init(Context context, String sharedPrefsName) {
        // The application context is used, so the stored preferences object never holds on to an
        // activity.
        sPrefs = context.getApplicationContext().getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        // Fails with a clear message instead of a NullPointerException when init has not run.
        if (sPrefs == null) {
            throw new IllegalStateException("Remember.init was not called");
        }
        return sPrefs;
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory values at once, so an immediate getString sees the new
        // value, while the disk write happens later.
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String fallback) {
        // The fallback is returned only when the key is absent. A key stored under another type,
        // e.g. an int, makes the typed getter throw ClassCastException.
        return prefs().getString(key, fallback);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean fallback) {
        return prefs().getBoolean(key, fallback);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int fallback) {
        return prefs().getInt(key, fallback);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long fallback) {
        return prefs().getLong(key, fallback);
    }

    public static void putFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    public static float getFloat(String key, float fallback) {
        return prefs().getFloat(key, fallback);
    }

    /**
     * Stores a String, Boolean, Integer, Long or Float under its own type; any other value as its
     * text.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        // Values outside these four types go through the string branch. A Double such as 1.5 is
        // stored as "1.5" and can only be read back with getString.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value is passed as a null string, which the editor treats as removing the
            // key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    public static void save(String key, String value) {
        putString(key, value);
    }

    public static String get(String key, String fallback) {
        return getString(key, fallback);
    }

    public static boolean containsKey(String key) {
        return prefs().contains(key);
    }

    public static boolean contains(String key) {
        return containsKey(key);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static boolean removeSync(String key) {
        // commit writes synchronously and returns whether the write reached storage.
        return prefs().edit().remove(key).commit();
    }

    public static void clear() {
        // Removes every key in this one file, written in the background like the put methods.
        prefs().edit().clear().apply();
    }
}
