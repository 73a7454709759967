/*
 * Builds an event for the event bus from an AdBean or from given values, using the same extraction
 * as AdShowEvent. It takes only the first AdDetailBean, copies its advertId and platform, and
 * reads a title from data parsed as AdContentBean when materialType is "4". Both constructors keep
 * the caller's skipType.
 */
package com.quatevex.libszyadview.ad.event;

import com.calvorix.eventbus.BaseEvent;
import com.quatevex.common.utils.JsonUtils;
import com.quatevex.libszyadview.ad.bean.AdBean;
import com.quatevex.libszyadview.ad.bean.AdContentBean;
import com.quatevex.libszyadview.ad.bean.AdDetailBean;

import java.util.List;

/**
 * @Description: 广告点击
 */
public class AdSkipClickEvent extends BaseEvent {
    private String adsTitle = "";//传data的可读文案，没有就空着
    private String advertId = "";
    private String platform = "";
    private String skipType = "1";//点击还是跳过 （1点击 2跳过）
    private AdDetailBean adDetailBean;

    /**
     * Only skipType is stored before extraction, so with a null AdBean the three text fields keep
     * "".
     */
    public AdSkipClickEvent(AdBean adBean, String skipType) {
        this.skipType = skipType;
        getAdData(adBean);
    }

    /**
     * No detail bean is attached here, so getAdDetailBean returns null.
     */
    public AdSkipClickEvent(String adsTitle, String advertId, String platform, String skipType) {
        this.adsTitle = adsTitle;
        this.advertId = advertId;
        this.platform = platform;
        this.skipType = skipType;
    }

    /**
     * For example, adList [A, B] stores A only, while a null or empty adList leaves adDetailBean
     * null and the strings untouched.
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
     * advertId and platform are overwritten even when the detail holds null. adsTitle changes only
     * for materialType "4" with a non-null parse result.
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
