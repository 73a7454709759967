/*
 * Builds a show event for the event bus, either from an AdBean or from values passed in. The
 * AdBean path uses only the first AdDetailBean and copies its advertId and platform. When
 * materialType equals "4" ignoring case, it parses data as AdContentBean JSON to set adsTitle.
 * Unlike AdClickEvent, it carries no coordinates or image.
 */
package com.quatevex.libszyadview.ad.event;

import com.calvorix.eventbus.BaseEvent;
import com.quatevex.common.utils.JsonUtils;
import com.quatevex.libszyadview.ad.bean.AdBean;
import com.quatevex.libszyadview.ad.bean.AdContentBean;
import com.quatevex.libszyadview.ad.bean.AdDetailBean;

import java.util.List;

public class AdShowEvent extends BaseEvent {

    private String adsTitle = "";//传data的可读文案，没有就空着
    private String advertId = "";
    private String platform = "";
    private String skipType = "1";//点击还是跳过 （1点击 2跳过）
    private AdDetailBean adDetailBean;

    /**
     * skipType is set first, and getAdData never touches it, so the passed value stays even when
     * the AdBean is null.
     */
    public AdShowEvent(AdBean adBean, String skipType) {
        this.skipType = skipType;
        getAdData(adBean);
    }

    /**
     * adDetailBean stays null on this path, and null arguments replace the "" defaults.
     */
    public AdShowEvent(String adsTitle, String advertId, String platform, String skipType) {
        this.adsTitle = adsTitle;
        this.advertId = advertId;
        this.platform = platform;
        this.skipType = skipType;
    }

    /**
     * A second or later detail is ignored. A null or empty list leaves adDetailBean null, so every
     * default stays in place.
     */
    private void getAdData(AdBean adBean) {
        if (adBean != null) {
            List<AdDetailBean> adDetailBeans = adBean.getAdList();
            if (adDetailBeans != null && adDetailBeans.size() > 0) {
                this.adDetailBean = adDetailBeans.get(0);
            }
            getAdDtat(adDetailBean);
        }
    }

    /**
     * For "4", a parse that yields null keeps adsTitle at its current value. For any other
     * material type, data is never read.
     */
    private void getAdDtat(AdDetailBean adDetailBean) {
        if (adDetailBean != null) {
            advertId = adDetailBean.getAdvertId();
            platform = adDetailBean.getPlatform();
            if ("4".equalsIgnoreCase(adDetailBean.getMaterialType())) {
                AdContentBean adContentBean = JsonUtils.fromJson(adDetailBean.getData(), AdContentBean.class);
                if (adContentBean != null) {
                    adsTitle = adContentBean.getTitle();
                }
            }
        }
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

    public AdDetailBean getAdDetailBean() {
        return adDetailBean;
    }

    public void setAdDetailBean(AdDetailBean adDetailBean) {
        this.adDetailBean = adDetailBean;
    }
}
