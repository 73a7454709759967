/*
 * Summarizes one month of cloud media: a month label, a cover URL, an item count, an age text and
 * a file type, where isVideoType reports type 2. year and month have no setters and are derived
 * only inside setMonthstr.
 */
package com.elraro.entity;

public class PicCloudIndex {
    private String monthstr;// 月份（ 格式：yyyy年MM月）
    private String year;
    private String month;
    private String picurl;
    private int picnum;//图片个数
    private String babyagestr;//宝宝年龄String
    private int filetype; // 1：图片      2：视频

    public String getMonthstr() {
        return monthstr;
    }

    public void setMonthstr(String monthstr) {
        this.monthstr = monthstr;
        // Cuts fixed positions out of the yyyy年MM月 label: characters 0-4 give the year and 5-7 the
        // month, skipping the single 年 character. A null or shorter label throws after monthstr
        // has already been assigned, leaving year and month at their old values.
        year = monthstr.substring(0, 4);
        month = monthstr.substring(5, 7);
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public int getPicnum() {
        return picnum;
    }

    public void setPicnum(int picnum) {
        this.picnum = picnum;
    }

    public String getBabyagestr() {
        return babyagestr;
    }

    public void setBabyagestr(String babyagestr) {
        this.babyagestr = babyagestr;
    }

    public int getFiletype() {
        return filetype;
    }

    public void setFiletype(int filetype) {
        this.filetype = filetype;
    }

    public boolean isVideoType() {
        return filetype == 2;
    }
}
