// Stand-in for Fresco's animated WebP decoder (com.facebook.animated.webp, native): decodes the
// image with the platform's BitmapFactory, so it holds one frame (the still image or the first
// frame of an animation).
package com.facebook.animated.webp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class WebPImage {

    private Bitmap bitmap;
    private final int sizeInBytes;

    private WebPImage(Bitmap bitmap, int sizeInBytes) {
        this.bitmap = bitmap;
        this.sizeInBytes = sizeInBytes;
    }

    /** Decodes encoded WebP bytes; throws IllegalArgumentException when they are not an image. */
    public static WebPImage create(byte[] source) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(source, 0, source.length);
        if (bitmap == null) {
            throw new IllegalArgumentException("not a decodable WebP image");
        }
        return new WebPImage(bitmap, source.length);
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    public int getFrameCount() {
        return 1;
    }

    /** Each frame's duration in milliseconds; a single still frame has none. */
    public int[] getFrameDurations() {
        return new int[]{0};
    }

    /** 0: loop forever. */
    public int getLoopCount() {
        return 0;
    }

    public int getSizeInBytes() {
        return sizeInBytes;
    }

    public WebPFrame getFrame(int index) {
        if (index != 0) {
            throw new IndexOutOfBoundsException("frame " + index + " of 1");
        }
        return new WebPFrame(bitmap);
    }

    public void dispose() {
        bitmap = null;
    }
}
