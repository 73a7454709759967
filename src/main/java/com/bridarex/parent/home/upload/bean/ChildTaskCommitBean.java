package com.bridarex.parent.home.upload.bean;

import java.io.Serializable;

/**
 * Answer to a child-task submit: the published content and the share popup shown after it
 * (isShowPopup 0 = none; link is the shared page).
 */
public class ChildTaskCommitBean implements Serializable {

    private String contentId;
    private int contentType;
    private int isShowPopup;
    private String likeIcon;
    private String title;
    private String subTitle;
    private LinkBean link;

    public String getContentId() {
        return contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public int getIsShowPopup() {
        return isShowPopup;
    }

    public String getLikeIcon() {
        return likeIcon;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public LinkBean getLink() {
        return link;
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

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public ImageBean getImage() {
            return image;
        }
    }

    public static class ImageBean implements Serializable {

        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
