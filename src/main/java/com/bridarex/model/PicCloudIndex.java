/*
 * Summarises an album as picture and video counts, each paired with a URL string. Counts are ints
 * defaulting to 0, and setters accept any value, including negatives. Unlike the neighbouring
 * photo classes it does not implement KeepClass.
 */
package com.bridarex.model;

import java.io.Serializable;

public class PicCloudIndex implements Serializable {
    private static final long serialVersionUID = -18122597831038378L;

    private int picnum;
    private String videourl;
    private int videonum;
    private String picurl;

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public int getPicnum() {
        return picnum;
    }

    public void setPicnum(int picnum) {
        this.picnum = picnum;
    }

    public int getVideonum() {
        return videonum;
    }

    public void setVideonum(int videonum) {
        this.videonum = videonum;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }
}
