package android.szy.windvane.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers of the hybrid framework: copying a stream to a file and unpacking a zip stream.
 */
public class FileManager {

    /** Writes the stream to target (replacing it); false when that fails. The stream is closed. */
    public static boolean copyFile(InputStream is, File target) {
        if (is == null || target == null) {
            return false;
        }
        OutputStream out = null;
        try {
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(target);
            byte[] chunk = new byte[8192];
            int n;
            while ((n = is.read(chunk)) != -1) {
                out.write(chunk, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
            close(is);
        }
    }

    /**
     * Unpacks the zip stream into dir. Entries that would land outside dir are refused; false when
     * any entry fails. The stream is closed.
     */
    public static boolean unzip(InputStream is, String dir) {
        if (is == null || dir == null) {
            return false;
        }
        ZipInputStream zip = new ZipInputStream(is);
        try {
            File root = new File(dir).getCanonicalFile();
            root.mkdirs();
            ZipEntry entry;
            byte[] chunk = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(root, entry.getName()).getCanonicalFile();
                if (!out.getPath().startsWith(root.getPath() + File.separator) && !out.equals(root)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                OutputStream os = new FileOutputStream(out);
                try {
                    int n;
                    while ((n = zip.read(chunk)) != -1) {
                        os.write(chunk, 0, n);
                    }
                } finally {
                    close(os);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(zip);
        }
    }

    /** Deletes the file or directory tree. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
