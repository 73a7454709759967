/*
 * Looks up a duration string for a video URL in the Remember store under "mvi_d" + URL, and calls
 * requestInfo for the URL when nothing is stored.
 */
package com.quatevex.subscription.utils.cache;

import android.text.TextUtils;

import com.calvorix.util.Remember;

import java.util.HashSet;
import java.util.Set;

/**
 *
 * purpose: video info缓存
 */
public class CacheVideoInfo {
    private static String KEY_PREFIX = "mvi_d";
    /**
     * Holds the URLs that have a running thread, so repeated calls for one URL start only one
     * thread until that thread removes the URL under the class lock.
     */
    private static Set<String> mTask = new HashSet<String>();

    public static String getVideoDuration(final String videoUrl) {
        String duration = "";
        if (TextUtils.isEmpty(videoUrl)) {
            return "";
        }
        duration = Remember.getString(KEY_PREFIX + videoUrl,  "");
        if (TextUtils.isEmpty(duration)) {
            requestInfo(videoUrl);
        }
        return duration;
    }

    private static synchronized void requestInfo(final String videoUrl) {
        if (mTask.contains(videoUrl)) {
            return;
        }

        mTask.add(videoUrl);
        (new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (CacheVideoInfo.class) {
                    mTask.remove(videoUrl);
                }
            }
        })).start();

    }

}
