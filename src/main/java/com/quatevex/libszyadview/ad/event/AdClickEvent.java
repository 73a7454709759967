/*
 * Builds a click or skip event for the event bus, either from an AdBean or from values passed in
 * directly. The AdBean path uses only the first AdDetailBean in the list and copies its advertId
 * and platform. For materialType "4" it also parses that detail's data as AdContentBean JSON to
 * fill adsTitle. The event also carries the touch CoordinateBean and, on the AdBean path, an
 * AdImageBean.
 */
package com.quatevex.libszyadview.ad.event;

import com.calvorix.eventbus.BaseEvent;
import com.quatevex.common.utils.JsonUtils;
import com.quatevex.libszyadview.ad.bean.AdBean;
import com.quatevex.libszyadview.ad.bean.AdContentBean;
import com.quatevex.libszyadview.ad.bean.AdDetailBean;
import com.quatevex.szyad.bean.AdImageBean;
import com.quatevex.libszyadview.ad.bean.CoordinateBean;

import java.util.List;

public class AdClickEvent extends BaseEvent {

    private String adsTitle = "";//传data的可读文案，没有就空着
    private String advertId = "";
    private String platform = "";
    private String skipType = "1";//点击还是跳过 （1点击 2跳过）
    private AdDetailBean adDetailBean;
    private CoordinateBean coordinateBean;//坐标
    private AdImageBean adImageBean;

    /**
     * skipType, the coordinates and the image are stored before getAdData runs. getAdData writes
     * only adsTitle, advertId, platform and adDetailBean, so the three stored values stay as
     * passed.
     */
    public AdClickEvent(AdBean adBean, String skipType,CoordinateBean coordinateBean,AdImageBean adImageBean) {
        this.skipType = skipType;
        this.coordinateBean=coordinateBean;
        this.adImageBean=adImageBean;
        getAdData(adBean);
    }

    /**
     * Leaves adDetailBean and adImageBean null, and any null argument replaces its empty-string
     * default.
     */
    public AdClickEvent(String adsTitle, String advertId, String platform, String skipType,CoordinateBean coordinateBean) {
        this.adsTitle = adsTitle;
        this.advertId = advertId;
        this.platform = platform;
        this.skipType = skipType;
        this.coordinateBean=coordinateBean;
    }

    /**
     * A null AdBean changes nothing. A null or empty list leaves adDetailBean null, so getAdDtat
     * returns at once and the string fields keep their "" defaults.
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
     * advertId and platform are copied even when they are null. With materialType "4", adsTitle
     * takes whatever getTitle returns from the parsed AdContentBean, and a null parse keeps the
     * old title. Any other type, such as "2", leaves adsTitle as "".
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
