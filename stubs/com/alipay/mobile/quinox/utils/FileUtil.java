// Stand-in for the Alipay mPaaS framework (quinox): file helpers.
package com.alipay.mobile.quinox.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;

public class FileUtil {

    /** Deletes a file or a directory tree; true when nothing of it is left. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static File[] listFiles(File dir, FilenameFilter filter) {
        if (dir == null) {
            return new File[0];
        }
        File[] files = dir.listFiles(filter);
        return files == null ? new File[0] : files;
    }

    public static String readFile(File file) throws IOException {
        if (file == null || !file.isFile()) {
            throw new IOException("no file " + file);
        }
        return StreamUtil.streamToString(new FileInputStream(file));
    }

    public static boolean writeFile(File file, String content, boolean append) {
        OutputStream out = null;
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file, append);
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            StreamUtil.closeSafely(out);
        }
    }
}
