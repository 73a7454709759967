/*
 * Event object describing a clicked ad: the constructor keeps the skip type, tap coordinates and
 * clicked image as given, then copies the advert id, platform, order id and title out of the
 * AdvBean's ads record. Any value not copied keeps its field default.
 */
package com.quatevex.szyad.event;

import com.quatevex.common.bean.BaseEvent;
import com.quatevex.szyad.bean.AdImageBean;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.CoordinateBean;

public class AdClickEvent extends BaseEvent {


    private AdvBean advBean;
    private String adsTitle = "";
    private String advertId = "";
    private String platform = "";
    private String skipType = "1";
    private String orderId = "";
    private CoordinateBean coordinateBean;
    private AdImageBean adImageBean;

    public AdClickEvent(AdvBean advBean, String skipType, CoordinateBean coordinateBean, AdImageBean adImageBean) {
        // Replaces the "1" default with whatever is passed, null included.
        this.skipType = skipType;
        this.coordinateBean = coordinateBean;
        this.adImageBean = adImageBean;
        getAdData(advBean);
    }


    /**
     * With a null advBean the bean field stays null and the id, platform, order id and title stay
     * empty strings.
     */
    private void getAdData(AdvBean advBean) {

        if (advBean != null) {
            this.advBean = advBean;
            // Concatenation with the empty string yields the id's string form whatever its type.
            this.advertId = "" + advBean.getAds().getAdvertId();
            this.platform = advBean.getAds().getPlatform();
            this.orderId = advBean.getAds().getOrderId();
            // Without a content object the title stays empty.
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

    public CoordinateBean getCoordinateBean() {
        return coordinateBean;
    }

    public void setCoordinateBean(CoordinateBean coordinateBean) {
        this.coordinateBean = coordinateBean;
    }

    public AdImageBean getAdImageBean() {
        return adImageBean;
    }

    public void setAdImageBean(AdImageBean adImageBean) {
        this.adImageBean = adImageBean;
    }
}
