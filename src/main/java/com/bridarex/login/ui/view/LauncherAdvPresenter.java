/*
 * Requests the launch-screen ad, records its progress in two statistics channels and passes the
 * outcome to the view. loadLauncherAd records a request event, stamps startTime and reports status
 * 1. The loader then answers through a callback that measures the wait, records a result event,
 * reports status 2, 3 or 4 and calls showAd. The view receives either the ad or null, and
 * timeouts, errors and empty replies all give null. setView must be called before the callback
 * fires, because showAd drops the outcome while view is null.
 */
package com.bridarex.login.ui.view;

import com.bridarex.login.ui.activity.HotStartActivity;
import com.bridarex.utils.statistics.ShareStatistics;
import com.bridarex.utils.statistics.ZtEventIds;
import com.elraro.trunk.libflog.statistical.bean.AdvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.szyad.bean.AdsData;
import com.quatevex.szyad.bean.StatisticsAdsInfo;
import com.quatevex.szyad.check.AdTypeChecker;

public class LauncherAdvPresenter {
    /**
     * Set on each loadLauncherAd call and read by the callback and reportAdResult to measure
     * elapsed milliseconds.
     */
    private long startTime;
    private AdvDataRequester adDataLoader;
    private LauncherAdvContract.View view;
    private String logTag = "LauncherActivity";
    /**
     * Compared with HotStartActivity's simple name to choose the event ids for the request and
     * result records.
     */
    private String sourceName;

    public LauncherAdvPresenter(){
        adDataLoader = new AdvDataRequester();
    }

    public void setView(LauncherAdvContract.View view) {
        this.view = view;
    }

    /**
     * Builds one ad-count record for space id 1001. Status is 1 for the request, 2 for a reply
     * within time, 3 for error 10002 and 4 for a timeout or any other error. staytime is in
     * seconds.
     */
    private void reportAdStat(int status, float staytime, String adPlatfrom, String adId) {
        AdvBean bean = new AdvBean();
        bean.setStatus(status + "");
        bean.setStay_time(staytime);
        bean.setSpace_id("1001");
        bean.setAd_platform(adPlatfrom);
        bean.setAd_id(adId);
        bean.setAd_location("");
        SzyCount.getDefault().addAdvCount(bean);
    }

    public void loadLauncherAd(String sourceName){
        // Stored before reportAdRequest, which reads it to pick the event id.
        this.sourceName = sourceName;
        reportAdRequest(1001);
        // Stamped after the request record, so the measured time covers only the loader's wait.
        startTime = System.currentTimeMillis();
        reportAdStat(1, 0, "", "");
        LogUtil.info(logTag, "getLauncherAdData()");
        adDataLoader.loadAdData(new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                onAdReceived((com.quatevex.szyad.bean.AdvBean) data);
            }

            public void onAdReceived(com.quatevex.szyad.bean.AdvBean adData) {
                // Example: a reply after 2300 ms exceeds 1500, so status 4 is reported with stay
                // time 2.3 and the view gets null even if the reply held an ad.
                long resultTime = System.currentTimeMillis() - startTime;
                LogUtil.info(logTag, "获取开屏广告onSuccess() resultTime=" + resultTime);
                // The result record is sent before the timeout check, so late replies are recorded
                // too. reportAdResult recomputes the elapsed time itself and sets its timeout flag
                // with the same 1500 ms limit.
                reportAdResult(adData, "", 1001);
                // responses slower than 1.5s are treated as a timeout
                if (resultTime > 1500L) {
                    LogUtil.error(logTag, "getAdData   广告获取超时  " + resultTime);
                    reportAdStat(4, resultTime / 1000f, "", "");
                    showAd(null);
                } else {
                    if (AdTypeChecker.hasAds(adData)) {
                        LogUtil.info(logTag, "获取开屏广告有效");
                        showAd(adData);
                    } else {
                        LogUtil.info(logTag, "获取开屏广告无效");
                        showAd(null);
                    }

                    // Status 2 is reported whether or not the reply held ads.
                    reportAdStat(2, resultTime / 1000f, AdTypeChecker.getPlatform(adData), AdTypeChecker.getAdvertIdString(adData));
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                LogUtil.debugConsole(logTag, "获取开屏广告onError "+errCode+"   "+errMsg);
                long resultTime = System.currentTimeMillis() - startTime;
                String adId = "";
                // Only error 10002 reports status 3 with a no-advert id; any other code reports
                // status 4 with an empty id.
                if (10002==errCode) {
                    adId = "no_advert_10002";
                    reportAdStat(3, resultTime / 1000f, "", "");
                }else{
                    reportAdStat(4, resultTime / 1000f, "", "");
                }
                // With no ad data, the result record's ad id is the failure id, either the 10002
                // marker or empty.
                reportAdResult(null, adId, 1001);
                showAd(null);
            }
        });
    }

    private void showAd(com.quatevex.szyad.bean.AdvBean advBean){
        String adPlatform = AdTypeChecker.getPlatform(advBean);
        if (view!=null) view.setAdData(advBean, adPlatform);
    }

    private void reportAdRequest(int code){
        AdsData adsData = new AdsData();
        adsData.setSpace_id(String.valueOf(code));
        String ztId;
        if (HotStartActivity.class.getSimpleName().equals(sourceName)){
            ztId = ZtEventIds.zt100106;
        }else{
            ztId = ZtEventIds.zt100100;
        }
        ShareStatistics.recordAdsStatistics(new StatisticsAdsInfo(ztId, adsData));
    }

    private void reportAdResult(com.quatevex.szyad.bean.AdvBean data, String failId, int code){
        // The flag is "1" once more than 1500 ms have passed since startTime, else "0".
        String ifTimeout = "0";
        String actId = "";
        String adId = "";
        String adPlatform = "";
        long resultTime = System.currentTimeMillis() - startTime;
        if (resultTime > 1500L) {
            ifTimeout = "1";
        }
        // Ad id, order id and platform come from the reply only when it holds an ads object.
        // Otherwise the ad id falls back to failId, which onSuccess passes as empty.
        if (null!=data && null!=data.getAds()){
            adId = ""+data.getAds().getAdvertId();
            actId = data.getAds().getOrderId();
            adPlatform = data.getAds().getPlatform();
        }else{
            adId = failId;
        }
        AdsData adsData = new AdsData();
        adsData.setAd_platform(adPlatform);
        adsData.setSpace_id(String.valueOf(code));
        adsData.setActivity_id(actId);
        adsData.setAd_id(adId);
        adsData.setMsec(ifTimeout);
        adsData.setMsec_time(String.valueOf(resultTime));
        String ztId;
        if (HotStartActivity.class.getSimpleName().equals(sourceName)){
            ztId = ZtEventIds.zt100107;
        }else{
            ztId = ZtEventIds.zt100101;
        }
        ShareStatistics.recordAdsStatistics(new StatisticsAdsInfo(ztId, adsData));
    }
}
