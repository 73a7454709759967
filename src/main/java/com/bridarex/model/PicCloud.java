/*
 * Describes one photo in a listing: its URL, the month string it belongs to and its id, all plain
 * strings with unchecked accessors. A fixed serialVersionUID pins its serialized identity.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

public class PicCloud implements KeepClass,Serializable{

    private static final long serialVersionUID = 3442095531833363891L;

    private String photourl;
    /**
     * Kept as a raw string; no format is enforced here.
     */
    private String monthstr;
    private String photoid;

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
