/*
 * One city with three Strings, city, cityId and cityName, each null until set; Result holds these
 * as its cityList elements.
 */
package com.bridarex.pay.bean.bankmodel.bankcitymodel;

/**
 * 开户城市。
 */
public class City {
    private String city;
    private String cityId;
    private String cityName;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
