/*
 * Event for a skip click on an ad, holding only copied strings (skip type, advert id, platform,
 * order id and title); unlike the show and click events it keeps no reference to the AdvBean.
 */
package com.quatevex.szyad.event;

import com.quatevex.common.bean.BaseEvent;
import com.quatevex.szyad.bean.AdvBean;

public class AdSkipClickEvent extends BaseEvent {

    private String orderId = "";
    private String adsTitle = "";
    private String advertId = "";
    private String platform = "";
    private String skipType = "1";

    public AdSkipClickEvent(AdvBean advBean, String skipType) {
        // Set before copying, so a null argument replaces the "1" default.
        this.skipType = skipType;
        getAdData(advBean);

    }


    private void getAdData(AdvBean advBean) {

        // Nothing is copied unless the bean and its ads record both exist; the strings then stay
        // empty.
        if (advBean != null && advBean.getAds() != null) {
            this.advertId = "" + advBean.getAds().getAdvertId();
            this.platform = advBean.getAds().getPlatform();
            this.orderId = advBean.getAds().getOrderId();

            // The title is read only when content exists.
            if (advBean.getAds().getContent() != null) {
                this.adsTitle = advBean.getAds().getContent().getTitle();
            }

        }
    }


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAdsTitle() {
        return adsTitle;
    }

    public void setAdsTitle(String adsTitle) {
        this.adsTitle = adsTitle;
    }

    public String getAdvertId() {
        return advertId;
    }

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getSkipType() {
        return skipType;
    }

    public void setSkipType(String skipType) {
        this.skipType = skipType;
    }
}
