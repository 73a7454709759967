// Stand-in for the AMap (Gaode) search SDK: a place with its details (old SDK).
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class PoiItemDetail extends PoiItem {
    public PoiItemDetail(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        super(poiId, latLonPoint, title, snippet);
    }
}
