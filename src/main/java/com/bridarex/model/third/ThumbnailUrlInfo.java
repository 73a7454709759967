/*
 * Describes an uploaded media file and its compressed copy: address, dimensions, size and duration
 * for the original, and address, dimensions and size for the compressed one. Every field has a
 * default, so an instance built without setters reports empty addresses and "0" numbers rather
 * than nulls. Numbers are strings that callers must parse, and the setters accept null, which
 * overwrites those defaults.
 */
package com.bridarex.model.third;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * @description 视频上传完成后 图片此信息 返回给客户端
 */
public class ThumbnailUrlInfo implements KeepClass, Serializable {
    private static final long serialVersionUID = -468111097078138948L;
    /**
     * Empty string, not null, stands for no file address yet.
     */
    private String qiniufileurl = "";
    /**
     * With "0" as the default, an unset dimension, size or duration cannot be told apart from a
     * real zero.
     */
    private String height = "0";
    private String width = "0";
    private String size = "0";
    /**
     * Duration has no compressed counterpart; the group below has only address, height, width and
     * size.
     */
    private String duration = "0";
    /**
     * The compressed copy follows the same defaults: empty address and "0" for each number.
     */
    private String qiniuzipurl = "";
    private String zipheight = "0";
    private String zipwidth = "0";
    private String zipsize = "0";

    public String getQiniufileurl() {
        return qiniufileurl;
    }

    public void setQiniufileurl(String qiniufileurl) {
        this.qiniufileurl = qiniufileurl;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getQiniuzipurl() {
        return qiniuzipurl;
    }

    public void setQiniuzipurl(String qiniuzipurl) {
        this.qiniuzipurl = qiniuzipurl;
    }

    public String getZipheight() {
        return zipheight;
    }

    public void setZipheight(String zipheight) {
        this.zipheight = zipheight;
    }

    public String getZipwidth() {
        return zipwidth;
    }

    public void setZipwidth(String zipwidth) {
        this.zipwidth = zipwidth;
    }

    public String getZipsize() {
        return zipsize;
    }

    public void setZipsize(String zipsize) {
        this.zipsize = zipsize;
    }
}
