package com.bridarex.school.presenter;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * Whether the class camera is live now (/video 10623), and the icon that the video entry shows.
 */
public class CameraLiveInfo implements KeepClass, Serializable {

    private boolean islive;
    private String videoicon;

    public boolean islive() {
        return islive;
    }

    public void setIslive(boolean islive) {
        this.islive = islive;
    }

    public String getVideoicon() {
        return videoicon;
    }

    public void setVideoicon(String videoicon) {
        this.videoicon = videoicon;
    }
}
