// Stand-in for the AMap (Gaode) location SDK: receives locations. The old SDK's listener was also an android.location.LocationListener.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);

    @Override
    default void onLocationChanged(Location location) {
    }
}
