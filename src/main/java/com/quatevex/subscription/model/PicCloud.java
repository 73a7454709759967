/*
 * Describes one cloud photo entry by its URL, month string and photo id, all stored as plain
 * strings with no parsing.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;

public class PicCloud implements Serializable {
    private static final long serialVersionUID = 3442095531833363891L;
    private String photourl;// 图片地址
    private String monthstr;// 日期
    /**
     * The id is text, not a number, so lookups must compare it as a string.
     */
    private String photoid;// id

    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public String getMonthstr() {
        return monthstr;
    }

    public void setMonthstr(String monthstr) {
        this.monthstr = monthstr;
    }

	public String getPhotoid() {
		return photoid;
	}

	public void setPhotoid(String photoid) {
		this.photoid = photoid;
	}
}
