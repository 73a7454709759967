/*
 * Holds one filtered-out ad as it goes into the feedback JSON. The underscored field names match
 * that JSON's keys when fields are serialized by name. Every field is null until its setter is
 * called.
 */
package com.quatevex.szyad.bean;

import java.util.List;

/**
 * One ad that the user filtered out, as sent in the feedback JSON (AdStatisticsReporter).
 */
public class AdFeedbackCountBean {

    /**
     * A string here, while AdParamBean keeps space_id as an int.
     */
    private String space_id;
    private String ad_platform;
    private String ad_id;
    private String des;
    /**
     * The only list field, as one ad can carry several images.
     */
    private List<String> img_url;
    private String icon;
    private String name;
    /**
     * The only field for the page the ad opens, kept as a plain string.
     */
    private String landpage;

    public String getSpace_id() {
        return space_id;
    }

    public void setSpace_id(String space_id) {
        this.space_id = space_id;
    }

    public String getAd_platform() {
        return ad_platform;
    }

    public void setAd_platform(String ad_platform) {
        this.ad_platform = ad_platform;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public List<String> getImg_url() {
        return img_url;
    }

    public void setImg_url(List<String> img_url) {
        this.img_url = img_url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLandpage() {
        return landpage;
    }

    public void setLandpage(String landpage) {
        this.landpage = landpage;
    }
}
