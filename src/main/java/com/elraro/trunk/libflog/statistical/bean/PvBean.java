/*
 * Collects the fields of one pv count as strings and turns them into a key-value map keyed by
 * CountConstant.PvCount names. Callers set fields through the setters, may add extra pairs through
 * put, and then read everything back with getMap. getMap copies the eleven fields into the same
 * lazily created map on each call. stay_time is the only computed field: the numeric setters
 * divide a millisecond value by 1000 and format it with three decimals. Null or empty values
 * become empty strings in the map.
 */
package com.elraro.trunk.libflog.statistical.bean;

import android.text.TextUtils;

import com.elraro.trunk.libflog.statistical.constant.CountConstant;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

public class PvBean implements Serializable {

    /**
     * Every field starts as an empty string, so getMap writes "" for any field that was never set.
     */
    private String status = "";
    private String stay_time = "";
    private String trial = "";
    private String progress = "";
    private String page_category = "";
    private String page = "";
    private String page_id = "";
    private String parm = "";
    private String f_page = "";
    private String f_page_id = "";
    private String f_page_location = "";

    /**
     * Pattern 0.000 prints at least one integer digit and exactly three fraction digits, and extra
     * digits are rounded with DecimalFormat's default half-even mode. Both stay_time setters
     * recreate it with the same pattern and symbols if it is null.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US));

    /**
     * Created on first use by getMap or put, and then reused. It is not transient, so it is
     * serialized along with the fields.
     */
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

    // Milliseconds are stored as seconds with three decimals
    public void setStay_time(long stay_time) {
        if (decimalFormat == null) {
            decimalFormat = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US));
        }
        // Float division keeps three decimals: 1234 ms becomes "1.234" and 500 ms becomes "0.500".
        // The decimal separator is always a dot, and very large values lose precision as a float.
        this.stay_time = decimalFormat.format(stay_time / 1000F);
    }

    /**
     * Same conversion as the long overload: 2500.0f is divided to 2.5 and stored as "2.500".
     */
    public void setStay_time(float stay_time) {
        if (decimalFormat == null) {
            decimalFormat = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US));
        }
        this.stay_time = decimalFormat.format(stay_time / 1000F);
    }

    public String getTrial() {
        return trial;
    }

    public void setTrial(String trial) {
        this.trial = trial;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getPage_category() {
        return page_category;
    }

    public void setPage_category(String page_category) {
        this.page_category = page_category;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public String getParm() {
        return parm;
    }

    public void setParm(String parm) {
        this.parm = parm;
    }

    public String getF_page() {
        return f_page;
    }

    public void setF_page(String f_page) {
        this.f_page = f_page;
    }

    public String getF_page_id() {
        return f_page_id;
    }

    public void setF_page_id(String f_page_id) {
        this.f_page_id = f_page_id;
    }

    public String getF_page_location() {
        return f_page_location;
    }

    public void setF_page_location(String f_page_location) {
        this.f_page_location = f_page_location;
    }


    /**
     * Reuses one map that is refilled on every call, so a map returned earlier changes too. Values
     * added through put are kept. Key order follows HashMap, not the order of these calls.
     */
    public HashMap<String, String> getMap() {
        if (map == null) {
            map = new HashMap<>();
        }
        // Each put overwrites the earlier value for its key, so a pair added through put under a
        // PvCount key such as "status" is replaced by the field's value.
        put(CountConstant.PvCount.STATUS, getStatus());
        put(CountConstant.PvCount.TRIAL, getTrial());
        put(CountConstant.PvCount.STAY_TIME, getStay_time());
        put(CountConstant.PvCount.PROGRESS, getProgress());
        put(CountConstant.PvCount.PAGE_CATEGORY, getPage_category());
        put(CountConstant.PvCount.PAGE, getPage());
        put(CountConstant.PvCount.PAGE_ID, getPage_id());
        put(CountConstant.PvCount.PARM, getParm());
        put(CountConstant.PvCount.F_PAGE, getF_page());
        put(CountConstant.PvCount.F_PAGE_ID, getF_page_id());
        put(CountConstant.PvCount.F_PAGE_LOCATION, getF_page_location());
        return map;
    }


    /**
     * Creates the map if getMap has not done so yet. Null and "" are both stored as "".
     */
    public void put(String key, String value) {
        // TextUtils.isEmpty is true for both null and a zero-length string; a value made only of
        // spaces is kept as it is.
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(key, value);
    }

}
