package com.bridarex.utils;

import android.content.Context;
import android.text.TextUtils;

import com.calvorix.util.Remember;

/**
 * Keeps facts about the videos the app recorded: a video's length by its file path, under the
 * same key CacheVideoInfo.getVideoDuration reads ("mvi_d" + path).
 */
public final class StorageUtil {

    private static final String KEY_VIDEO_DURATION = "mvi_d";

    private StorageUtil() {
    }

    /** Stores the recorded video's length (as the recorder counts it) for its path. */
    public static void setVideoInfo(Context context, String path, String duration) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Remember.putString(KEY_VIDEO_DURATION + path, duration);
    }
}
