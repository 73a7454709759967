/*
 * Carries the result of a child-task submit as a mutable Serializable bean with plain getters and
 * setters and no logic, plus two static nested beans for the shared page and its picture. The
 * outer bean holds a LinkBean, which holds an ImageBean, so all three must stay Serializable for
 * the whole object to pass through Java serialization.
 */
package com.bridarex.parent.home.upload.bean;

import java.io.Serializable;

/**
 * Answer to a child-task submit: the published content and the share popup shown after it
 * (isShowPopup 0 = none; link is the shared page).
 */
public class ChildTaskCommitBean implements Serializable {

    private String contentId;
    private int contentType;
    /**
     * Kept as an int rather than a boolean, so callers compare it against numbers; an unset field
     * reads 0.
     */
    private int isShowPopup;
    private String likeIcon;
    /**
     * These title and subTitle fields are separate from the ones in LinkBean; setting one pair
     * never fills the other.
     */
    private String title;
    private String subTitle;
    /**
     * Null until set, so callers must check it before calling getUrl or getImage on it.
     */
    private LinkBean link;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getIsShowPopup() {
        return isShowPopup;
    }

    public void setIsShowPopup(int isShowPopup) {
        this.isShowPopup = isShowPopup;
    }

    public String getLikeIcon() {
        return likeIcon;
    }

    public void setLikeIcon(String likeIcon) {
        this.likeIcon = likeIcon;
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

    public LinkBean getLink() {
        return link;
    }

    public void setLink(LinkBean link) {
        this.link = link;
    }

    /** The shared page: its URL, title, subtitle and picture. */
    public static class LinkBean implements Serializable {

        private String url;
        private String title;
        private String subTitle;
        private ImageBean image;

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

        public ImageBean getImage() {
            return image;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }
    }

    /**
     * Unlike PublishRecordImageBean it holds only the URL, with no width or height; as a static
     * nested class it can be built without an outer instance.
     */
    public static class ImageBean implements Serializable {

        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
