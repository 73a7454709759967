/*
 * Carries one month's album entry: a display title, a file count, a month key, a file type and two
 * string lists of file URLs and ids. Values pass through unchanged; nothing here checks that
 * filenum matches the list sizes or that the two lists line up.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

/**
 * 亲子相册
 */
public class PicCloudInfo implements KeepClass,Serializable{

    private static final long serialVersionUID = -4691214183000440588L;

    private String babyagestr;//年月相册标题
    private String filenum;//文件总数量
    private String monthstr;//相册标识
    /**
     * Held as a String, so compare it with "1" or "2" as text rather than as a number.
     */
    private String filetype;//文件类型(2视频:1图片文件)
    private List<String> fileurls;//当前月的图片或视频列表(可用)
    private List<String> picids;//当前月的图片或视频id列表



    public List<String> getPicids() {
        return picids;
    }

    public void setPicids(List<String> picids) {
        this.picids = picids;
    }

    public String getBabyagestr() {
        return babyagestr;
    }

    public void setBabyagestr(String babyagestr) {
        this.babyagestr = babyagestr;
    }

    public String getFilenum() {
        return filenum;
    }

    public void setFilenum(String filenum) {
        this.filenum = filenum;
    }

    public String getMonthstr() {
        return monthstr;
    }

    public void setMonthstr(String monthstr) {
        this.monthstr = monthstr;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public List<String> getFileurls() {
        return fileurls;
    }

    public void setFileurls(List<String> fileurls) {
        this.fileurls = fileurls;
    }

}
