/*
 * One province with its code, name and cities. Several packages declare a class named Result; this
 * one belongs to bankcitymodel and pairs with BankCityModel.
 */
package com.bridarex.pay.bean.bankmodel.bankcitymodel;

import java.util.List;

/**
 * 开户省份及其城市。
 */
public class Result {
    private String province;
    private String provinceName;
    /**
     * Null until setCityList runs; the list is stored as passed.
     */
    private List<City> cityList;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public List<City> getCityList() {
        return cityList;
    }

    public void setCityList(List<City> cityList) {
        this.cityList = cityList;
    }
}
