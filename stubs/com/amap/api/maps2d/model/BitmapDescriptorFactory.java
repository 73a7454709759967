// Stand-in for the AMap (Gaode) 2D map SDK: makes icons.
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;
import android.view.View;

public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0.0F;

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(null, resId, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, 0, null);
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(null, 0, view);
    }

    /** The default marker: no image of its own. */
    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(null, 0, null);
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return defaultMarker();
    }
}
