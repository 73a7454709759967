/*
 * read loads an entire file into memory in 4 KB chunks and reports every failure as null.
 */
package android.szy.windvane.file;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Reads local files of the hybrid framework.
 */
public class FileAccesser {

    /** The whole file, or null when it is missing or unreadable. */
    public static byte[] read(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        // Missing paths and directories both give null.
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                out.write(chunk, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            // The stream is closed on every path, and a failed close is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
