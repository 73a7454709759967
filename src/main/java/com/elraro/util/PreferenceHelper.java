package com.elraro.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's shared preferences ("szyPartents", the same file as the newer
 * helper). A null context means the application. Missing keys read as "", 0 or false unless a
 * default is given. Each write commits at once.
 */
public class PreferenceHelper {

    public static final String PREFS_NAME = "szyPartents";

    private static final String KEY_COUPON_NEW = "coupon_new_";

    private final SharedPreferences prefs;

    public PreferenceHelper() {
        this(null);
    }

    public PreferenceHelper(Context context) {
        Context ctx = context != null ? context : KBBApplication.getInstance();
        prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public void put(String key, int value) {
        putInt(key, value);
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public String get(String key) {
        return getString(key);
    }

    public String getValue(String key) {
        return getString(key);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void remove(String key) {
        prefs.edit().remove(key).commit();
    }

    /** Marks a one-time flag (a guide shown, a tip read). */
    public void saveFlag(String key) {
        putBoolean(key, true);
    }

    public boolean isFlagSet(String key) {
        return getBoolean(key, false);
    }

    /** The local file of a downloaded or recorded video, kept under the video's address. */
    public void saveVideoPath(String videoUrl, String path) {
        putString(videoUrl, path);
    }

    public String getVideoPath(String videoUrl) {
        return getString(videoUrl);
    }

    /** Whether the baby has a coupon not yet looked at. */
    public boolean getCouponNewFlag(String babyId) {
        return getBoolean(KEY_COUPON_NEW + babyId, false);
    }

    public void putCouponRead(String babyId, boolean isNew) {
        putBoolean(KEY_COUPON_NEW + babyId, isNew);
    }
}
