/*
 * Bundles invite share text for four channels: WeChat friend, WeChat circle, QQ friend and QQ
 * circle. Each channel has content and a URL, and each except WeChat circle also has a title.
 * Values pass through getters and setters unchanged. It implements KeepClass but not Serializable,
 * so it cannot be written with Java serialization.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

public class MallInviteInfo implements KeepClass {

    private String wechatfriendtitle;
    private String wechatfriendcontext;
    private String wechatfriendurl;

    /**
     * The WeChat circle group has only context and URL; no title field exists for it, so code that
     * reads a title per channel must handle this channel separately.
     */
    private String wechatcirclecontext;
    private String wechatcircleurl;

    private String qqfriendtitle;
    private String qqfriendcontext;
    private String qqfriendurl;

    /**
     * The QQ circle group mirrors the QQ friend group field for field: title, context, URL.
     */
    private String qqcircletitle;
    private String qqcirclecontext;
    private String qqcircleurl;


    public String getWechatfriendtitle() {
        return wechatfriendtitle;
    }

    public void setWechatfriendtitle(String wechatfriendtitle) {
        this.wechatfriendtitle = wechatfriendtitle;
    }

    public String getWechatfriendcontext() {
        return wechatfriendcontext;
    }

    public void setWechatfriendcontext(String wechatfriendcontext) {
        this.wechatfriendcontext = wechatfriendcontext;
    }

    public String getWechatfriendurl() {
        return wechatfriendurl;
    }

    public void setWechatfriendurl(String wechatfriendurl) {
        this.wechatfriendurl = wechatfriendurl;
    }

    public String getWechatcirclecontext() {
        return wechatcirclecontext;
    }

    public void setWechatcirclecontext(String wechatcirclecontext) {
        this.wechatcirclecontext = wechatcirclecontext;
    }

    public String getWechatcircleurl() {
        return wechatcircleurl;
    }

    public void setWechatcircleurl(String wechatcircleurl) {
        this.wechatcircleurl = wechatcircleurl;
    }

    public String getQqfriendtitle() {
        return qqfriendtitle;
    }

    public void setQqfriendtitle(String qqfriendtitle) {
        this.qqfriendtitle = qqfriendtitle;
    }

    public String getQqfriendcontext() {
        return qqfriendcontext;
    }

    public void setQqfriendcontext(String qqfriendcontext) {
        this.qqfriendcontext = qqfriendcontext;
    }

    public String getQqfriendurl() {
        return qqfriendurl;
    }

    public void setQqfriendurl(String qqfriendurl) {
        this.qqfriendurl = qqfriendurl;
    }

    public String getQqcircletitle() {
        return qqcircletitle;
    }

    public void setQqcircletitle(String qqcircletitle) {
        this.qqcircletitle = qqcircletitle;
    }

    public String getQqcirclecontext() {
        return qqcirclecontext;
    }

    public void setQqcirclecontext(String qqcirclecontext) {
        this.qqcirclecontext = qqcirclecontext;
    }

    public String getQqcircleurl() {
        return qqcircleurl;
    }

    public void setQqcircleurl(String qqcircleurl) {
        this.qqcircleurl = qqcircleurl;
    }
}
