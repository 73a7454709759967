/*
 * Asks each enabled provider for its last known fix and keeps the newest. It answers with that
 * fix's coordinates and accuracy as strings, and no new fix is requested.
 */
package android.szy.windvane.jsbridge.api;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.szy.windvane.jsbridge.WVApiPlugin;
import android.szy.windvane.jsbridge.WVCallBackContext;
import android.szy.windvane.jsbridge.WVResult;

/**
 * Location: "getLocation" answers the last known position {longitude, latitude, accuracy}; an error
 * when none is known or the app may not read it.
 */
public class WVLocation extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (!"getLocation".equals(action)) {
            return false;
        }
        Location best = null;
        try {
            LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                // getProviders(true) lists only enabled providers. Freshness alone decides: a gps
                // fix at time 100 loses to a network fix at time 200, whatever their accuracy.
                for (String provider : manager.getProviders(true)) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                }
            }
        } catch (SecurityException e) {
            // A permission failure discards any fix already found, so the page gets an error.
            best = null;
        }
        if (best == null) {
            callback.error();
            return true;
        }
        WVResult result = new WVResult();
        // Numbers are sent as strings.
        result.addData("longitude", String.valueOf(best.getLongitude()));
        result.addData("latitude", String.valueOf(best.getLatitude()));
        result.addData("accuracy", String.valueOf(best.getAccuracy()));
        callback.success(result);
        return true;
    }
}
