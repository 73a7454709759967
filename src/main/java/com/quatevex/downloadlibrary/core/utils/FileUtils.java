/*
 * Creates a folder together with any missing parents, and deletes a file or a whole folder tree
 * depth first, because File.delete removes a directory only once it is empty.
 */
package com.quatevex.downloadlibrary.core.utils;

import java.io.File;

/**
 * Folder and file helpers of the downloads.
 */
public class FileUtils {

    public static File createFolder(String folderPath) {
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    public static boolean delFileOrFolder(String path) {
        // A null path returns false without touching the disk.
        return path != null && delFileOrFolder(new File(path));
    }

    public static boolean delFileOrFolder(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles may return null on an I/O error; then only deleting the folder itself is
        // tried, and that fails if it still holds entries.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delFileOrFolder(child);
            }
        }
        return file.delete();
    }
}
