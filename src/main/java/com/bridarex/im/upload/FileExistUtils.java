/*
 * Returns true only when the given path is non-empty and a file or directory exists there; null or
 * empty paths give false.
 */
package com.bridarex.im.upload;

import android.text.TextUtils;

import java.io.File;

public class FileExistUtils {
    public static boolean fileExists(String fileName) {
        boolean ish = false;
        if (!TextUtils.isEmpty(fileName)) {
            File file = new File(fileName);
            if (file != null && file.exists()) {
                ish = true;
            }
        }
        return ish;
    }
}
