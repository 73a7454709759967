/*
 * Reads, writes, checks and deletes files, turning each failure into a plain return value rather
 * than an exception. Reads take the whole file into memory as UTF-8 text. Writes replace the whole
 * content and make missing parent folders first. Both close their stream in finally through the
 * shared close helper, which swallows close errors.
 */
package com.quatevex.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * File helpers. Reading a missing file gives "", and a failed write gives false.
 */
public class FileUtils {

    public static boolean fileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean pathExists(String path) {
        return fileExists(path);
    }

    public static boolean deleteFile(String path) {
        // File.delete also returns false when the file is missing or is a folder that still holds
        // entries.
        return path != null && new File(path).delete();
    }

    /** Deletes the file, or the folder with all it holds. */
    public static boolean deleteRecursive(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // A plain file is not listed, and listFiles gives null on an I/O error; either way only
        // this entry's own delete is tried.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                // Child results are ignored; a child left behind makes this folder's delete below
                // fail, so the result is false.
                deleteRecursive(child);
            }
        }
        return file.delete();
    }

    /** The whole file as UTF-8 text. */
    public static String readFile(String path) {
        return path == null ? "" : readFile(new File(path));
    }

    public static String readFile(File file) {
        if (file == null || !file.exists()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read gives -1 at the end of the stream; with a 4096-byte buffer it doesn't return 0,
            // so the loop ends only at the end.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), Charset.forName("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            close(in);
        }
    }

    /** Writes the text in place of the file's content, making its folder when needed. */
    public static boolean writeFile(String data, File file, Charset charset) {
        if (data == null || file == null) {
            return false;
        }
        OutputStream out = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // Opening without append truncates any existing content before the new bytes are
            // written.
            out = new FileOutputStream(file);
            out.write(data.getBytes(charset == null ? Charset.forName("UTF-8") : charset));
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    public static boolean writeFile(String data, String path, Charset charset) {
        return path != null && writeFile(data, new File(path), charset);
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
