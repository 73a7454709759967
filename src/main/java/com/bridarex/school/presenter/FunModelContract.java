/*
 * Declares, as one namespace, the presenter calls of the school function screens and the many view
 * interfaces their results come back to. Presenter methods that return a List or Month give their
 * answer directly. The void ones return nothing, so their outcome can reach a caller only through
 * one of the views, or, for getCityWideNearby, through the DataCallBack passed in. Result codes
 * are not uniform: some views take an int and others a String, so compare each in the form its
 * view declares.
 */
package com.bridarex.school.presenter;

import com.google.gson.JsonObject;
import com.bridarex.Push.CBDetailMsg;
import com.bridarex.baby.invite.ApplyFamilyGroupBean;
import com.bridarex.contactbooknew.main.bean.CBMainBean;
import com.bridarex.model.ActInfo;
import com.bridarex.model.ActivityInfo;
import com.bridarex.model.ActivitysList;
import com.bridarex.model.AfficheInfo;
import com.bridarex.model.BabyMonthData;
import com.bridarex.model.BabySign;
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
import com.bridarex.model.Month;
import com.bridarex.model.MsgInfo;
import com.bridarex.model.NearByDetailInfo;
import com.bridarex.model.NearByMessage;
import com.bridarex.model.PayUrlInfo;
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
import com.bridarex.model.Task.TaskInfo;
import com.bridarex.model.TcBaseMessage;
import com.bridarex.model.TcDetailInfo;
import com.bridarex.model.UpdateInfo;
import com.bridarex.model.coupon.CouponMessage;
import com.bridarex.remind.bean.RemindMsgBean;
import com.bridarex.school.model.CameraEntryConfig;
import com.bridarex.school.model.CardPermissionBean;
import com.bridarex.school.model.DaySignBean;
import com.bridarex.school.model.MonthSignBean;
import com.bridarex.parent.common.model.SaveCloudParamModel;
import com.quatevex.common.inter.DataCallBack;

import android.support.annotation.NonNull;

import cn.quatevex.live.bean.LiveMsg;

import com.bridarex.model.payMsg.JZMsgModel;
import com.bridarex.model.payMsg.Result;

import java.util.List;

/**
 * The views that SchoolFunPresenter (and the older FunModelPresenter) hand their results to.
 */
public interface FunModelContract {

    interface Presenter {
        void update(String appid, String version, String verflag, String oe, String sign, String program, boolean exit, boolean isShow);

        void recordStart();

        void getSchoolNews();

        void refeshSchoolNews();

        /**
         * Returns the list directly instead of through a view; saveSchoolNews takes no argument,
         * so whatever it stores must already be reachable by the presenter, for example through
         * SchoolNewsView's getAllSchoolNewsFromAdapter.
         */
        List<MsgInfo> getLocalSchoolNews();

        void saveSchoolNews();

        void refeshSchoolNotic();

        List<MsgInfo> getLocalSchoolNotic();

        void saveSchoolNotic();

        void getSchoolActivities();

        void refeshSchoolActivities();

        List<ActivityInfo> getLocalSchoolActivities();

        void saveSchoolActivities();

        void getClassCourse();

        void getWeekClassCourse(String aWeek);

        void getRecipe();

        void getWeekRecipe(String aWeek);

        void refreshBusList();

        void getMoreBusList();

        void getBusRefreshInterval(@NonNull String aSchoolId);

        void getBusLocation(@NonNull String aId);

        void scanQRCode(@NonNull String aEquipmentid, @NonNull String aStudentid, @NonNull String aOptype, String aDeviceid);

        void getBabyMonth();

        /**
         * saveLocalMonth and getLocalMonth pass a Month in and out directly, with no view
         * involved.
         */
        void saveLocalMonth(Month aMonth);

        Month getLocalMonth();

        void comitPickup(@NonNull String aOptype);

        void getInviteUserType();

        void deletePic(@NonNull String aType, @NonNull String aAnnounceid);

        void getNewMessages();

        void getPaymentInfo();

        void getScoreCost();

        void getHisRankMonth(String aBabyid);

        /**
         * Activity ids and join times are ints here, while getActInfo's first two arguments are
         * Strings; convert to the declared type before calling.
         */
        void actApply(int aActid, int aJointime, String aMobile);

        void getActInfo(String aSicialid, String aDatetime, int aActid);

        void getSystemInfo(String aBabyId, int aJtype);

        void getSysNoticeInfo(String aRecordId);

        void submitRecordIdBrowseCount(String aRecordIds);

        void getGrowupDocument();

        void getBgMusic();

        void getEducationNewsList(String aTime, long aReadTimestamp, int aPageSize);

        void getTcMessage();

        /**
         * Detail ids for the Tc and nearby details are longs, unlike the String record id of
         * getSysNoticeInfo.
         */
        void getTcDetailInfo(long aDetailId);

        void getNearByMessage();

        void getNearByDetailInfo(long aDetailId);

        void getRechargeInfo(String aIden, String aCode);

        void getCBDetail(CBDetailMsg msg);

        void favoritesToCloud(String eventId, String eventType, int cloudAction);

        void favoritesToCloudNew(SaveCloudParamModel savedImg);

        /**
         * The one presenter call that takes its own callback instead of answering through a view.
         */
        void getCityWideNearby(DataCallBack callBack);

        void getCameraEntryConfig();

        void getCardPermission();
    }

    interface SchoolNewsView {
        /**
         * The code arrives as an int here, and hasMore comes with every result whatever the code.
         */
        void onSchoolNews(int resultCode, String errorMsg, SchoolMsg newsMsg, boolean hasMore);

        /**
         * Unlike the callbacks, this returns what the view holds, which makes the view a source of
         * data for whoever calls it, not only a receiver.
         */
        List<MsgInfo> getAllSchoolNewsFromAdapter();
    }

    interface SchoolNoticView {
        void onSchoolNotic(int code, String errorTips, SchoolNotic schoolNotic, boolean hasMore);

        void onSchoolActivities(int code, String errorTips, ActivitysList activitysList, boolean hasMore);

        List<MsgInfo> getAllSchoolNoticeFromAdapter();

        List<ActivityInfo> getAllSchoolActivitiesFromAdapter();
    }

    interface ClassCourseView {
        /**
         * From here on most views take the code as a String, unlike the int codes of the two news
         * views above.
         */
        void onClassCourse(String code, String msg, ClassCourse courseInfo);
    }

    interface RecipeView {
        void onRecipe(String retcode, String msg, Recipes recipes);
    }

    interface BusView {
        /**
         * Every bus answer carries a String code with its data, so a view should test the code
         * before reading busList, interval or busLocation.
         */
        void onBusList(String code, String msg, BusList busList, boolean hasNext);

        void onBusRefreshInterval(String code, String msg, BusRefreshInterval interval);

        void onBusLocation(String code, String msg, BusLocation busLocation);
    }

    interface SCanQrCodeView {
        /**
         * The raw JsonObject comes beside the parsed ScanQRcodeResult, so a view can still read
         * fields the parsed type does not declare.
         */
        void onScanQrCode(String code, String msg, ScanQRcodeResult dataResult, JsonObject rawJson);
    }

    /**
     * Four callbacks take the same arguments as BabySignIml.BabySignCallback's, two of them under
     * other names: getDaySignCalendar matches DaySignCalendar and getSignDetai matches SignDetai.
     * Despite the get prefix, they are answers, not requests.
     */
    interface BabySignView {
        void onBabyMoth(String code, String msg, Month month);

        /**
         * Only the home screens take the sign answer; the sign calendar screen leaves it.
         */
        default void onBabySign(String code, String msg, BabySign babySign) {
        }

        /**
         * An answer carrying CommitPickup, while Presenter.comitPickup of the same name sends the
         * request with an optype.
         */
        void comitPickup(String code, String msg, CommitPickup commitPickup);

        void getDaySignCalendar(String code, String msg, MonthSignBean monthSignBean);

        void getSignDetai(String code, String msg, DaySignBean daySignBean);

        void onCameraEntryConfigReturn(String resultCode, String resultMessage, CameraEntryConfig cameraEntryConfig);

        void onCardPermissionReturn(String resultCode, String resultMessage, CardPermissionBean cardPermissionBean);
    }

    interface InviteFamilyView {
        void onInviteUserType(String code, String msg, InviteFamilyType rootInfo);
    }

    interface DelPicView {
        /**
         * Answers with an int code and a url, not the type and announce id that deletePic was
         * given, so a view must match the picture by url.
         */
        void onDelPic(int retCode, String retMsg, String url);
    }

    interface ShareView {
        void onShareCompleated(String code, String msg, TaskInfo taskInfo);
    }

    interface RecordStartView {
        void onRetRecordStart(String code, String msg, RetRecordStart retRecordStart);
    }

    interface UpdateView {
        void onUpdate(String code, String msg, UpdateInfo updateInfo, boolean isHasNew);
    }

    interface MessageView {
        /**
         * These two take only the data, with no code or message, unlike the rest of this view.
         */
        void onGetDayOffNewMessage(DayOffNewMessageInfo info);

        void onGetLiveMsg(LiveMsg liveMsg);

        void onServiceMessage(String content, String date);

        void onMessageList(String code, String msg, RetSystemInfoLatest retSystemInfoLatest);

        void onSystermMessage(String code, String msg, SystemInfoLatest systemInfoLatest);

        void onAfficheMessage(String code, String msg, AfficheInfo afficheInfo);

        void onCouponMessage(String code, String msg, CouponMessage couponMessage);

        void onTcMessage(String code, String msg, TcBaseMessage tcBaseMessage);

        void onNearByMessage(String code, String msg, NearByMessage nearByMessage);
    }

    interface PaymentView {
        void onPaymentInfo(String code, String msg, PayUrlInfo payUrlInfo);
    }

    interface WebShopView {
        void onGetScoreCost(String code, String msg, ShopScoreInfo info);

        void onGetHisRankMonth(String code, String msg, BabyMonthData babyMonthData);

        void onGetInviteInfo(String code, String msg, MallInviteInfo info);
    }

    interface ActApplyView {
        /**
         * All three act-apply answers carry only an int status and a message, with no data object.
         */
        void onActApply(int statusCode, String message);

        void cancelApply(int statusCode, String message);

        void changeNum(int statusCode, String message);
    }

    interface ActInfoView {
        void onGetActInfo(int code, String message, ActInfo actInfo);
    }

    interface FamilyGroupView {
        /**
         * Both callbacks share one signature, so a view tells the two answers apart only by which
         * one is called.
         */
        void onGetSystemInfo(String resultNum, String resultInfo, boolean hasNext, SystemInfoList data);

        void onRefreshSystemInfo(String resultNum, String resultInfo, boolean hasNext, SystemInfoList data);
    }

    interface SystemNoticeView {
        void onGetSystemNotice(String code, String msg, SystemNotice systemNotice);
    }

    interface GrowupDocumentView {
        void onGetGrowupDocument(int status, String desc, GrowupDocument growupDocument);
    }

    /**
     * Declares the same method as GrowupDocumentView, so a class implementing both has a single
     * onGetGrowupDocument serving both.
     */
    interface WhoCanSeeView {
        void onGetGrowupDocument(int status, String desc, GrowupDocument growupDocument);
    }

    interface BackgroundMusicView {
        void onGetBgMusic(int code, String msg, GrowupMusic music);
    }

    interface EducationNewsView {
        void onGetEducationNews(String code, String msg, EducationNewsList educationNewsList);

        void onGetEducationNewsDetail(String code, String msg, EducationNews educationNews);
    }

    interface RechargeView {
        /**
         * Success and failure come without any code, message or data; the view learns only which
         * one happened.
         */
        void onGetRechargeInfoSuccess();

        void onGetRechargeInfoFail();
    }

    interface TcView {
        void onGetTcDetailInfo(String code, String msg, TcDetailInfo tcDetailInfo);
    }

    interface NearByView {
        void onGetNearByDetailInfo(String code, String msg, NearByDetailInfo nearByDetailInfo);
    }

    interface JoinRemoveDialogView {
        /**
         * getJoinRemoveFamily is an answer despite its get prefix; removeFamily carries only a
         * code and message.
         */
        void getJoinRemoveFamily(String retCode, String retMsg, ApplyFamilyGroupBean applyFamilyGroupBean);

        void removeFamily(String retCode, String retMsg);
    }

    interface ShowPayModleMsgView {
        /**
         * Charge and wallet news both come as Result, and pay news as JZMsgModel.
         */
        void onGetChargeModelNews(Result result);

        void onGetWalletModelNews(Result result);

        void onGetPayModelNews(JZMsgModel jzMsgModel);
    }

    /**
     * The screens take the answer with the result code as an int or (record detail) as a String;
     * the presenters give both and each screen overrides the form it takes.
     */
    interface FavoritesView {
        /**
         * Both forms are default and empty, so a screen that overrides neither drops the answer
         * with no error.
         */
        default void onFavoritesReturn(int code, String msg) {
        }

        default void onFavoritesReturn(String code, String msg) {
        }
    }

    interface RemindMsgView {
        /**
         * The code is an int and no message comes with it.
         */
        void onLatseRemindMsg(int code, RemindMsgBean remindMsgBean);
    }

    interface CBDetailView {
        /**
         * This view declares no failure callback, so a failure has nothing here to reach.
         */
        void onGetCBDetailSuccess(CBMainBean bean, CBDetailMsg data);
    }
}
