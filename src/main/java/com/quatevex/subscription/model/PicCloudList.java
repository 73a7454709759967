/*
 * Holds one page of cloud photos: the total page count and the PicCloud entries on this page,
 * stored and returned as set.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;
import java.util.List;

public class PicCloudList implements Serializable {
    private static final long serialVersionUID = 7979773515804390701L;
    /**
     * An int, so an unset page count reads 0.
     */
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
