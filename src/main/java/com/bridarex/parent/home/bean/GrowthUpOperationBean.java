/*
 * Holds the operation activity answer: a tip text and a list of Guide, each with a button text and
 * a Link to a URL with title, subtitle and image. It extends BaseTypeBean but overrides no view
 * type here.
 */
package com.bridarex.parent.home.bean;

import com.quatevex.common.utils.KeepClass;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.List;

/**
 * The album-guide operation activity (/albumguide/activity/v1.0): a tip and guides whose first
 * link is shown as a card on the home tab.
 */
public class GrowthUpOperationBean extends BaseTypeBean implements KeepClass {

    private String guideTips;
    /**
     * Null when the answer has none; the getter returns the stored list itself.
     */
    private List<Guide> guides;

    public String getGuideTips() {
        return guideTips;
    }

    public void setGuideTips(String guideTips) {
        this.guideTips = guideTips;
    }

    public List<Guide> getGuides() {
        return guides;
    }

    public void setGuides(List<Guide> guides) {
        this.guides = guides;
    }

    @Override
    public String toString() {
        // Guide has no toString of its own, so each guide prints as its class name and hash code,
        // not its fields.
        return "GrowthUpOperationBean{guideTips='" + guideTips + "', guides=" + guides + "}";
    }

    public static class Guide implements KeepClass {
        private String btnDesc;
        /**
         * Null when the guide has no link.
         */
        private Link link;

        public String getBtnDesc() {
            return btnDesc;
        }

        public void setBtnDesc(String btnDesc) {
            this.btnDesc = btnDesc;
        }

        public Link getLink() {
            return link;
        }

        public void setLink(Link link) {
            this.link = link;
        }
    }

    public static class Link implements KeepClass {
        /**
         * A primitive int, 0 when absent; the bean attaches no meaning to its values.
         */
        private int type;
        private String url;
        private String title;
        private String subTitle;
        /**
         * Image wraps one imageUrl; a link with no image leaves this null, so readers must check
         * it before calling getImageUrl.
         */
        private Image image;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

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

        public Image getImage() {
            return image;
        }

        public void setImage(Image image) {
            this.image = image;
        }
    }

    public static class Image implements KeepClass {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
