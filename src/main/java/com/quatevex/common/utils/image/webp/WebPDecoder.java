/*
 * Adapts a WebPImage to Glide's GifDecoder interface so that the GIF frame loop can play animated
 * WebP. The constructor stores the frame durations and a size divided by sampleSize. advance,
 * resetFrameIndex and getNextFrame then share the frameIndex cursor, and each frame is drawn into
 * a bitmap taken from the BitmapProvider at the scaled size. The data-input members getData, read
 * and setData ignore their input. After clear, calls that read the image throw
 * NullPointerException.
 */
package com.quatevex.common.utils.image.webp;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.facebook.animated.webp.WebPImage;

import java.io.InputStream;
import java.nio.ByteBuffer;

public class WebPDecoder implements GifDecoder {
    private GifDecoder.BitmapProvider bitmapProvider;
    private int frameIndex;
    private int[] frameDurations;
    private WebPImage webPImage;
    private int scaledWidth;
    private int scaledHeight;

    public WebPDecoder(GifDecoder.BitmapProvider provider, WebPImage image, int sampleSize) {
        bitmapProvider = provider;
        webPImage = image;
        frameDurations = image.getFrameDurations();

        // Integer division: a 400 by 300 image with sampleSize 2 renders at 200 by 150, and a
        // sampleSize of 0 throws ArithmeticException.
        scaledWidth = image.getWidth() / sampleSize;
        scaledHeight = image.getHeight() / sampleSize;
    }

    @Override
    public int getWidth() {
        // Reports the full image size, not the sampled size used for rendered frames.
        return webPImage.getWidth();
    }

    @Override
    public int getHeight() {
        return webPImage.getHeight();
    }

    @Override
    public ByteBuffer getData() {
        return null;
    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public void advance() {
        // Wraps to 0 after the last frame, and from the reset value -1 lands on 0. With 3 frames
        // the index runs -1, 0, 1, 2, 0; a frame count of 0 throws ArithmeticException.
        frameIndex = (frameIndex + 1) % webPImage.getFrameCount();
    }

    @Override
    public int getDelay(int n) {
        // An index outside the durations array returns -1 instead of throwing.
        return n >= 0 && n < frameDurations.length ? frameDurations[n] : -1;
    }

    @Override
    public int getNextDelay() {
        // After resetFrameIndex sets the index to -1, this reports a delay of 0 until advance
        // runs.
        if (frameDurations.length == 0 || frameIndex < 0) {
            return 0;
        }

        return getDelay(frameIndex);
    }

    @Override
    public int getFrameCount() {
        return webPImage.getFrameCount();
    }

    @Override
    public int getCurrentFrameIndex() {
        return frameIndex;
    }

    @Override
    public void resetFrameIndex() {
        frameIndex = -1;
    }

    @Override
    public int getLoopCount() {
        return webPImage.getLoopCount();
    }

    @Override
    public int getNetscapeLoopCount() {
        return webPImage.getLoopCount();
    }

    @Override
    public int getTotalIterationCount() {
        int loopCount = webPImage.getLoopCount();
        if (loopCount == 0) {
            return 0;
        }

        // Unlike a GIF's Netscape count, the WebP loop count already counts every play.
        return loopCount;
    }

    @Override
    public int getByteSize() {
        return webPImage.getSizeInBytes();
    }

    @Override
    public Bitmap getNextFrame() {
        Bitmap bitmap = bitmapProvider.obtain(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);

        // Draws the current frame, so after a reset advance must run first to move the index off
        // -1.
        webPImage.getFrame(getCurrentFrameIndex()).renderFrame(
                scaledWidth,
                scaledHeight,
                bitmap);

        return bitmap;
    }

    @Override
    public int read(byte[] bytes) {
        return 0;
    }

    @Override
    public int read(InputStream inputStream, int contentLength) {
        return 0;
    }

    @Override
    public void clear() {
        webPImage.dispose();
        webPImage = null;
    }

    @Override
    public void setData(GifHeader gifHeader, byte[] bytes) {
    }

    @Override
    public void setData(GifHeader gifHeader, ByteBuffer byteBuffer) {
    }

    @Override
    public void setData(GifHeader gifHeader, ByteBuffer byteBuffer, int i) {
    }
}
