/*
 * Serializable holder for fourteen string fields, each with a plain getter and setter and no other
 * logic. Seven of the field names are spelled exactly like the snake_case COUNT_TYPE values in
 * CountConstant, such as sdo_bfn_pv. Nothing here builds a map, converts a value or checks input,
 * so callers read and write the fields only through the accessors.
 */
package com.elraro.trunk.libflog.statistical.bean;

import java.io.Serializable;

public class LogstoreBean implements Serializable {

    /**
     * Fields are package-private and have no initializer, so each getter returns null until its
     * setter runs. The other beans in this package instead start every field at an empty string.
     */
    String count;
    String error;
    String dev;
    String push;
    String info;
    String appload;
    String app_business;
    String sdo_bfn_startup;
    String sdo_bfn_pv;
    String sdo_bfn_vv;
    String sdo_bfn_event;
    String sdo_bfn_pay;
    String sdo_bfn_push;
    String sdo_bfn_adv;


    public String getCount() {
        return count;
    }

    /**
     * Like every setter in this class, stores the argument as given, null and empty strings
     * included, and no getter replaces a missing value with a default.
     */
    public void setCount(String count) {
        this.count = count;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getDev() {
        return dev;
    }

    public void setDev(String dev) {
        this.dev = dev;
    }

    public String getPush() {
        return push;
    }

    public void setPush(String push) {
        this.push = push;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getAppload() {
        return appload;
    }

    public void setAppload(String appload) {
        this.appload = appload;
    }

    public String getApp_business() {
        return app_business;
    }

    public void setApp_business(String app_business) {
        this.app_business = app_business;
    }

    public String getSdo_bfn_startup() {
        return sdo_bfn_startup;
    }

    public void setSdo_bfn_startup(String sdo_bfn_startup) {
        this.sdo_bfn_startup = sdo_bfn_startup;
    }

    public String getSdo_bfn_pv() {
        return sdo_bfn_pv;
    }

    public void setSdo_bfn_pv(String sdo_bfn_pv) {
        this.sdo_bfn_pv = sdo_bfn_pv;
    }

    public String getSdo_bfn_vv() {
        return sdo_bfn_vv;
    }

    public void setSdo_bfn_vv(String sdo_bfn_vv) {
        this.sdo_bfn_vv = sdo_bfn_vv;
    }

    public String getSdo_bfn_event() {
        return sdo_bfn_event;
    }

    public void setSdo_bfn_event(String sdo_bfn_event) {
        this.sdo_bfn_event = sdo_bfn_event;
    }

    public String getSdo_bfn_pay() {
        return sdo_bfn_pay;
    }

    public void setSdo_bfn_pay(String sdo_bfn_pay) {
        this.sdo_bfn_pay = sdo_bfn_pay;
    }

    public String getSdo_bfn_push() {
        return sdo_bfn_push;
    }

    public void setSdo_bfn_push(String sdo_bfn_push) {
        this.sdo_bfn_push = sdo_bfn_push;
    }

    public String getSdo_bfn_adv() {
        return sdo_bfn_adv;
    }

    public void setSdo_bfn_adv(String sdo_bfn_adv) {
        this.sdo_bfn_adv = sdo_bfn_adv;
    }
}
