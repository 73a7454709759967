/*
 * Event describing a shown ad: it keeps the skip type as given, and copies the advert id,
 * platform, order id and title from the AdvBean's ads record along with the bean itself.
 */
package com.quatevex.szyad.event;

import com.quatevex.common.bean.BaseEvent;
import com.quatevex.szyad.bean.AdvBean;

public class AdShowEvent extends BaseEvent {

    private AdvBean advBean;
    private String adsTitle = "";
    private String advertId = "";
    private String platform = "";
    private String orderId = "";
    private String skipType = "1";


    public AdShowEvent(AdvBean advBean, String skipType) {
        // Overrides the "1" default even when null is passed.
        this.skipType = skipType;

        getAdData(advBean);

    }

    private void getAdData(AdvBean advBean) {
        // Both the bean and its ads record must be non-null; otherwise the bean field stays null
        // and every string keeps its empty default.
        if (advBean != null && advBean.getAds() != null) {
            this.advBean = advBean;
            // Prefixing "" gives the id's string form.
            this.advertId = "" + advBean.getAds().getAdvertId();
            this.platform = advBean.getAds().getPlatform();
            this.orderId = advBean.getAds().getOrderId();

            // A missing content object leaves the title empty.
            if (advBean.getAds().getContent() != null) {
                this.adsTitle = advBean.getAds().getContent().getTitle();
            }

        }
    }

    public AdvBean getAdvBean() {
        return advBean;
    }

    public void setAdvBean(AdvBean advBean) {
        this.advBean = advBean;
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
