/*
 * Holds one audio item's URL, duration, title and type as plain Serializable fields with no logic;
 * unset strings read null and unset ints read 0.
 */
package com.bridarex.parent.home.upload.bean;

import java.io.Serializable;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class PublishRecordAudioBean implements Serializable {

    private String audioUrl;
    /**
     * An int, so copying FileBean's long duration here needs a cast, and values above
     * Integer.MAX_VALUE wrap.
     */
    private int duration;
    private String title;
    private int type;

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
