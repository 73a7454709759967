/*
 * Holds the four fields of a startup count and copies them into one reused map, keyed by
 * CountConstant.StartUpCount names, when getMap is called. Extra pairs can be added with put, and
 * null or empty values are stored as empty strings.
 */
package com.elraro.trunk.libflog.statistical.bean;

import android.text.TextUtils;

import com.elraro.trunk.libflog.statistical.constant.CountConstant;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

public class StartUpBean implements Serializable {

    private String status = "";
    private String stay_time = "";
    private String active_from = "";
    private String call_from = "";

    /**
     * Pattern 0.000 with US symbols always gives a dot separator and exactly three fraction
     * digits.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US));

    private HashMap<String, String> map;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStay_time() {
        return stay_time;
    }

    /**
     * Formats the value as given, with no division: 2.5f becomes "2.500" and 1500f becomes
     * "1500.000". PvBean's setter, by contrast, divides by 1000 first.
     */
    public void setStay_time(float stay_time) {
        this.stay_time = decimalFormat.format(stay_time);
    }

    public String getActive_from() {
        return active_from;
    }

    public void setActive_from(String active_from) {
        this.active_from = active_from;
    }

    public String getCall_from() {
        return call_from;
    }

    public void setCall_from(String call_from) {
        this.call_from = call_from;
    }


    /**
     * Refills the one shared map on each call, so references returned earlier see the new values.
     * Values added through put are kept.
     */
    public HashMap<String, String> getMap() {
        if (map == null) {
            map = new HashMap<>();
        }
        // A pair added through put under one of these four keys is overwritten by the field's
        // value on each call.
        put(CountConstant.StartUpCount.STATUS, getStatus());
        put(CountConstant.StartUpCount.STAY_TIME, getStay_time());
        put(CountConstant.StartUpCount.ACTIVE_FROM, getActive_from());
        put(CountConstant.StartUpCount.CALL_FROM, getCall_from());
        return map;
    }


    /**
     * Creates the map if getMap has not done so yet.
     */
    public void put(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(key, value);
    }
}
