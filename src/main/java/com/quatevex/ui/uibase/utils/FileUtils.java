/*
 * Reads a file's length in bytes through java.io.File, giving 0 for an empty path, a missing file
 * or a directory.
 */
package com.quatevex.ui.uibase.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * 文件工具类
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * 文件大小(字节),文件不存在时为0
     */
    public static long getSize(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return 0;
        }
        File file = new File(filePath);
        return file.isFile() ? file.length() : 0;
    }
}
