/*
 * Describes one month's group of cloud files: month and age labels, a file count and a type as
 * text, plus a list of file URLs and a list of picture ids.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;
import java.util.List;

public class PicCloudInfo implements Serializable {
    private static final long serialVersionUID = -4691214183000440588L;
    private String monthstr;// 月份
    private String babyagestr;// 宝贝年龄
    /**
     * The count is kept apart from the two lists, and nothing here keeps it equal to their sizes.
     */
    private String filenum;// 文件数量
    private String filetype;// 类型 1 相册 2 视频
    private List<String> fileurls;
    private List<String> picids;
    
    /**
     * This accessor pair reads and writes picids but uses the singular name Picid, so a bean-style
     * mapper sees the property as picid.
     */
    public List<String> getPicid() {
		return picids;
	}

	public void setPicid(List<String> mPicid) {
		this.picids = mPicid;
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
