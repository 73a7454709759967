/*
 * Holds the fields of one vv count as strings and copies them into a key-value map keyed by
 * CountConstant.VvCount names. Fields are set through plain setters, extra pairs may be added with
 * put, and getMap writes all fields into a single lazily created map that it returns each time.
 * Unlike PvBean and StartUpBean, no value is computed or formatted here; stay_time and stall_time
 * hold the caller's text as passed in. Null or empty values reach the map as empty strings.
 */
package com.elraro.trunk.libflog.statistical.bean;

import android.text.TextUtils;

import com.elraro.trunk.libflog.statistical.constant.CountConstant;

import java.io.Serializable;
import java.util.HashMap;

public class VvBean implements Serializable {

    /**
     * All fields default to an empty string, so getMap writes "" for any field that was never set.
     */
    private String status = "";
    private String trial = "";

    private String play_type = "";
    private String end_type = "";
    private String stay_time = "";
    private String retry = "";
    private String stall = "";
    private String stall_time = "";
    private String error_code = "";
    private String content_type = "";
    private String content_id = "";
    private String album_id = "";

    /**
     * The three f_page fields are written under the same key strings PvCount uses, so pv and vv
     * maps share those key names.
     */
    private String f_page = "";
    private String f_page_id = "";
    private String f_page_location = "";

    /**
     * Not transient, so pairs already written into it are serialized together with the fields.
     */
    private HashMap<String, String> map;

    public String getPlay_type() {
        return play_type;
    }

    public void setPlay_type(String play_type) {
        this.play_type = play_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTrial() {
        return trial;
    }

    public void setTrial(String trial) {
        this.trial = trial;
    }

    public String getEnd_type() {
        return end_type;
    }

    public void setEnd_type(String end_type) {
        this.end_type = end_type;
    }

    public String getStay_time() {
        return stay_time;
    }

    /**
     * Stored verbatim: no division or three-decimal formatting happens here, so the map carries
     * exactly the text passed in.
     */
    public void setStay_time(String stay_time) {
        this.stay_time = stay_time;
    }

    public String getRetry() {
        return retry;
    }

    public void setRetry(String retry) {
        this.retry = retry;
    }

    public String getStall() {
        return stall;
    }

    public void setStall(String stall) {
        this.stall = stall;
    }

    public String getStall_time() {
        return stall_time;
    }

    public void setStall_time(String stall_time) {
        this.stall_time = stall_time;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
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
     * Writes all fifteen VvCount entries into one reused map, so a map obtained earlier reflects
     * the latest fields. Values added through put are kept. HashMap does not keep the order of
     * these calls, so the grouping below is only for reading.
     */
    public HashMap<String, String> getMap() {
        if (map == null) {
            map = new HashMap<>();
        }

        // Any pair added through put under one of these keys, such as "status", is replaced by the
        // field's value on each call.
        put(CountConstant.VvCount.PLAY_TYPE, getPlay_type());
        put(CountConstant.VvCount.STATUS, getStatus());
        put(CountConstant.VvCount.TRIAL, getTrial());
        put(CountConstant.VvCount.END_TYPE, getEnd_type());
        put(CountConstant.VvCount.STAY_TIME, getStay_time());
        put(CountConstant.VvCount.RETRY, getRetry());
        put(CountConstant.VvCount.STALL, getStall());
        put(CountConstant.VvCount.STALL_TIME, getStall_time());
        put(CountConstant.VvCount.ERROR_CODE, getError_code());
        put(CountConstant.VvCount.CONTENT_TYPE, getContent_type());
        put(CountConstant.VvCount.CONTENT_ID, getContent_id());
        put(CountConstant.VvCount.ALBUM_ID, getAlbum_id());

        put(CountConstant.VvCount.F_PAGE, getF_page());
        put(CountConstant.VvCount.F_PAGE_ID, getF_page_id());
        put(CountConstant.VvCount.F_PAGE_LOCATION, getF_page_location());
        return map;
    }


    /**
     * Creates the map if getMap has not done so yet. Null and empty values become "".
     */
    public void put(String key, String value) {
        // TextUtils.isEmpty covers null and the zero-length string; a value made only of spaces is
        // stored unchanged.
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        if (map == null) {
            map = new HashMap<>();
        }
        // HashMap accepts a null key, so put(null, value) stores an entry instead of failing.
        map.put(key, value);
    }
}
