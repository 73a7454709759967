// Stand-in for the AMap (Gaode) location SDK: the old SDK's location entry point, over AMapLocationClient.
package com.amap.api.location;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
    private final Context context;
    private final Map<AMapLocationListener, AMapLocationClient> clients = new HashMap<>();

    private LocationManagerProxy(Context context) {
        this.context = context;
    }

    public static LocationManagerProxy getInstance(Context context) {
        // Each call makes a new proxy here, unlike the old AMap SDK's one shared instance, so
        // removeUpdates on another proxy does not find its listeners.
        return new LocationManagerProxy(context);
    }

    /** minTime below 0 asks for one location only. */
    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        removeUpdates(listener);
        AMapLocationClient client = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(minTime < 0);
        if (minTime > 0) {
            option.setInterval(minTime);
        }
        client.setLocationOption(option);
        client.setLocationListener(listener);
        clients.put(listener, client);
        client.startLocation();
    }

    public void removeUpdates(AMapLocationListener listener) {
        AMapLocationClient client = clients.remove(listener);
        if (client != null) {
            client.onDestroy();
        }
    }

    public void destroy() {
        for (AMapLocationClient c : clients.values()) {
            c.onDestroy();
        }
        clients.clear();
    }
}
