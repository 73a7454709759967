/*
 * Decodes the whole image once through BitmapFactory and serves each region by copying the asked
 * rectangle, clipped to the image, into a new ARGB_8888 bitmap shrunk by inSampleSize. The create
 * factories decode their source and pass the result to the constructor. Size, recycle and
 * isRecycled all act on that one held bitmap.
 */
package com.elraro.util.cropimage.brdcompat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;

/**
 * Region decoding where the platform decoder is missing or disabled: the whole image is decoded
 * once and each region is cut from it, scaled down by the options' inSampleSize.
 */
class LegacyRegionDecoder implements IBitmapRegionDecoder {

    private Bitmap bitmap;

    private LegacyRegionDecoder(Bitmap bitmap) throws IOException {
        // BitmapFactory returns null when the source can't be decoded, so a failed decode surfaces
        // here as an IOException.
        if (bitmap == null) {
            throw new IOException("image cannot be decoded");
        }
        this.bitmap = bitmap;
    }

    @Override
    public Bitmap decodeRegion(Rect rect, BitmapFactory.Options options) {
        // Null options, or an inSampleSize of 0 or 1, all mean no scaling.
        int sample = options != null && options.inSampleSize > 1 ? options.inSampleSize : 1;
        Rect src = new Rect(rect);
        // intersect clips src in place; a rectangle wholly outside the image yields null.
        if (!src.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return null;
        }
        // A 1000x600 region at sample 4 gives 250x150; a 3-pixel-wide region would give width 0,
        // so it becomes 1.
        int w = Math.max(1, src.width() / sample);
        int h = Math.max(1, src.height() / sample);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // drawBitmap scales the clipped source into the smaller destination.
        new Canvas(out).drawBitmap(bitmap, src, new Rect(0, 0, w, h), null);
        return out;
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public boolean isRecycled() {
        return bitmap.isRecycled();
    }

    @Override
    public void recycle() {
        bitmap.recycle();
    }

    public static LegacyRegionDecoder create(String pathName, boolean isShareable) throws IOException {
        return new LegacyRegionDecoder(BitmapFactory.decodeFile(pathName));
    }

    public static LegacyRegionDecoder create(FileDescriptor fd, boolean isShareable) throws IOException {
        return new LegacyRegionDecoder(BitmapFactory.decodeFileDescriptor(fd));
    }

    public static LegacyRegionDecoder create(byte[] data, int offset, int length, boolean isShareable)
            throws IOException {
        return new LegacyRegionDecoder(BitmapFactory.decodeByteArray(data, offset, length));
    }

    public static LegacyRegionDecoder create(InputStream is, boolean isShareable) throws IOException {
        return new LegacyRegionDecoder(BitmapFactory.decodeStream(is));
    }
}
