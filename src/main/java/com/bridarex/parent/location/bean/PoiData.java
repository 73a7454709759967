/*
 * Holds one place's id, name, address snippet, region names and code, and position as plain
 * Serializable fields with no logic.
 */
package com.bridarex.parent.location.bean;

import java.io.Serializable;

/**
 * One place that a POI search found (AMap PoiItem): its name, address, region and position.
 */
public class PoiData implements Serializable {

    private String poiId;
    private String title;
    private String snippet;
    private String pName; // province
    private String cityName;
    private String adName;
    private String adCode;
    /**
     * Both coordinates read 0.0 when unset, which is itself a valid point, so a missing position
     * is not detectable from these fields.
     */
    private double latitude;
    private double longitude;

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    /**
     * The getter keeps the lowercase p, so JavaBeans introspection reads the property as pName; a
     * getter named getPName would instead be read as PName, since Introspector.decapitalize keeps
     * a name whose first two letters are capitals.
     */
    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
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
