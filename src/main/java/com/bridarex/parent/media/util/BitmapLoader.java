package com.bridarex.parent.media.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Small bitmaps for the audio player's blurred background: a picture shrunk by a factor looks
 * blurred once it is stretched over the view again.
 */
public class BitmapLoader {

    /** The bitmap scaled down by factor (3 gives a third of the width and height); at least 1x1. */
    public static Bitmap scaleDown(Bitmap source, int factor) {
        if (source == null || factor <= 1) {
            return source;
        }
        int width = Math.max(1, source.getWidth() / factor);
        int height = Math.max(1, source.getHeight() / factor);
        return Bitmap.createScaledBitmap(source, width, height, true);
    }

    /**
     * Downloads the picture at url, decoded with inSampleSize = factor. Blocks: call it off the main
     * thread. Null when the download or decoding fails.
     */
    public static Bitmap loadBitmapFromUrl(String url, int factor) {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            in = connection.getInputStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = Math.max(1, factor);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignored) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
