/*
 * Wraps at most one alert in the nested Alert; a reader checks alert for null first, then branches
 * on contentType.
 */
package com.bridarex.parent.popup.bean;

import java.io.Serializable;

/**
 * The find-channel course alert (/appOpenServer/course/getAlert); no alert when null.
 */
public class FindAlertBean implements Serializable {

    /**
     * Null until setAlert runs, so an empty response and a missing alert look the same to the
     * caller.
     */
    private Alert alert;

    public Alert getAlert() {
        return alert;
    }

    public void setAlert(Alert alert) {
        this.alert = alert;
    }

    public static class Alert implements Serializable {

        private String id;
        /**
         * A primitive int, so an unset type reads 0, which matches none of 4, 13 or 14.
         */
        private int contentType; // 4 web page, 13 audio album, 14 video album
        private String contentId;
        private String data; // the page url of type 4
        private String image;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
