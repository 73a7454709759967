/*
 * Serializable data holder that pairs an id with a nested DataBean of string fields. It only
 * stores and returns values, with no parsing or checks.
 */
package com.bridarex.parent.statistical;

import java.io.Serializable;

public class OtherAds implements Serializable{

    /**
     * Fixed so that serialized instances stay readable after compatible edits; changing it makes
     * previously serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 2525038480417734458L;

    /**
     * Plain string id, never validated here.
     */
    private String zt_id;
    /**
     * Null until setData is called, so callers of getData must handle null.
     */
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
     * Static nested, so it can be created and serialized without an OtherAds instance. It declares
     * no serialVersionUID, so Java computes one from its structure, and adding or removing a field
     * makes older serialized data unreadable.
     */
    public static class DataBean implements Serializable{

        /**
         * Declared apart from the other fields but treated the same: a plain string with no
         * validation.
         */
        private String ad_platform;

        public String getAd_platform() {
            return ad_platform;
        }

        public void setAd_platform(String ad_platform) {
            this.ad_platform = ad_platform;
        }

        /**
         * Every field stays null until set, and every one is a String, including the time-like
         * ones, so any numeric handling is up to callers.
         */
        private String title;
        private String ref;
        private String event_time;
        /**
         * Kept as text; nothing here converts between msec and msec_time or checks their format.
         */
        private String msec;
        private String skip_type;
        private String obj_id;
        private String ad_id;
        private String space_id;
        private String app_platform;
        private String activity_id;
        private String msec_time;
        private String articles_id;
        private String obj_type;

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

        public String getSpace_id() {
            return space_id;
        }

        public void setSpace_id(String space_id) {
            this.space_id = space_id;
        }

        public String getApp_platform() {
            return app_platform;
        }

        public void setApp_platform(String app_platform) {
            this.app_platform = app_platform;
        }

        public String getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public String getMsec_time() {
            return msec_time;
        }

        public void setMsec_time(String msec_time) {
            this.msec_time = msec_time;
        }

        public String getArticles_id() {
            return articles_id;
        }

        public void setArticles_id(String articles_id) {
            this.articles_id = articles_id;
        }

        public String getObj_type() {
            return obj_type;
        }

        public void setObj_type(String obj_type) {
            this.obj_type = obj_type;
        }
    }
}
