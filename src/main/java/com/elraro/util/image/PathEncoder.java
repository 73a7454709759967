package com.elraro.util.image;

import android.text.TextUtils;

import com.elraro.util.EncryptUtil;
import com.elraro.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stores a picture of the video background cache: downloads the image at a URL into the file that
 * FileUtil keeps under the MD5 of a key (FileUtil.getCacheFile / read(EncryptUtil.encrypt(key))).
 * Blocking: call it off the main thread.
 */
public final class PathEncoder {

    private static final int TIMEOUT_MS = 15000;

    private PathEncoder() {
    }

    /**
     * Downloads url into the cache file of key; the stored file's path, or null when nothing could
     * be stored (no storage, a failed or empty download).
     */
    public static String encode(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return null;
        }
        HttpURLConnection connection = null;
        File target = null;
        File temp = null;
        try {
            target = FileUtil.getCacheFile(url, EncryptUtil.encrypt(key));
            if (target == null) {
                return null;
            }
            temp = new File(target.getPath() + ".tmp");
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            long written = 0;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    written += n;
                }
            } finally {
                out.close();
                in.close();
            }
            if (written == 0 || (target.exists() && !target.delete()) || !temp.renameTo(target)) {
                return null;
            }
            return target.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (temp != null && temp.exists()) {
                temp.delete();
            }
        }
    }
}
