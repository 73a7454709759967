/*
 * Fetches the launcher splash ad, decides whether the view gets it, and reports each stage to two
 * statistics channels. getLauncherAdData stores the source name and start time that the private
 * report methods read, then asks AdModel for data. The callback measures elapsed time and
 * withholds the ad when the view is detached or the answer took over 1.5 seconds. Otherwise it
 * passes the ad, or null, to the view. The presenter also forwards user complaints about ads to
 * the model.
 */
package com.bridarex.login.presenter;

import com.bridarex.login.contract.AdContract;
import com.bridarex.login.model.AdModel;
import com.bridarex.login.ui.activity.HotStartActivity;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.inter.AdUserFeedbackListener;
import com.bridarex.utils.statistics.ShareStatistics;
import com.bridarex.utils.statistics.ZtEventIds;
import com.elraro.trunk.libflog.statistical.bean.AdvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.szyad.bean.AdsData;
import com.quatevex.szyad.bean.StatisticsAdsInfo;
import com.quatevex.szyad.check.AdTypeChecker;
import com.quatevex.ui.uibase.model.IBaseModel;

public class LaunchAdPresenter extends BaseParentPresenter implements AdContract.Presenter {
    /**
     * Set by getLauncherAdData; "1" reports as cold_start, and HotStartActivity's simple name
     * selects the hot start event ids.
     */
    private String sourceName;
    /**
     * Request time in milliseconds, the base for every elapsed time reported after it.
     */
    private long startTime;

    @Override
    protected IBaseParentModel createParentModel() {
        return createAdModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createAdModel();
    }

    protected AdModel createAdModel() {
        return new AdModel();
    }

    /**
     * @param status     1 广告请求 2 广告接口回参 3 无广告  4 超时或其他错误
     */
    private void reportAdvCount(int status, float loadTime, String platform, String advertName) {
        // Any source other than "1", including null, counts as warm_start.
        String fstage = "1".equals(sourceName) ? "cold_start" : "warm_start";
        AdvBean advBean = new AdvBean();
        // Status goes as text and loadTime in seconds; for example, 1600 ms is reported as 1.6.
        advBean.setStatus(status + "");
        advBean.setStay_time(loadTime);
        advBean.setSpace_id("1001");
        advBean.setAd_platform(platform);
        advBean.setAd_id(advertName);
        advBean.setAd_location("");
        advBean.setF_page(fstage);
        SzyCount.getDefault().addAdvCount(advBean);
    }

    @Override
    public void getLauncherAdData(String sourcename) {
        sourceName = sourcename;
        // The request event is recorded before startTime is set, so it carries no timing.
        reportAdRequest(1001);
        startTime = System.currentTimeMillis();
        // Status 1 marks the request with zero load time and no platform or ad id yet.
        reportAdvCount(1, 0, "", "");
        LogUtil.info("parent_ad", "getLauncherAdData()");
        ((AdModel) getModel()).getAdData(new DataCallBack() {
            @Override
            public void onSuccess(Object result) {
                handleAdData((com.quatevex.szyad.bean.AdvBean) result);
            }

            public void handleAdData(com.quatevex.szyad.bean.AdvBean adData) {
                long resultTime = System.currentTimeMillis() - startTime;
                // A view that detached while the request ran gets no ad; the wait is recorded as
                // status 4.
                if (isViewDetached()) {
                    reportAdvCount(4, resultTime / 1000f, "", "");
                    return;
                }
                LogUtil.info("parent_ad", "获取开屏广告onSuccess() resultTime=" + resultTime);
                // Recorded before the timeout check, so a late answer is still reported, with its
                // over-time flag set.
                reportAdShow(adData, "", 1001);
                // Example: an answer after 1600 ms exceeds 1500, is reported as status 4 with 1.6
                // seconds, and the view gets null.
                if (resultTime > 1500) {//广告请求时长  1.5秒
                    LogUtil.error("parent_ad", "getAdData   广告获取超时  " + resultTime);
                    reportAdvCount(4, resultTime / 1000f, "", "");
                    showAd(null);
                    return;
                }

                if (AdTypeChecker.hasAds(adData)) {
                    LogUtil.info("parent_ad", "获取开屏广告有效");
                    showAd(adData);
                } else {
                    LogUtil.info("parent_ad", "获取开屏广告无效");
                    showAd(null);
                }
                // Reported after the view is updated, with status 2 whether or not the ad was
                // valid.
                reportAdvCount(2, resultTime / 1000f, AdTypeChecker.getPlatform(adData), AdTypeChecker.getAdvertIdString(adData));
            }

            @Override
            public void onError(int errCode, String errInfo) {
                LogUtil.error("parent_ad", "获取开屏广告onError " + errCode + "   " + errInfo);
                final long resultTime = System.currentTimeMillis() - startTime;
                if (isViewDetached()) {
                    reportAdvCount(4, resultTime / 1000f, "", "");
                    return;
                }
                String advert_name = "";
                // Error code 10002 is reported as status 3 and tagged no_advert_10002 in the show
                // event; every other error counts as status 4.
                if (10002 == errCode) {
                    advert_name = "no_advert_10002";
                    reportAdvCount(3, resultTime / 1000f, "", "");
                } else {
                    reportAdvCount(4, resultTime / 1000f, "", "");
                }
                reportAdShow(null, advert_name, 1001);
                // The view still gets setAdData with null on every error while attached.
                showAd(null);
            }
        });
    }

    /**
     * The platform is read before the attach check, and the view is called only while attached; a
     * null ad is passed through as is.
     */
    private void showAd(com.quatevex.szyad.bean.AdvBean adsInfo) {
        String platString = AdTypeChecker.getPlatform(adsInfo);
        if (!isViewDetached() && getAttachedView() != null) {
            LogUtil.info("parent_ad", "回调setAdData展示");
            ((AdContract.View) getAttachedView()).setAdData(adsInfo, platString);
        }
    }

    /**
     * 上报启动页广告请求事件
     *
     */
    private void reportAdRequest(int spaceId) {
        AdsData ads = new AdsData();
        ads.setSpace_id(String.valueOf(spaceId));
        // Cold start uses zt100100; a source equal to HotStartActivity's simple name switches to
        // the hot start request id.
        String adReqZtId = ZtEventIds.zt100100;
        //如果是热启动请求，就上报热启动的广告请求事件id
        if (HotStartActivity.class.getSimpleName().equals(sourceName)) {
            adReqZtId = ZtEventIds.zt100107;
        }
        ShareStatistics.recordAdsStatistics(new StatisticsAdsInfo(adReqZtId, ads));
    }

    /**
     * 上报启动页广告展示、超时事件
     *
     */
    private void reportAdShow(com.quatevex.szyad.bean.AdvBean adsInfo, String errorAdId, int spaceId) {
        String overTime = "0";
        String platform = "";
        String activityId = "";
        String adId = errorAdId;
        // Elapsed time is measured again here, so it can differ slightly from the caller's value;
        // over 1500 ms sets msec to "1".
        long resultTime = System.currentTimeMillis() - startTime;
        if (resultTime > 1500) {//广告请求时长  1.5秒
            overTime = "1";
        }
        // Without ad content, the ad id is the error tag passed in, and platform and activity id
        // stay empty.
        if (adsInfo != null && adsInfo.getAds() != null) {
            adId = adsInfo.getAds().getAdvertId() + "";
            activityId = adsInfo.getAds().getOrderId();
            platform = adsInfo.getAds().getPlatform();
        }

        AdsData ads = new AdsData();
        ads.setAd_platform(platform);
        ads.setMsec(overTime);
        ads.setMsec_time(String.valueOf(resultTime));
        ads.setActivity_id(activityId);
        ads.setSpace_id(String.valueOf(spaceId));
        ads.setAd_id(adId);
        String adRequestZtId = ZtEventIds.zt100101;
        //如果是热启动，就上报热启动的广告展示事件id
        if (HotStartActivity.class.getSimpleName().equals(sourceName)) {
            adRequestZtId = ZtEventIds.HOT_START_AD_SHOW;
        }
        ShareStatistics.recordAdsStatistics(new StatisticsAdsInfo(adRequestZtId, ads));
    }

    @Override
    public void onPageStart(boolean couldSendbroadcast, String tabName) {

    }

    @Override
    public void onPageEnd(boolean couldSendbroadcast, String tabName) {

    }

    @Override
    public void reportStayDuration(boolean couldSendbroadcast, String tabName, long pageLoadTime) {

    }

    /**
     * Sends an ad complaint, with imgUrl going to the model's uuid parameter and receiveType to
     * its type; only success reaches the listener, which gets back the id passed in.
     */
    public void commitComplain(final int id, String content, String extension, String imgUrl, int receiveType, final AdUserFeedbackListener listener) {
        LogUtil.info("AdPresenter", " commitComplainData:content:" + content + "===extension" + extension + "==type:" + receiveType);
        LogUtil.info("AdPresenter", "commitComplainData===imgurl=" + imgUrl);
        ((AdModel) getModel()).commitComplainData(receiveType, content, extension, imgUrl, new DataCallBack<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        listener.commitComplainSuc(id);
                    }

                    @Override
                    public void onError(int errCode, String errInfo) {

                    }
                }
        );
    }
}
