package com.elraro.util.cache;

import com.quatevex.common.Core;

import java.io.File;

/**
 * The old app's file cache: the "filecache" folder in the app's cache directory. The start screen
 * empties it (clearCache) and then sweeps the folder once more with its own file budget.
 */
public class FileCacheHelper {

    /** The cache folder, made when missing; empty when there is no context yet. */
    public static String getCacheDir() {
        if (Core.getContext() == null) {
            return "";
        }
        File dir = new File(Core.getContext().getCacheDir(), "filecache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** Deletes the files in the cache folder. */
    public static void clearCache() {
        String path = getCacheDir();
        File[] files = path.isEmpty() ? null : new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
