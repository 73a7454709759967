package com.bridarex.im.upload.bean;

/**
 * 七牛文件信息（图片/视频）：原图地址与尺寸、大小，缩略图地址与尺寸、大小，视频时长
 */
public class QiNiuFileBean {

    private String qiniufileurl;
    private int width;
    private int height;
    private double size;
    private double duration;
    private String qiniuzipurl;
    private int zipwidth;
    private int zipheight;
    private double zipsize;

    public String getQiniufileurl() {
        return qiniufileurl;
    }

    public void setQiniufileurl(String qiniufileurl) {
        this.qiniufileurl = qiniufileurl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public String getQiniuzipurl() {
        return qiniuzipurl;
    }

    public void setQiniuzipurl(String qiniuzipurl) {
        this.qiniuzipurl = qiniuzipurl;
    }

    public int getZipwidth() {
        return zipwidth;
    }

    public void setZipwidth(int zipwidth) {
        this.zipwidth = zipwidth;
    }

    public int getZipheight() {
        return zipheight;
    }

    public void setZipheight(int zipheight) {
        this.zipheight = zipheight;
    }

    public double getZipsize() {
        return zipsize;
    }

    public void setZipsize(double zipsize) {
        this.zipsize = zipsize;
    }

}
