/*
 * Serializable record for one statistics event: a zt_id event id plus a nested DataBean carrying
 * user id, event time, object id, stay time, referrer, title, ad platform and city_child values,
 * all as strings, with getters, setters and a toString for logging.
 */
package com.bridarex.utils.statistics;

import java.io.Serializable;

public class EventData implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java-serialized EventData readable across builds while the
     * fields stay compatible; changing it makes older serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 552616355812277949L;

    private String zt_id;
    private DataBean data;

    /**
     * Null fields print as null; e.g. zt_id "ZT_1" with no data gives EventData{zt_id='ZT_1',
     * data=null}.
     */
    @Override
    public String toString() {
        return "EventData{" +
                "zt_id='" + zt_id + '\'' +
                ", data=" + data +
                '}';
    }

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
     * Static nested, so it serializes without a reference to an outer EventData. Every value,
     * including event_time and stay_time, is a plain string whose format is chosen by whoever
     * fills it.
     */
    public static class DataBean implements Serializable{

        private String uid;
        private String event_time;
        private String obj_id;
        private String stay_time;
        private String ref;
        private String title;
        private String ad_platform;
        private String city_child;

        /**
         * Each field is wrapped in single quotes, so an unset field shows as 'null' while an empty
         * one shows as ''.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "uid='" + uid + '\'' +
                    ", event_time='" + event_time + '\'' +
                    ", obj_id='" + obj_id + '\'' +
                    ", stay_time='" + stay_time + '\'' +
                    ", ref='" + ref + '\'' +
                    ", title='" + title + '\'' +
                    ", ad_platform='" + ad_platform + '\'' +
                    ", city_child='" + city_child + '\'' +
                    '}';
        }

        public String getEvent_time() {
            return event_time;
        }

        public void setEvent_time(String event_time) {
            this.event_time = event_time;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getObj_id() {
            return obj_id;
        }

        public void setObj_id(String obj_id) {
            this.obj_id = obj_id;
        }

        public String getStay_time() {
            return stay_time;
        }

        public void setStay_time(String stay_time) {
            this.stay_time = stay_time;
        }

        public String getRef() {
            return ref;
        }

        public void setRef(String ref) {
            this.ref = ref;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAd_platform() {
            return ad_platform;
        }

        public void setAd_platform(String ad_platform) {
            this.ad_platform = ad_platform;
        }

        public String getCity_child() {
            return city_child;
        }

        public void setCity_child(String city_child) {
            this.city_child = city_child;
        }

    }

}
