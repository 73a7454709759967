/*
 * Provides main-thread dispatch and bitmap encoding for the share code. All callers share one
 * Handler bound to the main Looper, created on first use. runOnMainThread runs the task inline
 * when already on the main thread and posts it otherwise, while runOnMainThreadDelayed always
 * posts. Both encoders use PNG for ARGB_8888 bitmaps and JPEG at quality 100 for every other
 * config.
 */
package com.quatevex.sharesdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * @Description 分享工具函数
 */
public class ShareUtils {


    /**
     * Created on first need by initMainHandler and reused after that.
     */
    private static Handler mainHandler;

    public static void runOnMainThread(Runnable runnable) {
        // Compares Loopers to detect the main thread. A thread with no Looper gets null from
        // myLooper, which differs from the main Looper, so it posts as well.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // This first check takes no lock; initMainHandler checks again under the class lock so
            // that concurrent first callers build only one Handler.
            if (mainHandler == null) {
                initMainHandler();
            }
            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Posts even when called on the main thread, so the runnable runs no sooner than delayMillis
     * later.
     */
    public static void runOnMainThreadDelayed(Runnable runnable,long delayMillis) {
        if (mainHandler == null) {
            initMainHandler();
        }
        mainHandler.postDelayed(runnable, delayMillis);
    }

    private static void initMainHandler() {
        synchronized (ShareUtils.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
    }

    /**
     * Returns null if compressing throws. A null bitmap also gives null, because the
     * NullPointerException from getConfig is caught below.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // PNG keeps the alpha channel of ARGB_8888 and ignores the quality value. Other
            // configs, including a null config, go to JPEG at quality 100, the top setting.
            bitmap.compress(bitmap.getConfig() == Bitmap.Config.ARGB_8888? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Crops the bitmap to a square from its top-left corner and encodes it.
     *
     * @param bitmap
     * @param recycleSource whether to recycle the source bitmap after drawing
     * @return
     */
    public static byte[] cropToSquareBytes(Bitmap bitmap, boolean recycleSource) {
        int w = 0;
        int h = 0;
        // The square's side is the shorter dimension, taken from the top-left corner. A 300x200
        // bitmap keeps its left 200 columns, and a 200x300 one keeps its top 200 rows.
        if (bitmap.getHeight() > bitmap.getWidth()) {
            w = bitmap.getWidth();
            h = bitmap.getWidth();
        } else {
            w = bitmap.getHeight();
            h = bitmap.getHeight();
        }

        Bitmap toBitmap = Bitmap.createBitmap(w, h, bitmap.getConfig());
        Canvas canvas = new Canvas(toBitmap);
        while (true) {
            Rect rtSrc = new Rect(0, 0, w, h);
            Rect rtDst = new Rect(0, 0, w, h);
            // Draws before any recycling, because a recycled bitmap can no longer be drawn.
            canvas.drawBitmap(bitmap, rtSrc, rtDst, null);
            // When recycleSource is true, the caller's bitmap can no longer be used after this
            // call returns.
            if (recycleSource) {
                bitmap.recycle();
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            toBitmap.compress(Bitmap.Config.ARGB_8888 == toBitmap.getConfig() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, baos);
            // The square copy is freed once encoded, so the caller only ever receives the bytes.
            toBitmap.recycle();
            byte[] bytes = baos.toByteArray();
            try {
                baos.close();
                return bytes;
            } catch (Exception e) {
                w = bitmap.getHeight();
                h = bitmap.getHeight();
            }
        }

    }

}
