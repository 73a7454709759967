/*
 * Serializable data for an invite prompt. It holds a record id, popup and day-count ints, head and
 * bottom tip texts with highlight strings and a color, button text, share title, text and icon, a
 * download text, URL and flag, a baby name, and five g-prefixed share fields. Every member is a
 * plain getter and setter pair with no checks and no derived values.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

public class RetRecordInvite implements KeepClass, Serializable {
    /**
     * Because the UID is fixed, added or removed fields do not fail deserialization of stored
     * instances; a renamed field comes back with its default value.
     */
    private static final long serialVersionUID = 467742286365717159L;

    private String grwothId;//上报成长记录得到的成长记录编号

    /**
     * invitpopup is an int flag whose values this class does not interpret.
     */
    private int invitpopup;

    /**
     * showday is an int count stored as given; it reads 0 until set.
     */
    private int showday;

    private String headtips;

    private String buttontext;

    private String boottips;

    /**
     * highlightcolor is stored as a string; no color parsing happens here.
     */
    private String highlightcolor;

    /**
     * headhighlights and boothighlights are plain strings kept apart from headtips and boottips;
     * this class does not match them against those texts.
     */
    private String headhighlights;

    private String boothighlights;

    private String sharetoinvitationtitle;

    private String sharetoinvitationcontext;

    private String sharetoinvitationicon;

    private String invitationdownloadtext;

    private String invitationdownloadurl;

    /**
     * invitationdownload is an int flag stored independently of invitationdownloadtext and
     * invitationdownloadurl; the three can be set in any order and are not checked against each
     * other.
     */
    private int invitationdownload;

    /**
     * babyname is stored as given and is not inserted into any of the share texts by this class.
     */
    private String babyname;

    /**
     * The five g-prefixed share fields are separate from the sharetoinvitation fields, and setting
     * one group does not fill the other.
     */
    private String gwechatfriendtitle;

    private String gwechatfriendcontext;

    private String gwechatcirclecontext;

    private String gwechatshareicon;

    private String gwechatshareurl;


    //不从服务器返回获取上传图片后记录下来的
    private String shareImgUrl;//分享图片的地址
    private String sharerecordid;//分享图片后服务器返回的分享记录编号
    /**
     * The accessors keep the field's spelling, grwothId, so any code or mapping that finds the
     * property by name must use that spelling.
     */
    public String getGrwothId() {
        return grwothId;
    }

    public void setGrwothId(String grwothId) {
        this.grwothId = grwothId;
    }

    public int getInvitpopup() {
        return invitpopup;
    }

    public void setInvitpopup(int invitpopup) {
        this.invitpopup = invitpopup;
    }

    public int getShowday() {
        return showday;
    }

    public void setShowday(int showday) {
        this.showday = showday;
    }

    public String getHeadtips() {
        return headtips;
    }

    public void setHeadtips(String headtips) {
        this.headtips = headtips;
    }

    public String getButtontext() {
        return buttontext;
    }

    public void setButtontext(String buttontext) {
        this.buttontext = buttontext;
    }

    public String getBoottips() {
        return boottips;
    }

    public void setBoottips(String boottips) {
        this.boottips = boottips;
    }

    public String getHighlightcolor() {
        return highlightcolor;
    }

    public void setHighlightcolor(String highlightcolor) {
        this.highlightcolor = highlightcolor;
    }

    public String getHeadhighlights() {
        return headhighlights;
    }

    public void setHeadhighlights(String headhighlights) {
        this.headhighlights = headhighlights;
    }

    public String getBoothighlights() {
        return boothighlights;
    }

    public void setBoothighlights(String boothighlights) {
        this.boothighlights = boothighlights;
    }

    public String getSharetoinvitationtitle() {
        return sharetoinvitationtitle;
    }

    public void setSharetoinvitationtitle(String sharetoinvitationtitle) {
        this.sharetoinvitationtitle = sharetoinvitationtitle;
    }

    public String getSharetoinvitationcontext() {
        return sharetoinvitationcontext;
    }

    public void setSharetoinvitationcontext(String sharetoinvitationcontext) {
        this.sharetoinvitationcontext = sharetoinvitationcontext;
    }

    public String getSharetoinvitationicon() {
        return sharetoinvitationicon;
    }

    public void setSharetoinvitationicon(String sharetoinvitationicon) {
        this.sharetoinvitationicon = sharetoinvitationicon;
    }

    public String getInvitationdownloadtext() {
        return invitationdownloadtext;
    }

    public void setInvitationdownloadtext(String invitationdownloadtext) {
        this.invitationdownloadtext = invitationdownloadtext;
    }

    public String getInvitationdownloadurl() {
        return invitationdownloadurl;
    }

    public void setInvitationdownloadurl(String invitationdownloadurl) {
        this.invitationdownloadurl = invitationdownloadurl;
    }

    public int getInvitationdownload() {
        return invitationdownload;
    }

    public void setInvitationdownload(int invitationdownload) {
        this.invitationdownload = invitationdownload;
    }

    /**
     * shareImgUrl and sharerecordid start null and stay null until their setters are called.
     */
    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public String getSharerecordid() {
        return sharerecordid;
    }

    public void setSharerecordid(String sharerecordid) {
        this.sharerecordid = sharerecordid;
    }

    public String getBabyname() {
        return babyname;
    }

    public void setBabyname(String babyname) {
        this.babyname = babyname;
    }

    public String getGwechatfriendtitle() {
        return gwechatfriendtitle;
    }

    public void setGwechatfriendtitle(String gwechatfriendtitle) {
        this.gwechatfriendtitle = gwechatfriendtitle;
    }

    public String getGwechatfriendcontext() {
        return gwechatfriendcontext;
    }

    public void setGwechatfriendcontext(String gwechatfriendcontext) {
        this.gwechatfriendcontext = gwechatfriendcontext;
    }

    public String getGwechatcirclecontext() {
        return gwechatcirclecontext;
    }

    public void setGwechatcirclecontext(String gwechatcirclecontext) {
        this.gwechatcirclecontext = gwechatcirclecontext;
    }

    public String getGwechatshareicon() {
        return gwechatshareicon;
    }

    public void setGwechatshareicon(String gwechatshareicon) {
        this.gwechatshareicon = gwechatshareicon;
    }

    public String getGwechatshareurl() {
        return gwechatshareurl;
    }

    public void setGwechatshareurl(String gwechatshareurl) {
        this.gwechatshareurl = gwechatshareurl;
    }
}
