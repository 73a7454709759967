/*
 * Describes one image as plain fields, pairing a full-size url and size with a thumbnail url and
 * size, and adds the list of recognized babies and a locally set flag. Both the class and its
 * nested BabyInfo implement KeepClass alongside Serializable.
 */
package com.bridarex.parent.bean;

import com.quatevex.common.utils.KeepClass;
import java.io.Serializable;
import java.util.List;

/**
 * One image of a feed entry: the full image url and size, and the thumbnail url and size shown in lists.
 */
public class ContentImagesBean implements KeepClass, Serializable {

    private String imageUrl;
    /**
     * Width and height read 0 when the sender gives none, so any aspect-ratio math on them must
     * guard against division by zero.
     */
    private int width;
    private int height;
    /**
     * The thumbnail fields are independent of the full image fields; either url may be null while
     * the other is set.
     */
    private String thumbImgUrl;
    private int thumbWidth;
    private int thumbHeight;
    /** The babies that face recognition found in this image. */
    private List<BabyInfo> babyInfoList;
    /** Set locally: whether the current baby is one of them. */
    private boolean faceRecogHasCurrentBaby;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    public String getThumbImgUrl() {
        return thumbImgUrl;
    }

    public void setThumbImgUrl(String thumbImgUrl) {
        this.thumbImgUrl = thumbImgUrl;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    public void setThumbWidth(int thumbWidth) {
        this.thumbWidth = thumbWidth;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    public void setThumbHeight(int thumbHeight) {
        this.thumbHeight = thumbHeight;
    }

    public List<BabyInfo> getBabyInfoList() {
        return babyInfoList;
    }

    public void setBabyInfoList(List<BabyInfo> babyInfoList) {
        this.babyInfoList = babyInfoList;
    }

    public boolean isFaceRecogHasCurrentBaby() {
        return faceRecogHasCurrentBaby;
    }

    public void setFaceRecogHasCurrentBaby(boolean faceRecogHasCurrentBaby) {
        this.faceRecogHasCurrentBaby = faceRecogHasCurrentBaby;
    }

    /**
     * Holds only the id, unlike AttendanceBean.BabyInfo, which also has name, sex and picture; the
     * two are distinct types despite the shared name.
     */
    public static class BabyInfo implements KeepClass, Serializable {
        private String babyId;

        public String getBabyId() {
            return babyId;
        }

        public void setBabyId(String babyId) {
            this.babyId = babyId;
        }
    }
}
