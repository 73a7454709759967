// Stand-in for the video cache library (com.videocache): where cached media files are kept.
package com.videocache;

import android.content.Context;

import java.io.File;

public final class StorageUtils {

    private static final String CACHE_DIR = "video-cache";

    private StorageUtils() {
    }

    /** The app's own media cache folder, on external storage when there is one; created if missing. */
    public static File getIndividualCacheDirectory(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
