/*
 * Plain serializable holder of the place fields sent with a count. Each field starts as "", so a
 * field never set stays empty text rather than null, unless a setter stores null.
 */
package com.elraro.trunk.libflog.statistical.bean;

import java.io.Serializable;

/**
 * @description: 位置信息bean: the place that goes with each count; coordinate is longitude_latitude.
 */
public class CountLocationBean implements Serializable {

    private String country = "";
    private String province = "";
    private String city = "";
    private String county = "";
    private String adcode = "";
    /**
     * Longitude first, joined to latitude by an underscore, e.g. "116.4_39.9"; the setter does not
     * check this format.
     */
    private String coordinate = "";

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

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }
}
