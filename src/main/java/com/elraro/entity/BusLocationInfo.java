/*
 * A serializable bean holding a bus id and one latitude and longitude pair as doubles, with only
 * getters and setters.
 */
package com.elraro.entity;

import java.io.Serializable;

/**
 * The position of a school bus.
 */
public class BusLocationInfo implements Serializable {

    /**
     * An int field, so it reads 0 until it is set.
     */
    private int busId;
    private double latitude;
    private double longitude;

    public int getBusId() {
        return busId;
    }

    public void setBusId(int busId) {
        this.busId = busId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
