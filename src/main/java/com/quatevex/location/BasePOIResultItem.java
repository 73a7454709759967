/*
 * Plain bean for one search hit: an id, title and snippet, the pname, cityname and adname texts
 * with an adCode, and a position. Every field is read and set through its getter and setter, and
 * no setter checks its value. Being Serializable, a whole item can be written to an Intent or
 * Bundle.
 */
package com.quatevex.location;

import java.io.Serializable;

/**
 * One place found by a POI search.
 */
public class BasePOIResultItem implements Serializable {

    private String poiId;
    private String title;
    private String snippet;
    private String pname;
    private String cityname;
    private String adname;
    private String adCode;
    /**
     * Both coordinates default to 0.0 until they are set.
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

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getAdname() {
        return adname;
    }

    public void setAdname(String adname) {
        this.adname = adname;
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

    /**
     * Stored as given; no range such as -90 to 90 is checked.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Stored as given; no range such as -180 to 180 is checked.
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

}
