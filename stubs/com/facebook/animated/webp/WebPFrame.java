// Stand-in for Fresco's animated WebP decoder (com.facebook.animated.webp, native): one frame of a
// WebPImage, drawn scaled into a given bitmap.
package com.facebook.animated.webp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class WebPFrame {

    private final Bitmap frame;

    WebPFrame(Bitmap frame) {
        this.frame = frame;
    }

    /** Draws the frame scaled to width x height at the top left of the bitmap. */
    public void renderFrame(int width, int height, Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(frame, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
    }
}
