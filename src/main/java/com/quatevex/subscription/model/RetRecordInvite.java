/*
 * Bundles the texts, colors, links and flags for an invite prompt tied to a shared record: head
 * and boot tip strings with their highlight parts, a button label, several share variants
 * (sharetoinvitation, gwechat friend and circle, a share image), download link details and two int
 * switches. Every member is a bare getter and setter pair, so the object holds only what a
 * deserializer or caller puts in it.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;

public class RetRecordInvite implements Serializable {

    /**
     * Fixed serialization id. Changing it makes previously serialized instances fail to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 467742286365717159L;

    private String headtips;

    private String buttontext;

    private String boottips;

    /**
     * Stored as an opaque string. No format is checked here, so whatever value is set comes back
     * unchanged.
     */
    private String highlightcolor;

    private String headhighlights;

    private String boothighlights;

    /**
     * Identifier kept as a String. Nothing here ties it to babyname or checks that either is
     * present.
     */
    private String sharerecordid;

    private String babyname;

    /**
     * The five gwechat fields are independent strings, and any subset may be null, since no method
     * here fills one from another.
     */
    private String gwechatfriendtitle;
    private String gwechatfriendcontext;
    private String gwechatcirclecontext;
    private String gwechatshareicon;
    private String gwechatshareurl;


    /**
     * Fields such as invitpopup are declared after the accessors that use them. Java allows this
     * because field names are in scope throughout the class body.
     */
    public int getInvitpopup() {
        return invitpopup;
    }

    public void setInvitpopup(int invitpopup) {
        this.invitpopup = invitpopup;
    }

    /**
     * Primitive int, so it reads 0 when the source omits it. The same holds for showday and
     * invitationdownload.
     */
    private int invitpopup;

    public int getShowday() {
        return showday;
    }

    public void setShowday(int showday) {
        this.showday = showday;
    }

    private int showday;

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
     * Declared here but read and written only through the accessors above. Their position after
     * the methods does not change behavior.
     */
    private String sharetoinvitationtitle;
    private String sharetoinvitationcontext;
    private String sharetoinvitationicon;
    private String invitationdownloadtext;
    private String invitationdownloadurl;
    /**
     * An int flag beside the download text and URL. This class does not consult it before
     * returning either string.
     */
    private int invitationdownload;

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    /**
     * A single image link, separate from sharetoinvitationicon and gwechatshareicon. Each is set
     * and read on its own.
     */
    private String shareImgUrl;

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
