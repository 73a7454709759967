package com.elraro.util;

import com.bridarex.main.HomeFragment;
import com.quatevex.common.Core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the micro videos of the old growth list. A video is fetched once per address; the
 * local file is kept in the preferences under the video address (where HomeFragment looks for it),
 * and the list hears of progress, completion and failure through HomeFragment's static hooks.
 */
public class DownloadManager {

    private static DownloadManager instance;

    private final OkHttpClient client = new OkHttpClient();
    /** Percent done of each running download, by video address. */
    private final Map<String, Integer> progress = new HashMap<>();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /** The percent done of the video's running download, or Integer.MIN_VALUE when none runs. */
    public synchronized int getProgress(String url) {
        Integer percent = progress.get(url);
        return percent == null ? Integer.MIN_VALUE : percent;
    }

    /** Starts downloading the record's video unless it is already on its way. */
    public void addTask(final int mvId, final String url) {
        synchronized (this) {
            if (url == null || progress.containsKey(url)) {
                return;
            }
            progress.put(url, 0);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(mvId, url);
            }
        }, "micro-video-download").start();
    }

    private void download(int mvId, String url) {
        File file = new File(getVideoDir(), Integer.toHexString(url.hashCode()) + ".mp4");
        boolean done = false;
        try {
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            if (response.isSuccessful() && body != null) {
                long total = body.contentLength();
                InputStream in = body.byteStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    long read = 0;
                    int last = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        read += n;
                        int percent = total > 0 ? (int) (read * 100 / total) : 0;
                        if (percent != last && percent < 100) {
                            last = percent;
                            setProgress(url, percent);
                            HomeFragment.onProgressLoadVideo(mvId, percent);
                        }
                    }
                    done = true;
                } finally {
                    out.close();
                    in.close();
                }
            }
            response.close();
        } catch (Exception e) {
            done = false;
        }
        synchronized (this) {
            progress.remove(url);
        }
        if (done) {
            new PreferenceHelper(null).putString(url, file.getAbsolutePath());
            HomeFragment.onProgressLoadVideo(mvId, 100);
            HomeFragment.onVideoDownloadComplete(mvId);
        } else {
            file.delete();
            HomeFragment.onFailLoadVideo(mvId);
        }
    }

    private synchronized void setProgress(String url, int percent) {
        progress.put(url, percent);
    }

    private static File getVideoDir() {
        File dir = new File(Core.getContext().getFilesDir(), "microvideo");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
