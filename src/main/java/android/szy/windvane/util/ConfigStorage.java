package android.szy.windvane.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.szy.windvane.config.GlobalConfig;

/**
 * Small key/value store of the hybrid framework's configs, one SharedPreferences file per name.
 * Reads answer "" / 0 before HybridPlugin.init gave the framework its context.
 */
public class ConfigStorage {

    private static SharedPreferences prefs(String name) {
        if (GlobalConfig.context == null || name == null) {
            return null;
        }
        return GlobalConfig.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getStringVal(String name, String key) {
        SharedPreferences sp = prefs(name);
        return sp == null ? "" : sp.getString(key, "");
    }

    public static void putStringVal(String name, String key, String value) {
        SharedPreferences sp = prefs(name);
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static long getLongVal(String name, String key) {
        SharedPreferences sp = prefs(name);
        return sp == null ? 0L : sp.getLong(key, 0L);
    }

    public static void putLongVal(String name, String key, long value) {
        SharedPreferences sp = prefs(name);
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }
}
