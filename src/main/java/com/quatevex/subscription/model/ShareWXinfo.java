/*
 * Plain holder of three share strings with unchecked accessors. The fields have no access
 * modifier, so code in the same package can touch them without the setters, and any field left
 * unset reads as null.
 */
package com.quatevex.subscription.model;

public class ShareWXinfo {
    /**
     * wxtitle:"微信推送标题"
     *wxcontent:"微信推送摘要"
     *sharemsgurl:"微信分享消息链接地址"
     */

    String wxtitle;

    String wxcontent;

    String sharemsgurl;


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
}
