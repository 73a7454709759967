/*
 * One page of photo results: the page count and a list of PicCloud entries; the list is null until
 * set and the getter returns the same reference the setter stored.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

public class PicCloudList implements KeepClass,Serializable{

    private static final long serialVersionUID = 7979773515804390701L;
    private int pages;
    private List<PicCloud> photolist;

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<PicCloud> getPhotolist() {
        return photolist;
    }

    public void setPhotolist(List<PicCloud> photolist) {
        this.photolist = photolist;
    }

}
