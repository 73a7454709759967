// Stand-in for the native video probe (com.ralrenia): reads the duration with MediaMetadataRetriever.
// getVideoResolution cannot fill the caller's Integer objects (the native library wrote into them), so they
// keep their values.
package com.ralrenia;

import android.media.MediaMetadataRetriever;

public class VideoUtil {
    private long duration;

    /**
     * @return 1 when the file could be read, -1 otherwise
     */
    public int initVideoFile(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = d == null ? 0 : Long.parseLong(d);
            return 1;
        } catch (Exception e) {
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Duration in milliseconds.
     */
    public long getDuration() {
        return duration;
    }

    public void getVideoResolution(Integer width, Integer height) {
    }

    public void release() {
    }
}
