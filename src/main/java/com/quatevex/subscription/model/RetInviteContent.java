/*
 * Holds eight strings that make up invitation content: a title and body, a share text, separate
 * invite texts for phone, qq and wx, a share icon and an SMS template. Each field has a plain
 * getter and setter with no checks, so any field left unset reads as null.
 */
package com.quatevex.subscription.model;

public class RetInviteContent {

    /**
     * Fields have no access modifier, so classes in this package can read and write them directly,
     * bypassing the setters.
     */
    String title;

    String content;

    String sharecontent;

    String phoneinvite;

    String qqinvite;

    String wxinvite;

    String shareicon;

    String smstemplate;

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

    public String getSharecontent() {
        return sharecontent;
    }

    public void setSharecontent(String sharecontent) {
        this.sharecontent = sharecontent;
    }

    public String getPhoneinvite() {
        return phoneinvite;
    }

    public void setPhoneinvite(String phoneinvite) {
        this.phoneinvite = phoneinvite;
    }

    public String getQqinvite() {
        return qqinvite;
    }

    public void setQqinvite(String qqinvite) {
        this.qqinvite = qqinvite;
    }

    public String getWxinvite() {
        return wxinvite;
    }

    public void setWxinvite(String wxinvite) {
        this.wxinvite = wxinvite;
    }

    public String getShareicon() {
        return shareicon;
    }

    public void setShareicon(String shareicon) {
        this.shareicon = shareicon;
    }

    public String getSmstemplate() {
        return smstemplate;
    }

    public void setSmstemplate(String smstemplate) {
        this.smstemplate = smstemplate;
    }
}
