/*
 * Wraps the school-side requests of one parent screen: each public method starts a request through
 * FunModelNetworkImpl, or through HttpManager, HttpHelper, FavoriteModel, CBMainModel or
 * PaymodelImpl, using an anonymous task. The answer goes to one method of the FunModelCallback
 * given at construction, or to a listener passed in. Success is reported with the code 10000 and
 * usually an empty message. Failure is reported with the code and message of the ResultBean2, with
 * a null payload. Most tasks report themselves canceled once the ActivityInterface is null or
 * destroyed, so answers stop reaching a closed screen. checkSoftUpdate also keeps its last answer
 * in Remember, so a later call with cache set can answer once without the network.
 */
package com.bridarex.school.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.quatevex.live.bean.LiveMsg;
import cn.quatevex.service.ServiceEnum;
import cn.quatevex.service.bean.QiyuServerConfigBean;
import cn.quatevex.service.bean.ServerConfig;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.bridarex.GuideManager;
import com.bridarex.Push.CBDetailMsg;
import com.bridarex.base.SBApplication;
import com.bridarex.contactbooknew.main.bean.CBMainBean;
import com.bridarex.contactbooknew.main.model.CBMainModel;
import com.bridarex.customserver.ServiceHelper;
import com.bridarex.http.FunModelNetworkImpl;
import com.bridarex.http.HostConfig;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.http.callback.JsonRequestTask;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.model.ActInfo;
import com.bridarex.model.ActivitysList;
import com.bridarex.model.AfficheInfo;
import com.bridarex.model.BabyMonthData;
import com.bridarex.model.BusList;
import com.bridarex.model.BusLocation;
import com.bridarex.model.BusRefreshInterval;
import com.bridarex.model.ClassCourse;
import com.bridarex.model.CommitPickup;
import com.bridarex.model.DayOffNewMessageInfo;
import com.bridarex.model.EducationNews;
import com.bridarex.model.EducationNewsList;
import com.bridarex.model.GrowupDocument;
import com.bridarex.model.GrowupMusic;
import com.bridarex.model.InviteFamilyType;
import com.bridarex.model.MallInviteInfo;
import com.bridarex.model.MessageList;
import com.bridarex.model.Month;
import com.bridarex.model.NearByDetailInfo;
import com.bridarex.model.NearByMessage;
import com.bridarex.model.PayUrlInfo;
import com.bridarex.model.RechargeInfo;
import com.bridarex.model.Recipes;
import com.bridarex.model.RetRecordStart;
import com.bridarex.model.RetSystemInfoLatest;
import com.bridarex.model.ScanQRcodeResult;
import com.bridarex.model.SchoolMsg;
import com.bridarex.model.SchoolNotic;
import com.bridarex.model.ShopScoreInfo;
import com.bridarex.model.SystemInfoLatest;
import com.bridarex.model.SystemInfoList;
import com.bridarex.model.SystemNotice;
import com.bridarex.model.TcBaseMessage;
import com.bridarex.model.TcDetailInfo;
import com.bridarex.model.UpdateInfo;
import com.bridarex.model.coupon.CouponMessage;
import com.bridarex.parent.common.model.FavoriteModel;
import com.bridarex.parent.common.model.SaveCloudParamModel;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.bridarex.remind.bean.RemindMsgBean;
import com.bridarex.remind.dao.RemindDbManager;
import com.bridarex.utils.NotificationHelper;
import com.calvorix.util.Remember;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.XMRequestParam;
import com.bridarex.model.payMsg.JZMsgModel;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.pay.mtop.BaseCallbackObject;
import com.bridarex.pay.mtop.PaymodelImpl;
import com.bridarex.pay.protocol.ProtocolGetMessageList;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.AbstractHttpTaskListener;
import com.quatevex.subscription.http.RequestParam;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpDnsManager;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import rx.functions.Action0;

/**
 * Keeps no per-request state beyond the three collaborators set in the constructor. Each call
 * starts its own request, calls may overlap, and nothing here orders the answers that come back.
 */
public class FunModelIML {

	/**
	 * Host screen read by almost every hasCanceled. A null value cancels most tasks, but
	 * checkSoftUpdate, requestRecordStart, loadScoreCost, reportNoticeSwitch and loadMallInvite
	 * test "not null and destroyed", so a null host leaves those running.
	 */
	protected ActivityInterface activityInterface = null;
	/**
	 * Created once in the constructor and shared by every request method here. loadCBDetail
	 * declares a local CBMainModel under the same name, and that local hides this field inside
	 * that method.
	 */
	private FunModelNetworkImpl model = null;
	/**
	 * Fixed at construction and possibly null. Nearly every delivery tests it again before calling
	 * a delegate; submitLifeRecords, saveToCloud, saveFavorites and loadLatestRemindMsg also test
	 * it before starting any work.
	 */
	private FunModelCallback callback = null;

	/**
	 * Used only by saveFavorites; every other save or load goes through the network model.
	 */
	private FavoriteModel favoriteModel = null;

	/**
	 * Each instance builds its own FunModelNetworkImpl and FavoriteModel, so two presenters never
	 * share those request objects.
	 */
	public FunModelIML(FunModelCallback callback,ActivityInterface activityInterface){
		this.callback = callback;
		this.activityInterface = activityInterface;
		model = new FunModelNetworkImpl();
		favoriteModel = new FavoriteModel();
	}

	/**
	 * Most methods take a code, a message and a payload, with the payload null on failure. The
	 * code is a String in some methods and an int in others, but every success path passes 10000.
	 * getPaymentInfoDelegate serves both loadPaymentInfo and loadPayPage. onLatestRemindMsg,
	 * getServiceMessageDelegate and getCBDetailDelegate carry no code at all.
	 */
	interface FunModelCallback {
		void updateDelegate(String code,String msg,UpdateInfo updateInfo,boolean force);
		void recordStartDelegate(String code,String msg,RetRecordStart recordStart);
		void schoolActivtysDelegate(int code,String msg,ActivitysList activitysList);
		void schoolNewsDelegate(int code,String msg,SchoolMsg schoolMsg);
		void schoolNoticDelegate(int code,String msg,SchoolNotic schoolNotic);
		void monthDelegate(String code,String msg,Month month);
		void comitPickupDelegate(String code,String msg,CommitPickup commitPickup);
		void classCourseDelegate(String code,String msg,ClassCourse classCourse);
		void recipeDelegate(String code,String msg,Recipes recipes);
		void busListDelegate(String code,String msg,BusList busList);
		void busRefreshIntervalDelegate(String code,String msg,BusRefreshInterval busRefreshInterval);
		void inviteUserTypeDelegate(String code,String msg,InviteFamilyType inviteFamilyType);
		void deletePicDelegate(int code, String msg, String picPath);
		void busLocationDelegate(String code,String msg,BusLocation busLocation);
		void scanQrCodeDelegate(String code,String msg,ScanQRcodeResult result,JsonObject jsonObject);
		void getNewMessagesDelegate(String code, String msg,MessageList messageList);
		void getLiveMsgDelegate(String code, String msg,LiveMsg liveMsg);
		void getCommunityNewMessagesDelegate(String code, String msg,MessageList messageList);
		void onLatestRemindMsg(int count, RemindMsgBean latestMsg);
		void getSystermListMessageDelegate(String code, String msg, RetSystemInfoLatest retSystermListMsg);
		void getDayOffNewMessageDelegate(String code, String msg,DayOffNewMessageInfo dayOffNewMessageInfo);
		void getSystermMessageDelegate(String code, String msg, SystemInfoLatest systermMsg);
		void getAfficheInfoMessageDelegate(String code, String msg, AfficheInfo afficheInfo);
		void getPaymentInfoDelegate(String code, String msg, PayUrlInfo paymentInfo);
		void getScoreCostDelegate(String code, String msg, ShopScoreInfo scoreInfo);
		void getHisRankMonthDelegate(String code, String msg, BabyMonthData popUpBean);
		void getActInfoDelegate(int code, String msg, ActInfo actInfo);
		void changeNumDelegate(int code, String msg);
		void actApplyDelegate(int code, String msg);
		void cancelApplyDelegate(int code, String msg);
		void getSystemInfoDelegate(String code,String msg,SystemInfoList systemInfoList);
		void getSystemNoticeDelegate(String code,String msg,SystemNotice systemNotice);
		void getEducationNewsDetailDelegate(String code,String msg,EducationNews educationNews);
		void submitRecordIdsDelegate(int code, String msg, String ids);
		void getGrowupDocumentDelegate(int code,String msg,GrowupDocument growupDocument);
		void getBgMusicDelegate(int code,String msg,GrowupMusic growupMusic);
		void getEducationNewsListDelegate(String code,String msg,EducationNewsList educationNewsList);
		void getServiceMessageDelegate();
		void getCouponMessageDelegate(String code,String msg,CouponMessage couponMessage);
		void getTcMessageDelegate(String code,String msg,TcBaseMessage tcMessage);
		void getTcDetailDelegate(String code,String msg,TcDetailInfo tcDetailInfo);
		void getNearByMessageDelegate(String code,String msg,NearByMessage nearByMessage);
		void getNearByDetailDelegate(String code,String msg,NearByDetailInfo nearByDetailInfo);
		void getCBDetailDelegate(CBMainBean cbMainBean, CBDetailMsg msg);
		void getRechargeInfoDelegate(String code,String msg,RechargeInfo rechargeInfo,String identity);
		void onFavoritesPicReturn(int code,String msg);
		void getMallInviteDelegate(String code,String msg,MallInviteInfo mallInviteInfo);
	}

	/**
	 * 请求检测更新接口
	 * @param cliversion 手机版本号
	 * @param appname 版本名称
	 * @param market 市场名称
	 * @param osver 系统版本信息
	 * @param systype 系统类型
	 * @param hardtype 手机型号
	 */
	public void checkSoftUpdate(final String cliversion,final String appname, final String market, final String osver, final String systype, final String hardtype, boolean cache,final boolean forShow){
		// When cache is set, a stored update answer is replayed only once. It is removed from
		// Remember before delivery, so the next cached call reaches the network unless a newer
		// success has stored a copy in the meantime.
		if (cache){
			try {
				// The key is written by onResult below and holds the JSON form of the last
				// UpdateInfo returned by the server.
				String softUpdate = Remember.getString("soft_update_json", "");
				if (!TextUtils.isEmpty(softUpdate)){
					Gson gson = new Gson();
					UpdateInfo updateInfo = gson.fromJson(softUpdate,UpdateInfo.class);
					// The method returns early only when the stored text parsed to a non-null
					// object. An empty key, a null parse result or an exception caught below all
					// fall through to the network request.
					if (updateInfo!=null){
						Remember.remove("soft_update_json");
						if (callback!=null){
							callback.updateDelegate("10000","",updateInfo,forShow);
						}
						return;
					}
				}
			} catch (Exception e) {
				// A stored entry that fails to parse is only logged. Remember.remove was never
				// reached, so the same entry stays stored and will be tried again by the next
				// cached call.
				e.printStackTrace();
			}
		}
		// The network path ignores cache entirely, so a call with cache false always asks the
		// server.
		model.update(cliversion, appname, market, osver, systype, hardtype, new IntegralRequestTask<UpdateInfo>(UpdateInfo.class) {
			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				// On failure the DNS mode is forced to 1 and applyNetType(false) turns off the
				// secure channel, whatever a previous success had chosen.
				HttpDnsManager.getInstance().setOpenDnsMode(1);
				// A toast appears only when a host exists and the server supplied a non-empty
				// message; otherwise the failure is silent and no delegate is called.
				if (activityInterface != null && !TextUtils.isEmpty(resultBean2.getMessage())){
					ToastUtils.showToast(activityInterface.getActivity(),resultBean2.getMessage());
				}
				HostConfig.getInstance().applyNetType(false);
			}

			@Override
			public void onResult(UpdateInfo updateInfo) {
				// The DNS mode is set to 1 first and then replaced by the server's getOpendns() a
				// few lines below, so after a success only the server's value remains.
				HttpDnsManager.getInstance().setOpenDnsMode(1);
				// The answer is saved before delivery, so a later call with cache set can replay
				// it. Each success overwrites the stored copy.
				String toParseData =DataParserUtil.toJson(updateInfo);
				Remember.putString("soft_update_json",toParseData);
				// The secure-channel choice comes from the answer's isOpensecurechannel flag and
				// is applied before the callback hears of the update.
				HostConfig.getInstance().applyNetType(updateInfo.isOpensecurechannel());
				HttpDnsManager.getInstance().setOpenDnsMode(updateInfo.getOpendns());
				if (callback!=null){
					// forShow passes straight through as the delegate's last argument, which the
					// interface names force; the server answer does not change it.
					callback.updateDelegate("10000","",updateInfo,forShow);
				}
			}

			@Override
			public boolean hasCanceled() {
				// A null host counts as not canceled, so the update check still runs and stores
				// its answer even when it is started without a screen.
				return activityInterface!=null&&activityInterface.isDestroyed();
			}
		});
	}

	public void requestRecordStart(){
		// Reports the RetRecordStart through recordStartDelegate, with the int failure code turned
		// into a String.
		model.recordStart(new IntegralRequestTask<RetRecordStart>(RetRecordStart.class) {
			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback!=null){
					callback.recordStartDelegate(String.valueOf(resultBean2.getCode()),resultBean2.getMessage(),null);
				}
			}

			@Override
			public void onResult(RetRecordStart o) {
				if (callback!=null){
					callback.recordStartDelegate("10000","",o);
				}
			}

			@Override
			public boolean hasCanceled() {
				// As in checkSoftUpdate, a null host does not cancel this task; only a destroyed
				// host does.
				return activityInterface!=null&&activityInterface.isDestroyed();
			}
		});
	}

	public void loadSchoolNews(@NonNull int schoolid,@NonNull int page,@NonNull int pageSize){
		// The three int arguments are sent as decimal strings. For example, schoolid 12, page 2
		// and pageSize 20 go out as "12", "2" and "20".
		model.getSchoolNews(String.valueOf(schoolid), String.valueOf(page), String.valueOf(pageSize), new IntegralRequestTask<SchoolMsg>(SchoolMsg.class) {
			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback!=null){
					callback.schoolNewsDelegate(resultBean2.getCode(),resultBean2.getMessage(),null);
				}
			}

			@Override
			public void onResult(SchoolMsg schoolMsg) {
				if (callback!=null){
					callback.schoolNewsDelegate(10000,"",schoolMsg);
				}
			}

			@Override
			public boolean hasCanceled() {
				// This is canceled when no callback is attached or the host is missing or destroyed,
				// so a callback-less call does no delivery work.
				return  callback == null || activityInterface == null || activityInterface.isDestroyed();
			}
		});
	}


	public void loadSchoolNotice(@NonNull int schoolid,@NonNull int page,@NonNull int pageSize){
		// Same shape as loadSchoolNews: ints become decimal strings, and the int code 10000 is
		// passed on success.
		model.getSchoolNotic(String.valueOf(schoolid), String.valueOf(page), String.valueOf(pageSize), new IntegralRequestTask<SchoolNotic>(SchoolNotic.class) {
			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback!=null){
					callback.schoolNoticDelegate(resultBean2.getCode(),resultBean2.getMessage(),null);
				}
			}

			@Override
			public void onResult(SchoolNotic schoolNotic) {
				if (callback!=null){
					callback.schoolNoticDelegate(10000,"",schoolNotic);
				}
			}

			@Override
			public boolean hasCanceled() {
				// The same cancel rule as loadSchoolNews applies, so with no callback the notice
				// answer is not wanted at all.
				return callback == null || activityInterface == null || activityInterface.isDestroyed();
			}

		});
	}

	public void loadSchoolActivities(@NonNull int schoolid,@NonNull int page,@NonNull int pageSize){
		// Uses the raw IntegralRequestTask, so onResult receives an Object that is cast to
		// ActivitysList. This matches the ActivitysList.class handed to the constructor.
		model.getSchoolActivities(String.valueOf(schoolid), String.valueOf(page), String.valueOf(pageSize), new IntegralRequestTask(ActivitysList.class) {
			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback!=null){
					callback.schoolActivtysDelegate(resultBean2.getCode(),resultBean2.getMessage(),null);
				}
			}

			@Override
			public void onResult(Object activitysList) {
				if (callback!=null){
					callback.schoolActivtysDelegate(10000,"",(ActivitysList) activitysList);
				}
			}

			@Override
			public boolean hasCanceled() {

				return callback == null || activityInterface == null || activityInterface.isDestroyed();
			}
		});
	}

	public void loadMonth(){
		model.getMonth(new IntegralRequestTask<Month>(Month.class) {
			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback != null){
					callback.monthDelegate(String.valueOf(resultBean2.getCode()), resultBean2.getMessage(),null);
				}
			}

			@Override
			public void onResult(Month month) {
				if (callback!=null){
					callback.monthDelegate("10000","",month);
				}
			}

			@Override
			public boolean hasCanceled() {
				// Unlike the school lists, a missing callback does not cancel this task; the
				// answer is simply dropped at delivery.
				return activityInterface == null || activityInterface.isDestroyed();
			}
		});
	}

	public void commitPickup(@NonNull String schoolid,@NonNull String student,@NonNull String pickType){
		// schoolid, student and pickType are sent unchanged. Both paths report through
		// comitPickupDelegate, with a null CommitPickup on failure.
		model.comitPickup(schoolid, student, pickType, new IntegralRequestTask<CommitPickup>(CommitPickup.class) {
			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback!=null){
					callback.comitPickupDelegate(String.valueOf(resultBean2.getCode()), resultBean2.getMessage(), null);
				}
			}

			@Override
			public void onResult(CommitPickup commitPickup) {
				if (callback!=null){
					callback.comitPickupDelegate("10000", "", commitPickup);
				}
			}

			@Override
			public boolean hasCanceled() {
				return activityInterface == null || activityInterface.isDestroyed();
			}
		});
	}

	public void loadClassCourse(@NonNull String schoolid,@NonNull String classId){
		// Both ids are passed through unchanged. The success and failure callbacks differ only in
		// the code, message and whether the ClassCourse is null.
		model.getClassCourse(schoolid, classId, new IntegralRequestTask<ClassCourse>(ClassCourse.class) {
			@Override
			public void onResult(ClassCourse classCourse) {
				if (callback!=null){
					callback.classCourseDelegate("10000", "", classCourse);
				}
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback!=null){
					callback.classCourseDelegate(String.valueOf(resultBean2.getCode()), resultBean2.getMessage(), null);
				}
			}

			@Override
			public boolean hasCanceled() {
				return activityInterface == null || activityInterface.isDestroyed();
			}
		});
	}

	public void loadRecipe(@NonNull String week){
		// week is sent as given; no format check happens here.
		model.getRecipe(week, new IntegralRequestTask<Recipes>(Recipes.class) {
			@Override
			public void onResult(Recipes recipe) {
				if (callback!=null){
					callback.recipeDelegate("10000", "", recipe);
				}
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback!=null){
					callback.recipeDelegate(String.valueOf(resultBean2.getCode()), resultBean2.getMessage(), null);
				}
			}

			@Override
			public boolean hasCanceled() {
return activityInterface == null || activityInterface.isDestroyed();
			}
		});
	}

	public void loadBusList(@NonNull int schoolId,@NonNull int type){
		// schoolId and type are sent as decimal strings, for example 5 and 1 become "5" and "1".
		model.getBusList(String.valueOf(schoolId), String.valueOf(type), new IntegralRequestTask<BusList>(BusList.class) {
			@Override
			public boolean hasCanceled() {
				return activityInterface == null || activityInterface.isDestroyed();
			}

			@Override
			public void onResult(BusList busList) {
				if (callback!=null){
					callback.busListDelegate("10000", "", busList);
				}
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback!=null){
					callback.busListDelegate(String.valueOf(resultBean2.getCode()), resultBean2.getMessage(), null);
				}
			}
		});
	}

	public void loadBusRefreshInterval(@NonNull String schoolId){
		// Answers only with the interval object. Any timer that uses it lives with the caller, not
		// in this class.
		model.getBusRefreshInterval(schoolId, new IntegralRequestTask<BusRefreshInterval>(BusRefreshInterval.class) {
			@Override
			public boolean hasCanceled() {
				return activityInterface == null || activityInterface.isDestroyed();
			}

			@Override
			public void onResult(BusRefreshInterval busRefreshInterval) {
				if (callback!=null){
					callback.busRefreshIntervalDelegate("10000", "", busRefreshInterval);
				}
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback!=null){
					callback.busRefreshIntervalDelegate(String.valueOf(resultBean2.getCode()), resultBean2.getMessage(), null);
				}
			}
		});
	}

	public void loadBusLocation(@NonNull String schoolid){
		// One request per call with no repetition here; refreshing the position again is up to the
		// caller.
		model.getBusLocation(schoolid, new IntegralRequestTask<BusLocation>(BusLocation.class) {
			@Override
			public boolean hasCanceled() {
				return activityInterface == null || activityInterface.isDestroyed();
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
                if (callback!=null){
                    callback.busLocationDelegate(String.valueOf(resultBean2.getCode()), resultBean2.getMessage(), null);
                }
			}

			@Override
			public void onResult(BusLocation busLocation) {
                if (callback!=null){
                    callback.busLocationDelegate("10000", "", busLocation);
                }
			}
		});

	}

	public void loadInviteUserType(@NonNull String userId){
		// userId is sent unchanged, and the result reaches inviteUserTypeDelegate.
		model.getInviteUserType(userId, new IntegralRequestTask<InviteFamilyType>(InviteFamilyType.class) {
			@Override
			public boolean hasCanceled() {
				return activityInterface == null || activityInterface.isDestroyed();
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback!=null) {
					callback.inviteUserTypeDelegate(String.valueOf(resultBean2.getCode()), resultBean2.getMessage(), null);
				}
			}

			@Override
			public void onResult(InviteFamilyType inviteFamilyType) {
				if (callback!=null){
					callback.inviteUserTypeDelegate("10000", "", inviteFamilyType);
				}
			}
		});
	}

	public void deletePic(@NonNull final String uid, @NonNull final String picPath){
		// picPath is echoed back on both success and failure so the caller can tell which picture
		// the answer belongs to. The server body itself is not passed on.
		model.deletePic(uid, picPath, new IntegralRequestTask(String.class) {
			@Override
			public boolean hasCanceled() {
				return activityInterface == null || activityInterface.isDestroyed();
			}

			@Override
			public void onResult(Object jsonBody) {
				// The body is cast to String and then ignored by handleSuccess, which needs only
				// picPath.
				handleSuccess((String) jsonBody);
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback!=null){
					callback.deletePicDelegate(resultBean2.getCode(), resultBean2.getMessage(), picPath);
				}
			}

			public void handleSuccess(String jsonBody){
				if (callback!=null){
					// Integer.valueOf("10000") gives the same int 10000 that the other int
					// delegates pass on success.
					callback.deletePicDelegate(Integer.valueOf("10000"), "", picPath);
				}
			}
		});
	}

	public void scanQrCode(@NonNull String userId, @NonNull String userType, @NonNull String ostype, String content){
		// Keeps the raw response text so that, for a result of type "3", a JSON object taken from
		// that text can be handed to the caller next to the parsed result.
		model.scanQRCode(userId, userType, ostype,content,new IntegralRequestTask<ScanQRcodeResult>(ScanQRcodeResult.class) {

			// State of this one request's task. parseBody fills responseTxt and onLoadFinish fills
			// jsonObject, and onResult later reads jsonObject.
			JsonObject jsonObject = null;
			String responseTxt = null;

			@Override
			public ResponseBean parseBody(String body) throws Exception {
				// Stores the raw body before the normal parsing runs, so onLoadFinish can parse it
				// a second time as a generic JSON tree.
				responseTxt = body;
				return super.parseBody(body);
			}

			@Override
			public ResponseBean<ScanQRcodeResult> onLoadFinish(Response response) throws Exception {
				// The base class builds the typed response first. The extra JSON work below only
				// adds to it and never changes what is returned.
				ResponseBean<ScanQRcodeResult> responseBean = super.onLoadFinish(response);
				try {
					if (null != responseBean ) {
						// A null type makes equals throw. The catch below then leaves jsonObject
						// null, and the result is still delivered.
						if (null != responseBean.getData() && responseBean.getData().getType().equals("3")) {//公众号二维码返回型号
							jsonObject = new JsonParser().parse(responseTxt).getAsJsonObject(); // 转json

							// Narrows the tree to its "body" member. If "body" is missing, the
							// call throws after the line above has already run, so jsonObject
							// stays as the whole parsed document.
							jsonObject = jsonObject.get("body").getAsJsonObject();
						}
					}
				}catch (Exception e) {
					// Any error in the extra parsing is only logged, and the response is still
					// returned, so a bad raw body never turns a success into a failure.
					e.printStackTrace();
				}

				return responseBean;
			}

			@Override
			public boolean hasCanceled() {
				return activityInterface == null || activityInterface.isDestroyed();
			}

			@Override
			public void onResult(ScanQRcodeResult scanQRcodeResult) {
				if (null != callback){
					// jsonObject is non-null only for type "3" answers whose raw text parsed; for
					// every other type it is null.
					callback.scanQrCodeDelegate("10000","",scanQRcodeResult,jsonObject);
				}
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (null != callback){
					callback.scanQrCodeDelegate(String.valueOf(resultBean2.getCode()),resultBean2.getMessage(),null,null);
				}
			}
		});
	}

	public void loadNewMessages(){
		// Reports the MessageList through getNewMessagesDelegate. This is distinct from
		// getCommunityNewMessages further down, which builds its own type list.
		model.getNewMessages(new IntegralRequestTask<MessageList>(MessageList.class) {
			@Override
			public boolean hasCanceled() {
				return activityInterface == null || activityInterface.isDestroyed();
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback!=null){
					callback.getNewMessagesDelegate(String.valueOf(resultBean2.getCode()), resultBean2.getMessage(), null);
				}
			}

			@Override
			public void onResult(MessageList messageList) {
				if (callback!=null){
					callback.getNewMessagesDelegate("10000", "", messageList);
				}
			}
		});
	}

	public void loadDayOffNewMessage(){
		// Takes no arguments. The request content is decided entirely by
		// FunModelNetworkImpl.getDayOffNewMsg.
		model.getDayOffNewMsg(new IntegralRequestTask<DayOffNewMessageInfo>(DayOffNewMessageInfo.class) {
			@Override
			public boolean hasCanceled() {
				return activityInterface == null || activityInterface.isDestroyed();
			}

			@Override
			public void onResult(DayOffNewMessageInfo dayOffNewMessageInfo) {
				if (callback!=null){
					callback.getDayOffNewMessageDelegate("10000", "", dayOffNewMessageInfo);
				}
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback!=null){
					callback.getDayOffNewMessageDelegate(String.valueOf(resultBean2.getCode()), resultBean2.getMessage(), null);
				}
			}
		});
	}

	public void loadLiveMsg(){
		// The LiveMsg goes to getLiveMsgDelegate on success, and null goes there on failure.
		model.getLiveMsg(new IntegralRequestTask<LiveMsg>(LiveMsg.class) {
			@Override
			public boolean hasCanceled() {
				return activityInterface == null || activityInterface.isDestroyed();
			}

			@Override
			public void onResult(LiveMsg liveMsg) {
				if (callback!=null){
					callback.getLiveMsgDelegate("10000", "", liveMsg);
				}
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback!=null){
					callback.getLiveMsgDelegate(String.valueOf(resultBean2.getCode()), resultBean2.getMessage(), null);
				}
			}
		});
	}

	public void loadLatestRemindMsg(){
		// Reads the newest reminder and the unread total from the local database on a pool thread,
		// then posts both to the main thread. With no callback, nothing is started.
		if (callback != null) {
			ThreadPoolManager2.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					try {
						// Both values are final locals so the Action0 run on the main thread can
						// capture them after this thread moves on.
						final RemindMsgBean messageList = RemindDbManager.getInstance().getLatestMsg();
						final int count = RemindDbManager.getInstance().getTotalUnreadCount();
						ChatUtils.runOnMainThread(new Action0() {
							@Override
							public void call() {
								if (callback != null) {
									callback.onLatestRemindMsg(count, messageList);
								}
							}
						});
					} catch (Exception e) {
						// A database error is only logged, and then no delegate call is made at
						// all, not even one with a zero count.
						e.printStackTrace();
					}

				}
			});
		}
	}

	public void notifyServiceMessage(){
		// Makes no request. It only calls the callback at once, on the caller's thread.
		if (callback != null) {
			callback.getServiceMessageDelegate();
		}
	}

	public void loadSystemMessageList(){
		model.getMessageList(new IntegralRequestTask<RetSystemInfoLatest>(RetSystemInfoLatest.class) {
			@Override
			public boolean hasCanceled() {
				return activityInterface == null || activityInterface.isDestroyed();
			}

			@Override
			public void onResult(RetSystemInfoLatest retSystermListMsg) {
				if (callback!=null){
					callback.getSystermListMessageDelegate("10000", "", retSystermListMsg);
				}
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback!=null){
					callback.getSystermListMessageDelegate(String.valueOf(resultBean2.getCode()), resultBean2.getMessage(), null);
				}
			}
		});
	}

	public void loadSystemMessage(){
		// Returns before any request when the user has no babies, so getSystermMessageDelegate is
		// not called at all in that case.
		if (!UserManager.getInstance().hasBabies()){
			return;
		}
		model.getSystermMessage(new IntegralRequestTask<SystemInfoLatest>(SystemInfoLatest.class) {
			@Override
			public boolean hasCanceled() {
				return activityInterface == null || activityInterface.isDestroyed();
			}

			@Override
			public void onResult(SystemInfoLatest systemInfoLatest) {
				if (callback!=null){
					callback.getSystermMessageDelegate("10000", "", systemInfoLatest);
				}
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback!=null){
					callback.getSystermMessageDelegate(String.valueOf(resultBean2.getCode()), resultBean2.getMessage(), null);
				}
			}
		});
	}

	public void loadAfficheMessage(){
		// Reports the AfficheInfo through getAfficheInfoMessageDelegate, with a null payload on
		// failure.
		model.getAfficheMessage(new IntegralRequestTask<AfficheInfo>(AfficheInfo.class) {
			@Override
			public boolean hasCanceled() {
				return activityInterface == null || activityInterface.isDestroyed();
			}

			@Override
			public void onResult(AfficheInfo afficheInfo) {
				if (callback!=null){
					callback.getAfficheInfoMessageDelegate("10000", "", afficheInfo);
				}
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback!=null){
					callback.getAfficheInfoMessageDelegate(String.valueOf(resultBean2.getCode()), resultBean2.getMessage(), null);
				}
			}
		});
	}

	public void loadPaymentInfo(){
		// Shares getPaymentInfoDelegate with loadPayPage, so the receiver cannot tell which of the
		// two answered unless it tracks its own calls.
		model.getPaymentInfo(new IntegralRequestTask<PayUrlInfo>(PayUrlInfo.class) {
			@Override
			public boolean hasCanceled() {
				return activityInterface == null || activityInterface.isDestroyed();
			}

			@Override
			public void onResult(PayUrlInfo paymentInfo) {
				if (callback!=null){
					callback.getPaymentInfoDelegate("10000", "", paymentInfo);
				}
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback!=null){
					callback.getPaymentInfoDelegate(String.valueOf(resultBean2.getCode()), resultBean2.getMessage(), null);
				}
			}
		});
	}

	public void loadPayPage(){
		// Asks getPayPageWeb but reports through the same delegate as loadPaymentInfo, also with a
		// PayUrlInfo payload.
		model.getPayPageWeb(new IntegralRequestTask<PayUrlInfo>(PayUrlInfo.class) {
			@Override
			public boolean hasCanceled() {
				return activityInterface == null || activityInterface.isDestroyed();
			}

			@Override
			public void onResult(PayUrlInfo paymentInfo) {
				if (callback!=null){
					callback.getPaymentInfoDelegate("10000", "", paymentInfo);
				}
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback!=null){
					callback.getPaymentInfoDelegate(String.valueOf(resultBean2.getCode()), resultBean2.getMessage(), null);
				}
			}
		});
	}

	/**
	 * 获取积分兑换比率
	 */
	public void loadScoreCost(){
		model.getScoreCost(new IntegralRequestTask<ShopScoreInfo>(ShopScoreInfo.class) {
			@Override
			public boolean hasCanceled() {
				// A null host counts as live here, so the rate is still fetched and delivered when
				// no screen is attached.
				return activityInterface != null&&activityInterface.isDestroyed();
			}

			@Override
			public void onResult(ShopScoreInfo scoreInfo) {
				if (callback!=null){
					callback.getScoreCostDelegate("10000","",scoreInfo);
				}
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback!=null){
					callback.getScoreCostDelegate(String.valueOf(resultBean2.getCode()),resultBean2.getMessage(),null);
				}

			}
		});
	}

	/**
	 * 查历史排名
	 * @param time
	 */
	public void loadHisRankMonth(String time){
		// Replaces the default parsing so that the "body" member goes through BabyMonthData.parse
		// rather than the generic parser.
		model.getHisRankMonth(time,new IntegralRequestTask<BabyMonthData>(BabyMonthData.class){

			@Override
			public ResponseBean parseBody(String body) throws Exception {
				// An empty body yields a null ResponseBean; what happens next is up to the base
				// task.
				if(TextUtils.isEmpty(body)){
					return null;
				}
				ResponseBean<BabyMonthData> tResponseBean = new ResponseBean<BabyMonthData>();
				JSONObject object = DataParserUtil.parseObject(body);
				// returncode, message and code are read separately from the top-level JSON, and
				// returncode is what is stored as the return code.
				int returncode = DataParserUtil.getInt(object,"returncode");
				String returnMsg = DataParserUtil.getString(object,"message");
				tResponseBean.setCode(DataParserUtil.getInt(object,"code"));
				tResponseBean.setMessage(returnMsg);
				tResponseBean.setReturnCode(returncode);
				// Data is parsed only when isSuccess() holds, so a failed answer carries no
				// BabyMonthData.
				if(tResponseBean.isSuccess()){
					tResponseBean.setData(BabyMonthData.parse(DataParserUtil.getString(object,"body")));
				}
				return tResponseBean;
			}

			@Override
			public void onResult(BabyMonthData babyMonthData) {
				// A null BabyMonthData produces no delegate call at all, neither a success nor a
				// failure.
				if(callback!=null&&babyMonthData!=null){
					callback.getHisRankMonthDelegate("10000","",babyMonthData);
				}
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if(callback!=null){
					callback.getHisRankMonthDelegate(String.valueOf(resultBean2.getCode()),resultBean2.getMessage(),null);
				}
			}

			@Override
			public boolean hasCanceled() {
				// Never canceled, so the answer is delivered even after the host is destroyed.
				return false;
			}
		});
	}

	public void applyAct(int actId,int userId,String actKey){
		// On success the raw body string becomes the delegate's message, unlike most methods here,
		// which pass an empty message.
		model.actApply(actId, userId, actKey, new IntegralRequestTask(Object.class) {
			@Override
			public void onResult(Object jsonBody) {
				handleSuccess((String) jsonBody);
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback!=null){
					callback.actApplyDelegate(resultBean2.getCode(),resultBean2.getMessage());
				}
			}

			@Override
			public boolean hasCanceled() {
				// A missing callback, a missing host or a destroyed host each cancel the request.
				return callback==null||activityInterface==null||activityInterface.isDestroyed();
			}

			public void handleSuccess(String jsonBody){
				if (callback!=null){
					callback.actApplyDelegate(10000,jsonBody);
				}
			}
		});
	}

	public void cancelAct(int actId){
		// Same pattern as applyAct: the String body is passed as the message of
		// cancelApplyDelegate on success.
		model.cancelApply(actId, new IntegralRequestTask(Object.class) {
			@Override
			public void onResult(Object jsonBody) {
				handleSuccess((String) jsonBody);
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback!=null){
					callback.cancelApplyDelegate(resultBean2.getCode(),resultBean2.getMessage());
				}
			}

			@Override
			public boolean hasCanceled() {
				return callback==null||activityInterface==null||activityInterface.isDestroyed();
			}

			public void handleSuccess(String jsonBody){
				if (callback!=null){
					callback.cancelApplyDelegate(10000,jsonBody);
				}
			}
		});
	}

	public void changeApplyNum(int actId,int num){
		// actId and num are sent as given, and the raw body comes back as the message of
		// changeNumDelegate.
		model.changeApplyNum(actId, num, new IntegralRequestTask(Object.class) {
			@Override
			public void onResult(Object jsonBody) {
				handleSuccess((String) jsonBody);
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback!=null){
					callback.changeNumDelegate(resultBean2.getCode(),resultBean2.getMessage());
				}
			}

			@Override
			public boolean hasCanceled() {
				return callback==null||activityInterface==null||activityInterface.isDestroyed();
			}

			public void handleSuccess(String jsonBody){
				if (callback!=null){
					callback.changeNumDelegate(10000,jsonBody);
				}
			}
		});
	}

	public void loadActInfo(String schoolId,String groupId,int type){
		// schoolId and groupId are sent as strings and type as an int. The delegate takes an int
		// code, 10000 on success.
		model.getActInfo(schoolId, groupId, type,new IntegralRequestTask<ActInfo>(ActInfo.class) {
			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback!=null){
					callback.getActInfoDelegate(resultBean2.getCode(),resultBean2.getMessage(),null);
				}
			}

			@Override
			public void onResult(ActInfo actInfo) {
				if (callback!=null){
					callback.getActInfoDelegate(10000,"",actInfo);
				}
			}

			@Override
			public boolean hasCanceled() {
				return callback == null || activityInterface == null || activityInterface.isDestroyed();
			}
		});
	}

	public void addGuide(GuideManager.GuideInfo guideInfo){
		// A null guide is ignored without a request. Otherwise it is wrapped in a one-element list
		// and sent through updateGuides.
		if (guideInfo==null){
			return;
		}
		ArrayList<GuideManager.GuideInfo> guideArray = new ArrayList<>();
		guideArray.add(guideInfo);
		updateGuides(guideArray);
	}

	public void updateGuides(ArrayList<GuideManager.GuideInfo> guideArray){
		// The request is never canceled and its failures are dropped, so the update goes out even
		// after the screen closes and no one hears the result.
		model.updateGuides(guideArray, new IntegralRequestTask<String>(String.class) {
			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {

			}

			@Override
			public boolean hasCanceled() {
				return false;
			}
		});
	}

	public void loadSystemInfo(String schoolId,int type,int isRead,int page,int pageSize){
		// All five filters are passed through unchanged, and paging is left entirely to the
		// caller.
		model.getSystemInfo(schoolId, type, isRead, page, pageSize,new IntegralRequestTask<SystemInfoList>(SystemInfoList.class) {
			@Override
			public void onResult(SystemInfoList systemInfoList) {
				if (callback!=null){
					callback.getSystemInfoDelegate("10000","",systemInfoList);
				}
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback!=null){
					callback.getSystemInfoDelegate(String.valueOf(resultBean2.getCode()),resultBean2.getMessage(),null);
				}
			}

			@Override
			public boolean hasCanceled() {
				return activityInterface==null||activityInterface.isDestroyed();
			}
		});
	}

	public void loadSystemNotice(String msgid){
		// Final copy so the anonymous task can stamp the requested id onto the returned notice.
		final String id = msgid;
		model.getSysNoticeInfo(id, new IntegralRequestTask<SystemNotice>(SystemNotice.class) {
			@Override
			public void onResult(SystemNotice systemNotice) {
				if (callback!=null){
					// The notice is given the id that was requested before delivery, so the
					// receiver knows which notice this answer belongs to.
					systemNotice.setId(id);
					callback.getSystemNoticeDelegate("10000","",systemNotice);
				}
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback!=null){
					callback.getSystemNoticeDelegate(String.valueOf(resultBean2.getCode()),resultBean2.getMessage(),null);
				}
			}

			@Override
			public boolean hasCanceled() {
				return activityInterface==null||activityInterface.isDestroyed();
			}
		});
	}

	public void loadEducationNewsDetail(int id){
		// Final copy of the requested id, written onto the EducationNews before it is delivered.
		final int index = id;
		model.getEducationNewsDetail(id, new IntegralRequestTask<EducationNews>(EducationNews.class) {
			@Override
			public void onResult(EducationNews educationNews) {
				if (callback!=null){
					educationNews.setId(index);
					callback.getEducationNewsDetailDelegate("10000","",educationNews);
				}
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback!=null){
					callback.getEducationNewsDetailDelegate(String.valueOf(resultBean2.getCode()),resultBean2.getMessage(),null);
				}

			}

			@Override
			public boolean hasCanceled() {
				return activityInterface== null||activityInterface.isDestroyed();
			}
		});
	}

	public void submitLifeRecords(String studentId,String recordIds){
		// Checks callback once, before the request; the delegate calls inside do not check again.
		// The answer goes through JsonRequestTask rather than IntegralRequestTask.
		if (callback!=null){
			final String ids = recordIds;
			model.submitLifeRecords(studentId, recordIds, new JsonRequestTask(String.class) {
				@Override
				public void onResult(Object jsonBody) {
					handleSuccess((String) jsonBody);
				}

				@Override
				public void onTaskFailed(ResultBean2 resultBean2) {
					// ids echoes the recordIds sent, on failure as here and on success below, so
					// the caller can match the answer.
					callback.submitRecordIdsDelegate(resultBean2.getCode(),resultBean2.getMessage(),ids);
				}

				@Override
				public boolean hasCanceled() {
					return activityInterface== null||activityInterface.isDestroyed();
				}

				public void handleSuccess(String jsonBody){
					callback.submitRecordIdsDelegate(10000,"",ids);
				}
			});
		}
	}

	public void loadGrowupDocument(){
		// Success passes Integer.valueOf("10000"), the int code that the other int delegates also
		// use.
		model.getGrowupDocument(new IntegralRequestTask<GrowupDocument>(GrowupDocument.class) {
			@Override
			public void onResult(GrowupDocument growupDocument) {
				if (callback!=null){
					callback.getGrowupDocumentDelegate(Integer.valueOf("10000"),"",growupDocument);
				}
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback!=null){
					callback.getGrowupDocumentDelegate(resultBean2.getCode(),resultBean2.getMessage(),null);
				}
			}

			@Override
			public boolean hasCanceled() {
				return activityInterface== null||activityInterface.isDestroyed();
			}
		});
	}

	public void loadBgMusic(){
		// Same shape as loadGrowupDocument, but the payload is a GrowupMusic and it goes to
		// getBgMusicDelegate.
		model.getBgMusic(new IntegralRequestTask<GrowupMusic>(GrowupMusic.class) {
			@Override
			public void onResult(GrowupMusic growupMusic) {
				if (callback!=null){
					callback.getBgMusicDelegate(Integer.valueOf("10000"),"",growupMusic);
				}
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback!=null){
					callback.getBgMusicDelegate(resultBean2.getCode(),resultBean2.getMessage(),null);
				}
			}

			@Override
			public boolean hasCanceled() {
				return activityInterface== null||activityInterface.isDestroyed();
			}
		});
	}

	public void loadEducationNewsList(String schoolid,long start,int size){
		// start is a long and size an int; both are passed through unchanged.
		model.getEducationNewsList(schoolid, start, size, new IntegralRequestTask<EducationNewsList>(EducationNewsList.class) {
			@Override
			public void onResult(EducationNewsList educationNewsList) {
				if (callback!=null){
					callback.getEducationNewsListDelegate("10000","",educationNewsList);
				}
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback!=null){
					callback.getEducationNewsListDelegate(String.valueOf(resultBean2.getCode()),resultBean2.getMessage(),null);
				}
			}

			@Override
			public boolean hasCanceled() {
				return activityInterface==null||activityInterface.isDestroyed();
			}
		});
	}

	public void loadRechargeInfo(String userId,final String identRecharge){
		// identRecharge is not sent to the server. It is only carried back in both delegate calls
		// so the caller can tell its requests apart.
		model.getRechargeInfo(userId, new IntegralRequestTask<RechargeInfo>(RechargeInfo.class) {
			@Override
			public void onResult(RechargeInfo rechargeInfo) {
				if (callback!=null){
					callback.getRechargeInfoDelegate("10000","",rechargeInfo,identRecharge);
				}
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback!=null){
					callback.getRechargeInfoDelegate(String.valueOf(resultBean2.getCode()),resultBean2.getMessage(),null,identRecharge);
				}
			}

			@Override
			public boolean hasCanceled() {
				return activityInterface==null||activityInterface.isDestroyed();
			}
		});
	}

	public void loadCouponMessage(){
		// Reports the CouponMessage through getCouponMessageDelegate, with a null payload on
		// failure.
		model.getCouponMessage(new IntegralRequestTask<CouponMessage>(CouponMessage.class) {
			@Override
			public boolean hasCanceled() {
				return activityInterface==null||activityInterface.isDestroyed();
			}

			@Override
			public void onResult(CouponMessage couponMessage) {
				if (callback!=null){
					callback.getCouponMessageDelegate("10000","",couponMessage);
				}
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback!=null){
					callback.getCouponMessageDelegate(String.valueOf(resultBean2.getCode()),resultBean2.getMessage(),null);
				}
			}
		});
	}

	public void loadTcMessage(){
		// Takes no arguments and reports a TcBaseMessage; the per-item details come from
		// loadTcDetail.
		model.getTcMessage(new IntegralRequestTask<TcBaseMessage>(TcBaseMessage.class) {
			@Override
			public boolean hasCanceled() {
				return activityInterface==null||activityInterface.isDestroyed();
			}

			@Override
			public void onResult(TcBaseMessage tcBaseMessage) {
				if (callback!=null){
					callback.getTcMessageDelegate("10000","",tcBaseMessage);
				}
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback!=null){
					callback.getTcMessageDelegate(String.valueOf(resultBean2.getCode()),resultBean2.getMessage(),null);
				}
			}
		});
	}

	public void loadTcDetail(long id){
		// Final copy of the id, set on the returned TcDetailInfo before delivery.
		final long index = id;
		model.getTcDetailInfo(index, new IntegralRequestTask<TcDetailInfo>(TcDetailInfo.class) {
			@Override
			public boolean hasCanceled() {
				return activityInterface==null||activityInterface.isDestroyed();
			}

			@Override
			public void onResult(TcDetailInfo tcDetailInfo) {
				if (callback!=null){
					tcDetailInfo.setId(index);
					callback.getTcDetailDelegate("10000","",tcDetailInfo);
				}
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback!=null){
					callback.getTcDetailDelegate(String.valueOf(resultBean2.getCode()),resultBean2.getMessage(),null);
				}
			}
		});
	}

	public void loadNearByMessage() {
		// The parseBody override below only calls the base class, so this parses exactly like the
		// other tasks.
		model.getNearByMessage(new IntegralRequestTask<NearByMessage>(NearByMessage.class) {

			@Override
			public ResponseBean parseBody(String body) throws Exception {
				return super.parseBody(body);
			}

			@Override
			public boolean hasCanceled() {
				return activityInterface == null || activityInterface.isDestroyed();
			}

			@Override
			public void onResult(NearByMessage nearByMessage) {
				if (callback != null) {
					callback.getNearByMessageDelegate("10000", "", nearByMessage);
				}
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback != null) {
					callback.getNearByMessageDelegate(String.valueOf(resultBean2.getCode()), resultBean2.getMessage(), null);
				}
			}
		});
	}



	public void loadNearByDetail(long id) {
		// Final copy of the id, set on the NearByDetailInfo before delivery, as in loadTcDetail.
		final long index = id;
		model.getNearByDetailInfo(id, new IntegralRequestTask<NearByDetailInfo>(NearByDetailInfo.class) {

			@Override
			public boolean hasCanceled() {
				return activityInterface == null || activityInterface.isDestroyed();
			}

			@Override
			public void onResult(NearByDetailInfo nearByDetailInfo) {
				if (callback != null) {
					nearByDetailInfo.setId(index);
					callback.getNearByDetailDelegate("10000", "", nearByDetailInfo);
				}
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback != null) {
					callback.getNearByDetailDelegate(String.valueOf(resultBean2.getCode()), resultBean2.getMessage(), null);
				}
			}
		});

	}


	/**
	 * 汇报消息通知开关状态
	 *
	 * @param babyId
	 */
	public void reportNoticeSwitch(final String babyId) {
		// Reports the notification permission at most once per change. The last reported state is
		// stored per babyId as 1 for on and -1 for off, and an unset key reads as 0.
		final boolean isEnabled = NotificationHelper.isNotificationEnabled(SBApplication.getInstance());
		int value = Remember.getInt("notice_swift"+babyId, 0);

		// Example: notifications on and stored value 1 means no request. A stored value of 0 or -1
		// leads to sending status 1.
		if (value == (isEnabled ? 1 : -1)) {
			return;
		}
		String uid = babyId;
		int type = 2;
		String deviceType = DeviceUtil.getDeviceType();
		String deviceId = DeviceUtil.getDeviceId();
		int status = isEnabled ? 1 : -1;
		// The leading 1 and type 2 are fixed for every report, and uid is babyId.
		model.statisicNoticeSwitch(1, type, deviceType, uid, deviceId, status, new IntegralRequestTask(String.class) {
			@Override
			public boolean hasCanceled() {
				return activityInterface != null && activityInterface.isDestroyed();
			}

			@Override
			public void onResult(Object jsonBody) {
				handleSuccess((String) jsonBody);
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {

			}


			public void handleSuccess(String jsonBody) {
				// The stored state is updated only after success, using isEnabled as read when the
				// call began rather than the current setting.
				Remember.putInt("notice_swift"+babyId, isEnabled ? 1 : -1);
			}
		});
	}

	public void reportNoticeReach(String recieverid, int sourceType) {
		// Fire and forget: the trailing 1 and 2 are fixed, failures are ignored and the task is
		// never canceled.
		model.statiscsNoticeReach(recieverid, sourceType, 1, 2, new IntegralRequestTask<String>(String.class) {
			@Override
			public boolean hasCanceled() {
				return false;
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {

			}
		});
	}

	public void loadMallInvite(){
		model.getInviteInfo(new IntegralRequestTask<MallInviteInfo>(MallInviteInfo.class) {
			@Override
			public boolean hasCanceled() {
				// A null host counts as live here, as in loadScoreCost.
				return activityInterface != null&&activityInterface.isDestroyed();
			}

			@Override
			public void onResult(MallInviteInfo o) {
				if (callback != null)
					callback.getMallInviteDelegate("10000","",o);
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback != null)
					callback.getMallInviteDelegate(String.valueOf(resultBean2.getCode()),resultBean2.getMessage(),null);
			}
		});
	}

	public void saveToCloud(String schoolId, String urls, final int type) {

		// Nothing is sent when no callback exists, because the result would have nowhere to go.
		if (null != callback) {

			model.saveToCloud(schoolId, urls, type, new IntegralRequestTask(String.class) {
				@Override
				public void onResult(Object jsonBody) {
					handleSuccess((String) jsonBody);
				}

				@Override
				public void onTaskFailed(ResultBean2 resultBean2) {
					if (null != callback)
						callback.onFavoritesPicReturn(resultBean2.getCode(),resultBean2.getMessage());
				}

				public void handleSuccess(String jsonBody){
					if (null != callback){
						// type 0 gives the picture message; any other value gives the video
						// message.
						if (type == 0) {
							callback.onFavoritesPicReturn(Integer.valueOf("10000"),"图片收藏成功");
						} else {
							callback.onFavoritesPicReturn(Integer.valueOf("10000"),"视频收藏成功");
						}
					}
				}

				@Override
				public boolean hasCanceled() {
					return activityInterface == null || activityInterface.isDestroyed();
				}
			});
		}
	}

	public void saveFavorites(final SaveCloudParamModel param){
		if(null!= callback){
			// Goes through FavoriteModel rather than the network model. Here urltype 1 picks the
			// picture message, whereas saveToCloud picks it with type 0.
			favoriteModel.saveToFavorite(param, new DataCallBack() {
				@Override
				public void onSuccess(Object result) {
					// Both paths deliver only while the host exists and is live, the same check
					// the tasks make in hasCanceled but done here at delivery time.
					if( null != activityInterface && !activityInterface.isDestroyed() && null != callback){
						if (param.getUrltype() == 1) {
							callback.onFavoritesPicReturn(Integer.valueOf("10000"),"图片收藏成功");
						} else {
							callback.onFavoritesPicReturn(Integer.valueOf("10000"),"视频收藏成功");
						}
					}
				}

				@Override
				public void onError(int errCode, String errMsg) {
					if( null != activityInterface && !activityInterface.isDestroyed() && null != callback){
						callback.onFavoritesPicReturn(errCode,errMsg);
					}
				}
			});
		}
	}


	/**
	 * 请求七鱼客服配置并初始化客服
	 * @param context
	 */
	public void initQiyuServer(final Context context) {
		// The user id and school id are read when the call is made, and the user type is always
		// "parent".
		String userId = UserManager.getInstance().getUserInfo().getUserid();
		final String userType = "parent";
		String schoolId = UserManager.getInstance().getSchoolInfo().getSchoolid();
		model.requestQiyuServerConfig(userId, userType, schoolId,new IntegralRequestTask<QiyuServerConfigBean>(QiyuServerConfigBean.class) {
			@Override
			public boolean hasCanceled() {
				return activityInterface == null || activityInterface.isDestroyed();
			}

			@Override
			public void onResult(QiyuServerConfigBean qiyuServerConfigBean) {
				// On success, the type, user id and business from the answer build the config. The
				// service is then configured and started straight away.
				ServerConfig config = new ServerConfig.Builder()
						.type(qiyuServerConfigBean.getType())
						.qiyuUserId(qiyuServerConfigBean.getUid())
						.business(qiyuServerConfigBean.getBusiness())
						.build();
				ServiceHelper.getInstance().setConfig(config);
				ServiceHelper.getInstance().initService(context);
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				//失败则设置为平台客服
		        ServerConfig config = new ServerConfig.Builder()
						.type(ServiceEnum.SERVER_TYPE_PLATFORM_NULL.getCode())
						.build();
				// The failure config carries only a type, with no user id or business, and the
				// service is still started with it.
				ServiceHelper.getInstance().setConfig(config);
				ServiceHelper.getInstance().initService(context);
			}
		});
	}

	public void loadCBDetail(final CBDetailMsg msg) {
		// The school year range and term come from the push message and are passed to CBMainModel
		// unchanged.
		int yearStart = msg.getMsgtext().getSchoolyearstart();
		int yearEnd = msg.getMsgtext().getSchoolyearend();
		int term = msg.getMsgtext().getTerm();
		// This local model hides the field of the same name for the rest of this method.
		CBMainModel model = new CBMainModel();
		model.getTermDetail(yearStart, yearEnd, term, new MainThreadCallback() {
			@Override
			public void onSuccess(Object result) {
				// Only success is handled here. The result is cast to CBMainBean and delivered
				// together with the original push message.
				handleTermDetail((CBMainBean) result);
			}

			public void handleTermDetail(CBMainBean tbBean) {
				try {
					// A null result is ignored. An exception thrown by the delegate is caught and
					// logged, so it goes no further than this handler.
					if (null != callback && null != tbBean) {
						callback.getCBDetailDelegate(tbBean, msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

/******************************************************老师直播视频**********************************************************/
	public void loadCameraLiveInfo(final GetCameraLiveInfoListener listener){
		// The answer goes to the listener passed in, not to callback, so this works without a
		// FunModelCallback. The task still reports canceled when the host is missing or destroyed.
		model.getCameraLiveInfo(new IntegralRequestTask<CameraLiveInfo>(CameraLiveInfo.class) {

			@Override
			public void onResult(CameraLiveInfo cameraLiveInfo) {
				if(listener != null) {
					listener.getCameraLiveInfoDelegate("10000", "", cameraLiveInfo);
				}
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if(listener != null) {
					listener.getCameraLiveInfoDelegate(String.valueOf(resultBean2.getCode()),resultBean2.getMessage(),null);
				}
			}

			@Override
			public boolean hasCanceled() {
				return activityInterface == null || activityInterface.isDestroyed();
			}
		});
	}

	/**
	 * Lets a caller receive the live info without implementing all of FunModelCallback.
	 */
	public interface GetCameraLiveInfoListener{
		void getCameraLiveInfoDelegate(String code,String msg,CameraLiveInfo cameraLiveInfo);
	}
/******************************************************老师直播视频END**********************************************************/


	/*************************** requests of the older school presenter (FunModelPresenter) ***************************/

	/**
	 * One month of a baby's sign-ins (/signmanageserver/signin/appHandle, 10905); date and childid
	 * are sent as given.
	 */
	public void getBabySignByMonth(String date, String childId, AbstractHttpTaskListener listener) {
		XMRequestParam request = new XMRequestParam("/signmanageserver/signin/appHandle", 10905);
		request.put("date", date);
		request.put("childid", childId);
		// HttpManager drives the caller's listener directly; no FunModelCallback method is
		// involved.
		HttpManager.requestOnUiThread(request, listener);
	}

	/**
	 * Unread counts of the community modules (/poll/snsNewMsg): 10000 community notices (module
	 * zt30006), 10001 questions (zt40003), 10002 shop (zt40005), each only while its module is
	 * open, and 10004 always. The answer goes to getCommunityNewMessagesDelegate.
	 */
	public void getCommunityNewMessages() {
		// A JSONException while building is only logged. types then keeps the entries added before
		// the error, and the request is still sent.
		org.json.JSONArray types = new org.json.JSONArray();
		try {
			List<Integer> ids = new ArrayList<>();
			if (ModelInfoManager.getInstance().hasModel("zt30006")) {
				ids.add(10000);
			}
			if (ModelInfoManager.getInstance().hasModel("zt40003")) {
				ids.add(10001);
			}
			if (ModelInfoManager.getInstance().hasModel("zt40005")) {
				ids.add(10002);
			}
			ids.add(10004);
			// Each id becomes an object with a "msgtype" field. With all three modules open, the
			// array holds four objects in the order 10000, 10001, 10002, 10004.
			for (int id : ids) {
				org.json.JSONObject type = new org.json.JSONObject();
				type.put("msgtype", id);
				types.put(type);
			}
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
		RequestParam request = new RequestParam("/poll/snsNewMsg");
		// The array is sent as its JSON text in one parameter.
		request.put("msgtypelist", types.toString());
		// The request goes through HttpManager rather than the network model, but the answer is
		// still routed to the callback and tied to the host's lifetime.
		HttpManager.requestOnUiThread(request, new IntegralRequestTask<MessageList>(MessageList.class) {
			@Override
			public boolean hasCanceled() {
				return activityInterface == null || activityInterface.isDestroyed();
			}

			@Override
			public void onTaskFailed(ResultBean2 resultBean2) {
				if (callback != null) {
					callback.getCommunityNewMessagesDelegate(String.valueOf(resultBean2.getCode()), resultBean2.getMessage(), null);
				}
			}

			@Override
			public void onResult(MessageList messageList) {
				if (callback != null) {
					callback.getCommunityNewMessagesDelegate("10000", "", messageList);
				}
			}
		});
	}

	/**
	 * Uploads collected click and page events (/app/collect, 1241), both lists as Gson JSON text.
	 */
	public void commitStatistics(ArrayList<StatisticsEvent.Click> clicks, ArrayList<StatisticsEvent.Page> pages, HttpBack httpBack) {
		XMRequestParam request = new XMRequestParam("/app/collect", 1241);
		Gson gson = new Gson();
		request.put("btnlist", gson.toJson(clicks));
		request.put("pagelist", gson.toJson(pages));
		// Uses HttpHelper and the caller's HttpBack, so this class sees neither the answer nor any
		// cancellation.
		new HttpHelper().request(request, httpBack);
	}

	/**
	 * Reports the user's switch of six app modules (/user/setInstructions): status "0" for a module
	 * flagged locally (Remember, key = user base key + id), "1" otherwise. The answer is not read.
	 */
	public void batchAppModules() {
		// If building throws, the request still goes out with this initial value.
		String moduleList = "";
		try {
			org.json.JSONArray modules = new org.json.JSONArray();
			for (String id : new String[]{"2103", "2100", "2101", "2102", "2104", "2105"}) {
				org.json.JSONObject module = new org.json.JSONObject();
				module.put("id", id);
				// A missing key defaults to false and so gives status "1".
				module.put("status", Remember.getBoolean(SBApplication.getUserManager().generalBaseKey() + id, false) ? "0" : "1");
				modules.put(module);
			}
			// Assigned only after all six entries are built, so a failure midway sends none of
			// them.
			moduleList = modules.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParam request = new RequestParam("/user/setInstructions");
		request.put("moduleList", moduleList);
		// Only hasCanceled is overridden, so success and failure get only the base task's handling
		// and the callback hears nothing.
		HttpManager.requestOnUiThread(request, new IntegralRequestTask<Object>(Object.class) {
			@Override
			public boolean hasCanceled() {
				return activityInterface == null || activityInterface.isDestroyed();
			}
		});
	}

	/**
	 * Unread counts of the payment messages (MTOP MessageCountService.getMessageList).
	 */
	public void getPayModelMessage(BaseCallbackObject<JZMsgModel> payCallback) {
		// Builds a new PaymodelImpl and protocol object on each call. The result goes only to
		// payCallback and is not tied to the host's lifetime here.
		new PaymodelImpl().getPayMsgDatas(new ProtocolGetMessageList(), payCallback);
	}

	/**
	 * Parents who asked to join the baby's family group (/family/baby, 10805, v1.0).
	 */
	public void getJoinFamilys(AbstractHttpTaskListener listener) {
		// The request takes no parameters beyond the path, code and version, and the listener gets
		// the answer.
		HttpManager.requestOnUiThread(new XMNewRequestParam("/family/baby", 10805, "v1.0"), listener);
	}

	/**
	 * Drops join requests (/family/baby, 10806, v1.0); parentids is the comma-joined id list.
	 */
	public void removeJoinFamilys(String parentids, AbstractHttpTaskListener listener) {
		XMNewRequestParam request = new XMNewRequestParam("/family/baby", 10806, "v1.0");
		// parentids is sent exactly as given; splitting or checking the list is left to the
		// server.
		request.put("parentids", parentids);
		HttpManager.requestOnUiThread(request, listener);
	}

}
