// Stand-in for the AMap (Gaode) location SDK: tells whether a coordinate lies where AMap has data (roughly mainland China and around).
package com.amap.api.location;

import android.content.Context;

public class CoordinateConverter {
    private final Context context;

    public CoordinateConverter(Context context) {
        this.context = context;
    }

    public static boolean isAMapDataAvailable(double latitude, double longitude) {
        return latitude >= 3.86 && latitude <= 53.55 && longitude >= 73.66 && longitude <= 135.05;
    }
}
