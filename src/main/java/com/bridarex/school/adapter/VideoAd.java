/*
 * Holds the fields of one advert row, set and read only through plain getters and setters. It is
 * Serializable, so the whole object can be written with Java serialization. No field is checked
 * here, so any string field may be null when unset.
 */
package com.bridarex.school.adapter;

import com.quatevex.common.utils.KeepClass;
import java.io.Serializable;

/**
 * The class-video advert shown in the life-record feed (/video 10620): icon, text, picture, bottom
 * line, and whether tapping it opens the video page.
 */
public class VideoAd implements KeepClass, Serializable {

    private String headIcon;
    private String content;
    private String image;
    private String bottomtext;
    /**
     * False unless set, so an advert without this value does not open the video page when tapped.
     */
    private boolean jumptovideo;

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBottomtext() {
        return bottomtext;
    }

    public void setBottomtext(String bottomtext) {
        this.bottomtext = bottomtext;
    }

    public boolean isJumptovideo() {
        return jumptovideo;
    }

    public void setJumptovideo(boolean jumptovideo) {
        this.jumptovideo = jumptovideo;
    }
}
