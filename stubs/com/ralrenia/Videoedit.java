// Stand-in for the native video editing library (com.ralrenia, libVideoEditFast): it cannot transcode, so
// scaleVideoAppendEffect copies the source unchanged to the target and the task is finished at once
// (progress 100). Returns 1 (the encode started, as MediaCompressTask reads it; every other caller takes any
// code >= 0 as success) and -1 when the source is missing or the copy fails.
package com.ralrenia;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Videoedit {
    private volatile int progress = 0;
    private volatile boolean finished = true;
    private volatile boolean cancelled = false;
    private long duration = 0;

    public int scaleVideoAppendEffect(String input, String output, int width, int height, float startSec, float endSec) {
        progress = 0;
        finished = false;
        cancelled = false;
        File src = input == null ? null : new File(input);
        if (src == null || !src.isFile() || output == null) {
            finished = true;
            return -1;
        }
        duration = readDuration(input);
        try {
            InputStream in = new FileInputStream(src);
            OutputStream out = new FileOutputStream(output);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (cancelled) {
                        break;
                    }
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            if (cancelled) {
                new File(output).delete();
                return -1;
            }
            progress = 100;
            return 1;
        } catch (Exception e) {
            new File(output).delete();
            return -1;
        } finally {
            finished = true;
        }
    }

    private static long readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? 0 : Long.parseLong(d);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public int getProgressCurTask() {
        return progress;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isFinishCurTask() {
        return finished;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Duration in milliseconds of the last source, 0 when unknown.
     */
    public int getDuration() {
        return (int) duration;
    }

    public void cancelScaleVideo() {
        cancelled = true;
    }

    public void release() {
        cancelled = true;
    }
}
