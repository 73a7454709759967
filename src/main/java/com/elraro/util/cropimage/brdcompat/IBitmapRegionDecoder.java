/*
 * Common set of calls shared by the compat proxy and its backends: decoding a region, reading the
 * image size, and recycling.
 */
package com.elraro.util.cropimage.brdcompat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

/**
 * BitmapRegionDecoder compatible interface.
 */
interface IBitmapRegionDecoder {

    public Bitmap decodeRegion(Rect rect, BitmapFactory.Options opt);

    public int getHeight();

    public int getWidth();

    public boolean isRecycled();

    public void recycle();

}
