/*
 * Keeps two playback settings in a private SharedPreferences file: whether the first folder query
 * is still pending, and the play mode, saved by enum name. Each method fetches the preferences
 * from the Context passed in, so no setup call is needed.
 */
package com.bridarex.media.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridarex.media.player.PlayMode;

public class PlaybackConfig {

    private static final String CONFIG_FILE = "config.xml";
    private static final String KEY_FIRST_QUERY_FOLDERS = "firstQueryFolders";
    private static final String KEY_PLAY_MODE = "playMode";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(CONFIG_FILE , Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        return getPrefs(context).edit();
    }

    public static boolean isFirstQueryFolders(Context context) {
        // Reads true until markFirstQueryFoldersDone has written false.
        return getPrefs(context).getBoolean(KEY_FIRST_QUERY_FOLDERS, true);
    }

    public static void markFirstQueryFoldersDone(Context context) {
        getEditor(context).putBoolean(KEY_FIRST_QUERY_FOLDERS, false).commit();
    }

    public static PlayMode getPlayMode(Context context) {
        String modeName = getPrefs(context).getString(KEY_PLAY_MODE, null);
        // A missing key yields PlayMode.getDefault(); a stored name that matches no constant makes
        // valueOf throw IllegalArgumentException.
        return modeName != null ? PlayMode.valueOf(modeName) : PlayMode.getDefault();
    }

    public static void savePlayMode(Context context, PlayMode playMode) {
        getEditor(context).putString(KEY_PLAY_MODE, playMode.name()).commit();
    }
}
