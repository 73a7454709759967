package com.bridarex.model;

import java.io.Serializable;

/**
 * Media information of a life-record video; format.duration is the length in seconds as text.
 */
public class RecordVideoInfo implements Serializable {
    private Format format;

    public Format getFormat() {
        return format;
    }

    public static class Format implements Serializable {
        private String duration;

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }
    }

    public void setFormat(Format format) {
        this.format = format;
    }
}
