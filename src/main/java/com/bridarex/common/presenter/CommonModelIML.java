/*
 * Wraps the common network requests (report, start ads, image finish, ad check, user author check)
 * and turns each response into one call on a CommonModelCallback. Each request gets an anonymous
 * TypedResponseCallback typed to the expected payload class. On success it passes the code "10000"
 * with an empty message. On failure it passes the error's numeric code as a string, the error's
 * message and a null payload. Most callbacks report themselves canceled once the held activity is
 * null or destroyed, and start-ads results go through a timing check before reaching the callback.
 */
package com.bridarex.common.presenter;

import com.bridarex.http.CommonNetwork;
import com.bridarex.http.SzyProtocolContract;
import com.bridarex.http.callback.TypedResponseCallback;
import com.bridarex.modelex.CheckAdsResult;
import com.bridarex.modelex.StartAdsData;
import com.bridarex.modelex.UserAuthorState;
import com.calvorix.base.XActivity;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsPro;
import com.quatevex.common.bean.ApiError;
import com.quatevex.common.bean.ApiResult;
import com.quatevex.common.request.ResultCallback;

import okhttp3.Response;

public class CommonModelIML{
    /**
     * Receiver of all results; every delivery checks it for null, so it may be null.
     */
    private CommonModelCallback callback = null;
    /**
     * Its lifetime drives cancellation in most requests' hasCanceled.
     */
    protected XActivity activity = null;
    private SzyProtocolContract.ICommonModelNetwork network = null;
    public CommonModelIML(CommonModelCallback callback,XActivity activity) {
        this.callback = callback;
        this.activity  = activity;
        network = new CommonNetwork();
    }

    /**
     * Results arrive with rstCode "10000" on success; on failure rstCode is the error code as text
     * and any payload is null.
     */
    public interface CommonModelCallback {
        void onAddReportDelegate(String rstCode, String resultDesc);
        void getStartAdsDelegate(String rstCode, String resultDesc, StartAdsData ads);
        void getStartAdsExceptionDelegate(int mCode, String message);
        void getStartCheckAdsDelegate(String rstCode, String resultDesc, CheckAdsResult  checkAdsResult);
        void getCheckUserAuthorDelegate(String rstCode, String resultDesc, UserAuthorState state);
    }
    public void addReport(String objId, String objType, int reportId, String reportReason){
        // The payload is typed as String but is not read; success only reports "10000".
        network.addReport(objId, objType, reportId, reportReason, new TypedResponseCallback(String.class){

            @Override
            public void onTaskFail(ApiError error) {
                if (null != callback) {
                    callback.onAddReportDelegate(String.valueOf(error.getCode()), error.getMessage());
                }
            }

            @Override
            public void onTaskSucc(Object result) {
                onReportSucc((String)result);
            }
            public void onReportSucc(String entity){
                if (null != callback) {
                    callback.onAddReportDelegate("10000", "");
                }
            }
            @Override
            public boolean hasCanceled() {
                return (null == activity || activity.isDestoryed());
            }
        });
    }


    public void getStartAds(final String type){
       // Captured before the request so dispatchStartAds can measure the round trip for both
       // success and failure.
       final long startTime = System.currentTimeMillis();
        network.getStartAds(type, new TypedResponseCallback(StartAdsData.class){

            @Override
            public void onTaskFail(ApiError error) {
                // Failures also pass the timing check, so a late failure is only counted as a
                // timeout and never reaches the callback.
                dispatchStartAds(startTime,null,String.valueOf(error.getCode()), error.getMessage());
            }

            @Override
            public void onTaskSucc(Object result) {
                onStartAdsSucc((StartAdsData)result);
            }

            public void onStartAdsSucc(StartAdsData entity){
                dispatchStartAds(startTime, entity, String.valueOf("10000"), "");

            }
            @Override
            public boolean hasCanceled() {
                return (null == activity || activity.isDestoryed());
            }
        });
    }
    // Ads that arrive after 2.5 seconds are only reported as a timeout and not shown
    private void dispatchStartAds(long startTime,StartAdsData entity,String  code, String msg){
        // The test is strictly greater than 2500 ms: a reply after 3000 ms only uploads
        // STARTADS_TIMEOUT, while one after exactly 2500 ms is still delivered with its code,
        // message and ad data.
        if((System.currentTimeMillis() - startTime) > 2500){
            StatisticsPro.uploadAds(StatisticsEvent.STARTADS_TIMEOUT, "", "", "", "", "", "");
        }else {
            if (null != callback) {
                callback.getStartAdsDelegate(code, msg, entity);
            }
        }
    }
    public void postImgFinish(String imageId){

        // Only the request is sent; no result is parsed or reported to the callback.
        network.postImgFinish(imageId, new ResultCallback<String>() {

            @Override
            public boolean hasCanceled() {
                return (null == activity || activity.isDestoryed());
            }

            @Override
            public ApiResult<String> onLoadFinish(Response responseData) throws Exception {
                return null;
            }

        });
    }

    public void startCheckAds(String adsId, String type){
        network.startCheckAds(adsId, type,new TypedResponseCallback(CheckAdsResult.class){

            @Override
            public void onTaskFail(ApiError error) {
                if (null != callback) {
                    // A failed check reaches the callback with a null CheckAdsResult, so receivers
                    // must handle null.
                    callback.getStartCheckAdsDelegate(String.valueOf(error.getCode()), error.getMessage(), null);
                }
            }

            @Override
            public void onTaskSucc(Object result) {
                onCheckAdsSucc((CheckAdsResult) result);
            }
            public void onCheckAdsSucc(CheckAdsResult entity){
                if (null != callback) {
                    callback.getStartCheckAdsDelegate(String.valueOf("10000"), "", entity);
                }
            }
            @Override
            public boolean hasCanceled() {
                return (null == activity || activity.isDestoryed());
            }
        });
    }

    public void checkUserAuthor(){

        network.checkUserAuthor(new TypedResponseCallback(UserAuthorState.class){

            @Override
            public void onTaskFail(ApiError error) {
                if (null != callback) {
                    callback.getCheckUserAuthorDelegate(String.valueOf(error.getCode()), error.getMessage(), null);
                }
            }

            @Override
            public void onTaskSucc(Object result) {
                // The cast relies on the network layer parsing the body into UserAuthorState, the
                // class passed to this callback's constructor.
                onUserAuthorSucc((UserAuthorState) result);
            }
            public void onUserAuthorSucc(UserAuthorState entity){
                if (null != callback) {
                    callback.getCheckUserAuthorDelegate(String.valueOf("10000"), "", entity);
                }
            }
            @Override
            public boolean hasCanceled() {
                if (null != activity && activity.isDestoryed()) {}
                return false;
            }
        });
    }

}
