/*
 * Serializable bean of five string fields (platform, object id, event time, stay time, event id)
 * with plain getters and setters, all null until set; it is the payload carried by
 * StatisticsParentSchoolInfo.
 */
package com.quatevex.subscription.utils.statistics;

import java.io.Serializable;

public class ParentSchoolData implements Serializable{
    private String app_platform;
    private String obj_id;
    /**
     * Times are kept as strings; no format or unit is checked here.
     */
    private String event_time;
    private String stay_time;
    private String event_id;

    public String getApp_platform() {
        return app_platform;
    }

    public void setApp_platform(String app_platform) {
        this.app_platform = app_platform;
    }

    public String getObj_id() {
        return obj_id;
    }

    public void setObj_id(String obj_id) {
        this.obj_id = obj_id;
    }

    public String getEvent_time() {
        return event_time;
    }

    public void setEvent_time(String event_time) {
        this.event_time = event_time;
    }

    public String getStay_time() {
        return stay_time;
    }

    public void setStay_time(String stay_time) {
        this.stay_time = stay_time;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }
}
