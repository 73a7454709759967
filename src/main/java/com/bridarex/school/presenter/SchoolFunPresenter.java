/*
 * Presenter between the school feature screens and two request models: the constructor creates a
 * FunModelIML and a BabySignIml and passes itself to both as the callback. Request methods forward
 * to a model. Each reply comes back through a delegate method, which hands it to whichever
 * FunModelContract view has been set and drops it if that view is null. Paged lists keep a local
 * page counter and the last reply, whose selindex is sent with the next request. The
 * unread-message reply is split by type into MsgManager.
 */
package com.bridarex.school.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.quatevex.live.bean.LiveMsg;

import com.alibaba.fastjson.TypeReference;
import com.google.gson.JsonObject;
import com.bridarex.GuideManager;
import com.bridarex.Push.CBDetailMsg;
import com.bridarex.contactbooknew.main.bean.CBMainBean;
import com.bridarex.customserver.ServiceHelper;
import com.bridarex.model.ActInfo;
import com.bridarex.model.ActivityInfo;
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
import com.bridarex.model.MsgInfo;
import com.bridarex.model.NearByDetailInfo;
import com.bridarex.model.NearByMessage;
import com.bridarex.model.NewMsgRead;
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
import com.bridarex.msg.MsgManager;
import com.bridarex.parent.common.model.SaveCloudParamModel;
import com.bridarex.parent.message.api.CityWideNearbyModel;
import com.bridarex.parent.message.bean.CityWideNearbyBean;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.remind.bean.RemindMsgBean;
import com.bridarex.school.model.CameraEntryConfig;
import com.bridarex.school.model.CardPermissionBean;
import com.bridarex.school.model.DaySignBean;
import com.bridarex.school.model.MonthSignBean;
import com.bridarex.video.webpay.WebPayActivity;
import com.calvorix.events.EventTracker;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.cache.CachePath;
import com.quatevex.common.utils.cache.FileCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 校园各业务实现类
 */
public class SchoolFunPresenter implements FunModelIML.FunModelCallback, FunModelContract.Presenter, BabySignIml.BabySignCallback {
    /**
     * Host screen wrapper. getActivity() on it is the context used for the day-off error toast and
     * for launching WebPayActivity after a successful recharge lookup.
     */
    private ActivityInterface activity;
    private FunModelContract.FamilyGroupView familyGroupView;
    private FunModelContract.SystemNoticeView systemNoticeView;
    private FunModelContract.GrowupDocumentView growupDocumentView;
    private FunModelContract.RemindMsgView remindMsgView;
    private FunModelContract.EducationNewsView educationNewsView;
    private FunModelContract.RechargeView rechargeView;
    private FunModelContract.BackgroundMusicView backgroundMusicView;
    private FunModelContract.TcView tcView;
    private FunModelContract.NearByView nearByView;
    private FunModelContract.PaymentView paymentView;
    private FunModelContract.WebShopView webShopView;
    private FunModelContract.ActInfoView actInfoView;
    private FunModelContract.ActApplyView actApplyView;
    private FunModelContract.FavoritesView favoritesView;
    private FunModelContract.CBDetailView cbDetailView;
    private FunModelContract.MessageView messageView;
    /**
     * Assigned once in the constructor and never replaced. Some methods still test it for null
     * before use, and others call it directly.
     */
    private FunModelIML funModel = null;

    /**
     * Java runs field initializers such as "babySign = null" and "funModel = null" before the
     * constructor body, so the assignments made here are the values that remain. Both models
     * receive this presenter as their callback, so every reply they produce arrives in one of the
     * delegate methods below.
     */
    public SchoolFunPresenter(ActivityInterface activity) {
        this.activity = activity;
        funModel = new FunModelIML(this, this.activity);
        babySign = new BabySignIml(this, activity);
    }

    /**
     * 刷新功能模块 (as FunModelPresenter.loadFunModels): reloads the baby list, whose modellist
     * ModelInfoManager keeps.
     */
    public void refreshFunModels(android.app.Activity host) {
        new com.bridarex.base.User.UserPresenter(activity).getBabyInfoList();
    }

    public void setMessageView(FunModelContract.MessageView messageView) {
        this.messageView = messageView;
    }

    /**
     * 班级课程
     */
    private FunModelContract.ClassCourseView classCourseView = null;

    public void setClassCourseView(FunModelContract.ClassCourseView classCourseView) {
        this.classCourseView = classCourseView;
    }

    /**
     * 班级食谱
     */
    private FunModelContract.RecipeView recipeView = null;

    public void setRecipeView(FunModelContract.RecipeView recipeView) {
        this.recipeView = recipeView;
    }

    /**
     * 校园动态
     */
    private FunModelContract.SchoolNewsView schoolNewsView = null;

    public void setSchoolNewsView(FunModelContract.SchoolNewsView schoolNewsView) {
        this.schoolNewsView = schoolNewsView;
    }

    /**
     * 通知最新
     */
    private FunModelContract.SchoolNoticView schoolNoticView = null;

    public void setSchoolNoticView(FunModelContract.SchoolNoticView schoolNoticView) {
        this.schoolNoticView = schoolNoticView;
    }

    private FunModelContract.RecordStartView recordStartView;

    public void setRecordStartView(FunModelContract.RecordStartView recordStartView) {
        this.recordStartView = recordStartView;
    }

    public void setPaymentView(FunModelContract.PaymentView paymentView) {
        this.paymentView = paymentView;
    }

    private FunModelContract.BusView busView = null;

    public void setBusView(FunModelContract.BusView busView) {
        this.busView = busView;
    }

    private FunModelContract.DelPicView delPicView = null;

    public void setDelPicView(FunModelContract.DelPicView delPicView) {
        this.delPicView = delPicView;
    }

    private FunModelContract.SCanQrCodeView scanQrCodeView = null;

    public void setScanQrCodeView(FunModelContract.SCanQrCodeView scanQrCodeView) {
        this.scanQrCodeView = scanQrCodeView;
    }

    private FunModelContract.UpdateView updateView = null;

    public void setUpdateView(FunModelContract.UpdateView updateView) {
        this.updateView = updateView;
    }

    public void setWebShopView(FunModelContract.WebShopView webShopView) {
        this.webShopView = webShopView;
    }

    public void setActApplyView(FunModelContract.ActApplyView actApplyView) {
        this.actApplyView = actApplyView;
    }

    public void setActInfoView(FunModelContract.ActInfoView actInfoView) {
        this.actInfoView = actInfoView;
    }

    public void setFamilyGroupView(FunModelContract.FamilyGroupView familyGroupView) {
        this.familyGroupView = familyGroupView;
    }

    public void setSystemNoticeView(FunModelContract.SystemNoticeView systemNoticeView) {
        this.systemNoticeView = systemNoticeView;
    }

    public void setRemindMsgView(FunModelContract.RemindMsgView remindMsgView) {
        this.remindMsgView = remindMsgView;
    }

    public void setGrowupDocumentView(FunModelContract.GrowupDocumentView growupDocumentView) {
        this.growupDocumentView = growupDocumentView;
    }

    public void setEducationNewsView(FunModelContract.EducationNewsView educationNewsView) {
        this.educationNewsView = educationNewsView;
    }

    public void setRechargeView(FunModelContract.RechargeView rechargeView) {
        this.rechargeView = rechargeView;
    }

    public void setBackgroundMusicView(FunModelContract.BackgroundMusicView backgroundMusicView) {
        this.backgroundMusicView = backgroundMusicView;
    }

    public void setTcView(FunModelContract.TcView tcView) {
        this.tcView = tcView;
    }

    public void setNearByView(FunModelContract.NearByView nearByView) {
        this.nearByView = nearByView;
    }

    public void setCbDetailView(FunModelContract.CBDetailView cbDetailView) {
        this.cbDetailView = cbDetailView;
    }

    public void setFavoritesView(FunModelContract.FavoritesView favoritesView) {
        this.favoritesView = favoritesView;
    }

    /**
     * Passes every argument straight to the model's update check. The answer comes back through
     * updateDelegate, which forwards isShow unchanged to updateView together with the UpdateInfo.
     */
    @Override
    public void update(String appid, String version, String verflag, String oe, String sign, String program, boolean exit, boolean isShow) {
        if (null != funModel) {
            funModel.checkSoftUpdate(appid, version, verflag, oe, sign, program, exit, isShow);
        }
    }

    @Override
    public void recordStart() {
        // The reply arrives in recordStartDelegate and reaches recordStartView only if that view
        // has been set.
        funModel.requestRecordStart();
    }

    /**
     * Its initializer runs before the constructor body, so the BabySignIml created in the
     * constructor is the value kept. It carries the camera-entry, card-permission, sign-detail and
     * sign-calendar requests.
     */
    private BabySignIml babySign = null;// 宝宝签到

    /**
     * Hands the Context to funModel.initQiyuServer; this presenter does nothing else with the
     * context.
     */
    public void attachContext(Context context) {
        funModel.initQiyuServer(context);
    }

    public void setBabySignView(FunModelContract.BabySignView babySignView) {
        this.babySignView = babySignView;
    }

    private FunModelContract.BabySignView babySignView = null;

    /**
     * 邀请家人
     */
    private FunModelContract.InviteFamilyView inviteFamilyView = null;

    public void setInviteFamilyView(FunModelContract.InviteFamilyView inviteFamilyView) {
        this.inviteFamilyView = inviteFamilyView;
    }

    /**
     * 校园动态
     */
    private SchoolMsg schoolNewsData = null;//校园动态记录
    /**
     * Page number sent with the next school-news request. It starts at 1, goes up by one after
     * each successful reply, and refeshSchoolNews resets it to 1.
     */
    private int newsPage = 1;//本地记录当前请求页码
    /**
     * Page sent by getMoreBusList. busListDelegate increments it after every bus-list reply,
     * whatever the result code. refreshBusList and loadBusRefresh always request page 1 without
     * changing this counter.
     */
    public int busPage = 1;

    @Override
    public void getSchoolNews() {
        // With no earlier reply, selindex -1 and the current page are sent. Otherwise the last
        // reply's selindex, parsed with Integer.valueOf, is sent instead. Example: first call
        // sends (20, -1, 1); after a successful reply whose selindex is "57", the next call sends
        // (20, 57, 2). A non-numeric selindex throws NumberFormatException here.
        if (this.schoolNewsData == null) {
            funModel.loadSchoolNews(20, -1, newsPage);
        } else {
            funModel.loadSchoolNews(20, Integer.valueOf(this.schoolNewsData.getSelindex()), newsPage);
        }
    }

    @Override
    public void refeshSchoolNews() {
        // Resetting both the page and the stored reply makes the following getSchoolNews send
        // selindex -1 with page 1, as on the very first load.
        newsPage = 1;//当前请求页码置为1
        schoolNewsData = null;
        getSchoolNews();
    }

    @Override
    public List<MsgInfo> getLocalSchoolNews() {
        // The cache key is the fixed prefix plus the current user's buildCacheKey(), so each user
        // reads and writes a separate file in the "school" FileCache.
        String key = "local_schoolnews" + UserManager.getInstance().buildCacheKey();
        // Reads the cached JSON for this user and parses it as a list of MsgInfo. The result is
        // whatever DataParserUtil returns for that content, unchecked, and it is passed straight
        // to the caller.
        List<MsgInfo> tempList = (List) DataParserUtil.fromJson(FileCache.getNamed("school").readFile(CachePath.normalizePath(key)), new TypeReference<List<MsgInfo>>() {
        }.getType());
        return tempList;
    }

    @Override
    public void saveSchoolNews() {
        // Nothing is written while no news view is attached. Otherwise the whole current adapter
        // content, not only the last page, is serialized to JSON under the same key that
        // getLocalSchoolNews reads.
        if (schoolNewsView != null) {
            String key = "local_schoolnews" + UserManager.getInstance().buildCacheKey();
            FileCache.getNamed("school").writeFile(CachePath.normalizePath(key), DataParserUtil.toJson(schoolNewsView.getAllSchoolNewsFromAdapter()));
        }
    }


    /**
     * 校园通知
     */
    private SchoolNotic schoolNoticData = null;//校园通知记录
    private int noticPage = 1;//本地记录当前请求页码
    /**
     * Chooses which FamilyGroupView callback getSystemInfoDelegate uses; that delegate sets it
     * back to false once it has been read as true.
     */
    private boolean refreshing = false;

    /**
     * Same paging scheme as getSchoolNews, with noticPage and schoolNoticData: selindex -1 until a
     * successful notice reply has been stored. refeshSchoolNotic resets both before calling this.
     */
    public void loadSchoolNotic() {
        if (this.schoolNoticData == null) {
            funModel.loadSchoolNotice(20, -1, noticPage);
        } else {
            funModel.loadSchoolNotice(20, Integer.valueOf(this.schoolNoticData.getSelindex()), noticPage);
        }
    }

    @Override
    public void refeshSchoolNotic() {
        noticPage = 1;//当前请求页码置为1
        schoolNoticData = null;
        loadSchoolNotic();
    }

    @Override
    public List<MsgInfo> getLocalSchoolNotic() {
        String key = "local_schoolnotic" + UserManager.getInstance().buildCacheKey();
        List<MsgInfo> tempList = (List) DataParserUtil.fromJson(FileCache.getNamed("school").readFile(CachePath.normalizePath(key)), new TypeReference<List<MsgInfo>>() {
        }.getType());
        return tempList;
    }

    @Override
    public void saveSchoolNotic() {
        if (schoolNoticView != null) {
            String key = "local_schoolnotic" + UserManager.getInstance().buildCacheKey();
            FileCache.getNamed("school").writeFile(CachePath.normalizePath(key), DataParserUtil.toJson(schoolNoticView.getAllSchoolNoticeFromAdapter()));
        }
    }


    /**
     * 校园活动记录
     */
    private ActivitysList activitiesData = null;
    private int activitiesPage = 1;

    @Override
    public void getSchoolActivities() {
        // Same paging scheme with activitiesPage and activitiesData. The reply goes to
        // schoolNoticView through schoolActivtysDelegate; this feature has no view of its own.
        if (this.activitiesData == null) {
            funModel.loadSchoolActivities(20, -1, activitiesPage);
        } else {
            funModel.loadSchoolActivities(20, Integer.valueOf(this.activitiesData.getSelindex()), activitiesPage);
        }
    }

    @Override
    public void refeshSchoolActivities() {
        activitiesPage = 1;//当前请求页码置为1
        activitiesData = null;
        getSchoolActivities();
    }

    @Override
    public List<ActivityInfo> getLocalSchoolActivities() {
        String key = "local_schoolactivities" + UserManager.getInstance().buildCacheKey();
        List<ActivityInfo> tempList = (List) DataParserUtil.fromJson(FileCache.getNamed("school").readFile(CachePath.normalizePath(key)), new TypeReference<List<ActivityInfo>>() {
        }.getType());
        return tempList;
    }

    @Override
    public void saveSchoolActivities() {
        // Guarded by and read from schoolNoticView, the same view that receives activity replies.
        // The adapter's activity list is stored under the "local_schoolactivities" key for the
        // current user.
        if (schoolNoticView != null) {
            String key = "local_schoolactivities" + UserManager.getInstance().buildCacheKey();
            FileCache.getNamed("school").writeFile(CachePath.normalizePath(key), DataParserUtil.toJson(schoolNoticView.getAllSchoolActivitiesFromAdapter()));
        }
    }


    /**
     * 班级课程
     */
    @Override
    public void getClassCourse() {
        // The class id comes from the current user's school info at call time, and the week is
        // sent as an empty string. getWeekClassCourse sends the same class id with the caller's
        // week.
        funModel.loadClassCourse(UserManager.getInstance().getSchoolInfo().getClassid(), "");
    }

    @Override
    public void getWeekClassCourse(String aWeek) {
        funModel.loadClassCourse(UserManager.getInstance().getSchoolInfo().getClassid(), aWeek);
    }


    /**
     * 班级食谱
     */
    @Override
    public void getRecipe() {
        funModel.loadRecipe("");
    }

    @Override
    public void getWeekRecipe(String aWeek) {
        funModel.loadRecipe(aWeek);
    }

    /**
     * 获取校车列表
     */
    @Override
    public void refreshBusList() {
        // Always requests page 1 with 20 per page. busPage is left as it is, so a later
        // getMoreBusList uses whatever value busListDelegate last set.
        funModel.loadBusList(1, 20);
    }

    @Override
    public void getMoreBusList() {
        // Requests the page in busPage, which busListDelegate advanced after the previous reply.
        funModel.loadBusList(busPage, 20);
    }

    /**
     * 获取刷新时间
     */
    @Override
    public void getBusRefreshInterval(@NonNull String aSchoolId) {
        funModel.loadBusRefreshInterval(aSchoolId);
    }

    /**
     * 获取实时位置
     */
    @Override
    public void getBusLocation(@NonNull String aId) {
        funModel.loadBusLocation(aId);
    }

    /**
     * 扫描自助接送码
     */
    @Override
    public void scanQRCode(@NonNull String aEquipmentid, @NonNull String aStudentid, @NonNull String aOptype, String aDeviceid) {
        funModel.scanQrCode(aEquipmentid, aStudentid, aOptype, aDeviceid);
    }

    /**
     * Same request as loadBabyMonth. The reply reaches babySignView.onBabyMoth through
     * monthDelegate.
     */
    @Override
    public void getBabyMonth() {
        funModel.loadMonth();
    }

    @Override
    public void saveLocalMonth(Month aMonth) {

    }

    @Override
    public Month getLocalMonth() {
        return null;
    }


    @Override
    public void comitPickup(@NonNull String aOptype) {
        // Reads the current baby and user with no null check, so both must already be loaded in
        // UserManager before this is called. The user id, student id and operation type go to the
        // model, and the result returns through comitPickupDelegate.
        BabyInfo baby = UserManager.getInstance().getCurrentBaby();
        UserInfo user = UserManager.getInstance().getUserInfo();
        funModel.commitPickup(user.getUserid(), baby.getStudentid(), aOptype);

    }

    /**
     * 获取邀请家人类型
     */
    @Override
    public void getInviteUserType() {
        BabyInfo baby = UserManager.getInstance().getCurrentBaby();
        // Without a current baby no request is sent, and inviteFamilyView receives no callback at
        // all.
        if (baby != null) {
            funModel.loadInviteUserType(baby.getStudentid());
        }
    }

    @Override
    public void deletePic(@NonNull String aType, @NonNull String aAnnounceid) {
        funModel.deletePic(aType, aAnnounceid);
    }

    private boolean newMessagesLoading = false;

    @Override
    public void getNewMessages() {
        // Only one unread-count request runs at a time. Calls made while one is pending are
        // ignored until getNewMessagesDelegate clears the flag on the reply.
        if (!newMessagesLoading){
            newMessagesLoading = true;
            funModel.loadNewMessages();
        }
    }
    /********************************
     * 各Model 回调函数
     ***********************************/
    @Override
    public void schoolNewsDelegate(int aRet, String aMsg, SchoolMsg aSchoolMsg) {
        // Success is the int code 10000. Only then is the page advanced and the reply kept for its
        // selindex. A failure leaves both unchanged, so the next getSchoolNews retries the same
        // page, and the view gets a null list with hasMore false.
        if (10000 == aRet) {
            if (schoolNewsView != null) {
                // hasMore is true when the reply holds at least a full page of 20. Example: 20
                // items gives true, 12 gives false. getMsginfolist() must be non-null on success.
                schoolNewsView.onSchoolNews(aRet, aMsg, aSchoolMsg, (aSchoolMsg.getMsginfolist().size() >= 20) ? true : false);
            }
            //记录当前请求页码，自动加1
            newsPage++;
            // Stored even when no view is attached, so paging continues from here for the next
            // request.
            schoolNewsData = aSchoolMsg;
        } else {
            if (schoolNewsView != null) {
                schoolNewsView.onSchoolNews(aRet, aMsg, null, false);
            }
        }
    }

    @Override
    public void schoolNoticDelegate(int aRet, String aMsg, SchoolNotic aSchoolNotic) {
        if (10000 == aRet) {
            if (schoolNoticView != null) {
                schoolNoticView.onSchoolNotic(aRet, aMsg, aSchoolNotic, (aSchoolNotic.getMsginfolist().size() >= 20) ? true : false);
            }
            //记录当前请求页码，自动加1
            noticPage++;
            schoolNoticData = aSchoolNotic;
        } else {
            if (schoolNoticView != null) {
                schoolNoticView.onSchoolNotic(aRet, aMsg, null, false);
            }
        }
    }

    @Override
    public void schoolActivtysDelegate(int aRet, String aMsg, ActivitysList aActivitysList) {
        if (10000 == aRet) {
            // Activity replies are delivered to the notice view via onSchoolActivities. The
            // 20-item hasMore rule and page advance match the news case.
            if (schoolNoticView != null) {
                schoolNoticView.onSchoolActivities(aRet, aMsg, aActivitysList, (aActivitysList.getMsginfolist().size() >= 20) ? true : false);
            }
            //记录当前请求页码，自动加1
            activitiesPage++;
            activitiesData = aActivitysList;
        } else {
            if (schoolNoticView != null) {
                schoolNoticView.onSchoolActivities(aRet, aMsg, null, false);
            }
        }
    }


    @Override
    public void classCourseDelegate(String aRet, String aMsg, ClassCourse aClassCourse) {
        if (classCourseView != null) {
            classCourseView.onClassCourse(aRet, aMsg, aClassCourse);
        }
    }

    @Override
    public void recipeDelegate(String aRet, String aMsg, Recipes aRecipes) {
        if (recipeView != null) {
            recipeView.onRecipe(aRet, aMsg, aRecipes);
        }
    }

    /**
     * hasMore starts true and is set to false only when a list is present and shorter than 20.
     * Example: 7 buses gives false, 20 gives true, and a null BusList or null list also gives
     * true.
     */
    private void onBusListResult(String aRet, String aMsg, BusList aBusList) {
        boolean hasMore = true;
        if (aBusList != null && aBusList.getList() != null && aBusList.getList().size() < 20) {
            hasMore = false;
        }
        if (busView != null) {
            busView.onBusList(aRet, aMsg, aBusList, hasMore);
        }

    }

    @Override
    public void busListDelegate(String aRet, String aMsg, BusList aBusList) {
        if (busView != null) {
            onBusListResult(aRet, aMsg, aBusList);
        }
        // Runs after every reply, success or failure and with or without a view, so a failed page
        // is not requested again by getMoreBusList.
        busPage++;
    }


    @Override
    public void busRefreshIntervalDelegate(String aRet, String aMsg, BusRefreshInterval aBusRefreshInterval) {
        if (busView != null) {
            busView.onBusRefreshInterval(aRet, aMsg, aBusRefreshInterval);
        }

    }

    @Override
    public void busLocationDelegate(String aRet, String aMsg, BusLocation aBusLocation) {
        if (busView != null) {
            busView.onBusLocation(aRet, aMsg, aBusLocation);
        }
    }


    @Override
    public void scanQrCodeDelegate(String aRet, String aMsg, ScanQRcodeResult aScanQRcodeResult, JsonObject jsonObject) {
        if (scanQrCodeView != null) {
            scanQrCodeView.onScanQrCode(aRet, aMsg, aScanQRcodeResult, jsonObject);
        }
    }

    @Override
    public void monthDelegate(String aRet, String aMsg, Month aMonth) {
        if (babySignView != null) {
            babySignView.onBabyMoth(aRet, aMsg, aMonth);
        }
    }


    @Override
    public void comitPickupDelegate(String aRet, String aMsg, CommitPickup aCommitPickup) {
        // The view is told only when a CommitPickup object came back. A reply carrying just an
        // error code and no object produces no callback.
        if (aCommitPickup != null && babySignView != null) {
            babySignView.comitPickup(aRet, aMsg, aCommitPickup);
        }
    }

    @Override
    public void inviteUserTypeDelegate(String aRet, String aMsg, InviteFamilyType aInviteFamilyType) {
        // Same pattern: a null InviteFamilyType suppresses the callback even when the view is set.
        if (aInviteFamilyType != null) {
            if (inviteFamilyView != null) {
                inviteFamilyView.onInviteUserType(aRet, aMsg, aInviteFamilyType);
            }
        }
    }


    @Override
    public void deletePicDelegate(int aRet, String aMsg, String aType) {
        if (delPicView != null) {
            delPicView.onDelPic(aRet, aMsg, aType);
        }
    }

    @Override
    public void getNewMessagesDelegate(String aRet, String aMsg, MessageList aMessageList) {
        // Cleared before anything else, so even a failed reply lets the next getNewMessages send
        // again.
        newMessagesLoading = false;
        // The code is compared with equals on aRet, so the model must pass a non-null string.
        if (aRet.equals("10000")) {
            NewMsgRead newMsgRead = new NewMsgRead();
            // The counts are filed under the current baby's uid, so a current baby must exist when
            // the reply arrives.
            newMsgRead.setCurBabyId(UserManager.getInstance().getCurrentBaby().getBabyuid());
            for (MessageList.MessageCount msgCount : aMessageList.getMsgcountlist()) {
                try {
                    // Both type and count arrive as strings and are parsed to ints. Example: type
                    // "3" with count "5" calls setMsgCount(3, 5). A non-numeric value throws, the
                    // stack trace is printed, and that entry is skipped while the loop continues.
                    newMsgRead.setMsgCount(Integer.valueOf(msgCount.getMsgtype()), Integer.valueOf(msgCount.getMsgcount()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //得到新消息
            MsgManager.getInstance().saveNewMsgRead(newMsgRead);
            /***************************存储和处理各类新消息**********************/
            //1,新消息
            MsgManager.getInstance().updateNewMessages(newMsgRead);
            //2,系统通知
            MsgManager.getInstance().updateSystemNoticeMsg(newMsgRead.getSystemNotice());
            //3,优惠券
            MsgManager.getInstance().updateCouponMsg(newMsgRead.getCoupon());
            //4,同城
            MsgManager.getInstance().updateTongchengMsg(newMsgRead.getTongcheng());
            //5，身边
            MsgManager.getInstance().updateNearByMsg(newMsgRead.getNearBy());
            // 6,假期消息
            MsgManager.getInstance().updateDayOffMsg(newMsgRead.getDayOffMessage());
            // 7,作业消息
            MsgManager.getInstance().updateHomeworkMsg(newMsgRead.getSubmitHomework());
            //8,直播间消息
            MsgManager.getInstance().updateLiveMsg(newMsgRead.getLivemsg());
            //消息中心数据处理完毕，更新界面
            MsgManager.getInstance().updatePersonMessage();
        }
    }

    @Override
    public void getCommunityNewMessagesDelegate(String aRet, String aMsg, MessageList aMessageList) {
        /*
         * 获取未读数据
         * */
        if (aRet.equals("10000")) {
            NewMsgRead newMsgRead = new NewMsgRead();
            // Returns early on a null reply or an empty count list. Otherwise the counts are
            // parsed the same way as in getNewMessagesDelegate, into a local NewMsgRead.
            if (aMessageList == null || aMessageList.getMsgcountlist().isEmpty()) {
                return;
            } else {
                for (MessageList.MessageCount msgCount : aMessageList.getMsgcountlist()) {
                    try {
                        newMsgRead.setMsgCount(Integer.valueOf(msgCount.getMsgtype()), Integer.valueOf(msgCount.getMsgcount()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void getDayOffNewMessageDelegate(String aRet, String aMsg, DayOffNewMessageInfo aDayOffNewMessageInfo) {
        if (aRet.equals("10000")) {
            if (messageView != null)
                messageView.onGetDayOffNewMessage(aDayOffNewMessageInfo);
        } else {
            // Any non-10000 code is shown as a toast with the server message rather than passed to
            // messageView.
            ToastUtils.showToast(activity.getActivity(), aMsg);
        }
    }

    @Override
    public void getLiveMsgDelegate(String aRet, String aMsg, LiveMsg liveMsg) {
        if ("10000".equals(aRet) && messageView != null) {
            messageView.onGetLiveMsg(liveMsg);
        }
    }

    @Override
    public void getServiceMessageDelegate() {
        String content = ServiceHelper.getInstance().getLastMessageContent();
        long time = ServiceHelper.getInstance().getLastMessageTime();
        // An empty or null last message is shown with a fixed placeholder text instead.
        if (TextUtils.isEmpty(content))
            content = "小秘书消息";
        // The last-message time from ServiceHelper is formatted and then turned into a relative
        // display string, which is passed with the content to messageView.
        String show = DateUtils.getFriendlyTime(DateUtils.formatTime(time, 11));
        if (messageView != null)
            messageView.onServiceMessage(content, show);
    }

    @Override
    public void recordStartDelegate(String aRet, String aMsg, RetRecordStart aRetRecordStart) {
        if (recordStartView != null) {
            recordStartView.onRetRecordStart(aRet, aMsg, aRetRecordStart);
        }
    }

    @Override
    public void updateDelegate(String aRet, String aMsg, UpdateInfo aUpdateInfo, boolean isShow) {
        if (updateView != null) {
            updateView.onUpdate(aRet, aMsg, aUpdateInfo, isShow);
        }
    }


    @Override
    public void getPaymentInfo() {
        funModel.loadPaymentInfo();
    }

    @Override
    public void getPaymentInfoDelegate(String aRet, String aMsg, PayUrlInfo aPayUrlInfo) {
        if (paymentView != null) {
            paymentView.onPaymentInfo(aRet, aMsg, aPayUrlInfo);
        }
    }

    @Override
    public void getSystermListMessageDelegate(String aRet, String aMsg, RetSystemInfoLatest aInfoList) {
        if (messageView != null) {
            messageView.onMessageList(aRet, aMsg, aInfoList);
        }
    }


    @Override
    public void getSystermMessageDelegate(String aRet, String aMsg, SystemInfoLatest aInfo) {
        if (messageView != null) {
            messageView.onSystermMessage(aRet, aMsg, aInfo);
        }
    }

    @Override
    public void getAfficheInfoMessageDelegate(String aRet, String aMsg, AfficheInfo aAfficheInfo) {
        if (messageView != null) {
            messageView.onAfficheMessage(aRet, aMsg, aAfficheInfo);
        }
    }

    @Override
    public void getCouponMessageDelegate(String aRet, String aMsg, CouponMessage aCouponMessage) {
        if (messageView != null) {
            messageView.onCouponMessage(aRet, aMsg, aCouponMessage);
        }
    }


    @Override
    public void getTcMessageDelegate(String aRet, String aMsg, TcBaseMessage aTcMessage) {
        if (messageView != null) {
            messageView.onTcMessage(aRet, aMsg, aTcMessage);
        }
    }

    @Override
    public void getTcDetailDelegate(String aRet, String aMsg, TcDetailInfo aTcDetailInfo) {
        if (tcView != null) {
            tcView.onGetTcDetailInfo(aRet, aMsg, aTcDetailInfo);
        }
    }

    @Override
    public void getNearByMessageDelegate(String aRet, String aMsg, NearByMessage aNearByMessage) {
        if (messageView != null) {
            messageView.onNearByMessage(aRet, aMsg, aNearByMessage);
        }
    }

    @Override
    public void getNearByDetailDelegate(String aRet, String aMsg, NearByDetailInfo aNearByDetailInfo) {
        if (nearByView != null) {
            nearByView.onGetNearByDetailInfo(aRet, aMsg, aNearByDetailInfo);
        }
    }


    @Override
    public void getScoreCost() {
        funModel.loadScoreCost();
    }

    @Override
    public void getHisRankMonth(String aBabyid) {
        if (funModel != null) {
            funModel.loadHisRankMonth(aBabyid);
        }
    }

    @Override
    public void actApply(int aActid, int aJointime, String aMobile) {
        if (funModel != null) {
            funModel.applyAct(aActid, aJointime, aMobile);
        }

    }

    public void cancelApply(int aActid) {
        if (funModel != null) {
            funModel.cancelAct(aActid);
        }
    }

    public void changeActNum(int aActid, int aJointime) {
        if (funModel != null) {
            funModel.changeApplyNum(aActid, aJointime);
        }

    }

    @Override
    public void getActInfo(String aSicialid, String aDatetime, int aActid) {
        if (funModel != null) {
            funModel.loadActInfo(aSicialid, aDatetime, aActid);
        }
    }


    public void showGuide(GuideManager.GuideInfo guideInfo) {
        funModel.addGuide(guideInfo);
    }

    public void showGuides(ArrayList<GuideManager.GuideInfo> guideInfos) {
        funModel.updateGuides(guideInfos);
    }


    @Override
    public void getSystemInfoDelegate(String aRet, String aMsg, SystemInfoList data) {
        if (familyGroupView != null) {
            // The reply is stored whenever a family-group view is set, even on failure. The next
            // getSystemInfo then sends this object's selindex, which assumes a non-null reply.
            systemInfoData = data;
            boolean hasMore = true;

            // Only a 10000 reply advances systemInfoPage. hasMore drops to false when fewer than
            // 20 records came back. Example: 20 records gives hasMore true and page 2 to 3; 5
            // records gives hasMore false.
            if (aRet.equals("10000")) {
                if (data != null && data.getRecordinfolist().size() < 20) {
                    hasMore = false;
                }
                systemInfoPage++;
            }

            // When refreshing is true it is reset here, and the result goes to
            // onRefreshSystemInfo; otherwise it goes to onGetSystemInfo. The hasMore value is the
            // same either way.
            if (refreshing) {
                refreshing = false;
                familyGroupView.onRefreshSystemInfo(aRet, aMsg, hasMore, data);
            } else {
                familyGroupView.onGetSystemInfo(aRet, aMsg, hasMore, data);
            }
        }
    }


    @Override
    public void getSystemNoticeDelegate(String aRet, String aMsg, SystemNotice data) {
        if (systemNoticeView != null) {
            systemNoticeView.onGetSystemNotice(aRet, aMsg, data);
        }
    }

    private SystemInfoList systemInfoData = null;
    private int systemInfoPage = 1;

    @Override
    public void getSystemInfo(String aBabyId, int aJtype) {
        // Same selindex scheme as school news, with jtype passed through. Before any reply is
        // stored it sends -1; afterwards it sends the stored selindex parsed with Integer.valueOf,
        // plus the current systemInfoPage.
        if (systemInfoData == null) {
            funModel.loadSystemInfo(aBabyId, 20, -1, systemInfoPage, aJtype);
        } else {
            funModel.loadSystemInfo(aBabyId, 20, Integer.valueOf(this.systemInfoData.getSelindex()), systemInfoPage, aJtype);
        }
    }

    @Override
    public void getSysNoticeInfo(String aRecordId) {
        funModel.loadSystemNotice(aRecordId);
    }


    /**
     * Lets a caller set the page directly, for example back to 1 before reloading. systemInfoData
     * is not cleared here, so the stored selindex is still sent.
     */
    public void loadSystemInfoPage(int aPage) {
        systemInfoPage = aPage;// 更新page
    }

    @Override
    public void submitRecordIdBrowseCount(String aRecordIds) {
        // The record ids are sent for the current baby's uid, read at call time, so a current baby
        // must be set.
        funModel.submitLifeRecords(UserManager.getInstance().getCurrentBaby().getBabyuid(), aRecordIds);
    }


    @Override
    public void submitRecordIdsDelegate(int aRet, String aMsg, String aRecordIds) {

    }

    @Override
    public void getGrowupDocument() {
        funModel.loadGrowupDocument();
    }

    @Override
    public void getGrowupDocumentDelegate(int aRet, String aMsg, GrowupDocument aGrowupDocument) {
        if (growupDocumentView != null) {
            growupDocumentView.onGetGrowupDocument(aRet, aMsg, aGrowupDocument);
        }

    }

    @Override
    public void getBgMusic() {
        funModel.loadBgMusic();
    }

    @Override
    public void getBgMusicDelegate(int aRet, String aMsg, GrowupMusic aGrowupMusic) {
        if (backgroundMusicView != null) {
            backgroundMusicView.onGetBgMusic(aRet, aMsg, aGrowupMusic);
        }
    }

    @Override
    public void getEducationNewsList(String aTime, long aReadTimestamp, int aPageSize) {
        funModel.loadEducationNewsList(aTime, aReadTimestamp, aPageSize);
    }

    @Override
    public void getEducationNewsListDelegate(String aRet, String aMsg, EducationNewsList aEducationNewsList) {
        if (educationNewsView != null) {
            educationNewsView.onGetEducationNews(aRet, aMsg, aEducationNewsList);
        }
    }


    public void loadMallInvite() {
        funModel.loadMallInvite();
    }

    @Override
    public void getMallInviteDelegate(String aRType, String aMsg, MallInviteInfo aInfo) {
        if (webShopView != null)
            webShopView.onGetInviteInfo(aRType, aMsg, aInfo);
    }

    @Override
    public void getTcMessage() {
        funModel.loadTcMessage();
    }

    @Override
    public void getTcDetailInfo(long aDetailId) {
        funModel.loadTcDetail(aDetailId);
    }

    @Override
    public void getNearByMessage() {
        funModel.loadNearByMessage();
    }

    @Override
    public void getNearByDetailInfo(long aDetailId) {
        funModel.loadNearByDetail(aDetailId);
    }


    @Override
    public void getRechargeInfo(String aIden, String aCode) {
        funModel.loadRechargeInfo(aIden, aCode);
    }

    @Override
    public void getRechargeInfoDelegate(String ret, String msg, RechargeInfo rechargeInfoBean, String code) {
        if (rechargeView != null) {
            // Success needs a "10000" code in any letter case and a non-empty service list. In
            // every other case the view gets onGetRechargeInfoFail, and no page is opened.
            if ("10000".equalsIgnoreCase(ret)) {
                // getServicelist() is read without a null check, so a successful reply must carry
                // a list, even if empty.
                if (rechargeInfoBean != null && rechargeInfoBean.getServicelist().size() > 0) {
                    rechargeView.onGetRechargeInfoSuccess();

                    //点击“立即购买”
                    EventTracker.onEvent("02_10_03_intoBuy");
                    // The payment page opens only when the host wrapper exists. It gets the
                    // current user id, the fixed scope "all", and the same code that was sent with
                    // getRechargeInfo and echoed back by the model.
                    if (activity != null) {
                        WebPayActivity.start(activity.getActivity(), UserManager.getInstance().getUserInfo().getUserid(), "all", code);
                    }
                } else {
                    rechargeView.onGetRechargeInfoFail();
                }
            } else {
                rechargeView.onGetRechargeInfoFail();
            }
        }
    }

    @Override
    public void getEducationNewsDetailDelegate(String aRet, String aMsg, EducationNews aEducationNews) {
        if (educationNewsView != null) {
            educationNewsView.onGetEducationNewsDetail(aRet, aMsg, aEducationNews);
        }
    }

    @Override
    public void onFavoritesPicReturn(int aRet, String aMsg) {
        if (favoritesView != null) {
            favoritesView.onFavoritesReturn(aRet, aMsg);
            // The same result is delivered twice, once through the int overload of
            // onFavoritesReturn and once through the String overload with the code converted by
            // String.valueOf.
            favoritesView.onFavoritesReturn(String.valueOf(aRet), aMsg);
        }
    }

    @Override
    public void onLatestRemindMsg(int aRet, RemindMsgBean remindMsgBean) {
        if (remindMsgView != null) {
            remindMsgView.onLatseRemindMsg(aRet, remindMsgBean);
        }
    }

    @Override
    public void getCBDetailDelegate(CBMainBean mainBean, CBDetailMsg detailMsg) {
        // Both beans must be non-null as well as the view; otherwise the detail is dropped without
        // any callback.
        if (cbDetailView != null && mainBean != null && detailMsg != null) {
            cbDetailView.onGetCBDetailSuccess(mainBean, detailMsg);
        }
    }

    @Override
    public void getCBDetail(CBDetailMsg msg) {
        funModel.loadCBDetail(msg);
    }

    @Override
    public void favoritesToCloud(String eventId, String eventType, int cloudAction) {
        funModel.saveToCloud(eventId, eventType, cloudAction);
    }

    @Override
    public void favoritesToCloudNew(SaveCloudParamModel savedImg) {
        funModel.saveFavorites(savedImg);
    }

    /**
     * Sends seven separate requests in one go. Each answer comes back through its own delegate:
     * the system list, system message, affiche, coupon, day-off, live and service-message
     * delegates, all aimed at messageView.
     */
    public void loadLatestMessages() {
        if (null != funModel) {
            funModel.loadSystemMessageList();
            funModel.loadSystemMessage();
            funModel.loadAfficheMessage();
            funModel.loadCouponMessage();
            funModel.loadDayOffNewMessage();
            funModel.loadLiveMsg();
            funModel.notifyServiceMessage();
        }
    }

    public void loadBabyMonth() {
        if (null != funModel) {
            funModel.loadMonth();
        }
    }

    public void loadBusRefresh() {
        if (null != funModel) {
            funModel.loadBusList(1, 20);
        }
    }

    public void loadRecipeWeek() {
        if (null != funModel) {
            funModel.loadRecipe("");
        }
    }

    public void loadClassCourseWeek() {
        funModel.loadClassCourse(UserManager.getInstance().getSchoolInfo().getClassid(), "");
    }

    public void loadPaymentInfo() {
        funModel.loadPaymentInfo();
    }

    public void loadFavorites(String aAlbum_type) {
        // FunModelIML has no request that lists favorites (it only saves them: favoritesToCloudNew).
    }

    public void loadEducationNewsDetail(String aId, int aType) {
        // The id string is parsed with Integer.parseInt, so a non-numeric id throws
        // NumberFormatException before any request is sent.
        funModel.loadEducationNewsDetail(Integer.parseInt(aId));
    }

    public void getEducationNewsDetail(int aId) {
        funModel.loadEducationNewsDetail(aId);
    }

    /**
     * 获取城市风采
     */
    @Override
    public void getCityWideNearby(final DataCallBack callBack) {
        // A fresh CityWideNearbyModel is created on each call. Its result goes only to the
        // caller's callback and never to a stored view.
        CityWideNearbyModel card = new CityWideNearbyModel();
        card.loadCityWideNearby(new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The success data is cast to CityWideNearbyBean, so the model must return that
                // type. Either outcome is forwarded only when the caller passed a callback.
                CityWideNearbyBean bean = (CityWideNearbyBean) data;
                if (callBack != null) {
                    callBack.onSuccess(bean);
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                if (callBack != null) {
                    callBack.onError(errCode, msg);
                }
            }
        });
    }

    public void loadTcInfo() {
        funModel.loadTcMessage();
    }

    public void loadLatestRemindMsg() {
        funModel.loadLatestRemindMsg();
    }

    @Override
    public void DaySignCalendar(String retCode, String msg, MonthSignBean data) {
        if (null != babySignView) {
            babySignView.getDaySignCalendar(retCode, msg, data);
        }
    }

    @Override
    public void SignDetai(String retCode, String msg, DaySignBean data) {
        if (null != babySignView) {
            babySignView.getSignDetai(retCode, msg, data);
        }

    }

    @Override
    public void getCameraEntryConfig() {
        // Handled by BabySignIml, whose answer comes back through onCameraEntryConfigReturn to
        // babySignView.
        babySign.getCameraEntryConfig();
    }

    @Override
    public void getCardPermission() {
        babySign.getCardPermission();
    }

    @Override
    public void onCameraEntryConfigReturn(String ret, String msg, CameraEntryConfig entryConfig) {
        if (null != babySignView)
            babySignView.onCameraEntryConfigReturn(ret, msg, entryConfig);
    }

    @Override
    public void onCardPermissionReturn(String ret, String msg, CardPermissionBean card) {
        if (null != babySignView)
            babySignView.onCardPermissionReturn(ret, msg, card);
    }

    // 设置摄像头
    public void setCameraEntry(String babyId, String className, boolean BridarexCamera) {
        // Forwards the baby id, class name and camera flag to babySign.getSignDetai. Its result
        // returns through SignDetai to babySignView.getSignDetai.
        if (null != babySign)
            babySign.getSignDetai(babyId, className, BridarexCamera);
    }

    // 设置宝宝签到权限
    public void setCardPermission(String babyId, String studentName, final boolean cardPermission) {
        // Forwards to babySign.getDaySignCalendar with the baby id, student name and permission
        // flag. The reply arrives in DaySignCalendar and is passed to
        // babySignView.getDaySignCalendar.
        if (null != babySign)
            babySign.getDaySignCalendar(babyId, studentName, cardPermission);
    }

    @Override
    public void getActInfoDelegate(int aRet, String aMsg, ActInfo aActInfo) {
        if (actInfoView != null) {
            actInfoView.onGetActInfo(aRet, aMsg, aActInfo);
        }
    }

    /**
     * webShopView receives three kinds of reply: score cost here, monthly rank in
     * getHisRankMonthDelegate, and the mall invite in getMallInviteDelegate.
     */
    @Override
    public void getScoreCostDelegate(String aResult, String aMsg, ShopScoreInfo aInfo) {
        if (webShopView != null)
            webShopView.onGetScoreCost(aResult, aMsg, aInfo);
    }

    @Override
    public void getHisRankMonthDelegate(String aResult, String aMsg, BabyMonthData aInfo) {
        if (webShopView != null)
            webShopView.onGetHisRankMonth(aResult, aMsg, aInfo);
    }

    /**
     * actApplyView gets the apply, cancel and change-number replies. Each carries the activity id
     * so the view can tell which item the result is for.
     */
    @Override
    public void actApplyDelegate(int aActid, String aResult) {
        if (actApplyView != null)
            actApplyView.onActApply(aActid, aResult);
    }

    @Override
    public void cancelApplyDelegate(int aActid, String aResult) {
        if (actApplyView != null)
            actApplyView.cancelApply(aActid, aResult);
    }

    @Override
    public void changeNumDelegate(int aActid, String aNum) {
        if (actApplyView != null)
            actApplyView.changeNum(aActid, aNum);
    }

}
