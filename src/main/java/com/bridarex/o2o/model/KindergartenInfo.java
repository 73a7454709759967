/*
 * Serializable kindergarten record holding a name, a map address text and a position given by
 * longitude and latitude, all as strings with plain accessors.
 */
package com.bridarex.o2o.model;

import java.io.Serializable;

public class KindergartenInfo implements Serializable {
    private String schoolName;
    private String mapAddress;
    /**
     * Coordinates are kept as strings, so callers must parse them; a null or non-numeric value is
     * not caught here.
     */
    private String longitude;
    private String latitude;

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getMapAddress() {
        return mapAddress;
    }

    public void setMapAddress(String mapAddress) {
        this.mapAddress = mapAddress;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

}
