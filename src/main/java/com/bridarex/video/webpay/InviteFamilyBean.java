/*
 * Holds invite data that can be serialized: a separate invite value for WeChat, QQ and phone, a
 * shared title and content, a share record id, and a nested block describing a WeChat share. Every
 * member is a plain get/set pair with no checks, so any field may be null. The nested class is
 * static, so it can be built and filled without an InviteFamilyBean instance.
 */
package com.bridarex.video.webpay;

import java.io.Serializable;

public class InviteFamilyBean implements Serializable{
    private String wxinvite;
    private String qqinvite;
    private String phoneinvite;
    private String title;
    private String content;
    private String sharerecordid;
    private ShareWxInfo sharewxinfo;

    public String getWxinvite() {
        return wxinvite;
    }

    public void setWxinvite(String wxinvite) {
        this.wxinvite = wxinvite;
    }

    public String getQqinvite() {
        return qqinvite;
    }

    public void setQqinvite(String qqinvite) {
        this.qqinvite = qqinvite;
    }

    public String getPhoneinvite() {
        return phoneinvite;
    }

    public void setPhoneinvite(String phoneinvite) {
        this.phoneinvite = phoneinvite;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSharerecordid() {
        return sharerecordid;
    }

    public void setSharerecordid(String sharerecordid) {
        this.sharerecordid = sharerecordid;
    }

    public ShareWxInfo getSharewxinfo() {
        return sharewxinfo;
    }

    public void setSharewxinfo(ShareWxInfo sharewxinfo) {
        this.sharewxinfo = sharewxinfo;
    }

    /**
     * Its fields are title, description, link, image URL and thumbnail URL, each set and read
     * directly with no checks.
     */
    public static class ShareWxInfo{ //微信的分享内容实体类
        private String title;
        private String description;
        private String link;
        private String imageUrl;
        private String thumbUrl;

        /**
         * The accessors are named title2 while the field is named title, so tools that bind by
         * accessor name see a title2 property, and tools that bind by field name see title.
         */
        public String getTitle2() {
            return title;
        }

        public void setTitle2(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }
    }

}
