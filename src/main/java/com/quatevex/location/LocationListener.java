package com.quatevex.location;

import com.amap.api.location.AMapLocation;

/**
 * Hears LocationUtils' location: locating() when it starts, observer(longitude, latitude, fix) for
 * each fix, onError() when the fix fails.
 */
public interface LocationListener {

    void locating();

    void observer(double longitude, double latitude, AMapLocation location);

    void onError();
}
