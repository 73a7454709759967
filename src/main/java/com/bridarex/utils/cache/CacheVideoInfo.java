/*
 * Returns a cached video duration string from Remember, keyed by a fixed prefix plus the video
 * URL, and returns "" for an empty URL or a cache miss. On a miss, requestInfo runs under the
 * class lock. The static mTask set holds each URL while its background thread runs, so repeated
 * misses for one URL start only one thread at a time.
 */
package com.bridarex.utils.cache;

import android.text.TextUtils;

import com.calvorix.util.Remember;

import java.util.HashSet;
import java.util.Set;

public class CacheVideoInfo {
    private static String KEY_PREFIX = "mvi_d";
    private static Set<String> mTask = new HashSet<>();

    public static String getVideoDuration(final String videoUrl) {
        String duration = "";
        if (TextUtils.isEmpty(videoUrl)) {
            duration = "";
        } else {
            duration = Remember.getString(KEY_PREFIX + videoUrl, "");
            if (TextUtils.isEmpty(duration)) {
                requestInfo(videoUrl);
            }
        }

        return duration;
    }

    private static synchronized void requestInfo(final String videoUrl) {
        if (!mTask.contains(videoUrl)) {
            mTask.add(videoUrl);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The removal takes the same class lock as requestInfo, so the contains/add
                    // check and this remove never interleave.
                    synchronized (CacheVideoInfo.class) {
                        mTask.remove(videoUrl);
                    }
                }
            }).start();
        }
    }
}
