package com.elraro.video;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;

/**
 * Reads a video's length (a local file or an http(s) address) and gives it as "m:ss", the form the
 * players' time labels use ("0:00").
 */
public class VideoDurationUtil {

    /** The duration as "m:ss", or "" when the video can't be read. */
    public static String getDuration(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                retriever.setDataSource(path, new HashMap<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (TextUtils.isEmpty(millis)) {
                return "";
            }
            return format(Long.parseLong(millis));
        } catch (RuntimeException e) {
            return "";
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    static String format(long millis) {
        long seconds = Math.round(millis / 1000.0);
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
