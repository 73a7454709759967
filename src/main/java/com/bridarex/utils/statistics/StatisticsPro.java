/*
 * Static helpers that turn statistics events into JSON and send them through ZLStatistics or a
 * plain HTTP request. Most methods build one event object, set an event code and a time in whole
 * seconds, wrap it in a single-element list and serialize it with Gson. The result then goes to
 * one of three senders: uploadEvent with a code, uploadEvent without one, or uploadAdsEvent. Share
 * reporting reads a TaskInfo from the response and shows a toast when the context is a
 * BaseActivity. postImgFinish fills coordinate and time placeholders in a tracking URL before
 * handing it to TableScreenHelp.
 */
package com.bridarex.utils.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.business.advert.core.TableScreenHelp;
import com.google.gson.Gson;
import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.http.CommunityRequestParam;
import com.bridarex.http.ObjResponse;
import com.bridarex.http.OkResponse;
import com.bridarex.http.ResultHelper;
import com.bridarex.http.ZLStatistics;
import com.bridarex.model.Task.TaskInfo;
import com.quatevex.subscription.utils.statistics.FeedAds;
import com.quatevex.szyad.bean.AdsData;
import com.quatevex.szyad.bean.StatisticsAdsInfo;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;
import com.calvorix.http.HttpResultModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计管理
 */

public class StatisticsPro {

	/**
	 * 上报优惠券关闭埋点
	 * @param mCouponDialog
	 */
	public static void uploadCouponDialog(CouponDialog mCouponDialog) {
		// Reports nothing unless the dialog, its data and a non-empty click position are all
		// present; the event code is fixed before sending.
		if (mCouponDialog == null || mCouponDialog.getData()== null || TextUtils.isEmpty(mCouponDialog.getData().getClick_pos()))
			return;
		mCouponDialog.setZt_id("ZT_10007");
		List<CouponDialog> mData = new ArrayList<>();
		mData.add(mCouponDialog);
		Gson gson = new Gson();
		// The payload is a JSON array even for one event, hence the single-element list.
		String data = gson.toJson(mData);
		uploadEvent(mCouponDialog.getZt_id(),data);
	}

	/**
	 * Last play-time event sent; uploadPlayTime compares against it to skip repeats. Being static,
	 * it lasts for the whole process.
	 */
	private static PlayTime mSelectPlayTime ;

	/**
	 * 上报播放时长埋点
	 * @param mPlayTime
	 */
	public static void uploadPlayTime(PlayTime mPlayTime) {
		// Sends only when nothing was sent yet or the data differs by equals from the last one; a
		// repeat with equal data is dropped and does not replace the stored event.
		if (mSelectPlayTime == null || !mPlayTime.getData().equals(mSelectPlayTime.getData())){
			mSelectPlayTime = mPlayTime;
			mPlayTime.setZt_id("ZT_10001");
			List<PlayTime> mData = new ArrayList<>();
			mData.add(mPlayTime);
			Gson gson = new Gson();
			String data = gson.toJson(mData);
			uploadEvent(mPlayTime.getZt_id(),data);
		}
	}


	/**
	 * 上报feed流埋点
	 * @param mFeedAds
	 */
	public static void uploadFeedAds(FeedAds mFeedAds) {
		// The event code is written onto the passed object, so the caller's instance carries it
		// afterwards.
		mFeedAds.setZt_id("ZT_10002");
		List<FeedAds> mData = new ArrayList<>();
		mData.add(mFeedAds);
		Gson gson = new Gson();
		String data = gson.toJson(mData);
		uploadEvent(mFeedAds.getZt_id(),data);
	}



	/**
	 * 上报其他埋点
	 * @param mOtherAds
	 */
	public static void uploadOtherAds(OtherAds mOtherAds) {
		// No event code is set here; whatever zt_id the caller put in the object travels inside
		// the JSON to the code-less uploadEvent.
		List<OtherAds> mData = new ArrayList<>();
		mData.add(mOtherAds);
		Gson gson = new Gson();
		String data = gson.toJson(mData);
		uploadEvent(data);
	}


	/**
	 * 新统计平台上报
	 * @param mOtherAds
	 */
	public static void postAdsStatistics(StatisticsAdsInfo mOtherAds) {
		List<StatisticsAdsInfo> mData = new ArrayList<>();
		mData.add(mOtherAds);
		Gson gson = new Gson();
		String data = gson.toJson(mData);
		uploadAdsEvent(data);
	}

	/**
	 * 新统计平台上报
	 * @param ztId
	 */
	public static void postAdsInfo(String ztId){
		StatisticsAdsInfo otherAda = new StatisticsAdsInfo();
		otherAda.setZt_id(ztId);
		AdsData data = new AdsData();
		// Event time is seconds since the epoch as a string, e.g. 1700000000123 ms becomes
		// "1700000000".
		data.setEvent_time(""+ System.currentTimeMillis()/1000+"");
		otherAda.setData(data);
		postAdsStatistics(otherAda);
	}

	/**
	 * 新统计平台上报
	 * @param ztId
	 * @param loginState
	 */
	public static void postStartInfo(String ztId,String loginState){
		StatisticsAdsInfo otherAda = new StatisticsAdsInfo();
		otherAda.setZt_id(ztId);
		AdsData data = new AdsData();
		// Same as postAdsInfo(ztId) except that the login state is also recorded.
		data.setLogin_state(loginState);
		data.setEvent_time(""+ System.currentTimeMillis()/1000+"");
		otherAda.setData(data);
		postAdsStatistics(otherAda);
	}


	/**
	 * 新统计平台上报
	 * @param ztId
	 * @param spaceId 广告SpaceId
	 */
	public static void postAdsInfo(String ztId,String spaceId){
		StatisticsAdsInfo otherAda = new StatisticsAdsInfo();
		otherAda.setZt_id(ztId);
		AdsData data = new AdsData();
		data.setEvent_time(""+System.currentTimeMillis()/1000+"");
		data.setSpace_id(spaceId);
		otherAda.setData(data);
		postAdsStatistics(otherAda);
	}


	/**
	 * 新统计平台上报
	 * @param ztId
	 * @param spaceId 广告SpaceId
	 * @param adPlatform 第三方平台
	 * @param msec 第三方返回的唯一标识
	 * @param msecTime 第三方返回的下载点击时间
	 */
	public static void postAdsInfo(String ztId, String spaceId,
			String adPlatform, String activityId, String adId,String msec,String msecTime){
		// Fills every ad field given; the eight-argument overload differs only in also setting a
		// title.
		StatisticsAdsInfo otherAda = new StatisticsAdsInfo();
		otherAda.setZt_id(ztId);
		AdsData data = new AdsData();
		data.setAd_platform(adPlatform);
		data.setActivity_id(activityId);
		data.setAd_id(adId);
		data.setEvent_time(""+System.currentTimeMillis()/1000+"");
		data.setMsec(msec);
		data.setMsec_time(msecTime);
		data.setSpace_id(spaceId);
		otherAda.setData(data);
		postAdsStatistics(otherAda);
	}

	/**
	 * 新统计平台上报
	 * @param ztId
	 * @param spaceId 广告SpaceId
	 * @param adPlatform 第三方平台
	 * @param msec 第三方返回的唯一标识
	 * @param msecTime 第三方返回的下载点击时间
	 */
	public static void postHotStartAdsInfo(String ztId, String spaceId,
					 String adPlatform, String activityId, String obj_id,String msec,String msecTime,String title){
		StatisticsAdsInfo otherAda = new StatisticsAdsInfo();
		otherAda.setZt_id(ztId);
		// Uses HotStartAdsData instead of AdsData and carries an object id where the other
		// overloads carry an ad id, but goes to the same ads sender.
		HotStartAdsData data = new HotStartAdsData();
		data.setAd_platform(adPlatform);
		data.setActivity_id(activityId);
		data.setObj_id(obj_id);
		data.setEvent_time(""+System.currentTimeMillis()/1000+"");
		data.setMsec(msec);
		data.setMsec_time(msecTime);
		data.setSpace_id(spaceId);
		data.setTitle(title);
		otherAda.setData(data);
		postAdsStatistics(otherAda);
	}



	/**
	 * 新统计平台上报
	 * @param ztId
	 * @param spaceId 广告SpaceId
	 * @param adPlatform 第三方平台
	 * @param msec 第三方返回的唯一标识
	 * @param msecTime 第三方返回的下载点击时间
	 */
	public static void postAdsInfo(String ztId, String spaceId,
			String adPlatform, String activityId, String adId,String msec,String msecTime,String title){
		StatisticsAdsInfo otherAda = new StatisticsAdsInfo();
		otherAda.setZt_id(ztId);
		AdsData data = new AdsData();
		data.setAd_platform(adPlatform);
		data.setActivity_id(activityId);
		data.setAd_id(adId);
		data.setEvent_time(""+System.currentTimeMillis()/1000+"");
		data.setMsec(msec);
		data.setMsec_time(msecTime);
		data.setSpace_id(spaceId);
		data.setTitle(title);
		otherAda.setData(data);
		postAdsStatistics(otherAda);
	}

	/**
	 * 新统计平台上报
	 * @param ztId
	 * @param spaceId 广告SpaceId
	 * @param adPlatform 第三方平台
	 * @param msec 第三方返回的唯一标识
	 * @param msecTime 第三方返回的下载点击时间
	 */
	public static void postAdsInfo(String ztId, String spaceId,
			String adPlatform,String msec,String msecTime){
		// Smallest ad overload: only platform, the two msec values and the space id besides the
		// code and time.
		StatisticsAdsInfo otherAda = new StatisticsAdsInfo();
		otherAda.setZt_id(ztId);
		AdsData data = new AdsData();
		data.setAd_platform(adPlatform);
		data.setEvent_time(""+System.currentTimeMillis()/1000+"");
		data.setMsec(msec);
		data.setMsec_time(msecTime);
		data.setSpace_id(spaceId);
		otherAda.setData(data);
		postAdsStatistics(otherAda);
	}

	/**
	 * 上报其他埋点
	 */
	public static void uploadAds(String ztId, String objId, String adPlatform,
								 String title, String ref, String msec, String skipType) {
		// Builds an OtherAds event and routes it through uploadOtherAds, so it reaches the
		// code-less uploadEvent with the zt_id inside the JSON.
		OtherAds otherAda = new OtherAds();
		OtherAds.DataBean data = new OtherAds.DataBean();
		otherAda.setZt_id(ztId);
		data.setObj_id(objId);
		data.setAd_platform(adPlatform);
		data.setTitle(title);
		data.setEvent_time(""+System.currentTimeMillis()/1000+"");
		data.setRef(ref);
		data.setMsec(msec);
		data.setSkip_type(skipType);
		otherAda.setData(data);
		uploadOtherAds(otherAda);
	}

	/**
	 * Requests the given URL with method 0 and ignores the response; the same URL is passed both
	 * to the constructor and as the post url.
	 */
	public static void uploadAdsByUrl(String url) {
		CommunityRequestParam param = new CommunityRequestParam(url,true);
		param.setMethod(0);
		param.setPostUrl(url);
		HttpHelper mHttpHelper = new HttpHelper();
		mHttpHelper.request(param, new HttpBack(new OkResponse()) {
			@Override
			public void onResponse(HttpResultModel result) {

			}
		}, null);
	}

	/**
	 * 新上报接口
	 * @param ztId
	 * @param data
     */
	public static void uploadEvent(String ztId, String data) {
		ZLStatistics mZLStatistics = new ZLStatistics();
		// The response is wrapped in ResultHelper but not inspected further.
		mZLStatistics.uploadEvent(ztId,data, new HttpBack(new OkResponse()) {
			@Override
			public void onResponse(HttpResultModel resultModel) {
				ResultHelper result = new ResultHelper(resultModel);
			}
		}, null);

	}


	/**
	 * 新上报接口
	 * @param data
	 */
	public static void uploadEvent(String data){
		ZLStatistics mZLStatistics = new ZLStatistics();
		// Sends already serialized JSON without a separate event code through uploadEventEx.
		mZLStatistics.uploadEventEx(data, new HttpBack(new OkResponse()) {
			@Override
			public void onResponse(HttpResultModel resultModel) {
				ResultHelper result = new ResultHelper(resultModel);
			}
		}, null);
	}

	/**
	 * 上报第三方接口
	 * @param data
	 */
	public static void uploadAdsEvent(String data){
		ZLStatistics mZLStatistics = new ZLStatistics();
		// Goes to uploadAdsEventEx, the sender shared by postAdsStatistics (and so every postAds*,
		// postStartInfo and postHotStartAdsInfo call) and by onClickLifeEvent.
		mZLStatistics.uploadAdsEventEx(data, new HttpBack(new OkResponse()) {
			@Override
			public void onResponse(HttpResultModel resultModel) {
				ResultHelper result = new ResultHelper(resultModel);
			}
		}, null);
	}

	/**
	 * 分享统计
	 * @param src 分享人设备ID
	 * @param platform 分享渠道
	 * @param url 分享链接
	 */
	public static void shareEvent(final Context mContext,String src,String platform,String url){
		ZLStatistics mZLStatistics = new ZLStatistics();
		// The response is parsed as a TaskInfo; when one comes back, showIntegralToast is called
		// with it on the given context.
		mZLStatistics.shareEvent(src, platform, url, new HttpBack(new ObjResponse<TaskInfo>(TaskInfo.class)) {

			@Override
			public void onResponse(HttpResultModel resultModel) {
				ResultHelper result = new ResultHelper(resultModel);
				if (result!=null) {
					TaskInfo taskInfo = (TaskInfo) result.getObj();
					if (taskInfo != null){
						showIntegralToast(mContext,taskInfo);
					}
				}
			}
		}, null);
	}

	/**
	 * 首页学校
	 * @param shareurl
	 * @param shareto
	 * @param sharetype
	 */
	public static void shareHomeSchooEvent(final Context mContext,String shareurl,String shareto,String sharetype){
		ZLStatistics mZLStatistics = new ZLStatistics();
		// Same flow as shareEvent, posting the share url, target and type through
		// shareHomeSchooEvent.
		mZLStatistics.shareHomeSchooEvent(shareurl, shareto, sharetype, new HttpBack(new ObjResponse<TaskInfo>(TaskInfo.class)) {

			@Override
			public void onResponse(HttpResultModel resultModel) {
				ResultHelper result = new ResultHelper(resultModel);
				TaskInfo taskInfo = (TaskInfo) result.getObj();
				if (taskInfo != null){
					showIntegralToast(mContext,taskInfo);
				}
			}
		}, null);
	}

	public static void showIntegralToast(Context mContext,TaskInfo integralTaskInfo){
		// Only a BaseActivity can show the toast; any other context, or null, is ignored.
		if (mContext != null && mContext instanceof BaseActivity){
			((BaseActivity)mContext).showIntegralToast(integralTaskInfo);
		}
	}

    /**
     * Synchronized on the class. Builds an event with the current user id, object id and time,
     * adds city_child and ref only when non-empty, and sends it to the ads endpoint. Any
     * exception, such as missing user info, is caught and printed so the caller never sees it.
     */
    public static synchronized void onClickLifeEvent(String eventId, String objId, String cityChild, String ref) {
        try {
            final EventData eventObj = new EventData();
            eventObj.setZt_id(eventId);
            EventData.DataBean data = new EventData.DataBean();
			data.setUid(SBApplication.getUserManager().getUserInfo().getUserid());
			data.setObj_id(objId);
			data.setEvent_time(""+System.currentTimeMillis()/1000+"");
			eventObj.setData(data);
            if (!TextUtils.isEmpty(cityChild))
                eventObj.getData().setCity_child(cityChild);
            if (!TextUtils.isEmpty(ref))
                eventObj.getData().setRef(ref);
			List<EventData> mData = new ArrayList<>();
			mData.add(eventObj);
			Gson gson = new Gson();
			uploadAdsEvent(gson.toJson(mData));
        } catch (Exception  e) {
            e.printStackTrace();
        }
    }


	public static void postImgFinish(String url,String downX, String downY, String upX, String upY,String downScreenX, String downScreenY, String upScreenX, String upScreenY){
		if (TextUtils.isEmpty(url))
			return;
		// Each known placeholder is replaced in all its occurrences by the matching value, and
		// absent placeholders are skipped; e.g. "a_ZTJY_CLK_PNT_DOWN_X_b" with downX "120" becomes
		// "a120b".
		if(url.contains("_ZTJY_CLK_PNT_DOWN_X_")){
			url=url.replace("_ZTJY_CLK_PNT_DOWN_X_",downX);
		}

		if(url.contains("_ZTJY_CLK_PNT_DOWN_Y_")){
			url=url.replace("_ZTJY_CLK_PNT_DOWN_Y_",downY);
		}

		if(url.contains("_ZTJY_CLK_PNT_UP_X_")){
			url=url.replace("_ZTJY_CLK_PNT_UP_X_",upX);
		}

		if(url.contains("_ZTJY_CLK_PNT_UP_Y_")){
			url=url.replace("_ZTJY_CLK_PNT_UP_Y_",upY);
		}

		if(url.contains("_ZTJY_SCREEN_CLK_PNT_DOWN_X_")){
			url=url.replace("_ZTJY_SCREEN_CLK_PNT_DOWN_X_",downScreenX);
		}

		if(url.contains("_ZTJY_SCREEN_CLK_PNT_DOWN_Y_")){
			url=url.replace("_ZTJY_SCREEN_CLK_PNT_DOWN_Y_",downScreenY);
		}

		if(url.contains("_ZTJY_SCREEN_CLK_PNT_UP_X_")){
			url=url.replace("_ZTJY_SCREEN_CLK_PNT_UP_X_",upScreenX);
		}

		if(url.contains("_ZTJY_SCREEN_CLK_PNT_UP_Y_")){
			url=url.replace("_ZTJY_SCREEN_CLK_PNT_UP_Y_",upScreenY);
		}

		// The timestamp placeholder gets whole seconds, e.g. 1700000000123 ms gives 1700000000.
		if(url.contains("_ZTJY_UTC_TS_")){
			url=url.replace("_ZTJY_UTC_TS_",""+System.currentTimeMillis()/1000);
		}

		// Checked again after substitution: a URL that was only a placeholder becomes empty when
		// its value is empty.
		if (TextUtils.isEmpty(url))
			return;
		TableScreenHelp.getTabScreenHelper().postImgFinish(url);
	}

}
