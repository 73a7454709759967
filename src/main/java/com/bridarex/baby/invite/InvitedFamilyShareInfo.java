/*
 * Holds the share data from the family-invite share request, which InvitedFamilyModel parses
 * through an ObjResponse of this class. Most fields use their JSON names, while shareRecordId is
 * mapped from "sharerecordid". The nested ShareInfo holds a title, content and two links, and
 * initShareInfo returns an instance that is never null.
 */
package com.bridarex.baby.invite;

import com.google.gson.annotations.SerializedName;
import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

public class InvitedFamilyShareInfo implements KeepClass,Serializable {


    private String wxinvite;
    private String qqinvite;
    private String phoneinvite;

    @SerializedName("sharerecordid")
    private String shareRecordId;

    private String title;
    private String content;
    /**
     * This field is null when the JSON has no "sharewxinfo" key; initShareInfo creates an empty
     * one in that case.
     */
    private ShareInfo sharewxinfo;

    public String getShareRecordId() {
        return shareRecordId;
    }

    public void setShareRecordId(String shareRecordId) {
        this.shareRecordId = shareRecordId;
    }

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

    public ShareInfo getSharewxinfo() {
        return sharewxinfo;
    }

    public void setSharewxinfo(ShareInfo sharewxinfo) {
        this.sharewxinfo = sharewxinfo;
    }

    /**
     * Creates and stores an empty ShareInfo only when none was parsed, then returns the stored
     * one. Later calls return the same object, so values set on it through setters are kept.
     */
    public ShareInfo initShareInfo() {
        if (sharewxinfo == null) {
            sharewxinfo = new ShareInfo();
        }
        return sharewxinfo;
    }

    /**
     * ShareInfo is an inner, non-static class, so every instance refers to an enclosing
     * InvitedFamilyShareInfo; initShareInfo creates it through the current instance.
     */
    public class ShareInfo implements KeepClass,Serializable{
        private String wxtitle;
        private String wxcontent;
        private String sharemsgurl;
        private String shareUrl;

        public String getWxtitle() {
            return wxtitle;
        }

        public void setWxtitle(String wxtitle) {
            this.wxtitle = wxtitle;
        }

        public String getWxcontent() {
            return wxcontent;
        }

        public void setWxcontent(String wxcontent) {
            this.wxcontent = wxcontent;
        }

        public String getSharemsgurl() {
            return sharemsgurl;
        }

        public void setSharemsgurl(String sharemsgurl) {
            this.sharemsgurl = sharemsgurl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }

}
