/*
 * Saves the face library's tracking orientation value in a private preferences file.
 */
package com.quatevex.arcface.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the face library kept in its own preferences file.
 */
public class PreferenceStore {

    private static final String NAME = "arcface_settings";
    private static final String KEY_FT_ORIENT = "ft_orient";

    public static void saveFtOrient(Context context, int ftOrient) {
        // A null context skips the save silently; apply writes to disk in the background.
        if (context == null) {
            return;
        }
        prefs(context).edit().putInt(KEY_FT_ORIENT, ftOrient).apply();
    }


    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
