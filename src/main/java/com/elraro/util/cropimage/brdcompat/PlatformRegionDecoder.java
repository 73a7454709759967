/*
 * Adapts the platform BitmapRegionDecoder to IBitmapRegionDecoder. Each create overload builds a
 * platform decoder through BitmapRegionDecoder.newInstance from a path, descriptor, byte range or
 * stream. Every instance method forwards to that decoder unchanged. CompatRegionDecoder calls
 * these factories only when its native path is allowed.
 */
package com.elraro.util.cropimage.brdcompat;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.os.Build;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;

/**
 * Platform BitmapRegionDecoder wrapper.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
class PlatformRegionDecoder implements IBitmapRegionDecoder {

    /**
     * Platform decoder owned by this wrapper; recycle releases it, and no method here creates a
     * new one.
     */
    private BitmapRegionDecoder decoder;

    private PlatformRegionDecoder(BitmapRegionDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public Bitmap decodeRegion(Rect rect, BitmapFactory.Options options) {
        return decoder.decodeRegion(rect, options);
    }

    @Override
    public int getHeight() {
        return decoder.getHeight();
    }

    @Override
    public int getWidth() {
        return decoder.getWidth();
    }

    @Override
    public boolean isRecycled() {
        return decoder.isRecycled();
    }

    @Override
    public void recycle() {
        decoder.recycle();
    }

    /**
     * newInstance throws IOException when the image cannot be read or its format is unsupported;
     * the exception reaches the caller of CompatRegionDecoder.create.
     */
    public static PlatformRegionDecoder create(String pathName, boolean isShareable)
            throws IOException {
        return new PlatformRegionDecoder(BitmapRegionDecoder.newInstance(pathName, isShareable));
    }

    public static PlatformRegionDecoder create(FileDescriptor fd, boolean isShareable)
            throws IOException {
        return new PlatformRegionDecoder(BitmapRegionDecoder.newInstance(fd, isShareable));
    }

    /**
     * Only the bytes starting at offset and running for length are decoded.
     */
    public static PlatformRegionDecoder create(byte[] data, int offset, int length, boolean isShareable)
            throws IOException {
        return new PlatformRegionDecoder(BitmapRegionDecoder.newInstance(data, offset, length,
                isShareable));
    }

    public static PlatformRegionDecoder create(InputStream is, boolean isShareable)
            throws IOException {
        return new PlatformRegionDecoder(BitmapRegionDecoder.newInstance(is, isShareable));
    }

}
