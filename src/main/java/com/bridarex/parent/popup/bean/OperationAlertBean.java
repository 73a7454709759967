/*
 * Wraps at most one alert in the nested AlertData, which holds its id, image and jump data as
 * text.
 */
package com.bridarex.parent.popup.bean;

import java.io.Serializable;

/**
 * The operations alert (/appOpenServer/alert/getOperationAlert); no alert when its data is null.
 */
public class OperationAlertBean implements Serializable {

    private AlertData alertData;

    public AlertData getAlertData() {
        return alertData;
    }

    public void setAlertData(AlertData alertData) {
        this.alertData = alertData;
    }

    public static class AlertData implements Serializable {

        private String id;
        private String image;
        /**
         * Kept as an opaque string; nothing here parses it, so its format is whatever the server
         * sends.
         */
        private String jumpData;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getJumpData() {
            return jumpData;
        }

        public void setJumpData(String jumpData) {
            this.jumpData = jumpData;
        }
    }
}
