/*
 * Holds an album's list of cover image addresses and its photo total as a serializable model.
 */
package com.bridarex.model;

import com.bridarex.ding.detail.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册封面
 */
public class AlbumCover implements KeepClass, Serializable {
    private static final long serialVersionUID = -5611816480974979841L;

    private List<String> coverlist;   //封面图片列表
    /**
     * Kept as a String that defaults to "0", so an unset total still reads as zero.
     */
    private String photototal = "0";   //照片总数

    public String getPhotoTotal() {
        return photototal;
    }

    public void setPhotoTotal(String photototal) {
        this.photototal = photototal;
    }

    /**
     * Creates and keeps an empty list whenever none is set, so this getter never returns null,
     * even after setCoverList(null).
     */
    public List<String> getCoverList() {
        if (coverlist == null) {
            coverlist = new ArrayList<String>();
        }
        return coverlist;
    }

    public void setCoverList(List<String> coverlist) {
        this.coverlist = coverlist;
    }

}
