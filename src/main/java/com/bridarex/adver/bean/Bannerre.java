/*
 * Bean for one banner of an ad slot, filled by JSON.parseObject; only the URL and its type drive
 * behaviour in AdvertManager.clickBanner.
 */
package com.bridarex.adver.bean;

import com.quatevex.common.utils.KeepClass;

public class Bannerre implements KeepClass {

    private Adsbannerstyle adsbannerstyle;
    private int adsbannerurltype;//1 H5页面, 2 商城
    private int adsbannerorder;//排序规则
    private String adsbannerurl;//banner图跳转链接
    private int adsbannertype;
    private String adsbanner;//banner图图片路径

    public Adsbannerstyle getAdsbannerstyle() {
        return adsbannerstyle;
    }

    public void setAdsbannerstyle(Adsbannerstyle adsbannerstyle) {
        this.adsbannerstyle = adsbannerstyle;
    }

    /**
     * clickBanner opens adsbannerurl in WebApiActivity for 1 and the shop for 2; any other value
     * does nothing.
     */
    public int getAdsbannerurltype() {
        return adsbannerurltype;
    }

    public void setAdsbannerurltype(int adsbannerurltype) {
        this.adsbannerurltype = adsbannerurltype;
    }

    public int getAdsbannerorder() {
        return adsbannerorder;
    }

    public void setAdsbannerorder(int adsbannerorder) {
        this.adsbannerorder = adsbannerorder;
    }

    /**
     * An empty value makes clickBanner do nothing, even for type 2, whose shop page never uses the
     * URL.
     */
    public String getAdsbannerurl() {
        return adsbannerurl;
    }

    public void setAdsbannerurl(String adsbannerurl) {
        this.adsbannerurl = adsbannerurl;
    }

    public int getAdsbannertype() {
        return adsbannertype;
    }

    public void setAdsbannertype(int adsbannertype) {
        this.adsbannertype = adsbannertype;
    }

    public String getAdsbanner() {
        return adsbanner;
    }

    public void setAdsbanner(String adsbanner) {
        this.adsbanner = adsbanner;
    }
}
