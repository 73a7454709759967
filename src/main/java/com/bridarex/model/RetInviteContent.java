/*
 * Holds the texts and links used for inviting: content, title, three invite texts (phoneinvite,
 * qqinvite, wxinvite), a share title, content, icon and message URL, and an SMS template. All ten
 * fields are Strings that are null until set. Unlike most classes here, this one is not
 * Serializable.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

public class RetInviteContent implements KeepClass{
    /**
     * These fields have package-private access, so other code in com.bridarex.model can read and
     * write them directly, bypassing the getters and setters.
     */
    String content;
    String phoneinvite;
    String qqinvite;
    String wxinvite;
    String sharecontent;
    String shareicon;
    /**
     * smstemplate is kept as a raw string; this class does no placeholder substitution.
     */
    String smstemplate;
    String sharemsgurl;
    String sharetitle;
    String title;

    public String getSharetitle() {
        return sharetitle;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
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

    public String getSharemsgurl() {
        return sharemsgurl;
    }

    public void setSharemsgurl(String sharemsgurl) {
        this.sharemsgurl = sharemsgurl;
    }
}
