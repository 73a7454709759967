/*
 * Sits between the views and CommonModelIML. View-facing requests (report, start ads, ad check,
 * impression ping, user author check) are forwarded to CommonModelIML, which answers through the
 * *Delegate callbacks on this same object. Each callback hands its result to whichever of the
 * three views has been set. Apart from the views, the only shared state is the pair of timestamps
 * used to time a start-ads request.
 */
package com.bridarex.common.presenter;

import android.text.TextUtils;

import com.bridarex.modelex.CheckAdsResult;
import com.bridarex.modelex.StartAdsData;
import com.bridarex.modelex.UserAuthorState;
import com.bridarex.utils.statistics.StatisticsEventId;
import com.bridarex.utils.statistics.StatisticsPro;
import com.calvorix.base.XActivity;
import com.calvorix.log.JLog;

/**
 * @ 通用和公共Presenter
 */
public class CommonModelPresenter implements CommonModelContract.Presenter,CommonModelIML.CommonModelCallback {

    private CommonModelContract.ReportView mReportView ;

    private CommonModelContract.StartAdsView mStartAdsView ;

    private CommonModelContract.UserAuthorView mUserAuthorView ;

    private CommonModelIML mCommonModelIML;

    private XActivity mActivity ;

    /**
     * startRequestTime is written in getStartAds and read in getStartAdsDelegate, so the measured
     * span covers one request from send to answer.
     */
    private long startRequestTime ,endRequestTime;

    public CommonModelPresenter(XActivity activity){

        mReportView = null ;

        mStartAdsView = null ;

        mUserAuthorView = null ;

        mCommonModelIML = null ;

        mActivity = activity ;

        // Passing this as the callback is what routes CommonModelIML's results back into the
        // *Delegate methods below.
        mCommonModelIML = new CommonModelIML(this ,mActivity);

    }


    /**
     * Views are null until these setters run; each delegate checks its view and drops the result
     * when none is set.
     */
    public void setStartAdsView(CommonModelContract.StartAdsView mStartAdsView) {
        this.mStartAdsView = mStartAdsView ;
    }

    public void setReportView(CommonModelContract.ReportView mReportView) {
        this.mReportView = mReportView ;
    }

    public void setUserAuthorView(CommonModelContract.UserAuthorView mUserAuthorView) {
        this.mUserAuthorView = mUserAuthorView ;
    }

    @Override
    public void start() {

    }


    @Override
    public void addReport(String objId,String objType, int reportType, String reportReason) {

        if(mCommonModelIML != null){
            mCommonModelIML.addReport(objId ,objType, reportType, reportReason);
        }


    }

    @Override
    public void getStartAds(String androidId) {
        if(mCommonModelIML != null){
            startRequestTime = System.currentTimeMillis() ;
            mCommonModelIML.getStartAds(androidId);
        }
    }

    @Override
    public void postImgFinish(String imprUrl) {
        // A null or empty imprUrl is not forwarded.
        if(!TextUtils.isEmpty(imprUrl) && mCommonModelIML != null){
            mCommonModelIML.postImgFinish(imprUrl);
        }
    }

    @Override
    public void startCheckAds(String adId, String adPlatform) {
        if(mCommonModelIML != null){
            mCommonModelIML.startCheckAds(adId,adPlatform);
        }
    }

    @Override
    public void checkUserAuthor() {
        if(mCommonModelIML != null){
            mCommonModelIML.checkUserAuthor();
        }
    }

    @Override
    public void onAddReportDelegate(String retCode, String message) {
            if(mReportView != null){
                mReportView.onAddReport(retCode ,message);
            }
    }

    @Override
    public void getStartAdsDelegate(String mCode,String message , StartAdsData startAds) {

        endRequestTime = System.currentTimeMillis() ;

        // Elapsed request time in milliseconds. For example, a start of 1000 and an end of 1350
        // give 350, uploaded as the string "350".
        long result = endRequestTime - startRequestTime ;
        // The statistic is sent only for code "10000" with non-null data. Any exception from the
        // upload is logged, so the view below is still notified.
        try{
            if("10000".equals(mCode)){
                if(startAds != null){
                    StatisticsPro.uploadAds(StatisticsEventId.welcome_ads_request, startAds.getAdId(),
                            startAds.getAdPlatform(), startAds.getTitle(), "104", result+"", "");
                }
            }
        }catch (Exception e){
            JLog.e(e.getMessage());
        }

        if(mStartAdsView != null){
            mStartAdsView.getStartAds(mCode,message ,startAds);
        }
    }

    @Override
    public void getStartAdsExceptionDelegate(int mCode, String message) {
        // Only code -10001 uploads a statistic, with empty ad fields and "-1" in the duration
        // slot. Other codes do nothing here, and no view is notified from this path.
        if(mCode == -10001){
            StatisticsPro.uploadAds(StatisticsEventId.welcome_ads_request, "",
                    "", "", "104", "-1", "");
        }
    }

    @Override
    public void getStartCheckAdsDelegate(String mCode, String message, CheckAdsResult checkAdsResult) {
        if(mStartAdsView != null){
            mStartAdsView.startCheckAds(mCode,message ,checkAdsResult);
        }
    }

    @Override
    public void getCheckUserAuthorDelegate(String mCode, String message, UserAuthorState userState) {
        if(mUserAuthorView != null){
            mUserAuthorView.onCheckUserAuthor(mCode,message ,userState);
        }
    }
}
