// Stand-in for the AMap (Gaode) search SDK: result of a geocode request (address to coordinates), which this stand-in is never asked for.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
