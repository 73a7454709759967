package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * The position of a school bus, as the answer gives it (decimal degrees in text).
 */
public class BusLocation implements KeepClass, Serializable {

    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
