/*
 * Holds what a feedback view needs about one ad: icon, name, landing page, title, click action,
 * image items and the slot, platform and ad identifiers. It is a plain serializable bean with no
 * logic, and every field starts null and changes only through its setter.
 */
package com.quatevex.szyad.bean;

import java.io.Serializable;
import java.util.List;

public class AdFeedbackBean implements Serializable {

    private String icon;
    private String name;
    private String landpage;

    /**
     * These three identifier fields share their names and String type with the matching fields of
     * AdsData.
     */
    private String space_id;
    private String ad_platform;
    private String ad_id;
    /**
     * Stored by reference: the getter returns this same list, so edits to it show up here. It is
     * null until set.
     */
    private List<AdFeedbackItem> adImageList;
    private String adTitle;
    private String clickAction;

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

    public List<AdFeedbackItem> getAdImageList() {
        return adImageList;
    }

    public void setAdImageList(List<AdFeedbackItem> adImageList) {
        this.adImageList = adImageList;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getClickAction() {
        return clickAction;
    }

    public void setClickAction(String clickAction) {
        this.clickAction = clickAction;
    }

}
