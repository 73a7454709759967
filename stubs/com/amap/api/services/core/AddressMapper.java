// Stand-in for the AMap (Gaode) search SDK: turns Android Geocoder addresses into AMap search results.
package com.amap.api.services.core;

import android.location.Address;

public final class AddressMapper {
    private AddressMapper() {
    }

    public static String nz(String s) {
        return s == null ? "" : s;
    }

    public static String line(Address a) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
            sb.append(nz(a.getAddressLine(i)));
        }
        return sb.toString();
    }

    /**
     * Id becomes the coordinate text, ad code the postal code; AMap gives its own codes.
     */
    public static PoiItem toPoi(Address a) {
        LatLonPoint p = new LatLonPoint(a.getLatitude(), a.getLongitude());
        String title = a.getFeatureName() != null ? a.getFeatureName() : line(a);
        PoiItem item = new PoiItem(a.getLatitude() + "," + a.getLongitude(), p, title, line(a));
        item.setProvinceName(nz(a.getAdminArea()));
        item.setCityName(nz(a.getLocality()));
        item.setAdName(nz(a.getSubLocality()));
        item.setAdCode(nz(a.getPostalCode()));
        return item;
    }
}
