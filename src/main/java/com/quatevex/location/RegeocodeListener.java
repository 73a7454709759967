package com.quatevex.location;

/**
 * The answer of LocationUtils.startGeocodeSearch: status 1 with the city (or province) and area
 * code, 0 with empty strings on failure.
 */
public interface RegeocodeListener {

    void onAdCode(int status, String city, String adCode);
}
