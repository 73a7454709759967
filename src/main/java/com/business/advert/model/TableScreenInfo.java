/*
 * Serializable bean for the hot-start ad, with plain getter and setter pairs and a nested image
 * bean. It converts nothing, so every number, flag and expiry arrives and stays a string, and
 * callers parse them.
 */
package com.business.advert.model;

import java.io.Serializable;
import java.util.List;

/**
 * The hot-start full-screen ad (/ads/hotStart): id, platform, title, how long it stays valid
 * (leftTime, "-1" for ever, else seconds; kept as an expiry in ms), its images, click reporting
 * URLs and whether click and landing URLs need the macro replacement ("1").
 */
public class TableScreenInfo implements Serializable {

    private String adId;
    private String adPlatform;
    private String title;
    /**
     * One string field holds both the received value and the stored expiry; nothing here marks
     * which form it holds.
     */
    private String leftTime;
    /**
     * Left null until set, so readers must check before iterating.
     */
    private List<ImgsBean> imgs;
    /**
     * A list, so one click can have several report URLs.
     */
    private List<String> clickUrl;
    /**
     * String flags; the "1" check is left to callers, so a null flag just means unset.
     */
    private String clickIsReplace;
    private String lpIsReplace;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdPlatform() {
        return adPlatform;
    }

    public void setAdPlatform(String adPlatform) {
        this.adPlatform = adPlatform;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }

    public List<ImgsBean> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImgsBean> imgs) {
        this.imgs = imgs;
    }

    public List<String> getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(List<String> clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getClickIsReplace() {
        return clickIsReplace;
    }

    public void setClickIsReplace(String clickIsReplace) {
        this.clickIsReplace = clickIsReplace;
    }

    public String getLpIsReplace() {
        return lpIsReplace;
    }

    public void setLpIsReplace(String lpIsReplace) {
        this.lpIsReplace = lpIsReplace;
    }

    /**
     * One image: its source and its size, with width and height also strings that must be parsed
     * before use.
     */
    public static class ImgsBean implements Serializable {

        private String src;
        private String width;
        private String height;

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

    }
}
