package com.bridarex.growupguide;

import com.quatevex.common.utils.KeepClass;
import java.io.Serializable;

/**
 * One photo position to turn into an address (reverse geocoding): the photo's seq, latitude,
 * longitude (as text) and the coordinate system ("wgs84ll" for raw GPS).
 */
public class GeoAddressRequestInfo implements KeepClass, Serializable {

    private int seq;
    private String lat;
    private String lng;
    private String coordtype;

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getCoordtype() {
        return coordtype;
    }

    public void setCoordtype(String coordtype) {
        this.coordtype = coordtype;
    }
}
