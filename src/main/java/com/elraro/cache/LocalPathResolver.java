package com.elraro.cache;

import android.text.TextUtils;

import java.io.File;

/**
 * Tells whether a media path of a message names a file on this device: the path when the file
 * exists, else null (the media is then fetched from its URL).
 */
public final class LocalPathResolver {

    private LocalPathResolver() {
    }

    public static String resolve(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String local = path.startsWith("file://") ? path.substring("file://".length()) : path;
        return new File(local).isFile() ? local : null;
    }
}
