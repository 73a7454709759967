/*
 * Carries one guide rule as plain fields, with nested GuideItems for title and subtitle pairs, and
 * Link and DefaultImage for image URLs. Nothing here checks the rule: the minimum and maximum
 * picture counts and the start and end times are stored as given. Their order and ranges are
 * therefore up to the code that reads them.
 */
package com.bridarex.parent.home.bean;

import com.quatevex.common.utils.KeepClass;

import java.util.List;

/**
 * One album-guide rule of GrowthUpGuideBean: which photos make a group (type, time window,
 * picture counts, how many groups per rule) and the texts and image used for its card. Times are
 * milliseconds.
 */
public class GrowthUpGuideRuleBean implements KeepClass {
    /**
     * guideId and type are primitive ints, so an absent value reads as 0.
     */
    private int guideId;
    private int type;
    /**
     * A list of names; null when not set, and returned as stored.
     */
    private List<String> names;
    private List<GuideItems> guideItems;
    private Link link;
    private DefaultImage defaultImage;
    private String btnDesc;
    /**
     * picMinCount and picMaxCount default to 0 and are not checked against each other, so a
     * minimum above the maximum is stored as is.
     */
    private int picMinCount;
    private int picMaxCount;
    /**
     * An int cap on groups per rule; 0 when absent, and nothing here treats 0 as unlimited or as
     * none.
     */
    private int albumSetLimit;
    /**
     * startTime and endTime are long milliseconds; 0 when absent, so a missing window reads as the
     * epoch start.
     */
    private long startTime;
    private long endTime;
    private boolean changeAble;

    public int getGuideId() {
        return guideId;
    }

    public void setGuideId(int guideId) {
        this.guideId = guideId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getNames() {
        return names;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public List<GuideItems> getGuideItems() {
        return guideItems;
    }

    public void setGuideItems(List<GuideItems> guideItems) {
        this.guideItems = guideItems;
    }

    public Link getLink() {
        return link;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    public DefaultImage getDefaultImage() {
        return defaultImage;
    }

    public void setDefaultImage(DefaultImage defaultImage) {
        this.defaultImage = defaultImage;
    }

    public String getBtnDesc() {
        return btnDesc;
    }

    public void setBtnDesc(String btnDesc) {
        this.btnDesc = btnDesc;
    }

    public int getPicMinCount() {
        return picMinCount;
    }

    public void setPicMinCount(int picMinCount) {
        this.picMinCount = picMinCount;
    }

    public int getPicMaxCount() {
        return picMaxCount;
    }

    public void setPicMaxCount(int picMaxCount) {
        this.picMaxCount = picMaxCount;
    }

    public int getAlbumSetLimit() {
        return albumSetLimit;
    }

    public void setAlbumSetLimit(int albumSetLimit) {
        this.albumSetLimit = albumSetLimit;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isChangeAble() {
        return changeAble;
    }

    public void setChangeAble(boolean changeAble) {
        this.changeAble = changeAble;
    }

    public static class GuideItems implements KeepClass {
        private String title;
        private String subTitle;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }
    }

    /**
     * Link holds only an image, in the same DefaultImage shape as defaultImage, so both give an
     * image through getImageUrl.
     */
    public static class Link implements KeepClass {
        private DefaultImage image;

        public DefaultImage getImage() {
            return image;
        }

        public void setImage(DefaultImage image) {
            this.image = image;
        }
    }

    /**
     * Just an image URL string, used both directly as defaultImage and inside Link.
     */
    public static class DefaultImage implements KeepClass {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
