/*
 * Thread that downloads one URL into the given file path and reports progress and outcome to a
 * listener, calling it on this thread. run() streams the body in 1 KB chunks and reports a
 * percentage after each write. It then calls onSuccess or onfail with the file path.
 * setCancelled(true) from another thread stops the copy after the current read.
 */
package com.quatevex.subscription.utils.thread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadFile extends Thread{
    private String url;
    private String filePath;
    private DownloadListener listener;
    /**
     * volatile so that a cancel set from another thread is seen by the copy loop.
     */
    private volatile boolean cancelled;
    public DownloadFile(String url,DownloadListener listener,String filePath){
        this.url = url;
        this.listener = listener;
        this.filePath = filePath;
    }
    public void setCancelled(boolean cancelled){
        this.cancelled = cancelled;
    }
    public boolean isCancelled(){
        return cancelled;
    }
    @Override
    public void run() {
        File filetemp = new File(filePath);
        InputStream input = null;
        FileOutputStream output = null;
        try {
            URL url = new URL(this.url);
            URLConnection connection = url.openConnection();
            // Both timeouts are 30 seconds, given in milliseconds.
            connection.setReadTimeout(30 * 1000);
            connection.setConnectTimeout(30 * 1000);
            connection.connect();
            input = connection.getInputStream();
            // getContentLength() returns -1 when the length is unknown; any length of zero or less
            // goes to onfail without creating the file.
            int fileLength = connection.getContentLength();
            // download the file
            if (fileLength > 0) {
                output = new FileOutputStream(filetemp);
                byte data[] = new byte[1024];
                int total = 0;
                int count;
                listener.onProgress(0);
                while ((count = input.read(data)) != -1) {
                    // The check comes after the read, so the bytes just read are not written; the
                    // partial file stays on disk and onfail receives its path.
                    if (cancelled) break;
                    total += count;
                    // Percentage of bytes so far; for example, 512 of 2048 bytes gives
                    // (512*100.0)/2048 = 25.
                    int p = (int) ((total * 100.0) / (fileLength * 1.0));
                    output.write(data, 0, count);
                    listener.onProgress(p);
                }
                // Streams are closed before the callbacks; the finally block repeats the close,
                // which covers the paths that throw.
                output.close();
                input.close();
                if (!cancelled) {
                    listener.onSuccess(filetemp.getPath());
                } else {
                    listener.onfail(filetemp.getPath());
                }
            }else{
                listener.onfail(filetemp.getPath());
            }
        } catch (Exception e) {
            // Any failure reports onfail, including a bad URL, a timeout or an exception thrown by
            // a listener callback.
            listener.onfail(filetemp.getPath());
        } finally {
            try {
                if (output != null) output.close();
            } catch (IOException ignored) {
            }
            try {
                if (input != null) input.close();
            } catch (IOException ignored) {
            }
        }
    }

    public interface DownloadListener{
        void onSuccess(String filePath);
        void onfail(String filePath);
        void onProgress(int current);
    }
}
