/*
 * Picks one region-decoder backend when an instance is created and forwards every call to it. It
 * also adds helpers that decode a downsampled, cropped region of a requested output size. Each
 * create overload checks the static switch through isNativeSupported and wraps either
 * PlatformRegionDecoder or LegacyRegionDecoder. decodeScaled and decodeAligned read the image size
 * from that backend, pick a power-of-two inSampleSize, place a crop rectangle by gravity and pass
 * it to the backend's decodeRegion. The switch is static and is read only inside create, so
 * setNativeDisabled must run before create to affect a new instance.
 */
package com.elraro.util.cropimage.brdcompat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;

/**
 * BitmapRegionDecoder compatible proxy.
 */
public class CompatRegionDecoder implements IBitmapRegionDecoder {

    /**
     * Backend chosen in create; it is set once and never replaced, so every later call goes to the
     * same decoder.
     */
    private IBitmapRegionDecoder delegate;

    private CompatRegionDecoder() {

    }

    private CompatRegionDecoder(IBitmapRegionDecoder delegate) {
        this.delegate = delegate;
    }

    /**
     * Process-wide switch read by every create overload; changing it leaves decoders that already
     * exist untouched.
     */
    private static boolean disableNative = false;

    /**
     * The native path needs the switch off and API level 10 (GINGERBREAD_MR1) or higher; otherwise
     * the legacy backend is used.
     */
    private static boolean isNativeSupported() {
        return (!disableNative) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1);
    }

    /**
     * You should call this method before "CompatRegionDecoder.create".
     * 
     * @param disable
     *            if true, will disable use of the native BitmapRegionDecoder on
     *            API level 10 and above.
     */
    public static void setNativeDisabled(boolean disable) {
        disableNative = disable;
    }

    /**
     * Any IOException from the chosen backend's create propagates, and no wrapper is returned.
     */
    public static CompatRegionDecoder create(String pathName, boolean isShareable)
            throws IOException {
        IBitmapRegionDecoder decoder = null;
        if (isNativeSupported()) {
            decoder = PlatformRegionDecoder.create(pathName, isShareable);
        } else {
            decoder = LegacyRegionDecoder.create(pathName, isShareable);
        }
        return new CompatRegionDecoder(decoder);
    }

    public static CompatRegionDecoder create(InputStream is, boolean isShareable)
            throws IOException {
        IBitmapRegionDecoder decoder = null;
        if (isNativeSupported()) {
            decoder = PlatformRegionDecoder.create(is, isShareable);
        } else {
            decoder = LegacyRegionDecoder.create(is, isShareable);
        }
        return new CompatRegionDecoder(decoder);
    }

    public static CompatRegionDecoder create(FileDescriptor fd, boolean isShareable)
            throws IOException {
        IBitmapRegionDecoder decoder = null;
        if (isNativeSupported()) {
            decoder = PlatformRegionDecoder.create(fd, isShareable);
        } else {
            decoder = LegacyRegionDecoder.create(fd, isShareable);
        }
        return new CompatRegionDecoder(decoder);
    }

    public static CompatRegionDecoder create(byte[] data, int offset, int length, boolean isShareable)
            throws IOException {
        IBitmapRegionDecoder decoder = null;
        if (isNativeSupported()) {
            decoder = PlatformRegionDecoder.create(data, offset, length, isShareable);
        } else {
            decoder = LegacyRegionDecoder.create(data, offset, length, isShareable);
        }
        return new CompatRegionDecoder(decoder);
    }

    @Override
    public Bitmap decodeRegion(Rect rect, BitmapFactory.Options options) {
        return delegate.decodeRegion(rect, options);
    }

    /**
     * Same as decodeAligned with Gravity.CENTER, so the crop is taken from the middle of the
     * image.
     */
    public Bitmap decodeScaled(int width, int height) {
        return decodeAligned(width, height, Gravity.CENTER);
    }

    /**
     * A request larger than the image on either side is first shrunk, keeping its aspect ratio,
     * until it fits; for example, 2000x400 on a 1000x800 image gives ratio 2 and a 1000x200
     * request.
     */
    public Bitmap decodeAligned(int width, int height, int gravity) {
        int imageW = getWidth();
        int imageH = getHeight();
        BitmapFactory.Options options = new BitmapFactory.Options();
        if ((width > imageW) || (height > imageH)) {
            float ratio = Math.max((float) width / imageW, (float) height / imageH);
            float scaleW = width / ratio;
            float scaleH = height / ratio;
            width = Math.round(scaleW);
            height = Math.round(scaleH);
        }
        // find the largest power-of-two sample size that still covers the requested size
        boolean flag = false;
        int powerOfTwoMore = 0;
        // Example: a 1000x800 image with a 200x100 request; scale 2 fits, scale 4 fits (200<=250,
        // 100<=200), scale 8 fails (200>125), so inSampleSize ends at 4.
        while (!flag) {
            int scale = (int) Math.pow(2, powerOfTwoMore + 1);
            if ((width <= (imageW / scale)) && (height <= imageH / scale)) {
                powerOfTwoMore++;
            } else {
                flag = true;
            }
        }
        options.inSampleSize = (int) Math.pow(2, powerOfTwoMore);
        int left = 0;
        int top = 0;
        // Only the exact Gravity.CENTER value takes this branch; in the example it gives left
        // (1000-800)/2=100 and top (800-400)/2=200.
        if (gravity == Gravity.CENTER) {
            top = (imageH - options.inSampleSize * height) / 2;
            left = (imageW - options.inSampleSize * width) / 2;
        } else {
            // Horizontal or vertical bits that match none of the listed values leave left or top
            // at 0, the same result as LEFT or TOP.
            int horizontalGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            if (horizontalGravity == Gravity.LEFT) {
                left = 0;
            } else if (horizontalGravity == Gravity.RIGHT) {
                left = imageW - options.inSampleSize * width;
            } else if (horizontalGravity == Gravity.CENTER_HORIZONTAL) {
                left = (imageW - options.inSampleSize * width) / 2;
            }
            if (verticalGravity == Gravity.TOP) {
                top = 0;
            } else if (verticalGravity == Gravity.BOTTOM) {
                top = imageH - options.inSampleSize * height;
            } else if (verticalGravity == Gravity.CENTER_VERTICAL) {
                top = (imageH - options.inSampleSize * height) / 2;
            }
        }
        // The rectangle covers inSampleSize times the requested size in source pixels, so decoding
        // at that sample size gives roughly the requested size; the example yields Rect(100, 200,
        // 900, 600) and about 200x100 output.
        Rect rect = new Rect(left, top, left + options.inSampleSize * width, top + options.inSampleSize * height);
        return delegate.decodeRegion(rect, options);
    }

    @Override
    public int getHeight() {
        return delegate.getHeight();
    }

    @Override
    public int getWidth() {
        return delegate.getWidth();
    }

    @Override
    public boolean isRecycled() {
        return delegate.isRecycled();
    }

    @Override
    public void recycle() {
        delegate.recycle();
    }

}
