/*
 * Carries the single latest message for the message tab, wrapped in a MessageBean with its title,
 * a ready-to-show time text and the raw push time.
 */
package com.quatevex.subscription.parentschool.model;

import java.io.Serializable;

/**
 * The latest parent-school message for the message tab (/familySchool/getFirstMessage); pushTime is
 * in seconds.
 */
public class ParentSchoolMessageTabRedPoint implements Serializable {

    /**
     * Null until setMessage is called.
     */
    private MessageBean message;

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }

    public static class MessageBean implements Serializable {

        private String title;
        private String formatTime;
        /**
         * Seconds as a string; multiply by 1000 before comparing with millisecond clocks, so "60"
         * becomes 60000 ms.
         */
        private String pushTime;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFormatTime() {
            return formatTime;
        }

        public void setFormatTime(String formatTime) {
            this.formatTime = formatTime;
        }

        public String getPushTime() {
            return pushTime;
        }

        public void setPushTime(String pushTime) {
            this.pushTime = pushTime;
        }

    }
}
