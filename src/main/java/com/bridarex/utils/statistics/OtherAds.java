/*
 * Serializable record for one ad event: a zt_id event id and a nested DataBean with platform,
 * title, referrer, event time, msec, object id, skip_type and ad id, all strings, exposed through
 * plain getters and setters.
 */
package com.bridarex.utils.statistics;

import java.io.Serializable;

public class OtherAds implements Serializable {


    /**
     * A fixed serialVersionUID keeps previously serialized OtherAds readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 2525038480417734458L;

    private String zt_id;
    private DataBean data;

    public String getZt_id() {
        return zt_id;
    }

    public void setZt_id(String zt_id) {
        this.zt_id = zt_id;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it serializes on its own without an outer OtherAds. It defines no equals
     * or hashCode, so two beans with the same values are still different keys in a set or map.
     */
    public static class DataBean implements Serializable{

        private String ad_platform;
        private String title;
        private String ref;
        private String event_time;
        /**
         * Kept as a string like every other field; nothing here parses it as a number.
         */
        private String msec;
        private String obj_id;
        private String skip_type;
        private String ad_id;

        public String getAd_platform() {
            return ad_platform;
        }

        public void setAd_platform(String ad_platform) {
            this.ad_platform = ad_platform;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRef() {
            return ref;
        }

        public void setRef(String ref) {
            this.ref = ref;
        }

        public String getEvent_time() {
            return event_time;
        }

        public void setEvent_time(String event_time) {
            this.event_time = event_time;
        }

        public String getMsec() {
            return msec;
        }

        public void setMsec(String msec) {
            this.msec = msec;
        }

        public String getSkip_type() {
            return skip_type;
        }

        public void setSkip_type(String skip_type) {
            this.skip_type = skip_type;
        }

        public String getObj_id() {
            return obj_id;
        }

        public void setObj_id(String obj_id) {
            this.obj_id = obj_id;
        }

        public String getAd_id() {
            return ad_id;
        }

        public void setAd_id(String ad_id) {
            this.ad_id = ad_id;
        }

    }
}
