package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * The picture part of a course table or a recipe: the image and the date range it covers.
 */
public class Imginfo implements KeepClass, Serializable {
    private String starttime;
    private String endtime;
    private String imgurl;

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
