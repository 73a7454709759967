/*
 * Holds the values for the landing-page replacement call as plain fields with getter and setter
 * pairs. Apart from the landing link, which is a Link, every value, numbers included, is kept as a
 * string, so callers must format coordinates and sizes before setting them.
 */
package com.business.advert.model;

import com.bridarex.modelex.Link;

import java.io.Serializable;

/**
 * What the landing-page replacement call (/ads/adUrlReplace) is sent: the click URL, the landing
 * link, the click points, the ad's size and platform.
 */
public class LpStaticsInfo implements Serializable {

    /**
     * The ad's click URL, sent alongside the landing link.
     */
    private String click_url;
    private Link lp_url;
    /**
     * Touch-down and touch-up coordinates of the click, stored as text.
     */
    private String click_down_x;
    private String click_down_y;
    private String click_up_x;
    private String click_up_y;
    /**
     * The ad view's width and height, also kept as text.
     */
    private String ad_location_w;
    private String ad_location_h;
    /**
     * Two platform fields are kept, and nothing here ties one to the other, so callers must set
     * each one.
     */
    private String ad_real_platform;
    private String adPlatForm;

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public Link getLp_url() {
        return lp_url;
    }

    public void setLp_url(Link lp_url) {
        this.lp_url = lp_url;
    }

    public String getClick_down_x() {
        return click_down_x;
    }

    public void setClick_down_x(String click_down_x) {
        this.click_down_x = click_down_x;
    }

    public String getClick_down_y() {
        return click_down_y;
    }

    public void setClick_down_y(String click_down_y) {
        this.click_down_y = click_down_y;
    }

    public String getClick_up_x() {
        return click_up_x;
    }

    public void setClick_up_x(String click_up_x) {
        this.click_up_x = click_up_x;
    }

    public String getClick_up_y() {
        return click_up_y;
    }

    public void setClick_up_y(String click_up_y) {
        this.click_up_y = click_up_y;
    }

    public String getAd_location_w() {
        return ad_location_w;
    }

    public void setAd_location_w(String ad_location_w) {
        this.ad_location_w = ad_location_w;
    }

    public String getAd_location_h() {
        return ad_location_h;
    }

    public void setAd_location_h(String ad_location_h) {
        this.ad_location_h = ad_location_h;
    }

    public String getAd_real_platform() {
        return ad_real_platform;
    }

    public void setAd_real_platform(String ad_real_platform) {
        this.ad_real_platform = ad_real_platform;
    }

    public String getAdPlatForm() {
        return adPlatForm;
    }

    public void setAdPlatForm(String adPlatForm) {
        this.adPlatForm = adPlatForm;
    }

}
