/*
 * Static helpers build statistics payloads and send them through ZLStatistics over HTTP. Most
 * helpers wrap one event object in a single-element list, serialize it with Gson to a JSON array,
 * and pass it to one of several ZLStatistics upload calls, with or without a separate id. The ad
 * and article helpers fill an OtherAds bean first, and the parent-school path fills a
 * StatisticsParentSchoolInfo. The only shared state, mSelectPlayTime, remembers the last play-time
 * event so that identical repeats are not resent. postImgFinish fills placeholder tokens in a
 * tracking URL before sending it. Only the two share calls act on the response.
 */
package com.quatevex.subscription.utils.statistics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bridarex.parent.statistical.OtherAds;
import com.bridarex.utils.statistics.CouponDialog;
import com.google.gson.Gson;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;
import com.calvorix.http.HttpResultModel;
import com.quatevex.subscription.base.ui.BaseActivity;
import com.quatevex.subscription.http.CommunityRequestParam;
import com.quatevex.subscription.http.ObjResponse;
import com.quatevex.subscription.http.OkResponse;
import com.quatevex.subscription.http.ResultHelper;
import com.quatevex.subscription.http.ZLStatistics;
import com.quatevex.subscription.model.Task.TaskInfo;
import com.quatevex.subscription.utils.ParentSchoolUtils;

import java.util.ArrayList;
import java.util.List;

public class StatisticsPro {

    /**
     * Static and unsynchronized, so it is shared by every caller on any thread. It holds the last
     * PlayTime that uploadPlayTime accepted.
     */
    private static PlayTime mSelectPlayTime;

    /**
     * 直接上传优惠券dialog统计
     *
     * @param mCouponDialog
     */
    public static void uploadCouponDialog(CouponDialog mCouponDialog) {
        //防止没有数据 更没有点击位置
        if (mCouponDialog == null || mCouponDialog.getData() == null || TextUtils.isEmpty(mCouponDialog.getData().getClick_pos())) {
            // TextUtils.isEmpty treats null and "" alike, so a dialog without a click position
            // uploads nothing.
            return;
        }
        // The zt_id is written into the caller's own object, which keeps "ZT_10007" after the
        // call.
        mCouponDialog.setZt_id("ZT_10007");
        List<CouponDialog> mData = new ArrayList<>();
        mData.add(mCouponDialog);
        Gson gson = new Gson();
        // The body is a one-element JSON array, and the same id is also passed as a separate
        // argument.
        String data = gson.toJson(mData);
        uploadEvent(mCouponDialog.getZt_id(), data);

    }


    /**
     * 上传播放位置数据，与上次上传的数据相同时不再上传
     *
     * @param mPlayTime
     */
    public static void uploadPlayTime(PlayTime mPlayTime) {
        // mPlayTime and its data must be non-null. The first call always uploads, because
        // mSelectPlayTime starts null. A later call whose data equals the stored data is skipped,
        // and a differing one uploads and becomes the new reference.
        if (mSelectPlayTime == null || !mPlayTime.getData().equals(mSelectPlayTime.getData())) {
            //视频播放
            mSelectPlayTime = mPlayTime;
            mPlayTime.setZt_id("ZT_10001");
            List<PlayTime> mData = new ArrayList<>();
            mData.add(mPlayTime);
            Gson gson = new Gson();
            String data = gson.toJson(mData);
            uploadEvent(mPlayTime.getZt_id(), data);
        }
    }


    /**
     * 输出列表直播特征流feed广告统计
     *
     * @param mFeedAds
     */
    public static void uploadFeedAds(FeedAds mFeedAds) {
        // No null check here, unlike uploadCouponDialog.
        mFeedAds.setZt_id("ZT_10002");
        //汇总
        List<FeedAds> mData = new ArrayList<>();
        mData.add(mFeedAds);
        Gson gson = new Gson();
        String data = gson.toJson(mData);
        uploadEvent(mFeedAds.getZt_id(), data);
    }


    /**
     * 专栏分享注册等一系列的统计信息
     *
     * @param mOtherAds
     */
    public static void uploadOtherAds(OtherAds mOtherAds) {
        //汇总
        List<OtherAds> mData = new ArrayList<>();
        mData.add(mOtherAds);
        Gson gson = new Gson();
        String data = gson.toJson(mData);
        // The single-argument overload sends no separate id, so the zt_id travels only inside the
        // JSON.
        uploadEvent(data);
    }

    public static void uploadAds(String mStatisticsID, String mObjID, String mAdPlatform,
                                 String mTitle, String mRef, String mMsec, String mSkipType) {

        // app_platform is not set on this path, unlike in uploadAdsEvent.
        OtherAds otherAda = new OtherAds();
        OtherAds.DataBean data = new OtherAds.DataBean();
        otherAda.setZt_id(mStatisticsID);
        data.setObj_id(mObjID);
        data.setAd_platform(mAdPlatform);
        data.setTitle(mTitle);
        // Integer division truncates to whole seconds. For example, 12,345,678 ms becomes "12345".
        data.setEvent_time("" + System.currentTimeMillis() / 1000L);
        data.setRef(mRef);
        data.setMsec(mMsec);
        data.setSkip_type(mSkipType);
        otherAda.setData(data);

        uploadOtherAds(otherAda);
    }

    public static void uploadAdsByUrl(String url) {
        // The URL goes both into the constructor and into setPostUrl. The empty callback means the
        // response is ignored.
        CommunityRequestParam param = new CommunityRequestParam(url, true);
        param.setMethod(0);
        param.setPostUrl(url);
        new HttpHelper().request(param, new HttpBack(new OkResponse()) {
            @Override
            public void onResponse(HttpResultModel result) {
            }
        }, null);
    }

    public static void postPrSchInfo(String mZtid, String mObjID, String mStayTime) {
        StatisticsParentSchoolInfo otherAda = new StatisticsParentSchoolInfo();
        otherAda.setZt_id(mZtid);
        ParentSchoolData data = new ParentSchoolData();
        data.setEvent_time("" + System.currentTimeMillis() / 1000L);
        // "2" when isParentApp is true, otherwise "1". The same rule is used in uploadAdsEvent and
        // uploadArticleUrlEvent.
        data.setApp_platform(ParentSchoolUtils.isParentApp() ? "2" : "1");
        data.setObj_id(mObjID);
        // The one id fills both zt_id and event_id.
        data.setEvent_id(mZtid);
        data.setStay_time(mStayTime);
        otherAda.setData(data);
        postPrSchStatistics(otherAda);
    }

    //上传导学
    public static void postPrSchStatistics(StatisticsParentSchoolInfo otherAda) {
        //汇总
        List<StatisticsParentSchoolInfo> mData = new ArrayList<>();
        mData.add(otherAda);
        Gson gson = new Gson();
        String data = gson.toJson(mData);
        uploadPrschEvent(data);
    }

    //上传导学埋点信息
    public static void uploadPrschEvent(String data) {
        ZLStatistics zlstatistics = new ZLStatistics();
        // Sends through the parent-school endpoint. The result is wrapped in a ResultHelper and
        // then discarded.
        zlstatistics.uploadPrschEventEx(data, new HttpBack(new OkResponse()) {
            @Override
            public void onResponse(HttpResultModel result) {
                ResultHelper helper = new ResultHelper(result);
            }
        });
    }

    //获取版本号
    public static String getVersion() {
        // Starts as "" so that any failure, such as a missing package, returns an empty string. A
        // package with no versionName yields null.
        String version = "";
        try {
            PackageManager manager = ParentSchoolUtils.getContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(ParentSchoolUtils.getContext().getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static void uploadEvent(String mStatisticsID, String mData) {
        ZLStatistics mZLStatistics = new ZLStatistics();
        // Sends the id and the JSON separately. The response is not inspected.
        mZLStatistics.uploadEvent(mStatisticsID, mData, new HttpBack(new OkResponse()) {
            @Override
            public void onResponse(HttpResultModel result) {
                ResultHelper helper = new ResultHelper(result);
            }
        }, null);
    }

    public static void uploadEvent(String mData) {
        ZLStatistics mZLStatistics = new ZLStatistics();
        // Uses the Ex variant, which takes only the JSON body.
        mZLStatistics.uploadEventEx(mData, new HttpBack(new OkResponse()) {

            @Override
            public void onResponse(HttpResultModel result) {
                ResultHelper helper = new ResultHelper(result);
            }
        }, null);
    }

    //分享完成调用接口获取
    public static void shareEvent(final Context mContext, String src, String platform, String url) {
        ZLStatistics mZLStatistics = new ZLStatistics();
        // The response is parsed as a TaskInfo. Only a non-null result reaches showIntegralToast.
        mZLStatistics.shareEvent(src, platform, url,
                new HttpBack(new ObjResponse<TaskInfo>(TaskInfo.class)) {

                    @Override
                    public void onResponse(HttpResultModel result) {
                        ResultHelper helper = new ResultHelper(result);
                        TaskInfo taskInfo = (TaskInfo) helper.getObj();
                        if (taskInfo != null) {
                            showIntegralToast(mContext, taskInfo);
                        }
                    }
                }, null);

    }

    //新的分享接口
    public static void shareHomeSchooEvent(final Context mContext, String shareurl, String shareto, String sharetype) {
        ZLStatistics mZLStatistics = new ZLStatistics();
        // Same flow as shareEvent, but this variant takes the shared URL, the destination and the
        // share type.
        mZLStatistics.shareHomeSchooEvent(shareurl, shareto, sharetype,
                new HttpBack(new ObjResponse<TaskInfo>(TaskInfo.class)) {

                    @Override
                    public void onResponse(HttpResultModel result) {
                        ResultHelper helper = new ResultHelper(result);
                        TaskInfo taskInfo = (TaskInfo) helper.getObj();
                        if (taskInfo != null) {
                            showIntegralToast(mContext, taskInfo);
                        }
                    }
                }, null);

    }

    /**
     * 广电广告埋点
     */
    public static void uploadAdsEvent(String mZtid, String mPlatform, String mTitle,
                                      String mPosition, String ads_id, String activity_id,
                                      String msec_time, String msec) {
        // Any exception while building or sending is swallowed without a log, so a failure leaves
        // no trace.
        try {
            OtherAds otherAda = new OtherAds();
            OtherAds.DataBean data = new OtherAds.DataBean();
            otherAda.setZt_id(mZtid);
            data.setApp_platform(ParentSchoolUtils.isParentApp() ? "2" : "1");
            data.setEvent_time("" + System.currentTimeMillis() / 1000L);
            data.setSpace_id(mPosition);
            data.setAd_id(ads_id);
            data.setAd_platform(mPlatform);
            data.setActivity_id(activity_id);
            data.setTitle(mTitle);
            data.setMsec(msec);
            data.setMsec_time(msec_time);
            otherAda.setData(data);
            //汇总
            List<OtherAds> mData = new ArrayList<>();
            mData.add(otherAda);
            Gson gson = new Gson();
            // Ad events go through uploadPrschEvent, the parent-school upload, rather than
            // uploadEvent.
            uploadPrschEvent(gson.toJson(mData));
        } catch (Exception e) {

        }
    }

    /**
     * 点击文章跳转后统计
     */
    public static void uploadArticleUrlEvent(String mZtid, String articles_id, String obj_id, String obj_type) {
        // Also silent on any exception, and also sent through uploadPrschEvent.
        try {
            OtherAds otherAda = new OtherAds();
            OtherAds.DataBean data = new OtherAds.DataBean();
            otherAda.setZt_id(mZtid);
            data.setApp_platform(ParentSchoolUtils.isParentApp() ? "2" : "1");
            data.setEvent_time("" + System.currentTimeMillis() / 1000L);
            data.setArticles_id(articles_id);
            data.setObj_id(obj_id);
            data.setObj_type(obj_type);
            otherAda.setData(data);
            //汇总
            List<OtherAds> mData = new ArrayList<>();
            mData.add(otherAda);
            Gson gson = new Gson();
            uploadPrschEvent(gson.toJson(mData));
        } catch (Exception e) {

        }
    }

    public static void showIntegralToast(Context context, TaskInfo integralTaskInfo) {
        if (context != null
                && context instanceof BaseActivity) {
        }
    }

    public static void postImgFinish(String mUrl, String downX, String downY, String upX, String upY, String downScreenX, String downScreenY, String upScreenX, String upScreenY) {
        // An empty or null URL sends nothing.
        if (!TextUtils.isEmpty(mUrl)) {
            if (mUrl.contains("_ZTJY_CLK_PNT_DOWN_X_")) {
                // String.replace replaces every occurrence. A token that is present requires a
                // non-null value, because replace rejects null. For example,
                // "x=_ZTJY_CLK_PNT_DOWN_X_" with downX "10" becomes "x=10". The plain and SCREEN
                // tokens do not overlap, so the order of these steps does not matter.
                mUrl = mUrl.replace("_ZTJY_CLK_PNT_DOWN_X_", downX);
            }
            if (mUrl.contains("_ZTJY_CLK_PNT_DOWN_Y_")) {
                mUrl = mUrl.replace("_ZTJY_CLK_PNT_DOWN_Y_", downY);
            }
            if (mUrl.contains("_ZTJY_CLK_PNT_UP_X_")) {
                mUrl = mUrl.replace("_ZTJY_CLK_PNT_UP_X_", upX);
            }
            if (mUrl.contains("_ZTJY_CLK_PNT_UP_Y_")) {
                mUrl = mUrl.replace("_ZTJY_CLK_PNT_UP_Y_", upY);
            }
            if (mUrl.contains("_ZTJY_SCREEN_CLK_PNT_DOWN_X_")) {
                mUrl = mUrl.replace("_ZTJY_SCREEN_CLK_PNT_DOWN_X_", downScreenX);
            }
            if (mUrl.contains("_ZTJY_SCREEN_CLK_PNT_DOWN_Y_")) {
                mUrl = mUrl.replace("_ZTJY_SCREEN_CLK_PNT_DOWN_Y_", downScreenY);
            }
            if (mUrl.contains("_ZTJY_SCREEN_CLK_PNT_UP_X_")) {
                mUrl = mUrl.replace("_ZTJY_SCREEN_CLK_PNT_UP_X_", upScreenX);
            }
            if (mUrl.contains("_ZTJY_SCREEN_CLK_PNT_UP_Y_")) {
                mUrl = mUrl.replace("_ZTJY_SCREEN_CLK_PNT_UP_Y_", upScreenY);
            }
            // Filled with the current time in whole seconds, computed the same way as event_time
            // elsewhere.
            if (mUrl.contains("_ZTJY_UTC_TS_")) {
                //当前时间戳
                mUrl = mUrl.replace("_ZTJY_UTC_TS_", "" + System.currentTimeMillis() / 1000L);
            }
            ZLStatistics zlstatistics = new ZLStatistics();
            // Sends the filled URL. The parsed result is not used.
            zlstatistics.postImgFinish(mUrl, new HttpBack(new OkResponse()) {
                @Override
                public void onResponse(HttpResultModel result) {
                    ResultHelper helper = new ResultHelper(result);
                }
            });
        }
    }
}
