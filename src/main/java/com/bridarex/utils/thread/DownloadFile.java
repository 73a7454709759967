/*
 * Downloads a URL into a file on its own thread and reports progress, success or failure through a
 * listener. run opens the connection with 30-second timeouts and copies the body in 1024-byte
 * chunks, reporting percent done after each one. It then calls onSuccess or onfail with the file
 * path. setCancelled writes a volatile field, so another thread can stop the copy loop.
 */
package com.bridarex.utils.thread;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadFile extends Thread {

    private String url;

    private DownloadListener listener;

    private String filePath;

    private volatile boolean cancelled;

    public DownloadFile(String url, DownloadListener listener, String filePath) {
        super();
        this.url = url;
        this.listener = listener;
        this.filePath = filePath;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void run() {
        File file = new File(filePath);
        InputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            URL url = new URL(this.url);
            URLConnection conn = url.openConnection();
            conn.setReadTimeout(1000 * 30);
            conn.setConnectTimeout(1000 * 30);
            conn.connect();
            inputStream = conn.getInputStream();

            int totalSize = conn.getContentLength();
            // A content length of zero or below, as when the length is unknown, counts as failure,
            // because progress needs the total.
            if (totalSize > 0) {
                outputStream = new FileOutputStream(file);

                byte[] buffer = new byte[1024];

                int size = 0;
                int len = 0;
                listener.onProgress(0);
                // Cancellation is checked after each read, so the loop stops within one chunk; the
                // partly written file is left on disk and reported through onfail.
                while ((len = inputStream.read(buffer)) != -1 && !this.cancelled) {
                    outputStream.write(buffer, 0, len);
                    size += len;
                    // Doubles keep size * 100 from overflowing int; 512 of 2048 bytes gives 25.
                    listener.onProgress((int)((size * 100.0) / (totalSize * 1.0)));
                }
                outputStream.close();
                inputStream.close();
                if (!this.cancelled) {
                    listener.onSuccess(file.getPath());
                } else {
                    listener.onfail(file.getPath());
                }
            } else {
                listener.onfail(file.getPath());
            }

        } catch (Exception e) {
            listener.onfail(file.getPath());
        } finally {
            // These repeat the closes for the exception path; closing a stream that is already
            // closed has no effect.
            closeQuietly(outputStream);
            closeQuietly(inputStream);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static interface DownloadListener {

        public void onProgress(int progress);

        public void onSuccess(String filePath);

        public void onfail(String filePath);
    }
}
