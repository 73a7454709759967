/*
 * Presenter that sits between the app's function screens and two request objects, FunModelIML and
 * BabySignIml. Screens register themselves through the setters, one field per view contract, and
 * call the request methods. Those methods forward to the request objects, which answer through the
 * callback methods further down; most of those callbacks pass the result to the matching view only
 * if one is set. The presenter also keeps the paging state for school news, notices, activities,
 * bus lists and family group messages. It merges unread counts into the shared MsgManager and
 * caches lists through CacheUtils under keys tied to the current user.
 */
package com.bridarex.school.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.bridarex.GuideManager;
import com.bridarex.baby.invite.ApplyFamilyGroupBean;
import com.bridarex.base.SBApplication;
import com.bridarex.customserver.ServiceHelper;
import com.bridarex.model.ActInfo;
import com.bridarex.model.ActivityInfo;
import com.bridarex.model.ActivitysList;
import com.bridarex.model.AfficheInfo;
import com.bridarex.model.BabyInfo;
import com.bridarex.model.BabyMonthData;
import com.bridarex.model.BabySign;
import com.bridarex.model.BusList;
import com.bridarex.model.BusLocation;
import com.bridarex.model.BusRefreshInterval;
import com.bridarex.model.ClassCourse;
import com.bridarex.model.CommitPickup;
import com.bridarex.model.DayOffNewMessageInfo;
import com.bridarex.model.DocumentInfo;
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
import com.bridarex.model.Task.TaskInfo;
import com.bridarex.model.TcDetailInfo;
import com.bridarex.model.TcBaseMessage;
import com.bridarex.model.UpdateInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.model.coupon.CouponMessage;
import com.bridarex.model.payMsg.JZMsgModel;
import com.bridarex.model.payMsg.Result;
import com.bridarex.msg.MsgManager;
import com.bridarex.school.model.CameraEntryConfig;
import com.bridarex.school.model.DaySignBean;
import com.bridarex.school.model.MonthSignBean;
import com.calvorix.util.ToastUtil;
import com.bridarex.utils.cache.CacheUtils;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.video.webpay.WebPayActivity;
import com.calvorix.base.XActivity;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.pay.mtop.BaseCallbackObject;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.inter.DataCallBack;
import com.bridarex.Push.CBDetailMsg;
import com.bridarex.contactbooknew.main.bean.CBMainBean;
import com.bridarex.parent.common.model.SaveCloudParamModel;
import com.bridarex.parent.message.api.CityWideNearbyModel;
import com.bridarex.remind.bean.RemindMsgBean;
import com.bridarex.school.model.CardPermissionBean;
import cn.quatevex.live.bean.LiveMsg;
import android.support.v4.app.FragmentActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.statistcs.ZTHStatistics;
import com.calvorix.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presenter contract that the screens call and the callback interfaces of both
 * request objects, which is why each request object is built with this presenter as its callback.
 */
public class FunModelPresenter implements FunModelContract.Presenter, FunModelIML.FunModelCallback ,BabySignIml.BabySignCallback{
    /**
     * The host screen, used for two things: the hasCanceled checks of the IntegralRequestTask
     * callbacks and opening WebPayActivity after a recharge lookup.
     */
    private XActivity mActivity = null;
    private FunModelIML mFunModelIML = null;
    private BabySignIml babySignIml=null;
    public FunModelPresenter(XActivity context) {
        mActivity = context;
        // FunModelIML receives the host through the hostOf adapter, not the raw activity, so it
        // can see whether the screen has been destroyed.
        mFunModelIML = new FunModelIML(this, hostOf(mActivity));
        // BabySignIml takes the raw activity; its answers come back through the BabySignCallback
        // methods such as DaySignCalendar, SignDetai and onCameraEntryConfigReturn.
        babySignIml = new BabySignIml(this,mActivity);
    }

    /**
     * The request layer's view of the host: the activity itself, gone once it is destroyed.
     */
    private static ActivityInterface hostOf(final XActivity activity) {
        // A null activity passes through as null. An activity that already implements
        // ActivityInterface is returned as it is, so no wrapper is created in that case.
        if (activity == null || activity instanceof ActivityInterface) {
            return (ActivityInterface) activity;
        }
        // For any other activity an adapter is built. getActivity hands back the same instance,
        // and isDestroyed is mapped onto the XActivity method isDestoryed.
        return new ActivityInterface() {
            @Override
            public FragmentActivity getActivity() {
                return activity;
            }

            @Override
            public boolean isDestroyed() {
                return activity.isDestoryed();
            }

            @Override
            public boolean isPause() {
                // This adapter never reports the host as paused; only destruction is passed
                // through.
                return false;
            }
        };
    }

    /**
     * Has no body: all the setup this presenter needs is done in the constructor.
     */
    public void start() {

    }


    /**
     * Each view slot holds at most one view, and a later setter call replaces the previous one.
     * The callbacks check most slots for null, so a screen that never registers simply receives
     * nothing.
     */
    private FunModelContract.SchoolNewsView mSchoolNewsView = null;
    private FunModelContract.SchoolNoticView mSchoolNoticView = null;
    private FunModelContract.ClassCourseView mClassCourseView = null;
    private FunModelContract.RecipeView mRecipeView = null;
    private FunModelContract.BusView mBusView = null;
    private FunModelContract.SCanQrCodeView mSCanQrCodeView = null;
    private FunModelContract.BabySignView mBabySignView = null;
    private FunModelContract.InviteFamilyView mInviteFamilyView = null;
    private FunModelContract.DelPicView mDelPicView = null;
    private FunModelContract.ShareView mShareView = null;
    private FunModelContract.RecordStartView mRecordStartView = null;
    private FunModelContract.UpdateView mUpdateView = null;
    private FunModelContract.MessageView mMessageView = null;
    private FunModelContract.PaymentView mPaymentView = null;
    private FunModelContract.WebShopView mWebShopView = null;
    private FunModelContract.ActApplyView mActApplyView = null;
    private FunModelContract.ActInfoView mActInfoView = null;
    private FunModelContract.FamilyGroupView mFamilyGroupView = null;
    /**
     * The last family group message response. getSystemInfo uses its selindex as the cursor for
     * the next page, and getSystemInfoDelegate replaces it with every response.
     */
    private SystemInfoList mSystemInfoList = null;
    private FunModelContract.SystemNoticeView mSystemNoticeView = null;
    private FunModelContract.WhoCanSeeView mWhoCanSeeView = null;
    private FunModelContract.BackgroundMusicView mBackgroundMusicView = null;
    private FunModelContract.EducationNewsView mEducationNewsView = null;
    private FunModelContract.RechargeView mRechargeView = null;
    private FunModelContract.TcView mTcView = null;
    private FunModelContract.NearByView mNearByView = null;
    private FunModelContract.JoinRemoveDialogView mJoinRemoveDialogView = null;
    private FunModelContract.ShowPayModleMsgView mShowPayModleMsgView = null;
    private FunModelContract.FavoritesView favoritesPicView = null;
    private FunModelContract.RemindMsgView mRemindMsgView = null;
    private FunModelContract.CBDetailView mCbDetailView = null;
    private FunModelContract.GrowupDocumentView mGrowupDocumentView = null;

    /**
     * Attaches a screen that deletes pictures (the same slot as setDelPicView).
     */
    public void attachView(FunModelContract.DelPicView delPicView) {
        setDelPicView(delPicView);
    }

    /**
     * Attaches a screen that asks getGrowupDocument for the growth-record document.
     */
    public void attachView(FunModelContract.GrowupDocumentView growupDocumentView) {
        this.mGrowupDocumentView = growupDocumentView;
    }

    public void setShowPayModleMsgView(FunModelContract.ShowPayModleMsgView showPayModleMsgView) {
        this.mShowPayModleMsgView = showPayModleMsgView;
    }

    public void setRemindMsgView(FunModelContract.RemindMsgView remindMsgView) {
        this.mRemindMsgView = remindMsgView;
    }

    public void setCbDetailView(FunModelContract.CBDetailView cbDetailView) {
        this.mCbDetailView = cbDetailView;
    }

    public void setMessageView(FunModelContract.MessageView mMessageView) {
        this.mMessageView = mMessageView;
    }

    public void setClassCourse(FunModelContract.ClassCourseView classCourse){
        this.mClassCourseView = classCourse;
    }

    public void setRecipe(FunModelContract.RecipeView recipe){
        this.mRecipeView = recipe;
    }

    public void setSchoolMsg(FunModelContract.SchoolNewsView schoolMsg){
        this.mSchoolNewsView = schoolMsg;
    }


    public void setSchoolNotic(FunModelContract.SchoolNoticView schoolNotic){
        this.mSchoolNoticView = schoolNotic;
    }

    public void setRecordStartView(FunModelContract.RecordStartView recordStartView) {
        this.mRecordStartView = recordStartView;
    }

    public void setPaymentView(FunModelContract.PaymentView mPaymentView) {
        this.mPaymentView = mPaymentView;
    }


    public void setBusView(FunModelContract.BusView busView){
        this.mBusView = busView;
    }

    public void setDelPicView(FunModelContract.DelPicView delPicView){
        this.mDelPicView = delPicView;
    }

    public void setSCanQrCodeView(FunModelContract.SCanQrCodeView sCanQrCodeView){
        this.mSCanQrCodeView = sCanQrCodeView;

    }

    public void setShareView(FunModelContract.ShareView shareView){
        this.mShareView = shareView;

    }

    public void setUpdateView(FunModelContract.UpdateView updateView) {
        this.mUpdateView = updateView;
    }

    public void setWebShopView(FunModelContract.WebShopView webShopView) {
        this.mWebShopView = webShopView;
    }

    public void setActApplyView(FunModelContract.ActApplyView actApplyView) {
        this.mActApplyView = actApplyView;
    }
    public void setActInfoView(FunModelContract.ActInfoView actInfoView) {
        this.mActInfoView = actInfoView;
    }
    public void setFamilyGroupView(FunModelContract.FamilyGroupView familyGroupView ) {
        this.mFamilyGroupView = familyGroupView;
    }
    public void setSystemNoticeView(FunModelContract.SystemNoticeView systemNoticeView) {
        this.mSystemNoticeView = systemNoticeView;
    }
    public void setWhoCanSeeView(FunModelContract.WhoCanSeeView whoCanSeeView ) {
        this.mWhoCanSeeView = whoCanSeeView;
    }

    public void setEducationNewsView(FunModelContract.EducationNewsView educationNewsView ) {
        this.mEducationNewsView = educationNewsView;
    }

    public void setRechargeView(FunModelContract.RechargeView rechargeView){
        this.mRechargeView = rechargeView;
    }

    public void setBackgroundMusicView(FunModelContract.BackgroundMusicView backgroundMusicView) {
        this.mBackgroundMusicView = backgroundMusicView;
    }

    public void setTcView(FunModelContract.TcView tcView) {
        this.mTcView = tcView;
    }

    public void setNearByView(FunModelContract.NearByView nearByView) {
        this.mNearByView = nearByView;
    }

    public void setApplyJoinRemoveView(FunModelContract.JoinRemoveDialogView joinRemoveDialogView) {
        this.mJoinRemoveDialogView = joinRemoveDialogView;
    }

    @Override
    public void update(String apptype, String devtype,String oemid, String release,String versionnum,String devkey, boolean canUseCache, boolean isShow) {
        // The update check is skipped if the request object is missing. The isShow flag comes back
        // unchanged in updateDelegate, so the view can tell which kind of check it asked for.
        if (mFunModelIML != null) {
            mFunModelIML.checkSoftUpdate(apptype,devtype,oemid,release,versionnum,devkey, canUseCache, isShow);
        }
    }

    @Override
    public void recordStart() {
        // The result comes back through recordStartDelegate to the RecordStartView.
        mFunModelIML.requestRecordStart();
    }

    public void setBabySignView(FunModelContract.BabySignView babySignView){
        this.mBabySignView = babySignView;

    }

    public void setInviteFamilyView(FunModelContract.InviteFamilyView inviteFamilyView){
        this.mInviteFamilyView = inviteFamilyView;

    }

    /**
     * Paging state for school news. While mSchoolMsg is null, nothing has loaded since the last
     * refresh, and mSchoolMsgPage is the page to ask for next.
     */
    private SchoolMsg mSchoolMsg = null;
    private int mSchoolMsgPage = 1;
    @Override
    public void getSchoolNews() {
        if(mSchoolMsg == null){
            // Page size is 20. The first request sends -1 as the selection index, and later pages
            // send the selindex of the last successful page. Example: after page 1 succeeds, the
            // next call asks for page 2 with that page's selindex.
            mFunModelIML.loadSchoolNews(20,-1,mSchoolMsgPage);
        } else {
            mFunModelIML.loadSchoolNews(20,mSchoolMsg.getSelindex(),mSchoolMsgPage);
        }
    }

    @Override
    public void refeshSchoolNews() {
        // Both values must be reset before getSchoolNews is called, so that it takes the
        // first-page branch with page 1 and index -1.
        mSchoolMsgPage = 1;
        mSchoolMsg = null;
        getSchoolNews();
    }

    @Override
    public List<MsgInfo> getLocalSchoolNews() {
        // The cache key is "local_schoolnews" plus the user manager's generalBaseKey, so every
        // base key has its own file. The method returns whatever readObjectFile gives back, cast
        // to a list.
        List<MsgInfo> mSchoolNews = (List<MsgInfo>) CacheUtils.readObjectFile("local_schoolnews" + SBApplication.getUserManager().generalBaseKey(), new TypeToken<List<MsgInfo>>() {
        }.getType());
        return mSchoolNews;
    }

    @Override
    public void saveSchoolNews() {
        if(mSchoolNewsView != null){
            // Saves what the view's adapter holds right now. With no view attached, nothing is
            // written.
            CacheUtils.writeObjectFile("local_schoolnews" + SBApplication.getUserManager().generalBaseKey(),mSchoolNewsView.getAllSchoolNewsFromAdapter());
        }
    }


    /**
     * Next page for getMoreBusList. busListDelegate moves it forward by one, and
     * refreshBusListDelegate sets it to 2 or 1.
     */
    public int pageIndex = 1;

    private SchoolNotic mSchoolNotic = null;
    private int mSchoolNoticPage = 1;
    /**
     * Same paging scheme as getSchoolNews, using the notice state: page size 20, then -1 or the
     * last selindex.
     */
    public void getSchoolNotic() {
        if(mSchoolNotic == null){
            mFunModelIML.loadSchoolNotice(20,-1,mSchoolNoticPage);
        } else {
            mFunModelIML.loadSchoolNotice(20,mSchoolNotic.getSelindex(),mSchoolNoticPage);
        }
    }

    @Override
    public void refeshSchoolNotic() {
        // Reset both values before reloading so that the first-page branch is taken.
        mSchoolNoticPage = 1;
        mSchoolNotic = null;
        getSchoolNotic();
    }

    @Override
    public List<MsgInfo> getLocalSchoolNotic() {
        // Notices are cached under "local_schoolnotic" plus the base key, separately from the news
        // cache.
        List<MsgInfo> mSchoolNews = (List<MsgInfo>) CacheUtils.readObjectFile("local_schoolnotic" + SBApplication.getUserManager().generalBaseKey(), new TypeToken<List<MsgInfo>>() {
        }.getType());
        return mSchoolNews;
    }

    @Override
    public void saveSchoolNotic() {
        if(mSchoolNoticView != null){
            // Writes the notices currently shown in the notice view's adapter, and only when that
            // view is set.
            CacheUtils.writeObjectFile("local_schoolnotic" + SBApplication.getUserManager().generalBaseKey(),mSchoolNoticView.getAllSchoolNoticeFromAdapter());
        }
    }

    /**
     * Paging state for school activities, handled the same way as news and notices.
     */
    private ActivitysList mActivitysList = null;
    private int mActivitysListPage = 1;
    @Override
    public void getSchoolActivities() {
        // While no activities page has loaded, the index is -1; after that it is the selindex of
        // the last response.
        if(mActivitysList == null){
            mFunModelIML.loadSchoolActivities(20,-1,mActivitysListPage);
        } else{
            mFunModelIML.loadSchoolActivities(20,mActivitysList.getSelindex(),mActivitysListPage);
        }
    }

    @Override
    public void refeshSchoolActivities() {
        // Page and cursor are both reset so that the reload starts again from page 1.
        mActivitysListPage = 1;
        mActivitysList = null;
        getSchoolActivities();
    }

    @Override
    public List<ActivityInfo> getLocalSchoolActivities() {
        // Activities are cached under "local_schoolactivities" plus the base key.
        List<ActivityInfo> mSchoolNews = (List<ActivityInfo>) CacheUtils.readObjectFile("local_schoolactivities" + SBApplication.getUserManager().generalBaseKey(), new TypeToken<List<ActivityInfo>>() {
        }.getType());
        return mSchoolNews;
    }

    @Override
    public void saveSchoolActivities() {
        // The notice view also holds the activities list: schoolActivtysDelegate delivers
        // activities to it. That makes it the source for this cache as well.
        if(mSchoolNoticView != null){
            CacheUtils.writeObjectFile("local_schoolactivities" + SBApplication.getUserManager().generalBaseKey(),mSchoolNoticView.getAllSchoolActivitiesFromAdapter());
        }
    }

    /**
     * mCurFamilyGroupMsg is the next family group message page. mRefresh marks that the next
     * getSystemInfoDelegate answers a refreshSystemInfo call.
     */
    private int mPageIndex = 1;
    private int mCurFamilyGroupMsg = 1;
    private boolean mRefresh = false;

    private int mPageNoticIndex = 1;
    private int mPageActivitiesIndex = 1;

    @Override
    public void getClassCourse() {
        // Uses the class id of the current school info and an empty start date; getWeekClassCourse
        // passes a caller-supplied date instead.
        mFunModelIML.loadClassCourse(SBApplication.getUserManager().getSchoolInfo().getClassid(),"");
    }

    @Override
    public void getWeekClassCourse(String startDate) {
        mFunModelIML.loadClassCourse(SBApplication.getUserManager().getSchoolInfo().getClassid(),startDate);
    }

    @Override
    public void getRecipe() {
        // Empty start date here, the same as getClassCourse; getWeekRecipe passes the given date.
        mFunModelIML.loadRecipe("");
    }

    @Override
    public void getWeekRecipe(String startDate) {
        mFunModelIML.loadRecipe(startDate);
    }

    @Override
    public void refreshBusList() {
        // A refresh always asks for page 1 with page size 20, whatever pageIndex holds.
        mFunModelIML.loadBusList(1,20);
    }

    @Override
    public void getMoreBusList() {
        // Loads the page held in pageIndex, with the same page size of 20.
        mFunModelIML.loadBusList(pageIndex,20);
    }

    @Override
    public void getBusRefreshInterval(@NonNull String busId) {
        mFunModelIML.loadBusRefreshInterval(busId);
    }

    @Override
    public void getBusLocation(@NonNull String busId) {
        mFunModelIML.loadBusLocation(busId);
    }

    @Override
    public void scanQRCode(@NonNull String sceneid, @NonNull String qrcodetype, @NonNull String qrcodecontent, String remark) {
        mFunModelIML.scanQrCode(sceneid,qrcodetype,qrcodecontent,remark);
    }

    /**
     * Does nothing when no baby is selected. The result goes through babySignByMonthDelegate, not
     * through the FunModelCallback methods.
     */
    public void getBabySignByMonth(@NonNull String date) {
        BabyInfo babyInfo = SBApplication.getUserManager().getBabyInfo();
        if (babyInfo != null) {
            mFunModelIML.getBabySignByMonth(date, babyInfo.getBabyid(), new IntegralRequestTask<BabySign>(BabySign.class) {
                @Override
                public boolean hasCanceled() {
                    // The request is dropped once the host screen is destroyed. With a null
                    // activity, it is never cancelled.
                    return mActivity != null && mActivity.isDestoryed();
                }

                @Override
                public void onTaskFailed(ResultBean2 resultBean2) {
                    // On failure, the numeric code is turned into a string and the data is null,
                    // so the view gets the same three-argument shape as on success.
                    babySignByMonthDelegate(String.valueOf(resultBean2.getCode()), resultBean2.getMessage(), null);
                }

                @Override
                public void onResult(BabySign babySign) {
                    // Success is reported with the code "10000" and an empty message.
                    babySignByMonthDelegate("10000", "", babySign);
                }
            });
        }
    }

    @Override
    public void getBabyMonth() {
        mFunModelIML.loadMonth();
    }

    /**
     * Stores nothing, and getLocalMonth below always returns null, so no month is cached by this
     * presenter.
     */
    @Override
    public void saveLocalMonth(Month month) {

    }

    @Override
    public Month getLocalMonth() {
        return null;
    }

    @Override
    public void comitPickup(@NonNull String pickupid) {
        // The pickup is committed for the currently logged-in user and the currently selected
        // baby.
        BabyInfo babyInfo = SBApplication.getUserManager().getBabyInfo();
        UserInfo userInfo = SBApplication.getUserManager().getUserInfo();
        mFunModelIML.commitPickup(userInfo.getUserid(), babyInfo.getBabyid(), pickupid);
    }

    public void saveLocalMonthSign(String month, BabySign babySign) {
        try {
            // The key is the month string plus the base key, so the same month for two users uses
            // two files. Any exception from the write is ignored.
            CacheUtils.writeObjectFile(month+ SBApplication.getUserManager().generalBaseKey(),babySign);
        }catch (Exception e){

        }
    }

    public BabySign getLocalMonthSign(String month) {
        // Returns null when nothing has been cached or when the read throws; in the second case
        // the stack trace is printed.
        BabySign mBabySign = null;
        try {
            mBabySign = (BabySign)CacheUtils.readObjectFile(month+ SBApplication.getUserManager().generalBaseKey(), new TypeToken<BabySign>() {
            }.getType());

        }catch (Exception e){
            e.printStackTrace();
        }
        return mBabySign;
    }

    @Override
    public void getInviteUserType() {
        // Skipped when no baby is selected; the answer arrives in inviteUserTypeDelegate.
        BabyInfo babyInfo = SBApplication.getUserManager().getBabyInfo();
        if (babyInfo != null) {
            mFunModelIML.loadInviteUserType(babyInfo.getBabyid());
        }
    }

    @Override
    public void deletePic(@NonNull String babyId, @NonNull String photoId) {
        mFunModelIML.deletePic(babyId,photoId);
    }

    /**
     * Guards against running several new-message requests at once. It is set when a request starts
     * and cleared at the start of getNewMessagesDelegate.
     */
    private boolean mBLockgetNewMessages = false;
    @Override
    public void getNewMessages() {
        if (!mBLockgetNewMessages) {
            // The flag is set before the request is sent, so a second call made before the answer
            // arrives is ignored.
            mBLockgetNewMessages = true;
            mFunModelIML.loadNewMessages();
        }
    }

    public void getSnsNewMsg() {
        if (mFunModelIML != null) {
            mFunModelIML.getCommunityNewMessages();
        }
    }

    public void getDayOffNewMsg() {
        if (mFunModelIML != null) {
            mFunModelIML.loadDayOffNewMessage();
        }
    }

    public void getServiceMsg() {
        if (mFunModelIML != null) {
            mFunModelIML.notifyServiceMessage();
        }
    }

    public void getSystemMessage() {
        mFunModelIML.loadSystemMessage();
    }

    public void getAfficheMessage() {
        mFunModelIML.loadAfficheMessage();
    }

    public void getMeeageList() {
            // The answer comes back in getSystermListMessageDelegate and goes to the message view.
            mFunModelIML.loadSystemMessageList();
    }

    @Override
    public void getPaymentInfo() {
        mFunModelIML.loadPaymentInfo();
    }

    public void getPayPageWeb(){
        mFunModelIML.loadPayPage();
    }

    @Override
    public void getScoreCost() {
        mFunModelIML.loadScoreCost();
    }

    @Override
    public void getHisRankMonth(String childId) {
        if (mFunModelIML != null) {
            mFunModelIML.loadHisRankMonth(childId);
        }
    }

    @Override
    public void actApply(int msgid, int joinnumber, String remark) {
        if (mFunModelIML != null) {
            mFunModelIML.applyAct(msgid, joinnumber, remark);
        }
    }

    @Override
    public void getActInfo(String userid, String childid, int msgid) {

        if (mFunModelIML != null) {
            mFunModelIML.loadActInfo(userid, childid, msgid);
        }
    }

    /**
     * The HttpBack goes straight to the request object, so the result of this call never passes
     * through this presenter.
     */
    public void commitStatistics(ArrayList<StatisticsEvent.Click> clicks, ArrayList<StatisticsEvent.Page> pages, HttpBack mHttpBack) {
        mFunModelIML.commitStatistics(clicks, pages, mHttpBack);
    }

    public void batchModuleList() {

    }

    public void updateGuide(GuideManager.GuideInfo guideInfo) {
        mFunModelIML.addGuide(guideInfo);
    }

    public void updateGuides(ArrayList<GuideManager.GuideInfo> guideInfos) {
        mFunModelIML.updateGuides(guideInfos);
    }

    /**
     * 刷新功能模块: the school modules come with the baby list (UserPresenter.getBabyInfoList hands
     * its modellist to ModelInfoManager), so they are reloaded with it.
     */
    public void loadFunModels(ActivityInterface activity) {
        new com.bridarex.base.User.UserPresenter(activity).getBabyInfoList();
    }

    public void batchAppModules() {
        mFunModelIML.batchAppModules();
    }

    @Override
    public void getSystemInfo(String childId, int msgtype) {

        // Family group messages are paged with size 20. The first page uses -1, and later pages
        // use the stored selindex parsed as an Integer; a non-numeric selindex throws
        // NumberFormatException here.
        if (mSystemInfoList == null) {
            mFunModelIML.loadSystemInfo(childId, 20, -1, mCurFamilyGroupMsg,msgtype);
        } else {
            mFunModelIML.loadSystemInfo(childId, 20, Integer.valueOf(mSystemInfoList.getSelindex()), mCurFamilyGroupMsg,msgtype);
        }
    }

    public void refreshSystemInfo(String childId,int msgType) {
        // Sets the page back to 1 and marks the call as a refresh, so the answer goes to
        // onRefreshSystemInfo. It always sends index -1, whatever mSystemInfoList holds.
        mCurFamilyGroupMsg = 1;
        mRefresh = true;
        mFunModelIML.loadSystemInfo(childId, 20, -1, mCurFamilyGroupMsg,msgType);
    }

    @Override
    public void getSysNoticeInfo(String noticeId) {
        mFunModelIML.loadSystemNotice(noticeId);
    }

    public void getEducationNewsDetail(int announceId) {
        mFunModelIML.loadEducationNewsDetail(announceId);
    }

    @Override
    public void submitRecordIdBrowseCount(String mGrowthIds) {
        // The ids are submitted for the baby uid of the currently selected baby.
        // submitRecordIdsDelegate passes nothing on to a view.
        mFunModelIML.submitLifeRecords(SBApplication.getUserManager().getBabyInfo().getBabyuid(),mGrowthIds);
    }

    @Override
    public void getGrowupDocument() {
        mFunModelIML.loadGrowupDocument();
    }

    @Override
    public void getBgMusic() {
        mFunModelIML.loadBgMusic();
    }

    @Override
    public void getEducationNewsList(String schoolId, long selIndex, int pageIndex) {
        mFunModelIML.loadEducationNewsList(schoolId, selIndex, pageIndex);
    }

    @Override
    public void getRechargeInfo(String childId, String entrance) {
        mFunModelIML.loadRechargeInfo(childId, entrance);
    }

    public void getDocument() {

    }

    @Override
    public void schoolNewsDelegate(int retCode, String msg, SchoolMsg schoolMsg) {
        // Code 10000 means success. The view's more-flag is true when the page is full, at 20 or
        // more items: 20 items give true, 12 give false.
        if (retCode == 10000) {
            if(mSchoolNewsView != null){
                mSchoolNewsView.onSchoolNews(retCode,msg,schoolMsg,schoolMsg.getMsginfolist().size() >= 20);
            }
            // The page and cursor move forward even with no view attached. After a failure they
            // stay where they were, so the next call asks for the same page again.
            mSchoolMsgPage ++;
            mSchoolMsg = schoolMsg;
        } else {
            if(mSchoolNewsView != null){
                // On failure the view gets null data and no more-flag.
                mSchoolNewsView.onSchoolNews(retCode,msg,null,false);
            }
        }
    }


    @Override
    public void schoolNoticDelegate(int retCode, String msg, SchoolNotic schoolNotic) {
        if (retCode == 10000) {
            if(mSchoolNoticView != null){
                // Same full-page test as the news: 20 or more notices means another page may
                // exist.
                mSchoolNoticView.onSchoolNotic(retCode,msg,schoolNotic,schoolNotic.getMsginfolist().size() >= 20);
            }
            // Notice paging moves forward only on success.
            mSchoolNoticPage ++;
            mSchoolNotic = schoolNotic;
        } else{
            if(mSchoolNoticView != null){
                mSchoolNoticView.onSchoolNotic(retCode,msg,null,false);
            }
        }
    }

    @Override
    public void schoolActivtysDelegate(int retCode, String msg, ActivitysList activitysList) {
        if (retCode == 10000) {
            if(mSchoolNoticView != null){
                // Activities also go to the notice view, with the same full-page test at 20 items.
                mSchoolNoticView.onSchoolActivities(retCode,msg,activitysList,activitysList.getMsginfolist().size() >= 20);
            }
            mActivitysListPage++;
            mActivitysList = activitysList;
        } else {
            if(mSchoolNoticView != null){
                mSchoolNoticView.onSchoolActivities(retCode,msg,null,false);
            }
        }
    }

    @Override
    public void classCourseDelegate(String retCode, String msg, ClassCourse classCourse) {
        if (mClassCourseView != null) {
            mClassCourseView.onClassCourse(retCode,msg,classCourse);
        }
    }

    @Override
    public void recipeDelegate(String retCode, String msg, Recipes recipes) {
        if (mRecipeView != null) {
            mRecipeView.onRecipe(retCode,msg,recipes);
        }
    }

    private void onViewBusList(String retCode, String msg, BusList busList){
        if (mBusView != null) {
            // The more-flag is true when the list holds at least 20 buses, the page size used by
            // both bus list loads.
            mBusView.onBusList(retCode,msg,busList,busList.getList().size() >= 20);
        }
    }
    @Override
    public void busListDelegate(String retCode, String msg, BusList busList) {
        if (mBusView != null) {
            onViewBusList(retCode,msg,busList);
        }
        // The page counter moves forward by one on every call here, whatever retCode holds.
        pageIndex ++;
    }

    /**
     * A successful refresh has loaded page 1, so the counter moves to 2 for the next
     * getMoreBusList; after a failed refresh it goes back to 1.
     */
    public void refreshBusListDelegate(String retCode, String msg, BusList busList) {
        if (mBusView != null) {
            onViewBusList(retCode,msg,busList);
        }
        pageIndex = "10000".equals(retCode) ? 2 : 1;
    }

    @Override
    public void busRefreshIntervalDelegate(String retCode, String msg, BusRefreshInterval busRefreshInterval) {
        if (mBusView != null) {
            mBusView.onBusRefreshInterval(retCode,msg,busRefreshInterval);
        }
    }

    @Override
    public void busLocationDelegate(String retCode, String msg, BusLocation busLocation) {
        if (mBusView != null) {
            mBusView.onBusLocation(retCode,msg,busLocation);
        }
    }

    @Override
    public void scanQrCodeDelegate(String retCode, String msg, ScanQRcodeResult result,JsonObject mBody) {
        if (mSCanQrCodeView != null) {
            mSCanQrCodeView.onScanQrCode(retCode,msg,result,mBody);
        }
    }

    @Override
    public void monthDelegate(String retCode, String msg, Month month) {
        if (mBabySignView != null) {
            mBabySignView.onBabyMoth(retCode,msg,month);
        }
    }

    public void babySignByMonthDelegate(String retCode, String msg, BabySign babySign) {
        if (mBabySignView != null) {
            mBabySignView.onBabySign(retCode, msg, babySign);
        }
    }

    /**
     * Forwards only non-null results, and only while a baby sign view is set.
     */
    @Override
    public void comitPickupDelegate(String retCode, String msg, CommitPickup commitPicup) {
        if (commitPicup != null && mBabySignView != null) {
            mBabySignView.comitPickup(retCode, msg, commitPicup);
        }
    }

    @Override
    public void inviteUserTypeDelegate(String retCode, String msg, InviteFamilyType inviteFamilyType) {
        // An answer without data is dropped, so the invite view hears nothing from such a
        // response.
        if (inviteFamilyType != null) {
            if (mInviteFamilyView != null) {
                mInviteFamilyView.onInviteUserType(retCode, msg, inviteFamilyType);
            }
        }
    }

    @Override
    public void deletePicDelegate(int retCode, String msg, String photoId) {
        if (mDelPicView != null) {
            mDelPicView.onDelPic(retCode,msg,photoId);
        }
    }

    @Override
    public void getNewMessagesDelegate(String retCode, String msg, MessageList messageList) {
        // The guard is cleared first, whatever the outcome, so getNewMessages can run again.
        mBLockgetNewMessages = false;
        if (retCode.equals("10000")) {
            NewMsgRead newMsgRead = new NewMsgRead();
            // Each entry's type and count are parsed as ints; an entry that fails to parse is
            // skipped and the rest are still applied. Example: type "3" and count "5" call
            // setMsgCount(3, 5).
            for (MessageList.MessageCount msgMoudel : messageList.getMsgcountlist()) {
                try {
                    int nType = Integer.valueOf(msgMoudel.getMsgtype());
                    int nReadFlag = Integer.valueOf(msgMoudel.getMsgcount());

                    newMsgRead.setMsgCount(nType, nReadFlag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each counter is pushed from newMsgRead. A type missing from the response keeps the
            // NewMsgRead default and overwrites the previous value.
            // The family group count (getMessageCnt) is held with the whole NewMsgRead.
            MsgManager.getInstance().updateNewMessages(newMsgRead);
            MsgManager.getInstance().updateSystemNoticeMsg(newMsgRead.getSystemNotice());
            MsgManager.getInstance().updateCouponMsg(newMsgRead.getCoupon());
            MsgManager.getInstance().updateTongchengMsg(newMsgRead.getTongcheng());
            MsgManager.getInstance().updateNearByMsg(newMsgRead.getNearBy());
            MsgManager.getInstance().updateDayOffMsg(newMsgRead.getDayOffMessage());
            MsgManager.getInstance().updateHomeworkMsg(newMsgRead.getSubmitHomework());
        }
    }

    @Override
    public void getCommunityNewMessagesDelegate(String retCode, String msg, MessageList messageList) {
        if (retCode.equals("10000")) {
            NewMsgRead newMsgRead = new NewMsgRead();
            // With a null or empty list, the new NewMsgRead keeps its defaults, and those defaults
            // are copied over the held counts below.
            if(messageList!= null && !messageList.getMsgcountlist().isEmpty()){
                for (MessageList.MessageCount msgMoudel : messageList.getMsgcountlist()) {
                    try {
                        int nType = Integer.valueOf(msgMoudel.getMsgtype());
                        int nReadFlag = Integer.valueOf(msgMoudel.getMsgcount());

                        newMsgRead.setMsgCount(nType, nReadFlag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The counts go into the NewMsgRead that MsgManager holds; the tip views are then
            // refreshed from it.
            NewMsgRead held = MsgManager.getInstance().getNewMsgRead();
            // Only the community and question counts are replaced; every other count held by
            // MsgManager stays as it was.
            held.setCommunit(newMsgRead.getCommunit());
            held.setQuestion(newMsgRead.getQuestion());
            MsgManager.getInstance().refreshUnread();
        }
    }

    @Override
    public void getDayOffNewMessageDelegate(String retCode, String msg,DayOffNewMessageInfo messageInfo) {
        // On failure the server message is shown as a toast, and the message view is not called.
        if (retCode.equals("10000")) {
            if (mMessageView != null) {
                mMessageView.onGetDayOffNewMessage(messageInfo);
            }
        } else {
            ToastUtil.show(msg);
        }
    }

    @Override
    public void getServiceMessageDelegate() {
        String lastUnreadContent = ServiceHelper.getInstance().getLastUnreadContent();
        long lastUnreadTime = ServiceHelper.getInstance().getLastUnreadTime();
        // When there is no unread content, a fixed label takes its place.
        String s = TextUtils.isEmpty(lastUnreadContent) ? "小秘书消息" : lastUnreadContent;
        // The last unread time is turned into a string by DateUtil and then switched to its simple
        // form before it reaches the view.
        String date = DateUtil.switchToSimpleTime(DateUtil.getTimeString(lastUnreadTime, 11));
        if (mMessageView != null) {
            mMessageView.onServiceMessage(s, date);
        }
    }

    public void submitShareTaskDelegate(String retCode, String msg, TaskInfo taskInfo) {
        // Only successful share results reach the share view; failures produce no callback.
        if(retCode.equals("10000")) {
            if (mShareView != null) {
                mShareView.onShareCompleated(retCode,msg,taskInfo);
            }
        }
    }

    @Override
    public void recordStartDelegate(String retCode, String msg, RetRecordStart retRecordStart) {
        if (mRecordStartView != null) {
            mRecordStartView.onRetRecordStart(retCode, msg, retRecordStart);
        }
    }

    @Override
    public void updateDelegate(String retCode, String msg, UpdateInfo updateInfo, boolean isShow) {
        if (mUpdateView != null) {
            mUpdateView.onUpdate(retCode, msg, updateInfo, isShow);
        }
    }


    @Override
    public void getPaymentInfoDelegate(String retCode, String msg, PayUrlInfo mPayUrlInfo) {
        if (mPaymentView != null) {
            mPaymentView.onPaymentInfo(retCode, msg, mPayUrlInfo);
        }
    }

    @Override
    public void getSystermListMessageDelegate(String retCode, String msg, RetSystemInfoLatest mMessageList) {
        if(mMessageView != null ){
            mMessageView.onMessageList(retCode, msg, mMessageList);
        }
    }
    @Override
    public void getSystermMessageDelegate(String mCode, String mMsg, SystemInfoLatest mMessageList) {
        if (mMessageView != null) {
            mMessageView.onSystermMessage(mCode, mMsg, mMessageList);
        }
    }

    @Override
    public void getAfficheInfoMessageDelegate(String mCode, String mMsg, AfficheInfo mAfficheInfo) {
        if (mMessageView != null) {
            mMessageView.onAfficheMessage(mCode, mMsg, mAfficheInfo);
        }
    }

    @Override
    public void getCouponMessageDelegate(String mCode, String mMsg, CouponMessage mCoupon) {
        if (mMessageView != null) {
            mMessageView.onCouponMessage(mCode, mMsg, mCoupon);
        }
    }

    @Override
    public void getTcMessageDelegate(String mCode, String mMsg, TcBaseMessage bean) {
        if (mMessageView != null) {
            mMessageView.onTcMessage(mCode, mMsg, bean);
        }
    }

    @Override
    public void getTcDetailDelegate(String mCode, String mMsg, TcDetailInfo info) {
        if (mTcView != null) {
            mTcView.onGetTcDetailInfo(mCode, mMsg, info);
        }
    }

    @Override
    public void getNearByMessageDelegate(String mCode, String mMsg, NearByMessage message) {
        if (mMessageView != null) {
            mMessageView.onNearByMessage(mCode, mMsg, message);
        }
    }

    @Override
    public void getNearByDetailDelegate(String mCode, String mMsg, NearByDetailInfo info) {
        if (mNearByView != null) {
            mNearByView.onGetNearByDetailInfo(mCode, mMsg, info);
        }
    }

    @Override
    public void getScoreCostDelegate(String mCode, String mMsg, ShopScoreInfo mShopScoreInfo) {
        if (mWebShopView  != null) {
            mWebShopView.onGetScoreCost(mCode, mMsg, mShopScoreInfo);
        }
    }

    @Override
    public void getHisRankMonthDelegate(String mCode, String mMsg, BabyMonthData mBabyMonthData) {
        if (mWebShopView  != null) {
            mWebShopView.onGetHisRankMonth(mCode, mMsg, mBabyMonthData);
        }

    }

    @Override
    public void actApplyDelegate(int mCode, String mMsg) {
        if (mActApplyView != null) {
            mActApplyView.onActApply(mCode, mMsg);
        }
    }

    @Override
    public void getActInfoDelegate(int mCode, String mMsg, ActInfo actinfo) {
        if (mActInfoView != null) {
            mActInfoView.onGetActInfo(mCode, mMsg, actinfo);
        }
    }

    public void getDocumentDelegate(String mCode, String mMsg, DocumentInfo mDocumentInfo) {

    }

    @Override
    public void getSystemInfoDelegate(String mCode, String mMsg, SystemInfoList mSystemInfoList) {
        // With no family group view attached, nothing happens at all: the cursor, page counter and
        // refresh flag stay untouched.
        if (mFamilyGroupView != null) {
            boolean isMore = true;
            // The stored response is replaced whatever the code is. A null response makes the next
            // getSystemInfo start again with index -1.
            this.mSystemInfoList = mSystemInfoList;
            if (mCode.equals("10000")) {
                // isMore becomes false only on success with fewer than 20 records. Example: 7
                // records give false, while 20 records or a failed call leave it true.
                if (mSystemInfoList != null && mSystemInfoList.getRecordinfolist().size() < 20) {
                    isMore = false;
                }
                // The page counter moves forward only on success.
                mCurFamilyGroupMsg++;
            }
            // A refresh answer goes to onRefreshSystemInfo exactly once; the flag is cleared
            // before the view is called.
            if (mRefresh) {
                mRefresh = false;
                mFamilyGroupView.onRefreshSystemInfo(mCode, mMsg, isMore, mSystemInfoList);
            } else {
                mFamilyGroupView.onGetSystemInfo(mCode, mMsg, isMore, mSystemInfoList);
            }
        }

    }

    @Override
    public void getSystemNoticeDelegate(String mCode, String mMsg, SystemNotice mSystemNotice) {
        if (mSystemNoticeView != null) {
            mSystemNoticeView.onGetSystemNotice(mCode, mMsg, mSystemNotice);
        }
    }

    @Override
    public void submitRecordIdsDelegate(int mCode, String mMsg, String mGrowthIds) {
        if (10000 == mCode) {

        }
    }

    @Override
    public void getGrowupDocumentDelegate(int mCode, String mMsg, GrowupDocument document) {
        // Both views registered for the growth document receive the same answer.
        if (mWhoCanSeeView != null) {
            mWhoCanSeeView.onGetGrowupDocument(mCode, mMsg, document);
        }
        if (mGrowupDocumentView != null) {
            mGrowupDocumentView.onGetGrowupDocument(mCode, mMsg, document);
        }
    }

    @Override
    public void getBgMusicDelegate(int mCode, String mMsg, GrowupMusic music) {
        if (mBackgroundMusicView != null) {
            mBackgroundMusicView.onGetBgMusic(mCode, mMsg, music);
        }
    }

    @Override
    public void getEducationNewsListDelegate(String mCode, String mMsg, EducationNewsList educationNewsList) {
        if (mEducationNewsView != null) {
            mEducationNewsView.onGetEducationNews(mCode, mMsg, educationNewsList);
        }
    }

    @Override
    public void getRechargeInfoDelegate(String mCode, String mMsg, RechargeInfo rechargeInfo, String entrance) {
        if (mRechargeView != null) {
            // The code check ignores letter case. Success needs at least one service in the list;
            // an empty list counts as a failure.
            if ("10000".equalsIgnoreCase(mCode)) {
                if (rechargeInfo != null && rechargeInfo.getServicelist().size() > 0) {
                    mRechargeView.onGetRechargeInfoSuccess();
                    // The statistics event is logged before the pay page opens, and only on the
                    // success path.
                    ZTHStatistics.onEvent("02_10_03_intoBuy");
                    if (mActivity != null) {

                        // Opens the pay page for the logged-in user with "all" and the entrance
                        // that came with the request.
                        WebPayActivity.start(mActivity, SBApplication.getUserManager().getUserInfo().getUserid(), "all", entrance);
                    }
                } else {
                    mRechargeView.onGetRechargeInfoFail();
                }
            } else {
                mRechargeView.onGetRechargeInfoFail();
            }
        }
    }

    @Override
    public void getEducationNewsDetailDelegate(String mCode, String mMsg, EducationNews educationNews) {
        if (mEducationNewsView != null) {
            mEducationNewsView.onGetEducationNewsDetail(mCode, mMsg, educationNews);
        }
    }

    public void getChargePayMessageDelegate(Result jzMsgModel) {
        if (mShowPayModleMsgView != null) {
            mShowPayModleMsgView.onGetChargeModelNews(jzMsgModel);
        }
    }

    public void getWalletPayMessageDelegate(Result jzMsgModel) {
        if (mShowPayModleMsgView != null) {
            mShowPayModleMsgView.onGetWalletModelNews(jzMsgModel);
        }
    }

    public void getJoinRemoveFamily(String mCode, String mMsg, ApplyFamilyGroupBean applyFamilyGroupBean) {
        // The view is called without a null check, so setApplyJoinRemoveView must be called before
        // getJoinFamilys.
        mJoinRemoveDialogView.getJoinRemoveFamily(mCode, mMsg, applyFamilyGroupBean);
    }

    public void removeJoinRemoveFamily(String mCode, String mMsg) {
        // Needs the join/remove view to be set before RemoveJoinFamilys runs.
        mJoinRemoveDialogView.removeFamily(mCode, mMsg);
    }

    @Override
    public void onFavoritesPicReturn(int mCode, String mMsg) {
        if (favoritesPicView != null) {
            favoritesPicView.onFavoritesReturn(mCode, mMsg);
            favoritesPicView.onFavoritesReturn(String.valueOf(mCode), mMsg);
        }
    }

    @Override
    public void getMallInviteDelegate(String mCode, String mMsg, MallInviteInfo mallInviteInfo) {
        if (mWebShopView != null){
            mWebShopView.onGetInviteInfo(mCode, mMsg, mallInviteInfo);
        }
    }

    public void getPaymentModelMessageDelegate(JZMsgModel jzMsgModel) {
            // The view is told first. The unread counts below are then updated in the NewMsgRead
            // held by MsgManager.
            if (mShowPayModleMsgView != null) {
                mShowPayModleMsgView.onGetPayModelNews(jzMsgModel);
            }
            // Message type 1 sets the charge bill count and type 2 sets the wallet count. Only
            // lists with one or two entries are read. Example: a single entry of type 2 with 3
            // unread sets the wallet count to 3.
            if(jzMsgModel.getResult().size()>0){
                if(jzMsgModel.getResult().size()==1){
                    if(jzMsgModel.getResult().get(0).getMsgType()==1){
                        MsgManager.getInstance().getNewMsgRead().setChargeBill(jzMsgModel.getResult().get(0).getNotReadCount());
                    }else if(jzMsgModel.getResult().get(0).getMsgType()==2){
                        MsgManager.getInstance().getNewMsgRead().setMyWallet(jzMsgModel.getResult().get(0).getNotReadCount());
                    }
                }else if(jzMsgModel.getResult().size()==2){
                    for(int i=0;i<jzMsgModel.getResult().size();i++){
                        if(jzMsgModel.getResult().get(i).getMsgType()==1){
                            MsgManager.getInstance().getNewMsgRead().setChargeBill(jzMsgModel.getResult().get(i).getNotReadCount());
                        }else if(jzMsgModel.getResult().get(i).getMsgType()==2){
                            MsgManager.getInstance().getNewMsgRead().setMyWallet(jzMsgModel.getResult().get(i).getNotReadCount());
                        }
                    }
                }
            }
            // The unread display is refreshed even when the result list is empty or holds more
            // than two entries.
            MsgManager.getInstance().refreshUnread();

    }

    /**
     * 获取支付类消息
     */
    public void getPayModelMessage() {
        // The request is only sent while the app reports the function with this id as open.
        if(SBApplication.getInstance().isOpenFun("jz029000")){
            mFunModelIML.getPayModelMessage(new BaseCallbackObject<JZMsgModel>() {
                @Override
                public void onSuccess(JZMsgModel jzMsgModel) {
                    getPaymentModelMessageDelegate(jzMsgModel);
                }

                @Override
                public void onFail(String resMessage) {
                }
            });
        }
    }

    public void getCouponMessage() {
        mFunModelIML.loadCouponMessage();
    }

    @Override
    public void getTcMessage() {
        mFunModelIML.loadTcMessage();
    }

    @Override
    public void getTcDetailInfo(long tcId) {
        mFunModelIML.loadTcDetail(tcId);
    }

    @Override
    public void getNearByMessage() {
        mFunModelIML.loadNearByMessage();
    }

    @Override
    public void getNearByDetailInfo(long nearById) {
        mFunModelIML.loadNearByDetail(nearById);
    }

    @Override
    public void getCameraEntryConfig() {
        // Goes through BabySignIml; the answer comes back in onCameraEntryConfigReturn.
        babySignIml.getCameraEntryConfig();
    }

    @Override
    public void favoritesToCloud(String archiversId, String picUrl, int type) {
        mFunModelIML.saveToCloud(archiversId, picUrl, type);
    }

    public void statisticsNoticeSwitch(String userid) {
        mFunModelIML.reportNoticeSwitch(userid);
    }

    public void statisticsNoticeReach(String userid,int afficheid) {
        mFunModelIML.reportNoticeReach(userid,afficheid);
    }
    @Override
    public void DaySignCalendar(String retCode, String msg, MonthSignBean monthSignBean) {
        if (mBabySignView != null) {
            // The monthly sign calendar from BabySignIml goes to the baby sign view.
            mBabySignView.getDaySignCalendar(retCode, msg, monthSignBean);
        }
    }
    @Override
    public void SignDetai(String retCode, String msg, DaySignBean daySignBean) {
        if (mBabySignView != null) {
            mBabySignView.getSignDetai(retCode, msg, daySignBean);
        }
    }

    @Override
    public void onCameraEntryConfigReturn(String retCode, String msg, CameraEntryConfig cameraEntryConfig) {
        if (mBabySignView != null) {
            mBabySignView.onCameraEntryConfigReturn(retCode, msg, cameraEntryConfig);
        }
    }
    public void getSignDetai(String childid, String date, boolean useCache){
        if (babySignIml != null){
            // BabySignIml loads the day detail, using its cache when useCache is true; the answer
            // arrives in SignDetai.
            babySignIml.getSignDetai(childid, date, useCache);
        }
    }

    public void getDaySignCalendar(String childid, String date,boolean useCache){
        if (babySignIml != null){
            babySignIml.getDaySignCalendar(childid, date, useCache);
        }
    }

    public void getJoinFamilys(){
        // Uses the same IntegralRequestTask pattern as getBabySignByMonth: it is cancelled once
        // the host is destroyed, and success is reported as "10000".
        mFunModelIML.getJoinFamilys(new IntegralRequestTask<ApplyFamilyGroupBean>(ApplyFamilyGroupBean.class) {
            @Override
            public boolean hasCanceled() {
                return mActivity != null && mActivity.isDestoryed();
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {
                getJoinRemoveFamily(String.valueOf(resultBean2.getCode()), resultBean2.getMessage(), null);
            }

            @Override
            public void onResult(ApplyFamilyGroupBean applyFamilyGroupBean) {
                getJoinRemoveFamily("10000", "", applyFamilyGroupBean);
            }
        });
    }

    public void RemoveJoinFamilys(List<ApplyFamilyGroupBean.RetApplyFamilyGroup> list){
        // Joins the parent ids with commas and no trailing comma. Example: ids 11, 12 and 13 give
        // "11,12,13".
        String parendids = "" ;
        for (int i = 0 ;i < list.size();i++){
            if (i == list.size()-1){
                parendids = parendids + list.get(i).getParentid();
            }else {
                parendids = parendids + list.get(i).getParentid() + ",";
            }
        }
        // An empty list gives an empty string, and then no request is sent and no callback fires.
        if (!TextUtils.isEmpty(parendids)) {
            mFunModelIML.removeJoinFamilys(parendids, new IntegralRequestTask<Object>(Object.class) {
                @Override
                public boolean hasCanceled() {
                    return mActivity != null && mActivity.isDestoryed();
                }

                @Override
                public void onTaskFailed(ResultBean2 resultBean2) {
                    removeJoinRemoveFamily(String.valueOf(resultBean2.getCode()), resultBean2.getMessage());
                }

                @Override
                public void onResult(Object o) {
                    // Success carries no data, only the code "10000" and an empty message.
                    removeJoinRemoveFamily("10000", "");
                }
            });
        }

    }

    public void getInviteInfo(){
        mFunModelIML.loadMallInvite();
    }

    public void setFavoritesView(FunModelContract.FavoritesView favoritesPicView){
        this.favoritesPicView = favoritesPicView;
    }

    public void initServer(Context ctx){
        // The customer service set-up needs a Context, which the caller passes in.
        mFunModelIML.initQiyuServer(ctx);
    }

    @Override
    public void getCBDetail(CBDetailMsg msg) {
        mFunModelIML.loadCBDetail(msg);
    }

    @Override
    public void favoritesToCloudNew(SaveCloudParamModel savedImg) {
        mFunModelIML.saveFavorites(savedImg);
    }

    @Override
    public void getCityWideNearby(final DataCallBack callBack) {
        // Bypasses FunModelIML and uses a new CityWideNearbyModel for each call. A null callback
        // means both outcomes are dropped.
        new CityWideNearbyModel().loadCityWideNearby(new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (callBack != null) {
                    callBack.onSuccess(data);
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

    @Override
    public void getCardPermission() {
        // Goes through BabySignIml; the answer comes back in onCardPermissionReturn.
        babySignIml.getCardPermission();
    }

    @Override
    public void onCardPermissionReturn(String code, String msg, CardPermissionBean cardPermissionBean) {
        if (mBabySignView != null) {
            mBabySignView.onCardPermissionReturn(code, msg, cardPermissionBean);
        }
    }

    @Override
    public void getLiveMsgDelegate(String code, String msg, LiveMsg liveMsg) {
        // Only successful live messages reach the message view; other codes are dropped.
        if ("10000".equals(code) && mMessageView != null) {
            mMessageView.onGetLiveMsg(liveMsg);
        }
    }

    @Override
    public void onLatestRemindMsg(int count, RemindMsgBean latestMsg) {
        if (mRemindMsgView != null) {
            mRemindMsgView.onLatseRemindMsg(count, latestMsg);
        }
    }

    @Override
    public void changeNumDelegate(int code, String msg) {
        if (mActApplyView != null) {
            mActApplyView.changeNum(code, msg);
        }
    }

    @Override
    public void cancelApplyDelegate(int code, String msg) {
        if (mActApplyView != null) {
            mActApplyView.cancelApply(code, msg);
        }
    }

    @Override
    public void getCBDetailDelegate(CBMainBean cbMainBean, CBDetailMsg msg) {
        // The detail is forwarded only when the view, the data and the original message are all
        // present; no failure callback is sent.
        if (mCbDetailView != null && cbMainBean != null && msg != null) {
            mCbDetailView.onGetCBDetailSuccess(cbMainBean, msg);
        }
    }
}
