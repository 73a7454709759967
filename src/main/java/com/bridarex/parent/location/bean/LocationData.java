/*
 * Holds one located position with its accuracy, type, time and address parts as plain Serializable
 * fields with getters and setters and no conversion or checks.
 */
package com.bridarex.parent.location.bean;

import java.io.Serializable;

/**
 * A located position as LocationManager2 hands it on: coordinates, accuracy, time and the address parts.
 */
public class LocationData implements Serializable {

    /**
     * Doubles default to 0.0, and 0.0, 0.0 is a real coordinate, so an instance whose position was
     * never set cannot be told apart from one at that point by these fields alone.
     */
    private double latitude;
    private double longitude;
    /**
     * A float that reads 0 when unset; nothing here ties it to a unit or a range.
     */
    private float accuracy;
    /**
     * An int code with no mapping in this class; unset reads 0.
     */
    private int locationType;
    /**
     * A long that reads 0 when unset, so code comparing fixes by time sees unset ones as the
     * oldest.
     */
    private long time;
    /**
     * Address parts are separate nullable strings and address is not built from them, so changing
     * city does not change address.
     */
    private String country;
    private String province;
    private String city;
    private String cityCode;
    private String district;
    /**
     * adCode and cityCode are strings, so leading zeros in a code are kept as written.
     */
    private String adCode;
    private String address;
    private String street;
    private String streetNum;
    private String aoiName;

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

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public void setStreetNum(String streetNum) {
        this.streetNum = streetNum;
    }

    public String getAoiName() {
        return aoiName;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }
}
