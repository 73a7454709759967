/*
 * Sends ad click and exposure reports in two ways: as local statistics records through
 * ShareStatistics, and as HTTP calls to the tracking URLs stored in the ad's third-party
 * interaction data. Both HTTP paths share one AdNetworkImpl, created on first use and kept in a
 * static field. Before sending, URLs have their macros replaced by AdUrlMacroReplacer, and any URL
 * that comes out empty is skipped.
 */
package com.business.advert.core;

import android.text.TextUtils;

import com.bridarex.http.AdNetworkImpl;
import com.bridarex.parent.statistical.StatisticsCodes;
import com.bridarex.utils.statistics.ShareStatistics;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.request.HttpTaskAdapter;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.szyad.bean.AdsData;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.AdvDataBean;
import com.quatevex.szyad.bean.AdvDetailsBean;
import com.quatevex.szyad.bean.AdvInteractBean;
import com.quatevex.szyad.bean.AdvThirdInteractBean;
import com.quatevex.szyad.bean.CoordinateBean;
import com.quatevex.szyad.bean.StatisticsAdsInfo;
import com.quatevex.szyad.check.AdFeedParser;

import java.util.ArrayList;

import okhttp3.Response;

public class AdReporter {
    private static AdNetworkImpl httpClient;
    private static AdNetworkImpl getHttpClient(){
        if(httpClient==null){
            httpClient = new AdNetworkImpl();
        }
        return httpClient;
    }
    /**
     * 上报广告点击事件
     */
    public static void reportAdClick(AdvBean bean,String spaceId){
        if(bean==null || bean.getAds()==null){
            return;
        }
        String orderId=  bean.getAds().getOrderId();
        // The advert id is turned into a string by concatenation, so it is never null here.
        String creativeld =   bean.getAds().getAdvertId()+"";
        AdvDataBean advDataBean = AdFeedParser.extractMaterial(bean);
        // When no material is found, the name is an empty string rather than null.
        String advName =advDataBean !=null? advDataBean.getTitle():"";
        // Builds the same record as reportAdExposure; only the event code differs.
        StatisticsAdsInfo ads = new StatisticsAdsInfo(
                StatisticsCodes.ZT_INT_ADS_CLICK,
                new AdsData(bean.getAds().getPlatform(), spaceId, orderId, creativeld,advName));
        ShareStatistics.recordAdsStatistics(ads);
    }

    /**
     * 上报广告曝光事件
     */
    public static void reportAdExposure(AdvBean bean,String spaceId){
        if(bean==null || bean.getAds()==null){
            return;
        }
        String orderId=  bean.getAds().getOrderId();
        String creativeld =   bean.getAds().getAdvertId()+"";
        AdvDataBean advDataBean = AdFeedParser.extractMaterial(bean);
        String advName =advDataBean !=null? advDataBean.getTitle():"";
        StatisticsAdsInfo ads = new StatisticsAdsInfo(
                StatisticsCodes.ZT_INT_ADS_EXPOSURE,
                new AdsData(bean.getAds().getPlatform(), spaceId, orderId, creativeld,advName));
        ShareStatistics.recordAdsStatistics(ads);
    }

    /**
     * 曝光上报
     */
    public static void postExposureUrls(AdvBean bean){
        if(bean==null || bean.getAds()==null){
            return;
        }
        // Null when the ad has no interaction or no third-party block, and then nothing is posted.
        ArrayList<String> urls = getViewUrls(bean.getAds());
        if (urls != null) {
            for (String url : urls) {
                //替换时间戳宏
                String parsedUrl = AdUrlMacroReplacer.replaceTimeMacro(url);
                // Exposure URLs get only the time macro replaced, while click URLs below also take
                // the coordinate values.
                if (!TextUtils.isEmpty(parsedUrl)) {
                    LogUtil.error("parent_ad", "广告曝光上报  "+parsedUrl);
                    // onLoadFinish returns null, so the response body is never parsed.
                    getHttpClient().postTentcentSocialAdsExposed(parsedUrl, new HttpTaskAdapter<String>() {
                        @Override
                        public ResponseBean<String> onLoadFinish(Response response) throws Exception {
                            return null;
                        }

                        @Override
                        public boolean hasCanceled() {
                            return true;
                        }
                    });
                }

            }
        }

    }

    /**
     * 上报所有点击地址。
     */
    public static void postClickUrls(AdvBean bean, CoordinateBean coordinate){
        if(bean==null || bean.getAds()==null){
            return;
        }
        ArrayList<String> clickUrls = getClickUrls(bean.getAds());
        if (clickUrls!= null) {
            for (String url : clickUrls) {
                //点击的时候需要传入坐标高宽等参数
                String parsedUrl = AdUrlMacroReplacer.replaceClickMacros(url,coordinate);
                // coordinate is passed on as given; onAdClick replaces a null one before calling
                // this.
                if (!TextUtils.isEmpty(parsedUrl)) {
                    LogUtil.error("parent_ad", "广告点击上报  "+parsedUrl);
                    getHttpClient().postImgFinish(parsedUrl, new HttpTaskAdapter<String>() {
                        @Override
                        public ResponseBean<String> onLoadFinish(Response response) throws Exception {
                            return null;
                        }

                        @Override
                        public boolean hasCanceled() {
                            return true;
                        }
                    });
                }
            }
        }
    }

    /**
     * Walks interact and then thirdInteract; a null at either step gives null.
     */
    private static ArrayList<String> getViewUrls(AdvDetailsBean adsBean) {
        ArrayList<String> viewUrls = null;

        AdvInteractBean interact = adsBean.getInteract();
        if (interact != null) {
            AdvThirdInteractBean thirdInteract = interact.getThirdInteract();
            if (thirdInteract != null) {
                viewUrls = thirdInteract.getView();
            }
        }

        return viewUrls;
    }

    /**
     * Same walk as getViewUrls, but it reads the click list.
     */
    private static ArrayList<String> getClickUrls(AdvDetailsBean adsBean) {
        ArrayList<String> clickUrls = null;

        AdvInteractBean interact = adsBean.getInteract();
        if (interact != null) {
            AdvThirdInteractBean thirdInteract = interact.getThirdInteract();
            if (thirdInteract != null) {
                clickUrls = thirdInteract.getClick();
            }
        }

        return clickUrls;
    }

}
