/*
 * Carries the state for zoomed photo viewing as one Serializable object: image beans, thumbnail
 * and large-picture string lists, the starting position, whether deletion is allowed, extra
 * parameters and optional background music. Because the class is Serializable, every field's
 * runtime value must be serializable as well, including the ContentImagesBean elements, the Map
 * values and the Music object, or writing it fails with NotSerializableException.
 */
package com.bridarex.school.model;

import com.bridarex.model.GrowupMusic;
import com.bridarex.parent.bean.ContentImagesBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *
 * (增长相册 缩放模型实体类)
 *
 */
public class PhotoModel implements Serializable {

    private List<ContentImagesBean> imagesBeanList;
    private ArrayList<String> mThumb;
    private List<String> mBigPics;
    private boolean canDelete;
    /**
     * An index into the picture lists; nothing here checks it against their sizes.
     */
    private int currentPos;
    /**
     * Values are typed Object, so whether this map serializes depends on what callers put in.
     */
    private Map<String, Object> mParams;
    private GrowupMusic.Music mBackgroundMusic;

    public List<ContentImagesBean> getImagesBeanList() {
        return imagesBeanList;
    }

    public void setImagesBeanList(List<ContentImagesBean> imagesBeanList) {
        this.imagesBeanList = imagesBeanList;
    }

    /**
     * Returns the stored list itself, so changes by the caller show up here.
     */
    public ArrayList<String> getThumb() {
        return mThumb;
    }

    public void setThumb(ArrayList<String> thumb) {
        mThumb = thumb;
    }

    public List<String> getBigPics() {
        return mBigPics;
    }

    public void setBigPics(List<String> bigPics) {
        mBigPics = bigPics;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public Map<String, Object> getParams() {
        return mParams;
    }

    public void setParams(Map<String, Object> params) {
        mParams = params;
    }

    public GrowupMusic.Music getBackgroundMusic() {
        return mBackgroundMusic;
    }

    public void setBackgroundMusic(GrowupMusic.Music backgroundMusic) {
        mBackgroundMusic = backgroundMusic;
    }
}
