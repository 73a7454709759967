package com.bridarex.base.ui;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import cn.quatevex.service.ServiceEnum;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.business.advert.core.AdUrlReporter;
import com.common.imagepicker.ImagePicker;
import com.bridarex.GuideManager;
import com.bridarex.Push.CouponMsg;
import com.bridarex.Push.CustomMsg;
import com.bridarex.Push.Ding;
import com.bridarex.Push.EducationNews;
import com.bridarex.Push.HomeworkPush;
import com.bridarex.Push.IMessage;
import com.bridarex.Push.IStudentIdPush;
import com.bridarex.Push.JoinClass;
import com.bridarex.Push.JsonParser;
import com.bridarex.Push.PushTools;
import com.bridarex.Push.PushUtils;
import com.bridarex.Push.NearByMsg;
import com.bridarex.Push.PayMsg;
import com.bridarex.Push.PeriodMsg;
import com.bridarex.Push.PushRecordStore;
import com.bridarex.Push.QaquestionMsg;
import com.bridarex.Push.SystemNotice;
import com.bridarex.Push.TcMsg;
import com.bridarex.Push.TransferActivity;
import com.bridarex.Push.VideoChargeMsg;
import com.bridarex.Push.VideoLive;
import com.bridarex.R;
import cn.quatevex.image.picker.activity.ImageGridActivity;
import com.bridarex.baby.ImproveFamilyMemberInfoWebActivity;
import com.bridarex.base.AppContext;
import com.bridarex.base.SBApplication;
import com.bridarex.parent.update.manager.AppUpdateManager;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserInfoPresenter;
import com.bridarex.base.params.AppParams;
import com.bridarex.chat.util.ImConfig;
import com.bridarex.chat.util.ImLog;
import com.bridarex.chat.util.ImManager;
import com.bridarex.chat.util.conversation.ConversationManager;
import com.bridarex.chat.util.classgroup.ClassGroupManager;
import com.bridarex.chat.util.classgroup.bean.ClassGroup;
import com.bridarex.chat.util.groupmgr.GroupRelationMgr;
import com.bridarex.chat.util.groupmgr.bean.GroupRelation;
import com.bridarex.chat.util.listener.ValueCallback;
import com.bridarex.constantbook.Period;
import com.bridarex.constantbook.PeriodActivity;
import com.bridarex.constantbook.PeriodDetailActivity;
import com.bridarex.coupon.ui.activity.CouponMessageActivity;
import com.bridarex.customserver.ServiceHelper;
import com.bridarex.customserver.UnreadCountNotifier;
import com.bridarex.dayoff.BabyDayOffListActivity;
import com.bridarex.dayoff.DayOffApplyActivity;
import com.bridarex.ding.DingActivity;
import com.bridarex.ding.DingBean;
import com.bridarex.ding.DingModel;
import com.bridarex.ding.DingState;
import com.bridarex.ding.detail.DingDetailActivity;
import com.bridarex.education.activity.EducationNewsActivity;
import com.bridarex.education.activity.EducationNewsDetailActivity;
import com.bridarex.homework.workdetail.WorkDetailActivity;
import com.bridarex.im.chat.StartChat;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.im.chat.utils.VoicePlayManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.bridarex.jump.JumpHandler;
import com.elraro.recorder.Mp4parser;
import com.bridarex.login.ui.activity.ImproveBabyInfoActivity;
import com.bridarex.login.ui.activity.LoginActivity;
import com.bridarex.login.ui.activity.SyncDataActivity;
import com.bridarex.media.manager.PlaybackService;
import com.bridarex.media.model.Song;
import com.bridarex.media.parenting.recorderlibrary.ParentingAudioManager;
import com.bridarex.media.player.PlayMode;
import com.bridarex.media.presenter.MusicPlayerPresenter;
import com.bridarex.media.presenter.MusicPlayerContract;
import com.bridarex.parent.home.ui.fragment.TabMessageFragment;
import com.bridarex.model.BabyInfo;
import com.bridarex.model.BabySign;
import com.bridarex.model.CommitPickup;
import com.bridarex.model.EducationNewsList;
import com.bridarex.model.FamilyInfo;
import com.bridarex.model.Month;
import com.bridarex.model.NearByDetailInfo;
import com.bridarex.model.TabModel;
import com.bridarex.model.TcDetailInfo;
import com.bridarex.model.UpdateInfo;
import com.bridarex.model.UpgradeModul;
import com.bridarex.model.coupon.CouponList;
import com.bridarex.modelex.Link;
import com.bridarex.msg.MsgManager;
import com.bridarex.msg.MsgContract;
import com.bridarex.pay.bean.AppUrlBean;
import com.bridarex.pay.bills.AllBillActivity;
import com.bridarex.pay.hybrid.HyBridWebJSActivity;
import com.bridarex.pay.hybrid.log.HybridLogger;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.bridarex.pay.mtop.MtopCallback;
import com.bridarex.pay.mtop.PayModelImpl;
import com.bridarex.pay.protocol.ProtocolAPPH5Url;
import com.bridarex.personal.presenter.PersonalPresenter;
import com.bridarex.personal.ui.activity.BabyBusActivity;
import com.bridarex.personal.ui.fragment.PersonalTabFragment;
import com.bridarex.raisingchild.ui.fragment.ParentingHomepageFragment;
import com.bridarex.school.model.CameraEntryConfig;
import com.bridarex.school.model.CardPermissionBean;
import com.bridarex.school.model.DaySignBean;
import com.bridarex.school.model.MonthSignBean;
import com.bridarex.school.presenter.ChangeBabyContract;
import com.bridarex.school.presenter.ChangeBabyPresenter;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.FunModelPresenter;
import com.bridarex.school.ui.activity.AddFamilyMemberActivity;
import com.bridarex.school.ui.activity.BabyCourseActivity;
import com.bridarex.school.ui.activity.BabyInfoActivity;
import com.bridarex.school.ui.activity.BabyRecipeActivity;
import com.bridarex.school.ui.activity.BabySignActivity;
import com.bridarex.school.ui.activity.EventActivity;
import com.bridarex.school.ui.activity.NewsActivity;
import com.bridarex.school.ui.activity.NoticeActivity;
import com.bridarex.school.ui.activity.ScannerQRCodeActivity;
import com.bridarex.school.ui.activity.SelfFamilyDetailsActivity;
import com.bridarex.school.ui.fragment.HomeFragmentNew;
import com.bridarex.school.ui.fragment.SchoolFragmentNew;
import com.bridarex.utils.Command.ITaskContract;
import com.bridarex.utils.Command.LoginTask;
import com.bridarex.utils.Command.TaskFactory;
import com.bridarex.utils.ConfigManager2;
import com.bridarex.utils.DynamicChangeTabManager;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.LinkRouter;
import com.bridarex.utils.CameraUtils;
import com.bridarex.utils.RechargePresenterHelper;
import com.bridarex.utils.PirateChecker;
import com.bridarex.http.ServerAdr;
import com.bridarex.utils.H5UrlBuilder;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.bridarex.utils.statistics.MonitoryAppStartUp;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.HitLogManager;
import com.bridarex.utils.statistics.ZtEventIds;
import com.bridarex.utils.thread.BrowseRecordIdTask;
import com.bridarex.video.VideoActivity;
import com.bridarex.video.webpay.VideoGuideBean;
import com.bridarex.web.InputWebActivity;
import com.bridarex.web.NearByDetailActivity;
import com.bridarex.web.SchoolAboutActivity;
import com.bridarex.web.TcDetailActivity;
import com.bridarex.web.WebApiActivity;
import com.bridarex.web.WebShopActivity;
import com.bridarex.web.WebTitleActivity;
import com.bridarex.widget.FlipAnimation;
import com.calvorix.message.Message2;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.calvorix.events.EventTracker;
import com.calvorix.util.Remember;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.tab.listener.CustomTabEntity;
import com.calvorix.view.tab.listener.OnTabSelectListener;
import com.calvorix.view.tab.widget.CommonTabLayout;
import com.elraro.trunk.libflog.FLog;
import com.quatevex.common.async.AsyncDataLoader;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.net.http.ErrorReporter;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils2;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil2;
import com.quatevex.common.utils.StringUtils3;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.params.ParamsStore;
import com.quatevex.lib.push.UPushHelper;
import com.quatevex.location.LocationListener;
import com.quatevex.location.LocationUtils;
import com.quatevex.subscription.base.ui.SubscriptionPage;
import com.bridarex.model.ModelInfo;
import com.quatevex.subscription.model.UserInfo;
import com.quatevex.subscription.utils.ParentSchoolUtils;
import com.quatevex.ui.uibase.manager.AppActivityManager;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import rx.functions.Action0;

import videoplayer_lib.JCVideoPlayer;

public class MainActivity extends BaseActivityNew implements MusicPlayerContract.View, MsgContract.MsgTabView,
        ChangeBabyContract.ChangeBabyView, FunModelContract.BabySignView, FunModelContract.EducationNewsView,
        FunModelContract.NearByView, FunModelContract.SystemNoticeView, FunModelContract.TcView, ITaskContract.View,
        DynamicChangeTabManager.UpdateTabView, BrowseRecordIdTask.ISubmitRecordIdListener, IHandlerMessage, Observer {
    /**
     * Extra key read in onNewIntent. Its value is one of the RES_ codes below.
     */
    public static final String NEW_INTENT_RES = "newIntent";

    /**
     * RES_ codes 1001 to 1011 are values of the NEW_INTENT_RES extra. Each one selects a tab and a
     * follow-up page in onNewIntent.
     */
    public static final int RES_INVITE_FAMILY = 1001;

    public static final int RES_BABY_INFO = 1002;

    public static final int RES_USER_INFO = 1003;

    public static final int RES_GROW = 1004;

    public static final int RES_GROW_LIKE = 1005;

    public static final int RES_PHOTO_LIKE = 1006;

    public static final int RES_SHARE_WEIXIN = 1007;

    public static final int RES_MESSAGE = 1008;

    public static final int RES_NOTICE = 1009;

    public static final int RES_BABY_VIDEO_LIST = 1010;

    public static final int RES_ABOUT_SCHOOL = 1011;
    /**
     * Tab indexes must match the order of mTitles, both icon arrays and tabFragments.
     */
    private static final int TAB_YUEER = 0;
    private static final int TAB_SCHOOL = 1;
    private static final int TAB_HOME = 2;
    private static final int TAB_MESSAGE = 3;
    private static final int TAB_PERSONAL = 4;
    /**
     * What value for the retry message that polls until chat is ready, then reads the unread
     * count.
     */
    private final int GET_MESSAGE_COUNT = 0x101;
    @Bind(R.id.tablayout_bottom)
    CommonTabLayout tabLayout;
    @Bind(R.id.fl_contain)
    FrameLayout fl_container;
    private String[] mTitles = {"发现", "校园", "家园", "消息", "我的"};
    private int[] mIconUnselectIds = {R.mipmap.tab_social_unselect, R.mipmap.tab_baby_unselect, R.mipmap.tab_school_unselect, R.mipmap.tab_message_unselect, R.mipmap.tab_my_unselect};
    private int[] mIconSelectIds = {R.mipmap.tab_social_select, R.mipmap.tab_baby_select, R.mipmap.tab_school_select, R.mipmap.tab_message_select, R.mipmap.tab_my_select};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> tabFragments;
    private UserInfoPresenter mUserPresenter;
    private FunModelPresenter mFunModelPresenter;
    private PersonalPresenter mPersonalPresenter;
    private HomeFragmentNew mHomeFragmentNew;
    private Dialog mDialog;
    private Dialog mNotifyDialog;
    private DynamicChangeTabManager mDynamicChangeTabManager;
    /**
     * Retry counter for GET_MESSAGE_COUNT. See handlerCallback for the limit.
     */
    private int mAccessCount = 1;
    /**
     * Starts true, so the first getSnSNewMsg call fetches. It is reset only through
     * setLoadSnSNewMsg.
     */
    private boolean isLoadSnSNewMsg = true;
    private LoginTask mLoginTask;
    private CommonHandler mCommonHandler;

    private PayMsg payMsg;

    private Dialog goVideoDialog;
    /**
     * Counts "getJumpToVideo" broadcasts. The first one is skipped.
     */
    private int startTime = 0;
    private LocationUtils locationUtils;
    /**
     * Carries the personal-tab tip for tab 4 (TAB_PERSONAL). A value above 0 shows that number, -1
     * shows a dot, and anything else hides the badge.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages reaching a finishing activity are ignored, so the tab layout is not touched
            // during teardown.
            int tag = msg.what;
            if (!isFinishing()) {
                if (tag > 0) {
                    tabLayout.showMsg(4, tag);
                    tabLayout.setMsgMargin(4, -10, 0);
                } else if (tag == -1) {
                    tabLayout.showDot(4);
                } else {
                    tabLayout.hideMsg(4);
                }
                super.handleMessage(msg);
            }
        }

    };
    /**
     * Listeners are added once each and kept for the life of the activity.
     */
    private List<OnActivityForResultListner> mOnActivityForResultListners = new ArrayList<>();
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                    // The sticky plug broadcast is delivered as soon as the receiver is
                    // registered. A headset already plugged in at launch is therefore picked up. A
                    // state of 1 means plugged in. Unplugging is handled by the noisy-audio branch
                    // below.
                    if (intent.getIntExtra("state", 0) == 1) {
                        //有线耳机插入
                        VoicePlayManager.setHeadsetPlugged(true);
                        ParentingAudioManager.earpieceMode = true;
                        if (!ParentingAudioManager.getInstance().isPaused()) {
                            ParentingAudioManager.getInstance().playInEarpiece();
                        }
                    }
                } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                    // Audio becoming noisy is treated as headset removal. Routing moves to the
                    // speaker only when playback is not stopped.
                    VoicePlayManager.setHeadsetPlugged(false);
                    ParentingAudioManager.earpieceMode = false;
                    if (!ParentingAudioManager.getInstance().isPaused()) {
                        ParentingAudioManager.getInstance().resume();
                    }
                } else if ("getJumpToVideo".equals(intent.getAction())) {

                    // The first "getJumpToVideo" broadcast after the activity starts is ignored.
                    // Every later one asks the presenter to check the video jump with type 2. The
                    // counter is never reset while the activity lives.
                    if (startTime != 0)
                        mUserPresenter.checkVideoJump(2);
                    startTime++;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private BaseDialog mBaseDialog;
    private Intent serviceIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on every create, so code that checks DingState can tell the main screen has been
        // built at least once.
        DingState.mainActivityCreated = true;
        AppActivityManager.getInstance().add(this);
        MusicPlayerPresenter.getMusicPlayerPresenter().setContext(this).registerCallback(this).subscribe();
        try {
            // Launching the main screen closes any LoginActivity still on the stack. A failure
            // there is logged and does not stop startup.
            AppActivityManager.getInstance().finishActivity(LoginActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs before the layout is set. A customer-service notification launch opens the service
        // page straight away, and the intent is then emptied.
        parseIntent();
        // A static reference to this activity is kept for TransferActivity. It is not cleared in
        // onDestroy.
        TransferActivity.mMainActivity = this;
        mCommonHandler = new CommonHandler<>(this);
        setContentView(R.layout.activity_main_1);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Must run before initView and initHandlerMessage. The tab setup, the message receivers
        // and the login flow below all call the presenters created here.
        initMainPresenter();
        initView();
        initHandlerMessage();
        // Registered after initMainPresenter, because the "getJumpToVideo" branch of the receiver
        // uses mUserPresenter.
        registerReceiver();

        // This work is deferred 600 ms past onCreate: push parser setup, location, cache cleanup,
        // the user agent, push, IM and subscription pages. Code that needs any of them
        // earlier will find them uninitialised.
        mCommonHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                JsonParser.init();

                checkCurrentLocation();

                // The cache cleanup runs on its own thread, so deleting files does not hold up the
                // deferred block.
                new Thread(new CacheCleanupTask()).start();

                clearPSCache();
                try {
                    // The WebView user agent is captured once and cached under "webview_ua". Later
                    // launches skip creating a throwaway WebView.
                    if (TextUtils.isEmpty(Remember.getString("webview_ua", ""))) {
                        WebView webview = new WebView(MainActivity.this);
                        String userAgent = webview.getSettings().getUserAgentString();
                        Remember.putString("webview_ua", userAgent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                UPushHelper.getInstance().init(MainActivity.this, "YOUR_PUSH_APP_ID", "YOUR_PUSH_APP_KEY");

                initIM();
                ParentSchoolUtils.getInstance().setPage(new SubscriptionPage() {
                    @Override
                    protected void onPageStop(AppCompatActivity activity) {
                        super.onPageStop(activity);
                        AdUrlReporter.getInstance().onPageStop(activity);
                    }

                    @Override
                    protected void onPageStart(AppCompatActivity activity) {
                        super.onPageStart(activity);
                        AdUrlReporter.getInstance().onPageStart(activity);
                    }
                });
                // Supplies the subscription module with the current user, location and area code
                // each time it asks. Values are read fresh from AppContext and the params cache on
                // every call.
                ParentSchoolUtils.getInstance().setParamApply(new ParentSchoolUtils.ParamApplyInterface() {
                    @Override
                    public UserInfo getUserInfo() {
                        UserInfo userInfo = new UserInfo();
                        String token = AppContext.getInstance().getUserInfo().getGlobaltoken();
                        String user_id = AppContext.getInstance().getUserInfo().getUserid();
                        String ssid = AppContext.getInstance().getUserInfo().getSsid();
                        String schoolId = AppContext.getInstance().getSchoolInfo().getSchoolid();

                        userInfo.setUserid(user_id);
                        userInfo.setGlobaltoken(token);
                        userInfo.setSsid(ssid);
                        userInfo.setSchool_id(schoolId);
                        // The user type passed to the subscription module is always "1".
                        userInfo.setUser_type("1");

                        return userInfo;
                    }

                    @Override
                    public String getLongitude() {
                        // The keys "longitue", "latituee" and "location_adcode" must match exactly
                        // what checkCurrentLocation writes. Until a fix arrives, each getter
                        // returns "".
                        return SBApplication.getInstance().getParamsCacheManager().get("longitue", String.class, "");
                    }

                    @Override
                    public String getLatitude() {
                        return SBApplication.getInstance().getParamsCacheManager().get("latituee", String.class, "");
                    }

                    @Override
                    public String getZipcode() {
                        return SBApplication.getInstance().getParamsCacheManager().get("location_adcode", String.class, "");
                    }
                });

            }
        }, 600);

        cacheMaxTextureSize();

        // A logged-in start fetches guides, counts and startup info directly. Otherwise LoginTask
        // runs, and taskSuccess later repeats the count and startup-info fetches.
        if (AppContext.getInstance().isLoggedIn()) {
            getGuideList();
            //获取消息数量
            getMessageCount();
            mUserPresenter.loadStartupInfo();
        } else {
            // The login presenter's guide callback is routed to startGuideFlow, so a fresh login reaches
            // the same guide chain as a normal start.
            mLoginTask = (LoginTask) TaskFactory.createLoginTask(this, this, false);
            mLoginTask.getUserPresenter().setMainView(new UserContract.UserCallback() {
                @Override
                public void onGuideView() {
                    startGuideFlow();
                }
            });
            mLoginTask.StartTask();
        }
        // X5 setup is delayed 3.5 s on the main looper. The logged time covers only the
        // initX5Environment call.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                GroupRelationMgr.getInstance();
                long t = System.currentTimeMillis();
                QbSdk.initX5Environment(MainActivity.this.getApplicationContext(), null);
                LogUtil2.debug("5897", "UPushHelper.getInstance().initGetuiPush dt=" + (System.currentTimeMillis() - t));
            }
        }, 3500);
        // The first unread-count check runs 500 ms after create. handlerCallback keeps retrying
        // while chat is not ready.
        mCommonHandler.sendEmptyMessageDelayed(GET_MESSAGE_COUNT, 500);
        MsgManager.getInstance().refreshUnread();
        //注册观察者，监听客服消息
        UnreadCountNotifier.getInstance().addObserver(this);
        // Fetches the card permission first, then registers this activity as the sign view for
        // later callbacks.
        getSignInfo();
        reportAppSign();
    }


    private void reportAppSign() {
        AsyncDataLoader.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String channel = DensityUtils2.getCodeKey(MainActivity.this);
                    // The channel event is reported only when a non-empty code key is found.
                    // Reading the key runs off the main thread.
                    if (!StringUtils3.isEmpty(channel)) {
                        FLog.Appload.onEvent("system_app", "code_key", "ver", channel, "1");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getSignInfo() {
        mFunModelPresenter.getCardPermission();
        mFunModelPresenter.setBabySignView(this);

    }

    @Override
    public void onBabySign(String code, String msg, BabySign babySign) {

    }

    @Override
    public void onBabyMoth(String code, String msg, Month month) {

    }

    @Override
    public void comitPickup(String code, String msg, CommitPickup commitPickup) {

    }

    @Override
    public void getDaySignCalendar(String code, String msg, MonthSignBean monthSignBean) {

    }

    @Override
    public void getSignDetai(String code, String msg, DaySignBean daySignBean) {

    }

    @Override
    public void onCameraEntryConfigReturn(String code, String msg, CameraEntryConfig cameraEntryConfig) {

    }

    @Override
    public void onCardPermissionReturn(String code, String msg, CardPermissionBean data) {
        // Only the "10000" success code with a body stores card data. Failures leave any earlier
        // card_no and allow_bind values in place.
        if ("10000".equals(code) && data != null) {
            String cardno = data.getCardno();
            boolean allowBind = data.isAllowbind();
            AppParams.getInstance().getParamsCache().put("card_no", cardno);
            AppParams.getInstance().getParamsCache().put("allow_bind", allowBind);
        }
    }

    /**
     * 清理派森缓存
     */
    private void clearPSCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                    String dir = CommonUtils.getStoragePath("ztjy/wtrecorder/");
                    CommonUtils.deleteFiles(dir, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 观察者回调
     */
    @Override
    public void update(Observable observable, Object o) {
        if (observable instanceof UnreadCountNotifier) {
            // Only Integer payloads from the customer-service observable trigger a recount. Other
            // payloads are ignored.
            if (null != o && o instanceof Integer) {
                try {
                    MsgManager.getInstance().refreshUnread();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void handlerCallback(Message msg) {
        try {
            if (msg.what == GET_MESSAGE_COUNT) {
                if (!ImManager.getInstance().isTimConnected()) {
                    // mAccessCount starts at 1 and is compared before it is incremented. Retries
                    // happen while it is 1 to 9: after the first check at 500 ms, up to nine more
                    // checks follow at 1 s intervals. The unread count is given up after about 9.5
                    // s if chat is still not ready.
                    if (mAccessCount++ < 10) {
                        mCommonHandler.sendEmptyMessageDelayed(GET_MESSAGE_COUNT, 1000);
                    }
                } else {
                    // Reached only once the chat connection is up. The retry chain stops here
                    // because no further message is sent.
                    doWithEMConversation();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-run on every baby change, so chat state follows the current baby.
     */
    private void initIM() {
        ImManager.getInstance().initIM();
        ImConfig.getInstance().fetchInitStatus();
        ImConfig.getInstance().fetchClassGroupConfig();
        ConversationManager.getInstance().refreshConversations();
        ClassGroupManager.getInstance().refresh();
    }

    //获取机器能支持的图片最大尺寸
    private void cacheMaxTextureSize() {
        // The max texture size is stored as "maxTexture" in the params cache, off the main thread.
        AsyncDataLoader.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int imageMaxSize = CommonUtils.getMaxTextureSize();
                    SBApplication.getInstance().getParamsCacheManager().put("maxTexture", imageMaxSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取未读消息总数
     */
    public void getMessageCount() {
        // Each fetch is attempted in order. The first exception skips the rest.
        try {
            mFunModelPresenter.getNewMessages();
            mFunModelPresenter.getPayModelMessage();
            getSnSNewMsg();
            ParentSchoolUtils.getInstance().ensureToken();
            mPersonalPresenter.getPersonalIndex();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkCurrentLocation() {
        locationUtils = LocationUtils.getInstance(this);
        locationUtils.setNeedAddress(true);
        locationUtils.setmLocObserver(new LocationListener() {
            @Override
            public void observer(double longitude, double latitude, AMapLocation address) {//定位成功回调
                ParamsStore paramsStore = SBApplication.getInstance().getParamsCacheManager();
                // These key spellings are read back by the subscription module's location getters,
                // so renaming them here alone breaks those lookups.
                paramsStore.putString("longitue", String.valueOf(longitude));
                paramsStore.putString("latituee", String.valueOf(latitude));
                // After the first successful fix, the city and area code are stored and location
                // updates stop. A failed lookup stores nothing and is not retried.
                paramsStore.putString("location_city", address.getCity());
                paramsStore.putString("location_adcode", address.getAdCode());
                //定位成功，关闭
                if (locationUtils != null)
                    locationUtils.stopLocation();

            }

            @Override
            public void onError() {
                //失败
            }

            @Override
            public void locating() {
                //正在定位中

            }
        });
        // Location is requested only once per activity, from the deferred startup block. onDestroy
        // stops it again in case no fix arrived.
        locationUtils.startLocation(); // 调用启动定位
    }

    /**
     * Starts or stops the startup-monitor service. The intent is rebuilt on each call.
     */
    private void changeMonitoryApp(boolean isOn) {
        try {

            serviceIntent = new Intent(MainActivity.this, MonitoryAppStartUp.class);
            if (isOn) {
                startService(serviceIntent);
            } else {
                stopService(serviceIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * While the "videojump" guide is still pending, the presenter checks the video jump with type
     * 1. Once it is done, the flow goes straight to the operations dialog or the next guide.
     */
    private void startGuideFlow() {
        try {
            if (!GuideManager.getInstance().shouldShowGuide("videojump")) {
                showBlandGuideOrVideoGuide();
            } else {
                mUserPresenter.checkVideoJump(1);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doNextGuide() {
        FamilyInfo familyLinkMan = AppContext.getInstance().getFamilyInfo();
        // The profile-completion guides (6001, 6005) take priority and need family info plus at
        // least one baby. Otherwise the post-home-guide chain runs, showing at most one guide per
        // call in the listed order.
        if ((familyLinkMan != null && (GuideManager.getInstance().shouldShowGuide("6001") || GuideManager.getInstance().shouldShowGuide("6005"))) && AppContext.getInstance().getBabyListInfo().getBabyinfolist().size() > 0) {
            if (!isFinishing()) {
                Intent intent = new Intent();
                intent.putExtra("familyInfo", familyLinkMan);
                // 6001 wins over 6005 when both are pending, so the baby profile is asked for
                // before family member info.
                if (GuideManager.getInstance().shouldShowGuide("6001")) {//完善宝宝信息
                    HybridLogger.log("Guide", "完善宝宝信息");
                    intent.setClass(this, ImproveBabyInfoActivity.class);
                    startActivity(intent);
                } else {
                    String familyUrl = H5UrlBuilder.getImproveParentInfoUrl();
                    HybridLogger.log("Guide", "完善家人信息");
                    if (!StringUtils3.isEmpty(familyUrl)) {
                        ImproveFamilyMemberInfoWebActivity.startWebViewAct(this, familyUrl, "", getString(R.string.skip), 1);
                    } else {
                        FLog.Err.e("mainactivity", "完善家人信息url为空，不跳转", "");
                    }
                }
                EventTracker.onEvent("00_06_02_Clicktoperfect");
            }
        } else if (!GuideManager.getInstance().shouldShowGuide("v5.3.3_homeguide")) {
            if (GuideManager.getInstance().shouldShowGuide("6025")) { //邀请好友安装引导
                HybridLogger.log("Guide", "弹邀请安装");
                mHomeFragmentNew.getInviteParentInstallGuideInfo();
                // Marked done as soon as it is requested, so the invite guide is not shown again
                // on the next pass.
                GuideManager.getInstance().setGuideState("6025", 1);
            } else if (showScoreDialog()) {
                HybridLogger.log("Guide", "积分任务提醒");
            } else if (GuideManager.getInstance().shouldShowGuide("6026")) {
                //完善亲友关系
                HybridLogger.log("Guide", "弹出完善亲友用户关系");
                IntentBuilder.create(this, SelfFamilyDetailsActivity.class).putBoolean("6026", true).start();


            } else if (GuideManager.getInstance().shouldShowGuide("6024")) {
                //引导加入家庭组
                HybridLogger.log("Guide", "弹出邀请家庭组");
                MessageCenter.postEvent("set_join_remove_show");
            }
        }

    }

    /**
     * Removes the overlay from the content root and records "v5.3.3_homeguide" as false in
     * Remember.
     */
    private void remove533HomeGuide(View view) {
        try {
            ((ViewGroup) findViewById(android.R.id.content)).removeView(view);
            Remember.putBoolean("v5.3.3_homeguide", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // When the video player reports it consumed the back press, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            //单独处理返回键，其他返回逻辑
            return;
        }
        super.onBackPressed();
    }

    private void initMainPresenter() {
        mUserPresenter = new UserInfoPresenter(this);
        mFunModelPresenter = new FunModelPresenter(this);
        mFunModelPresenter.setSystemNoticeView(this);
        mFunModelPresenter.setEducationNewsView(this);
        mFunModelPresenter.setTcView(this);
        mFunModelPresenter.setNearByView(this);
        // The personal presenter is built with this activity only as a second argument. onDestroy
        // drops the reference.
        mPersonalPresenter = new PersonalPresenter(null, this);
        ChangeBabyPresenter.getChangeBabyPresenter().setChangeBabyView(this);

        try {
            //宝宝直播轮询方式
            if (!JsonParser.pushInited) {
                // Live-status polling starts only when the push parser reports push as not set up.
                HybridLogger.log("LivePoll", "MainActivity");
                CameraUtils.isUseHomeKey = true;
                CameraUtils.requestCamera(this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        mFunModelPresenter.initServer(this);
        // The guide, coupon, guide-dialog and forced-video callbacks all come back here from the
        // user presenter.
        mUserPresenter.setCallback(new UserContract.UserCallback() {
                              @Override
                              public void onGuideView() {//引导使用APP
                                  startGuideFlow();

                              }

                              @Override
                              public void onCouponNotceDelegate(String code, String msg, CouponList.Coupon coupon) {
                                  // A coupon is forwarded as "send_croup" only on code "10000"
                                  // with a non-null coupon.
                                  if ("10000".equalsIgnoreCase(code)) {
                                      if (coupon != null) {
                                          Map<String, Object> data = new HashMap<>();
                                          data.put("coupon", coupon);
                                          MessageCenter.postMessage(new Message2("send_croup", data));
                                      }
                                  }
                              }

                              @Override
                              public void showGuideDialog(final VideoGuideBean guide) {
                                  // The operations popup needs both an image and a jump target.
                                  // Without either, the guide chain continues with doNextGuide
                                  // instead.
                                  if (guide != null && !TextUtils.isEmpty(guide.getIcon()) && !TextUtils.isEmpty(guide.getUnifyjump())) {
                                      HybridLogger.log("Guide", "do 运营弹框");
                                      View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_video_guide, null);
                                      ImageView mImageView = (ImageView) v.findViewById(R.id.ivGuide);
                                      Glide.with(getApplicationContext()).load(guide.getIcon()).into(mImageView);
                                      mImageView.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {
                                              try {
                                                  EventTracker.onEvent("09_50_clickOpenAd");
                                                  new JumpHandler(MainActivity.this).jump(guide.getUnifyjump());
                                              } catch (Exception e) {

                                              }
                                              // The dialog is dismissed even if the jump throws,
                                              // so a bad jump target does not leave the popup
                                              // stuck.
                                              if (goVideoDialog != null) {
                                                  goVideoDialog.dismiss();

                                              }

                                          }
                                      });
                                      v.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {
                                              if (goVideoDialog != null) {
                                                  EventTracker.onEvent("09_51_clickCloseAd");
                                                  goVideoDialog.dismiss();
                                              }
                                          }
                                      });
                                      if (getApplicationContext() != null) {
                                          goVideoDialog = new Dialog(MainActivity.this, R.style.Theme_dialog);
                                          goVideoDialog.setContentView(v);
                                          // The dialog cannot be cancelled, so only the close
                                          // button or a tap on the image dismisses it.
                                          goVideoDialog.setCancelable(false);
                                          goVideoDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
                                          Display display = goVideoDialog.getWindow().getWindowManager().getDefaultDisplay();
                                          WindowManager.LayoutParams lp = goVideoDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
                                          // For example, a 1080 px wide display gives an 810 px
                                          // dialog.
                                          lp.width = (int) (display.getWidth() * 0.75); // 宽度改为屏幕宽度的0.75
                                          goVideoDialog.getWindow().setAttributes(lp);
                                          goVideoDialog.show();
                                      }
                                  } else {
                                      doNextGuide();
                                  }

                              }

                              // Type 1 comes from startGuideFlow. Type 2 comes from the "getJumpToVideo"
                              // broadcast and also requires the app to be in the foreground.
                              @Override
                              public void forceTogoVideo(int type, boolean show) {
                                  if (type == 1) {
                                      try {
                                          // The video page opens automatically only when the home
                                          // tab is selected and this activity is on top of the
                                          // stack.
                                          if (show && tabLayout.getCurrentTab() == TAB_HOME && AppActivityManager.getInstance().getCurrentActivity().equals(MainActivity.this)) {
                                              HybridLogger.log("MainTab", "跳入视频页");
                                              EventTracker.onEvent("09_30_AutoIntoMonitor");
                                              VideoActivity.startVideoActivityByGuide(MainActivity.this, 1);
                                          }
                                          // For type 1, a negative answer or any exception moves
                                          // on to the guide dialog, so the guide chain is not
                                          // stalled.
                                          if (!show) {
                                              showBlandGuideOrVideoGuide();
                                          }
                                      } catch (Exception e) {
                                          e.printStackTrace();
                                          showBlandGuideOrVideoGuide();
                                      }
                                  } else {

                                      // Type 2 never falls back to the guide dialog. A failed
                                      // check is only logged.
                                      if (show && tabLayout.getCurrentTab() == TAB_HOME && AppActivityManager.getInstance().getCurrentActivity().equals(MainActivity.this) && isCurrentApp()) {
                                          HybridLogger.log("MainTab", "跳入视频页2");
                                          EventTracker.onEvent("09_30_AutoIntoMonitor");
                                          VideoActivity.startVideoActivityByGuide(MainActivity.this, 1);
                                      } else {
                                          HybridLogger.log("MainTab", "不跳入视频页2");
                                      }
                                  }
                              }
                          }

        );
        //计算消息数量
        MsgManager.getInstance().setTabView(this);
        AppUpdateManager.getInstance().checkUpdate(this);
    }

    public void showBlandGuideOrVideoGuide() {
        // Guide dialog info is fetched only once the baby video guide flag is false. Its default
        // is true, so on a fresh install nothing is fetched until that flag is written.
        if (!Remember.getBoolean("is_need_show_baby_video_guide", true)) {
            mUserPresenter.getGuideDialogInfo();
        }
    }

    /**
     * On Lollipop and later, only the first running-process entry is checked. It must be in the
     * foreground with process name "com.bridarex". Before Lollipop, the top task's package is
     * compared instead.
     */
    private boolean isCurrentApp() {
        boolean isCurrentRunningForeground = true;
        try {
            ActivityManager order = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                List< ActivityManager.RunningAppProcessInfo > procList=order.getRunningAppProcesses();
                ActivityManager.RunningAppProcessInfo item=procList.get(0);
                if(item!=null && item.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && "com.bridarex".equals(item.processName)){
                    return true;
                }
            } else if (!TextUtils.isEmpty(order.getRunningTasks(1).get(0).topActivity.getPackageName())) {   //5.0以前，但不包括5.0
                if ("com.bridarex".equals(order.getRunningTasks(1).get(0).topActivity.getPackageName())) {
                    return true;
                }
            }
            isCurrentRunningForeground = false;
        } catch (Exception e) {
            e.printStackTrace();
            // When the check itself throws, it reports true, so a failed check does not block the
            // video jump.
            return isCurrentRunningForeground;
        }
        return isCurrentRunningForeground;
    }

    private void sendMessageTabInfo(final String msgtext, final String msgcode) {
        // Runs 300 ms after the caller's tab switch. The pending push is cleared right after the
        // send, so it is delivered to the message tab only once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PushTools.notifySystemMsg(msgtext, msgcode);
                PushTools.clearPushData();
            }
        }, 300);
    }

    private void initHandlerMessage() {
        // Every receiver here is keyed by this instance's toString, except "ding".
        MessageCenter.register("update_changebaby", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> message, Bundle data) {//重新同步数据
                showDlgInvalidHandle(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppActivityManager.getInstance().finishAllExceptCurrent();
                        IntentBuilder.create(MainActivity.this, SyncDataActivity.class).startAndFinish();
                    }
                });
            }
        });

        MessageCenter.register("new_question_msg", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> message, Bundle data) {
                if (data != null) {
                    QaquestionMsg qaquestionMsg = (QaquestionMsg) data.getSerializable("data");
                    if (qaquestionMsg != null && qaquestionMsg.getMsgtext() != null) {
                        Link link = qaquestionMsg.getMsgtext().getLink();
                        if (link != null) {
                            LinkRouter.openLink(link, MainActivity.this, 10001);
                        }
                    }
                }
            }
        });

        //优惠券更新
        MessageCenter.register("update_coupon_tab", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> message, Bundle data) {
                if (data != null) {
                    CouponMsg couponMsg = (CouponMsg) data.getSerializable("data");
                    if (couponMsg != null) {
                        //to get coupon
                        getCouponNotice(couponMsg);
                    }
                }
            }
        });

        //全局跳转
        MessageCenter.register("what_transfer_tab", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> message, Bundle data) {
                // A finishing activity or a missing tab layout drops the transfer.
                if (isFinishing() || tabLayout == null) return;

                try {
                    String msgcode = (String) message.get("msgcode");
                    String msgtext = (String) message.get("data");

                    // Routes by push code only when the push belongs to the current baby.
                    // Otherwise only the nearby and m105 cases below are handled.
                    if (checkCurBaby()) {
                        if ("m104".equalsIgnoreCase(msgcode)) {
                            LogUtil2.info("MainTab", "收到消息:" + msgcode);
                            showTab(TAB_MESSAGE);
                            sendMessageTabInfo(msgtext, msgcode);
                        } else if ("m105".equalsIgnoreCase(msgcode)) {
                            LogUtil2.info("MainTab", "收到消息:" + msgcode);
                            showTab(TAB_MESSAGE);
                            sendMessageTabInfo(msgtext, msgcode);
                        } else if ("m154".equals(msgcode)) {
                            LogUtil2.info("MainTab", "收到消息:" + msgcode);
                            showTab(TAB_MESSAGE);
                            sendMessageTabInfo(msgtext, msgcode);
                        } else if ("m108".equalsIgnoreCase(msgcode)) {//系统通知
                            SystemNotice systemNotice = PushUtils.fromJson(msgtext, SystemNotice.class);
                            if (systemNotice != null) {
                                // A notice with a link jumps there directly. One without a link
                                // fetches the notice detail by id instead.
                                if (systemNotice.getMsgtext() != null && systemNotice.getMsgtext().getLink() != null) {
                                    SystemNotice.CustomLink link = systemNotice.getMsgtext().getLink();
                                    if (link.getArgs() != null) {
                                        LinkRouter.openLink(link.getArgs(), MainActivity.this, -1);
                                    }
                                } else {
                                    mFunModelPresenter.getSysNoticeInfo(systemNotice.getMsgtext().getAid());
                                }
                            }
                            PushTools.clearPushData();
                        } else if ("m138".equalsIgnoreCase(msgcode)) {//教育推送
                            EducationNews educationNews = PushUtils.fromJson(msgtext, EducationNews.class);
                            if (educationNews != null) {
                                mFunModelPresenter.getEducationNewsDetail(educationNews.getMsgtext().getAid());
                            }
                            PushTools.clearPushData();
                        } else if (msgcode.equals("type_chat")) {

                            // Chat pushes switch to the school tab, and the chat payload is handed
                            // on.
                            LogUtil2.info("MainTab", "Type_chat" + "显示校园页");
                            showTab(TAB_SCHOOL);
                            JsonParser.sendChat(msgtext, msgcode);
                            PushTools.clearPushData();
                        } else if ("m125".equalsIgnoreCase(msgcode)) {
                            CouponMsg couponMsg = PushUtils.fromJson(msgtext, CouponMsg.class);
                            if (couponMsg != null) {
                                //去领取优惠券
                                getCouponNotice(couponMsg);
                            }
                            PushTools.clearPushData();
                        } else if ("B0".equals(msgcode)) {//消息
                            showTab(TAB_MESSAGE);
                            sendMessageTabInfo(msgtext, msgcode);
                        } else if ("m135".equals(msgcode)) {//入班通知
                            LogUtil2.info("MainTab", "JOIN_CLASS" + "显示家园");
                            showTab(TAB_HOME);
                            PushTools.clearPushData();
                        } else if ("B1".equals(msgcode)) {
                            JsonParser.handleTeacherMsg(msgtext, msgcode);
                            PushTools.clearPushData();
                        } else if ("B2".equals(msgcode)) {
                            showTab(TAB_MESSAGE);
                            sendMessageTabInfo(msgtext, msgcode);
                        } else if ("B4".equals(msgcode)) {
                            showTab(TAB_MESSAGE);
                            sendMessageTabInfo(msgtext, msgcode);
                        } else if ("B3".equals(msgcode)) {
                            CustomMsg custom = (CustomMsg) PushUtils.parseMessage(msgtext);
                            if (custom != null) {
                                LinkRouter.openLink(custom.getMsgtext().getLink(), MainActivity.this, -1);
                            }
                        } else if ("m150".equalsIgnoreCase(msgcode)) {//同城推送
                            TcMsg tcMsg = PushUtils.fromJson(msgtext, TcMsg.class);
                            if (tcMsg != null) {
                                mFunModelPresenter.getTcDetailInfo(tcMsg.getMsgtext().getAid());
                            }
                            PushTools.clearPushData();
                        } else if ("m151".equalsIgnoreCase(msgcode)) {
                            //育儿百科
                            PeriodMsg periodMsg = PushUtils.fromJson(msgtext, PeriodMsg.class);
                            PeriodActivity.start(MainActivity.this);
                            PeriodDetailActivity.start(MainActivity.this, "详情", new Period(periodMsg.getCommentId()), false);
                            PushTools.clearPushData();
                        } else if ("m152".equalsIgnoreCase(msgcode)) {
                            VideoChargeMsg videoTaskInfo = PushUtils.fromJson(msgtext, VideoChargeMsg.class);
                            CameraUtils.requestVideo(MainActivity.this, false, videoTaskInfo.getTaskCode(), videoTaskInfo.getStudentId());
                            PushTools.clearPushData();
                        } else if ("m158".equalsIgnoreCase(msgcode)) {

                            EventTracker.onEvent("pushad");
                            String url = AppContext.getInstance().getAppConfig().getUrlConfig().getUrlShopMall();
                            // The "&" assumes the configured mall URL already has a query string.
                            // The timestamp makes each open a distinct URL.
                            url += ("&date=" + System.currentTimeMillis());
                            WebShopActivity.startWebViewAct(MainActivity.this, url, "");
                            PushTools.clearPushData();
                        } else if ("m157".equalsIgnoreCase(msgcode)) { //视频跳转

                            LogUtil2.info("MainTab", "收到视频跳转显示加号");
                            showTab(TAB_HOME);
                            JsonParser.sendTransfer(msgtext, msgcode);
                        } else if ("m117".equals(msgcode)) {
                            LogUtil2.info("MainTab", "点击成长档案推送,显示家园页 ");
                            showTab(TAB_HOME);
                            mFunModelPresenter.getNewMessages();
                            PushTools.clearPushData();
                        } else if ("m164".equals(msgcode) || "m165".equals(msgcode)) {
                            showTab(TAB_HOME);
                            JsonParser.sendTransfer(msgtext, msgcode);
                        } else if ("m167".equals(msgcode)) {
                            showTab(TAB_MESSAGE);
                            sendMessageTabInfo(msgtext, msgcode);
                        } else {

                            // Any code not listed above goes to the school tab, with the payload
                            // passed on as a general transfer.
                            LogUtil2.info("MainTab", " 显示校园页" + "msgcode=" + msgcode);
                            showTab(TAB_SCHOOL);
                            JsonParser.sendTransfer(msgtext, msgcode);
                        }
                    } else {
                        try {
                            // The pending code checked here is the one PushTools holds, not the
                            // msgcode of this message.
                            if ("m152".equalsIgnoreCase(PushTools.getMsgCode())) {

                                VideoChargeMsg videoTaskInfo = PushUtils.fromJson(PushTools.getData(), VideoChargeMsg.class);

                            } else if ("m155".equalsIgnoreCase(PushTools.getMsgCode())) {//附近信息推送
                                NearByMsg nearByMsg = PushUtils.fromJson(msgtext, NearByMsg.class);
                                if (nearByMsg != null) {
                                    mFunModelPresenter.getNearByDetailInfo(nearByMsg.getMsgtext().getAid());
                                }
                                PushTools.clearPushData();

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // For m105 aimed at another baby, the code is parked and the baby list
                        // refreshed. A receiver is then registered so the baby check runs again
                        // when a baby or parent is added.
                        if ("m105".equalsIgnoreCase(msgcode)) {
                            if (mUserPresenter != null) {
                                // Set before the refresh so the pending code is in place when the
                                // refreshed baby list arrives.
                                JsonParser.pendingMsgCode = msgcode;
                                mUserPresenter.getBabyInfoList();
                            }

                            MessageCenter.register("add_baby_add_parent", new MessageReceiver(toString()) {
                                @Override
                                public void onMessage(Map<String, Object> message1, Bundle data) {
                                    checkCurBaby();
                                }
                            });


                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        MessageCenter.register("baby_sing", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> message, Bundle data) {
                // Only sign code m106 refreshes the baby's related info.
                com.bridarex.Push.BabySign sign = (com.bridarex.Push.BabySign) data.getSerializable("data");
                String msgcode = sign.getMsgCode();
                if (msgcode.equalsIgnoreCase("m106")) {
                    mUserPresenter.getBabyRelatedInfo();
                }
            }
        });
        MessageCenter.register("course_recipe", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> message, Bundle data) {
                //更新宝宝列表
                mUserPresenter.getBabyInfoList();
            }
        });
        MessageCenter.register("system_notice", new MessageReceiver(toString()) { //系统通知
            @Override
            public void onMessage(Map<String, Object> message, Bundle data) {
                mFunModelPresenter.getNewMessages();
            }
        });
        MessageCenter.register("personal_transfer_tab", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> message, Bundle data) {
                LogUtil2.info("MainTab", "PERSONAL_TRANSFER_TAB 显示家园");
                showTab(TAB_HOME);
                Map<String, Object> map = new HashMap<>();
                map.put("pageIndex", 0);
                map.put("jumptype", "jump_school");
                MessageCenter.postMessage(new Message2("jumppage", map));

            }
        });
        MessageCenter.register("insurance", new MessageReceiver(toString()) { //园方意外险
            @Override
            public void onMessage(Map<String, Object> message, Bundle data) {
                mFunModelPresenter.getNewMessages();
            }
        });
        // This receiver is keyed by the class name, not by the instance string the others use.
        MessageCenter.register("ding", new MessageReceiver(MainActivity.class.getName()) {
            @Override
            public void onMessage(Map<String, Object> message, Bundle data) {
                mFunModelPresenter.getNewMessages();
            }
        });
        MessageCenter.register("education", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> message, Bundle data) {
                mFunModelPresenter.getNewMessages();
            }
        });
        MessageCenter.register("dayoff_reviewed_notice", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> message, Bundle data) {
                mFunModelPresenter.getNewMessages();
            }
        });
        MessageCenter.register("tongcheng_msg", new MessageReceiver(toString()) {//同城信息推送
            @Override
            public void onMessage(Map<String, Object> message, Bundle data) {
                LogUtil2.info("MainActivity", "收到同城推送, 获取未读消息");
                mFunModelPresenter.getNewMessages();
            }
        });
        MessageCenter.register("nearby_msg", new MessageReceiver(toString()) {//附近信息推送
            @Override
            public void onMessage(Map<String, Object> message, Bundle data) {
                LogUtil2.info("MainActivity", "收到附近推送, 获取未读消息");
                mFunModelPresenter.getNewMessages();
            }
        });
        MessageCenter.register("live_start", new MessageReceiver(toString()) {//直播推送
            @Override
            public void onMessage(Map<String, Object> message, Bundle data) {
                LogUtil2.info("MainActivity", "收到直播推送, 获取未读消息");
                mFunModelPresenter.getNewMessages();
            }
        });
        MessageCenter.register("xm_period", new MessageReceiver(toString()) {//育儿百科推送
            @Override
            public void onMessage(Map<String, Object> message, Bundle data) {
                mFunModelPresenter.getNewMessages();
            }
        });
        MessageCenter.register("send_join_school_apply", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> message, Bundle data) {
                LogUtil2.info("MainTab", "SEND_JOIN_SCHOOL_APPLY 显示家园");
                showTab(TAB_HOME);
            }
        });
        MessageCenter.register("my_school_change_baby", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> message, Bundle data) {
                LogUtil2.info("MainTab", "MY_SCHOOL_CHANGE_BABY 显示家园");
                showTab(TAB_HOME);
            }
        });
        MessageCenter.register("change_baby_by_school", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> message, Bundle data) {
                if (data != null) {
                    BabyInfo babyInfo = (BabyInfo) data.getSerializable("data");
                    if (mHomeFragmentNew != null) {
                        mHomeFragmentNew.setCloseOpen();
                        mHomeFragmentNew.changeBaby(babyInfo, MainActivity.this, mHomeFragmentNew);
                    }
                }
            }
        });
        // Only the "jump_school" jump type is acted on, by selecting the home tab. Other types are
        // ignored.
        MessageCenter.register("jumppage", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> message, Bundle data) {
                if (message != null) {
                    String strType = (String) message.get("jumptype");
                    if ("jump_school".equalsIgnoreCase(strType)) {
                        LogUtil2.info("MainTab", "jumppage 显示家园");
                        showTab(TAB_HOME);
                    }
                }
            }
        });
        MessageCenter.register("what_transfer_home", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> message, Bundle data) {
                String msgcode = (String) message.get("msgcode");
                String msgtext = (String) message.get("data");
                JsonParser.sendHomeInfo(msgtext, msgcode);
            }
        });

        MessageCenter.register("changedemonotice", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> message, Bundle data) {
                if (data != null) {
                    JoinClass joinClass = (JoinClass) data.getSerializable("data");
                    if (joinClass != null && joinClass.getMsgtext() != null) {
                        showDemoDialog(joinClass);
                    }
                }
                PushTools.clearPushData();
            }
        });
        //全局跳转
        MessageCenter.register("what_transfer_select", new MessageReceiver(toString()) {
            // Pushes are routed to a module page, and the pending push is cleared whether or not a
            // route matched.
            @Override
            public void onMessage(Map<String, Object> message, Bundle data) {
                try {
                    String msgcode = (String) message.get("msgcode");
                    String msgtext = (String) message.get("data");
                    transterGetuiPush(msgtext, msgcode);
                    PushTools.clearPushData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //消息
        MessageCenter.register("what_transfer_message", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> message, Bundle data) {
                // Each push task id is handled only once. A repeated id is ignored, so one
                // notification cannot open the chat twice.
                PushRecordStore.getInstance().init(SBApplication.getInstance());
                String taskId = (String) message.get("pushtaskid");
                if (PushRecordStore.getInstance().saveIfNew(taskId)) {
                    ImLog.logDebug("transferLog", "transfer to chat chatType-->" + PushTools.getTabIndex());
                    // The chat type was set by checkCurBabyForChat. 1 opens the baby chat, 3 opens
                    // the class chat, and any other value does nothing.
                    switch (PushTools.getTabIndex()) {
                        case 1:
                            startBabyChat();
                            break;
                        case 3:
                            startClassChat();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        MessageCenter.register("baby_record_msg", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> message, Bundle data) {
                if (mFunModelPresenter != null) {
                    mFunModelPresenter.getNewMessages();
                }
            }
        });

        MessageCenter.register("baby_homework", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> message, Bundle data) {
                if (mFunModelPresenter != null) {
                    mFunModelPresenter.getNewMessages();
                }
            }
        });
    }

    private void showDemoDialog(final JoinClass joinClass) {
        // Only one class-join notice is shown at a time. Notices arriving while one is open are
        // dropped.
        boolean show = mBaseDialog == null || !mBaseDialog.isShowing();
        if (show) {
            String msg = null;
            // Status "1" means joined and "0" means rejected. Any other status shows the dialog
            // with no message.
            if ("1".equalsIgnoreCase(joinClass.getMsgtext().getStatus())) {
                msg = "恭喜您加入班级，轻松掌握宝宝校园动态！";
            } else if ("0".equalsIgnoreCase(joinClass.getMsgtext().getStatus())) {
                msg = "抱歉，您的加入班级申请已被老师拒绝！";
            }

            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(this);
            builder.setBackgroundColor(getResources().getColor(R.color.bg_22))
                    .setNoTitle(true)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setWidthRatio(0.75f)
                    .setMessageTextSize(15)
                    .setMessageCenter(true)
                    .setMessageColorRes(R.color.font_2)
                    .setButtonColor(R.color.font_9)
                    .setPositiveButton(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mBaseDialog != null) {
                                mBaseDialog.dismiss();
                                mBaseDialog = null;
                                try {
                                    // Only an accepted join reloads the current baby, so the home
                                    // page picks up the new class.
                                    if ("1".equalsIgnoreCase(joinClass.getMsgtext().getStatus())) {//宝宝切换
                                        chenageDemoBaby();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
            mBaseDialog = builder.show();
        }
    }

    private void chenageDemoBaby() {
        try {
            BabyInfo babyInfo = AppContext.getInstance().getCurrentBaby();
            showLoading();
            // The loading view is hidden after a fixed 2 s, whether or not the baby change has
            // finished.
            tabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            }, 2000);
            if (mHomeFragmentNew != null) {
                mHomeFragmentNew.changeBaby(babyInfo, this, mHomeFragmentNew);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getCouponNotice(CouponMsg couponMsg) {
        CouponMsg.MessageText messageText = couponMsg.getMsgtext();
        // A coupon is requested only when it has a number, is marked open ("1"), and targets the
        // current baby, ignoring case.
        if (messageText != null && !TextUtils.isEmpty(messageText.getCouponno())) {
            if ("1".equalsIgnoreCase(messageText.getIsopen())) {
                if (AppContext.getInstance().getCurrentBaby().getBabyid().equalsIgnoreCase(couponMsg.getBabyId()))
                    mUserPresenter.requestCoupon(messageText.getCouponno());
            }
        }
    }

    /**
     * 检测推送的消息是否属于当前宝宝，是否要弹switchBabyDlg
     *
     * @return 如果返回true，直接处理跳转消息，否则丢弃消息
     */
    private boolean checkCurBaby() {
        // Decides whether a pending push belongs to the current baby. A true result lets the
        // caller act on the push. A false result means the push is dropped, or the switch-baby
        // dialog has been shown instead.
        List<BabyInfo> babyInfoList = AppContext.getInstance().getBabyListInfo().getBabyinfolist();
        BabyInfo babyInfo = AppContext.getInstance().getCurrentBaby();

        // Chat pushes are matched through the group relation, not through ids carried in the push
        // body.
        if (TransferActivity.transferChat()) {
            return checkCurBabyForChat(babyInfoList, babyInfo);
        }
        IMessage push = PushUtils.parseMessage(PushTools.getData());
        if (push != null) {
            // Pushes that carry a student id are matched only by student id. The baby id and uid
            // paths below are not used for them.
            if (push instanceof IStudentIdPush) {
                String ptargetId = ((IStudentIdPush) push).getStudentId();
                return checkCurBabyByStudentId(ptargetId);
            }
            String targeBabyId = push.getBabyId();
            String targetBabyUId = push.getBabyUid();


            //判断宝宝ids是否相等
            if (!TextUtils.isEmpty(targeBabyId)) {
                // A baby id that matches the current baby is accepted outright. If it matches
                // another baby in the list, the switch dialog is offered. If it matches no baby,
                // the code falls through to the final false and the push is dropped.
                if (targeBabyId.equals(babyInfo.getBabyid())) {
                    return true;
                } else {
                    for (BabyInfo tempBabyInfo : babyInfoList) {
                        if (targeBabyId.equalsIgnoreCase(tempBabyInfo.getBabyid())) {
                            // The switch is keyed by uid. When the push carries only a baby id,
                            // the uid is taken from the matching list entry.
                            if (StringUtils3.isEmpty(targetBabyUId)) {
                                targetBabyUId = tempBabyInfo.getBabyuid();
                            }
                            showDlgTransferSwitch(targetBabyUId);
                            LogUtil2.info("push message", "通知宝宝id在当前宝宝列表中, 提示切换宝宝");
                            return false;
                        }
                    }
                }
            } else { //校验宝宝uid
                if (!StringUtils3.isEmpty(targetBabyUId)) {
                    if (targetBabyUId.equals(babyInfo.getBabyuid())) {
                        return true;
                    }
                    for (BabyInfo tempBabyInfo : babyInfoList) {
                        if (targetBabyUId.equalsIgnoreCase(tempBabyInfo.getBabyuid())) {
                            LogUtil2.info("push message", "babyId为空,通知宝宝uid在当前宝宝列表中, 提示切换宝宝");
                            showDlgTransferSwitch(targetBabyUId);
                            return false;
                        }
                    }
                    // With only a uid, a uid missing from the list is still accepted and handled
                    // for the current baby. This differs from the baby id path, which drops the
                    // push.
                    return true;
                } else {
                    // A push with neither a baby id nor a uid is treated as belonging to the
                    // current baby.
                    return true;
                }
            }
        }

        // Reached when the pending text does not parse into a push, or when its baby id is not in
        // the baby list.
        return false;
    }
    /**
     * Returns true only when the group's student maps to the current baby's uid. Any other
     * outcome, including an exception, returns false, and the chat jump does not happen.
     */
    private boolean checkCurBabyForChat(List<BabyInfo> babyInfoList, BabyInfo curBatyinfo) {
        //判断宝宝uid是否相等

        try {
            // Without a group id there is nothing to match, so the pending push is cleared as well
            // as rejected.
            if (TextUtils.isEmpty(PushTools.getGroupId())) {
                PushTools.clearPushData();
                return false;
            } else {
                GroupRelation grouprelations = GroupRelationMgr.getInstance().getGroupRelationFromCache(PushTools.getGroupId(), 2);
                // The group type stored here is read later by the "what_transfer_message"
                // receiver, where 1 opens the baby chat and 3 opens the class chat.
                PushTools.setTabIndex(grouprelations.getGrouptype());

                String targetStudentId = grouprelations == null ? "" : grouprelations.getStudentid();
                ImLog.logDebug("transferLog", "transfer chat studentId:" + targetStudentId);
                BabyInfo tempBabyInfo = AppContext.getInstance().findBabyByStudentId(targetStudentId);
                // A student not found in the local baby list is logged with the full list, and the
                // push is dropped.
                if (tempBabyInfo == null) {
                    logOnFindWithoutResult(targetStudentId);
                    return false;
                }
                if(tempBabyInfo.getBabyuid().equals(curBatyinfo.getBabyuid()))
                    return true;
                else
                    showDlgTransferSwitch(tempBabyInfo.getBabyuid());
            }
            return false;
        } catch (Exception ignore) {

        }
        return false;
    }

    /**
     * 弹框弹出前，检查请求的studentId是否在宝宝列表中，不在就丢弃
     * @param targetStudentId
     * @return
     */
    private boolean checkCurBabyByStudentId(String targetStudentId) {
        // The push is dropped unless the student id is the current baby's or belongs to another
        // baby in the list. For another baby, the switch dialog is offered first.
        try {
            if (TextUtils.isEmpty(targetStudentId)) {
                ImLog.logDebug("transferLog", "checkCurBabyByStudentId targetStudentId is empty");
                // An empty student id cannot be matched, so the push is dropped.
                return false;
            }
            List<BabyInfo> babyInfoList = AppContext.getInstance().getBabyListInfo().getBabyinfolist();
            BabyInfo curBatyinfo = AppContext.getInstance().getCurrentBaby();

            if (targetStudentId.equals(curBatyinfo.getStudentid())) {
                return true;
            }

            for (BabyInfo tempBabyInfo : babyInfoList) {
                if (targetStudentId.equalsIgnoreCase(tempBabyInfo.getStudentid())) {
                    ImLog.logDebug("transferLog", "checkCurBabyByStudentId 询问切换 targetStudentId:" + targetStudentId + ", babyuid:" + tempBabyInfo.getBabyuid());
                    showDlgTransferSwitch(tempBabyInfo.getBabyuid());
                    return false;
                }
            }
            ImLog.logDebug("transferLog", "checkCurBabyByStudentId 找不到该宝宝 targetStudentId:" + targetStudentId);
        } catch (Exception e) {
            ImLog.logDebug("transferLog", "checkCurBabyByStudentId catch exception");
            e.printStackTrace();
        }
        // Also reached when the id matches no baby in the list, or when a lookup throws.
        return false;
    }


    private void logOnFindWithoutResult(String targetSid) {
        StringBuilder builder = new StringBuilder("宝宝列表找不到该宝宝");
        builder.append("to sdkGroupID:").append(PushTools.getGroupId()).append(", studentId:").append(targetSid).append("\n");

        List<BabyInfo> list = AppContext.getInstance().getBabyListInfo().getBabyinfolist();
        if (list != null) {
            for (BabyInfo babyInfo : list) {
                builder.append("列表项 Studentid：").append(babyInfo.getStudentid()).append(", babyUId:").append(babyInfo.getBabyuid());
            }
        }
        ImLog.logDebug("transferLog", builder.toString());
    }


    /**
     * 全局切换宝宝
     */
    private void showDlgTransferSwitch(final String targetBabyUId) {
        try {
            // Only one switch prompt is shown at a time. A second prompt while one is showing is
            // ignored, along with its target baby.
            if (mDialog == null || !mDialog.isShowing()) {
                BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(this);
                builder.setNoTitle(true)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .setShowNegativeButton(true)
                        .setWidthRatio(0.8f)
                        .setMessage(getString(R.string.home_transfer_switch))
                        .setMessageTextSize(15)
                        .setMessageCenter(true)
                        .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mDialog != null) {
                                    mDialog.dismiss();
                                    mDialog = null;
                                }
                                // Cancel discards the pending push, so it is not acted on after
                                // the user declines.
                                PushTools.clearPushData();
                            }
                        })
                        .setPositiveButton(R.string.ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mDialog != null) {
                                    mDialog.dismiss();
                                    mDialog = null;
                                }
                                // The dialog is dismissed and the reference cleared before
                                // switching, so a new prompt can open during the switch.
                                switchBaby(targetBabyUId);
                            }
                        });
                // The dialog is skipped when the activity is finishing, and mDialog stays unset.
                if (!this.isFinishing()) {
                    mDialog = builder.show().getDialog();
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * The home tab is selected before JsonParser switches the baby, so the switch happens with the
     * home page showing.
     */
    private void switchBaby(String targetBabyUId) {
        LogUtil2.info("MainTab", "switchBaby显示家园");
        showTab(TAB_HOME);
        PushTools.notifySwitchBaby(targetBabyUId, null);
    }

    @Override
    public void onGetSystemNotice(String code, String msg, com.bridarex.model.SystemNotice systemNotice) {
        // Each detail page opens only on code "10000". Other codes are ignored without a message.
        if (code.equals("10000")) {
            WebApiActivity.startSystemNotice(MainActivity.this, getString(R.string.title_system_notice_detail), systemNotice);
        }
    }

    @Override
    public void onGetEducationNewsDetail(String code, String msg, com.bridarex.model.EducationNews educationNews) {
        if (code.equals("10000")) {
            EducationNewsDetailActivity.start(MainActivity.this, getString(R.string.education_news_detail), educationNews, true);
        }
    }

    @Override
    public void onGetTcDetailInfo(String code, String msg, TcDetailInfo tcDetailInfo) {
        if (code.equals("10000")) {
            TcDetailActivity.start(MainActivity.this, getString(R.string.tc_news_detail), tcDetailInfo, true);
        }
    }

    @Override
    public void onGetNearByDetailInfo(String code, String msg, NearByDetailInfo nearByDetailInfo) {
        if (code.equals("10000")) {
            NearByDetailActivity.start(MainActivity.this, getString(R.string.nearby_news_detail), nearByDetailInfo, true);
        }
    }

    @Override
    public void onGetEducationNews(String code, String msg, EducationNewsList educationNewsList) {

    }

    /**
     * Each resume runs the authenticity check (a failed one opens the link-authentic page).
     */
    @Override
    protected void onResume() {
        LogUtil2.info("MainTab", "onResume Main");
        super.onResume();
        PirateChecker.checkAuthenticity(this, true);
    }

    /**
     * 处理从客服通知栏点击进入的Intent
     */
    private void parseIntent() {
        // Replacing the intent removes the notification extra. Later calls to parseIntent in this
        // instance then do not reopen customer service.
        if (getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
            ServiceHelper.getInstance().openService(this, ServiceEnum.SERVER_CODE_START_PUSH.getKey());
            setIntent(new Intent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // The caller chooses the action with one of the RES_ codes. 0 or an unknown code does
            // nothing except the customer-service check below.
            int request = intent.getIntExtra(NEW_INTENT_RES, 0);
            switch (request) {
                case RES_INVITE_FAMILY:
                    LogUtil2.info("MainTab", "RES_INVITE_FAMILY显示家园");
                    showTab(TAB_HOME);
                    // Without an account source, the add-family page opens with from=1 and
                    // account_source 29. Otherwise the given source is passed through.
                    int source = intent.getIntExtra("account_source", -1);
                    if (source == -1) {
                        IntentBuilder.create(this, AddFamilyMemberActivity.class).putInt("from", 1).putInt("account_source", 29).start();
                    } else {
                        IntentBuilder.create(this, AddFamilyMemberActivity.class).putInt("account_source", source).start();
                    }

                    break;
                case RES_BABY_INFO:
                    LogUtil2.info("MainTab", "RES_BABY_INFO显示家园");
                    showTab(TAB_HOME);
                    Intent babyInfoIntent = new Intent(MainActivity.this, BabyInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("toDoTaskFlag", true);
                    startActivity(babyInfoIntent);
                    break;
                case RES_USER_INFO:
                    LogUtil2.info("MainTab", "RES_BABY_INFO显示家园");
                    showTab(TAB_HOME);
                    Intent familyDetailsIntent = new Intent(MainActivity.this, SelfFamilyDetailsActivity.class);
                    familyDetailsIntent.putExtra("toDoTaskFlag", true);
                    startActivity(familyDetailsIntent);
                    break;
                case RES_GROW:
                    LogUtil2.info("MainTab", "RES_BABY_INFO显示家园");
                    onPageStart(getClassNameWithParam("1"));
                    showTab(TAB_HOME);
                    startGlobal();
                    break;
                case RES_GROW_LIKE:
                    LogUtil2.info("MainTab", "RES_BABY_INFO显示家园");
                    onPageStart(getClassNameWithParam("growjizan"));
                    showTab(TAB_HOME);
                    break;
                case RES_PHOTO_LIKE:
                    LogUtil2.info("MainTab", "RES_BABY_INFO显示家园");
                    onPageStart(getClassNameWithParam("growzan"));
                    showTab(TAB_HOME);
                    break;
                case RES_SHARE_WEIXIN:
                    LogUtil2.info("MainTab", "RES_BABY_INFO显示家园");
                    onPageStart(getClassNameWithParam("shareweixin"));
                    showTab(TAB_HOME);
                    break;
                case RES_MESSAGE:
                    LogUtil2.info("MainTab", "RES_BABY_INFO显示家园");
                    onPageStart(getClassNameWithParam("jifenjzly"));
                    showTab(TAB_HOME);
                    // The chat opens 250 ms after the home tab is selected, so the tab switch
                    // happens first.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BabyInfo babyInfo = AppContext.getInstance().getCurrentBaby();
                            goChatActivity(babyInfo);
                        }
                    }, 250);
                    break;
                case RES_NOTICE:
                    LogUtil2.info("MainTab", "RES_BABY_INFO显示家园");
                    showTab(TAB_HOME);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(MainActivity.this, NoticeActivity.class);
                            intent.putExtra("jifentask", true);
                            startActivity(intent);
                        }
                    }, 500);
                    break;
                case RES_BABY_VIDEO_LIST:
                    LogUtil2.info("MainTab", "RES_BABY_VIDEO_LIST显示家园");
                    showTab(TAB_HOME);
                    // A closed module only shows a toast. The video page opens 250 ms later only
                    // when the module is open.
                    if (!AppContext.getInstance().isModuleOpen("jz009000")) {
                        ToastUtils.showText(this, "功能模块已关闭");
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                VideoActivity.startVideoActivity(MainActivity.this);
                            }
                        }, 250);
                    }
                    break;
                case RES_ABOUT_SCHOOL:
                    LogUtil2.info("MainTab", "RES_ABOUT_SCHOOL显示家园");
                    showTab(TAB_HOME);
                    if (!AppContext.getInstance().isModuleOpen("jz000004")) {
                        ToastUtils.showText(this, "功能模块已关闭");
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SchoolAboutActivity.start(MainActivity.this, H5UrlBuilder.getMySchoolUrl(),
                                        ConfigManager2.getInstance().getModuleName("jz000004", MainActivity.this.getString(R.string.school_sum)),
                                        AppContext.getInstance().getSchoolInfo());
                            }
                        }, 250);
                    }
                    break;
                default:
                    break;
            }
            // The new intent is stored before parseIntent, so a customer-service notification tap
            // also works when the activity already exists.
            setIntent(intent);
            parseIntent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showTab(int tabIndex) {
        // Selecting the tab that is already showing does nothing, so the plus icon is not rotated
        // twice.
        if (tabLayout.getCurrentTab() != tabIndex) {
            tabLayout.setCurrentTab(tabIndex);
            if (tabIndex == TAB_HOME) {
                replaceTabView(true);
            } else {
                replaceTabView(false);
            }
        }
    }

    /**
     * 初始化
     */
    private void initView() {
        // The title and icon arrays are indexed together and must stay the same length, in TAB_
        // order.
        for (int i = 0; i < mTitles.length; i++) {
            CustomTabEntity tabEntity = new TabModel(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]);
            mTabEntities.add(tabEntity);
        }

        // The fragment order must match the TAB_ constants, since tab position doubles as the list
        // index, for example in getSnSNewMsg.
        tabFragments = new ArrayList<>();
        tabFragments.add(new ParentingHomepageFragment());/*发现Fragment*/
        SchoolFragmentNew sfn = new SchoolFragmentNew();/*校园*/
        tabFragments.add(sfn);

        mHomeFragmentNew = new HomeFragmentNew();/*家园Fragment*/
        tabFragments.add(mHomeFragmentNew);
        tabFragments.add(new TabMessageFragment());/*消息Fragment*/
        tabFragments.add(new PersonalTabFragment());/*个人Fragment*/

        tabLayout.setTabData(mTabEntities, this, R.id.fl_contain, tabFragments);
        setListeners();
        // Any exception here is swallowed. setMainInited(true) is reached only if the plus icon
        // setup and default page succeed.
        try {

            initAddView();
            AppContext.getInstance().setMainInited(true);
            tabLayout.updateTabData(mTabEntities);
        } catch (Exception e) {

        }
    }

    private void setListeners() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Leaving the home tab closes the guide tip, and the plus icon shows only while
                // home is selected.
                if (position != TAB_HOME) {
                    MessageCenter.postEvent("close_guide_trip");
                }
                if (position == TAB_HOME) {
                    LogUtil2.info("MainTab", "显示加号");
                    replaceTabView(true);
                } else {
                    replaceTabView(false);
                }
                switch (position) {
                    case TAB_YUEER://发现
                        EventTracker.onEvent("00_06_07_clickDiscover");
                        HitLogManager.getInstance().logHit(ZtEventIds.SELECT_FIND_TAB, "");
                        break;
                    case TAB_SCHOOL://校园
                        LogUtil2.info("MainTab", "校园");
                        ErrorReporter.getInstance().upload();
                        EventTracker.onEvent("00_06_08_clickSchool");
                        break;
                    case TAB_HOME://家园
                        EventTracker.onEvent("00_06_09_clickHome");
                        mHomeFragmentNew.continueAd();
                        break;
                    case TAB_MESSAGE://消息
                        MsgManager.getInstance().onTabSelected();
                        //刷新派园token
                        ParentSchoolUtils.getInstance().ensureToken();

                        LogUtil2.verbose("LogUtil", "00_06_03_intoInformation");
                        EventTracker.onEvent("00_06_03_intoInformation");
                        HitLogManager.getInstance().logHit(ZtEventIds.INTO_INFORMATION, "");
                        break;
                    case TAB_PERSONAL://我的
                        ErrorReporter.getInstance().reset();
                        LogUtil2.verbose("LogUtil", "00_06_04_intoMine");
                        EventTracker.onEvent("00_06_04_intoMine");
                        HitLogManager.getInstance().logHit(ZtEventIds.INTO_MINE, "");
                        AppParams.getInstance().getParamsCache().put("order_point_source_id", "401");
                        break;
                    default:
                        break;
                }

                // 2 is TAB_HOME. The home ad is paused whenever another tab is selected.
                if (position != 2) {
                    mHomeFragmentNew.pauseAd();
                }

            }

            @Override
            public void onTabReselect(int position) {
                if (position == TAB_HOME) {//开始
                    // Tapping home again opens the photo picker, but only when publishing records
                    // is allowed.
                    if (AppContext.getInstance().canPublishRecord()) startGlobal();
                }
            }
        });
    }

    private void startGlobal() {
        // Fast repeat taps are ignored, so the picker opens only once.
        if (!ClickUtils.isFastClick()) {
            EventTracker.onEvent("02_01_18_intoAddMarking");
            ImagePicker imagePicker = ImagePicker.getInstance();
            // These settings are written to the ImagePicker instance just before the pick screen
            // opens. Anything else using ImagePicker afterwards sees them.
            imagePicker.setCameraClickListener(new ImagePicker.CameraClickListener() {
                @Override
                public void onCameraClick() {
                }
            });
            imagePicker.setShowCamera(false);
            imagePicker.setCrop(false);

            // Up to 50 images, output 1000 × 1000, multi-select, no camera and no cropping.
            imagePicker.setSelectLimit(50);
            imagePicker.setOutPutX(1000);
            imagePicker.setOutPutY(1000);
            imagePicker.setMultiMode(true);
            IntentBuilder.create(this, ImageGridActivity.class).startForResult(0);
        }
    }

    /**
     * 家园角标初始化
     */
    private void initAddView() {
        // The plus view must be added before setDefaultPage and visibleAddView, because both look
        // it up by android.R.id.icon.
        initTabAddView();
        setDefaultPage();
        LogUtil2.info("MainTab", "默认显示家园页，初始化");
        visibleAddView();

    }

    /**
     * 设置主页面
     */
    private void setDefaultPage() {
        try {
            String defaultHomeModule = AppContext.getInstance().getAppConfig().getDefaulthomemodule();
            // If home is already selected, its normal look is restored before another tab may
            // become the default.
            if (tabLayout != null && tabLayout.getCurrentTab() == TAB_HOME) {
                replaceTabView(false);
            }
            // A first install always opens on the school tab and clears the flag. Later launches
            // follow the server's default module.
            if (Remember.getBoolean("is_first_install_app", true)) {
                tabLayout.setCurrentTab(TAB_SCHOOL);
                Remember.putBoolean("is_first_install_app", false);
            } else if ("jz00001".equals(defaultHomeModule)) {
                // 0 is TAB_YUEER, the discover tab. An unknown or missing module value falls back
                // to home.
                tabLayout.setCurrentTab(0);
            } else if ("jz00002".equals(defaultHomeModule)) {
                tabLayout.setCurrentTab(TAB_SCHOOL);
            } else if ("jz00003".equals(defaultHomeModule)) {
                tabLayout.setCurrentTab(TAB_HOME);
            } else if ("jz00004".equals(defaultHomeModule)) {
                tabLayout.setCurrentTab(TAB_MESSAGE);
            } else if ("jz00005".equals(defaultHomeModule)) {
                tabLayout.setCurrentTab(TAB_PERSONAL);
            } else {
                tabLayout.setCurrentTab(TAB_HOME);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示角标
     */
    private void visibleAddView() {
        // The plus icon is shown only for a user with at least one baby and with home selected.
        if (!AppContext.getInstance().getBabyListInfo().getBabyinfolist().isEmpty()) {
            if (tabLayout.getCurrentTab() == TAB_HOME) {
                View view = tabLayout.getTitleView(TAB_HOME);
                if (view != null) view.setVisibility(View.GONE);
                View iconView = tabLayout.getIconView(TAB_HOME);
                if (iconView != null) iconView.setVisibility(View.GONE);

                View iconAddView = tabLayout.getTabView(TAB_HOME).findViewById(android.R.id.icon);
                LogUtil2.info("MainTab", "iconAddView=" + iconAddView);
                if (iconAddView != null) {
                    LogUtil2.info("MainTab", "visibleAddView 显示加号");
                    iconAddView.setVisibility(View.VISIBLE);
                }
                // 2 is TAB_HOME. It marks the home tab as swapped, so replaceTabView(false) knows
                // what to restore.
                tabLayout.setTag(2);
            }
        }

    }

    private void initTabAddView() {
        ImageView iconAddView = new ImageView(this);
        // The framework id is used only as a lookup key within the home tab view.
        iconAddView.setId(android.R.id.icon);
        iconAddView.setImageResource(R.mipmap.icon_home_add);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconAddView.setLayoutParams(params);
        // Starts hidden. It is shown only by visibleAddView or replaceTabView(true).
        iconAddView.setVisibility(View.GONE);
        tabLayout.getTabView(TAB_HOME).addView(iconAddView);
    }

    public void replaceTabView(boolean visibility) {
        LogUtil2.info("MainTab", "是否显示加号:" + visibility);
        // With publishing not allowed, a request to show the plus icon falls through to restoring
        // the tab.
        if (visibility && AppContext.getInstance().canPublishRecord()) {
            final int index = tabLayout.getCurrentTab();
            // Records the badge view's visibility in its tag only when the tag is empty. A second
            // call while the badge is already hidden must not overwrite the saved value with GONE.
            if (tabLayout.getMsgView(index).getTag() == null) {
                tabLayout.getMsgView(index).setTag(tabLayout.getMsgView(index).getVisibility());
            }
            tabLayout.getMsgView(index).setVisibility(View.GONE);
            // Rotates the tab from 0 to 90 degrees, swaps the title and icon for the plus icon
            // while the tab is edge-on, then rotates from 270 to 360. The swap is never visible.
            applyViewRotate(tabLayout.getTabView(index), 0f, 90f, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    View titleView = tabLayout.getTitleView(index);
                    if (titleView != null) {
                        titleView.setVisibility(View.GONE);
                    }
                    View iconView = tabLayout.getIconView(index);
                    if (iconView != null) iconView.setVisibility(View.GONE);
                    View iconAddView = tabLayout.getTabView(index).findViewById(android.R.id.icon);
                    LogUtil2.info("MainTab", "replaceTabView　iconAddView=" + iconAddView);
                    if (iconAddView != null) {
                        LogUtil2.info("MainTab", "显示加号");
                        iconAddView.setVisibility(View.VISIBLE);
                    }
                    applyViewRotate(tabLayout.getTabView(index), 270f, 360f, null);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // The layout's tag holds the index of the tab currently showing the plus icon. A null
            // tag means no tab is swapped, and the restore branch below does nothing.
            tabLayout.setTag(index);
        } else {
            // Runs only if a tab was swapped earlier. The tag's index, not the current tab,
            // decides which tab is restored, because by now the selection may already have moved.
            if (tabLayout.getTag() != null && tabLayout.getTag() instanceof Integer) {
                try {
                    LogUtil2.info("MainTab", "不显示加号");
                    final int index = (int) tabLayout.getTag();
                    applyViewRotate(tabLayout.getTabView(index), 0f, 90f, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            View view = tabLayout.getTitleView(index);
                            if (view != null) view.setVisibility(View.VISIBLE);

                            View msgView = tabLayout.getMsgView(index);
                            if (msgView != null) {
                                Object savedVisibility = msgView.getTag();
                                // A badge view with no stored visibility is left hidden. A stored
                                // value is the int visibility captured before the swap, or written
                                // later by the tab tip updates.
                                if (savedVisibility == null) {
                                    msgView.setVisibility(View.GONE);
                                } else {
                                    msgView.setVisibility((int) savedVisibility);
                                }
                            }
                            View iconView = tabLayout.getIconView(index);
                            if (iconView != null) iconView.setVisibility(View.VISIBLE);

                            // Clearing the stored value lets the next swap capture a fresh
                            // visibility.
                            tabLayout.getMsgView(index).setTag(null);

                            View iconAddView = tabLayout.getTabView(index).findViewById(android.R.id.icon);
                            LogUtil2.info("MainTab", "不显示加号addview=" + iconAddView);
                            if (iconAddView != null) {
                                LogUtil2.info("MainTab", "掩藏加号");
                                iconAddView.setVisibility(View.GONE);
                            }
                            applyViewRotate(tabLayout.getIconView(index), 270f, 360f, null);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    // Cleared immediately rather than in onAnimationEnd. The listener keeps its
                    // own copy of the index, and a quick second call must not try to restore the
                    // same tab twice.
                    tabLayout.setTag(null);
                } catch (Exception e) {
                    LogUtil2.debug("MainTab", "exception:" + e.getMessage());
                }
            }
        }
    }

    private void applyViewRotate(View view, float start, float end, Animation.AnimationListener animationListener) {
        // The pivot is the view's centre. For a 120 × 98 px tab it is (60, 49). A view that has
        // not been laid out yet has width and height 0.
        float centerX = view.getWidth() / 2.0f;
        float centerY = view.getHeight() / 2.0f;
        FlipAnimation rotateAnimation = new FlipAnimation(this, start, end, centerX, centerY, 1.0f, true);
        // 200 ms per half, so a full swap takes about 400 ms.
        rotateAnimation.setDuration(200L);
        rotateAnimation.setInterpolator(new DecelerateInterpolator());
        rotateAnimation.setAnimationListener(animationListener);
        // The running animation's listener is removed before the animation is cleared. Clearing
        // can fire onAnimationEnd, and a stale listener would then run its view swap on top of the
        // new animation.
        if (view.getAnimation() != null) {
            view.getAnimation().setAnimationListener(null);
            view.clearAnimation();
        }
        view.startAnimation(rotateAnimation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to all registered listeners. Each listener has to filter by its
        // own request code.
        for (OnActivityForResultListner listner : mOnActivityForResultListners) {
            if (listner != null)
                listner.ActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The login task has finished, so the stored user is marked logged in and the fetches a
     * logged-in start would have done are repeated.
     */
    @Override
    public void taskSuccess() {
        final com.bridarex.parent.usersystem.bean.UserInfo userInfo = AppContext.getInstance().getUserInfo();
        userInfo.setLogin(true);
        AppContext.getInstance().setLoginState(true);
        AppContext.getInstance().setUserInfo(userInfo);
        mUserPresenter.getBabyLevelInfo();
        MessageCenter.postEvent("task_success_update_info");
        //获取消息数量
        getMessageCount();
        mUserPresenter.loadStartupInfo();
    }

    @Override
    public void taskError(String errorMsg) {

    }

    @Override
    public void taskNoBaby() {
    }

    @Override
    public void taskProcess(int progress) {
    }

    private void getGuideList() {
        mUserPresenter.getGuideList(AppContext.getInstance().getCurrentBaby().getBabyid());
    }

    /**
     * 拉取消息简述，全部返回后刷新
     */
    public void getSnSNewMsg() {
        // Only the first call fetches. After that the flag stays false until
        // setLoadSnSNewMsg(true). If the discover tab is showing, its fragment is told to skip its
        // own load.
        try {
            if (isLoadSnSNewMsg) {
                //如果在发现页面，并且前一次没有加载过则此次加载
                if (tabLayout.getCurrentTab() == 0 && tabFragments != null && tabFragments.size() > 0) {
                    Fragment pagerSelect = tabFragments.get(0);
                    if (pagerSelect != null && pagerSelect instanceof ParentingHomepageFragment) {
                        ParentingHomepageFragment parentingHomepageFragment = (ParentingHomepageFragment) pagerSelect;
                        parentingHomepageFragment.setLoadSnSNewMsg(false);
                    }
                }
                mFunModelPresenter.getSnsNewMsg();
            }
            // Cleared even when nothing was loaded, so only one request is made per reset.
            isLoadSnSNewMsg = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isLoadSnSNewMsg() {
        return isLoadSnSNewMsg;
    }

    public void setLoadSnSNewMsg(boolean isLoadSnSNewMsg) {
        this.isLoadSnSNewMsg = isLoadSnSNewMsg;
    }


    /**
     * 获取本地会话的未读消息数
     */
    private void doWithEMConversation() {
        try {
            if (!ImManager.getInstance().isIMInited(false)) {
                LogUtil2.debug("---------", "IMFactory.getInstance().initedIM(false) = " + ImManager.getInstance().isIMInited(false));

            } else {
                // The unread count is looked up only when IM reports it is initialised. Otherwise
                // the call just logs.
                GroupRelationMgr.getInstance().getBabyGroupRelationAync(AppContext.getInstance().getCurrentBaby().getStudentid(), false, new ValueCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            LogUtil2.debug("---------", "onSuccess ");
                            handleIM((GroupRelation) o);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        LogUtil2.debug("---------", " onError  code = " + code + " desc = " + error);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleIM(GroupRelation relation) {
        // Provider 1 reads the current group first and falls back to the previous group on the
        // other provider. Provider 2 does the reverse. Any other value updates nothing.
        if (relation.getCurrentimprovider() == 1) {
            if (!handleHx(relation, true)) {
                handleTx(relation, false);
            }
        } else if (relation.getCurrentimprovider() == 2) {
            if (!handleTx(relation, true)) {
                handleHx(relation, false);
            }
        }
    }

    /**
     * Returns true only when a conversation exists for the chosen group id. The caller uses this
     * to decide whether to fall back.
     */
    public synchronized boolean handleHx(GroupRelation relation, boolean current) {
        boolean result = false;
        try {
            String groupId = current ? relation.getCurrentgroupid() : relation.getBeforegroupid();
            EMConversation hxConversation = EMClient.getInstance().chatManager().getConversation(groupId);
            if (null != hxConversation) {
                MsgManager.getInstance().updateTeacherMsg(hxConversation.getUnreadMsgCount());
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public synchronized boolean handleTx(GroupRelation relation, boolean current) {
        boolean result = false;
        try {
            String groupId = current ? relation.getCurrentgroupid() : relation.getBeforegroupid();
            TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
            if (null != conversation) {
                // The unread count is cast from long to int before it is passed on.
                MsgManager.getInstance().updateTeacherMsg((int) conversation.getUnreadMessageNum());
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 更新派园发现
     *
     * @param communityTabTip
     */
    @Override
    public void updateCommunityTabTip(final int communityTabTip) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    // The discover tab shows only a dot, whether the value is -1 or a positive
                    // count.
                    if (communityTabTip == -1) {
                        tabLayout.showDot(TAB_YUEER);
                    } else if (communityTabTip > 0) {
                        tabLayout.showDot(TAB_YUEER);
                    } else {
                        tabLayout.hideMsg(TAB_YUEER);
                    }
                }
            }
        });
    }

    @Override
    public void updateSchoolTabTip(final int schoolTabTip) {
        try {
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!isFinishing()) {

                            if (schoolTabTip == -1) {
                                tabLayout.showDot(TAB_SCHOOL);
                                // While the plus icon hides this tab's badge, the tag holds the
                                // visibility to restore later. 0 is View.VISIBLE and 8 is
                                // View.GONE.
                                tabLayout.getMsgView(TAB_SCHOOL).setTag(0);
                            } else if (schoolTabTip > 0) {
                                tabLayout.showMsg(TAB_SCHOOL, schoolTabTip);
                                tabLayout.setMsgMargin(TAB_SCHOOL, -10, 0);
                                tabLayout.getMsgView(TAB_SCHOOL).setTag(0);
                            } else {
                                tabLayout.hideMsg(TAB_SCHOOL);
                                // 8 is View.GONE, so once the plus icon is removed, restoring the
                                // badge keeps it hidden when there is nothing to show.
                                tabLayout.getMsgView(TAB_SCHOOL).setTag(8);

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateHomeTabTip(final int tipCount) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    if (tipCount == -1) {
                        tabLayout.showDot(TAB_HOME);
                        tabLayout.getMsgView(TAB_HOME).setTag(0);
                    } else if (tipCount > 0) {
                        tabLayout.showMsg(TAB_HOME, tipCount);
                        tabLayout.setMsgMargin(TAB_HOME, -10, 0);
                        tabLayout.getMsgView(TAB_HOME).setTag(0);
                    } else {
                        tabLayout.hideMsg(TAB_HOME);
                        tabLayout.getMsgView(TAB_HOME).setTag(8);
                    }
                }
            }
        });
    }

    public void showMsgDot(int index) {
        tabLayout.showDot(index);
    }

    public void hideMsgDot(int index) {
        tabLayout.hideMsg(index);
    }

    /**
     * 消息
     *
     * @param messageTabTip
     */
    @Override
    public void updateMessageTip(final int messageTabTip) {
        if (tabLayout != null) {
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!isFinishing() && tabLayout != null) {
                            if (messageTabTip > 0) {
                                tabLayout.showMsg(TAB_MESSAGE, messageTabTip);
                                tabLayout.setMsgMargin(TAB_MESSAGE, -10, 0);
                            } else if (messageTabTip <= -1) {
                                // Any negative value calls showMsg with 0 instead of showing a
                                // dot.
                                tabLayout.showMsg(TAB_MESSAGE, 0);
                            } else {
                                tabLayout.hideMsg(TAB_MESSAGE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * 个人
     *
     * @param personTabTip
     */
    @Override
    public void updatePersonTip(int personTabTip) {
        // Routed through mHandler, so updatePersonTip may be called from any thread. The badge
        // always changes on the handler's thread.
        Message message = Message.obtain();
        message.what = personTabTip;
        mHandler.sendMessage(message);
    }

    /**
     * 提交成长档案的id，上报服务器
     *
     * @param growthIds
     */
    @Override
    public void submitGrowthIds(final String growthIds) {
        // The presenter is called on the UI thread, because the record-id callback may arrive on
        // another thread.
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mFunModelPresenter.submitRecordIdBrowseCount(growthIds);
                }
            });
        }

    }

    @Override
    public void onUpdateTabView() {
        if (!isFinishing() && tabLayout != null) {
            tabLayout.updateTabData(mTabEntities);
        }
    }

    @Override
    public void onChangeBaby() {
        if (!isFinishing()) {
            // After a baby change, IM is reset and the guide check runs again. The plus icon is
            // re-evaluated only when exactly one baby remains.
            initIM();
            startGuideFlow();
            if (AppContext.getInstance().getBabyListInfo().getBabyinfolist().size() == 1) {
                visibleAddView();
            }
        }
    }

    @Override
    public void onPlaybackServiceBound(PlaybackService Service) {

    }

    @Override
    public void onPlaybackServiceUnbound() {

    }

    @Override
    public void onSongUpdated(@Nullable Song song) {

    }

    @Override
    public void updatePlayMode(PlayMode mode) {

    }

    public void setOnActivityForResultListner(OnActivityForResultListner onActivityForResultListner) {
        // The same listener is added only once, even if set again.
        if (!mOnActivityForResultListners.contains(onActivityForResultListner)) {
            mOnActivityForResultListners.add(onActivityForResultListner);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // The base class is torn down first. Each release after it is wrapped so one failure does
        // not skip the rest.
        super.onDestroy();
        try {
            if (mLoginTask != null) {
                mLoginTask.StopTask();
                mLoginTask = null;
            }
            mPersonalPresenter = null;
            AdUrlReporter.getInstance().release(this);
            MusicPlayerPresenter.getMusicPlayerPresenter().unsubscribe();

            unRegisterReceiver();
            if (locationUtils != null)
                locationUtils.stopLocation();
            ParentingAudioManager.getInstance().notifyCompletion(null);
            ParentingAudioManager.getInstance().stop(ParentingAudioManager.playingModel);

            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
            if (mNotifyDialog != null && mNotifyDialog.isShowing()) {
                mNotifyDialog.dismiss();
                mNotifyDialog = null;
            }

            if (mDynamicChangeTabManager != null) {
                mDynamicChangeTabManager.setTabListener(null);
                mDynamicChangeTabManager = null;
            }
            AppUpdateManager.getInstance().release();
            AppContext.getInstance().setCommonBln(null);
            UnreadCountNotifier.getInstance().deleteObserver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查模块是否需要升级
     *
     * @param module 模块名称
     * @return 模块无需升级时返回true
     */
    public boolean checkFunctionVersion(String module) {
        // A listed module starts its module update and returns false, so the caller must not
        // open the module; a successful download closes this activity.
        return AppUpdateManager.getInstance().checkModule(this, module, true);
    }

    private void registerReceiver() {
        // One receiver is registered under three filters, so it handles headset, noisy-audio and
        // "getJumpToVideo" intents.
        registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        registerReceiver(mReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        registerReceiver(mReceiver, new IntentFilter("getJumpToVideo"));
    }

    /**
     * One unregister call removes the receiver from all the filters it was registered with.
     */
    private void unRegisterReceiver() {
        unregisterReceiver(mReceiver);
    }

    @Override
    public String buildClassName() {
        return super.buildClassName();
    }

    public interface OnActivityForResultListner {
        void ActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Unread counts are refreshed before routing, so badges update even when no page opens.
     */
    private void transterGetuiPush(String msgtext, String msgcode) {
        mFunModelPresenter.getNewMessages();

        doTransfer(msgtext);
    }

    private void doTransfer(String msg) {
        // The first matching transfer type wins, so the order of these checks matters. A matched
        // system message does nothing.
        if (TransferActivity.transferCourse(msg)) {//课程
            goToAction(new ModelInfo("jz003000"), msg);
        } else if (TransferActivity.transferRecipe(msg)) {//食谱
            goToAction(new ModelInfo("jz004000"), msg);
        } else if (TransferActivity.transferDynamic(msg)) {//动态
            goToAction(new ModelInfo("jz000000"), msg);
        } else if (TransferActivity.transferNews(msg)) { //新闻
            goToAction(new ModelInfo("jz000002"), msg);
        } else if (TransferActivity.transferVideo(msg)) {//视频汇总
            goToAction(new ModelInfo("jz009000"), msg);
        } else if (TransferActivity.transferVideoLive()) {//直播
            goToAction(new ModelInfo("jz009000"), msg);
        } else if (TransferActivity.transferVideoList(msg)) {
            goToAction(new ModelInfo("jz009000"), msg);
        } else if (TransferActivity.transferSign(msg)) {//派签
            goToAction(new ModelInfo("jz012000"), msg);
        } else if (TransferActivity.transferSystemMsg(msg)) { //系统通知

        } else if (TransferActivity.transferChat()) {//聊天
            goToAction(new ModelInfo("jz0020001"), msg);
        } else if (TransferActivity.transferLifeRecord(msg) || TransferActivity.transferNewLifeRecord(msg)) {//成长档案
            goToAction(new ModelInfo("jz014000"), msg);
        } else if (TransferActivity.transferRecipe(msg)) {//食谱
            goToAction(new ModelInfo("jz004000"), msg);
        } else if (TransferActivity.transferPayDes() || TransferActivity.transferReturnDes() || TransferActivity.transferReturnModifiedDes() || TransferActivity.transferPayDesForTeacher()) {
            // payMsg must be set before Jumpcharge, because the "transfer" origin reads the bill
            // fields from it.
            payMsg = PushUtils.fromJson(msg, PayMsg.class);
            Jumpcharge("transfer");
        } else if (TransferActivity.transferMyWallet()) {//我的钱包
            ProtocolAPPH5Url url = new ProtocolAPPH5Url();
            url.setCode("mywalletUrl");

            PayModelImpl payModel = new PayModelImpl();
            payModel.getWalletMsgUrl(url, new MtopCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleSuccess((AppUrlBean) o);
                }

                public void handleSuccess(AppUrlBean appUrlBean) {
                    if (!TextUtils.isEmpty(appUrlBean.getH5Url()))
                        HyBridWebJSActivity.startWebViewAct(MainActivity.this, appUrlBean.getH5Url(), "", "");
                }

                @Override
                public void onFail(String error) {
                    // Only an error text exactly equal to this string gets the localized network
                    // message. Any other text is shown as it is.
                    if (error.equals("网络错误")) {
                        ToastUtils.showText(MainActivity.this, getString(R.string.mtop_net_error));
                    } else {
                        toastor.showToast(error);
                    }
                }
            });

        } else if (TransferActivity.transferInsurance()) {//园方意外险
            goToAction(new ModelInfo("jz030000"), msg);
        } else if (TransferActivity.transferDing()) {//ding
            goToAction(new ModelInfo("jz032000"), msg);
        } else if (TransferActivity.transferEducation()) {//EDUCATION
            goToAction(new ModelInfo("jz031000"), msg);
        } else if (TransferActivity.transferCouponMessage()) {
            IntentBuilder.create(this, CouponMessageActivity.class).start();
        } else if (TransferActivity.transferDayOffByTeacher()) {
            goToAction(new ModelInfo("jz012000"), msg);
            EventTracker.onEvent("28_01_02_intoConfirmthereminder"); //点击老师确认提醒
        } else if (TransferActivity.transferDayOffReviewed()) {
            EventTracker.onEvent("28_01_01_intoLeaveareminder"); //点击请假审核结果提醒
            IntentBuilder.create(this, BabyDayOffListActivity.class).start();
            PushTools.clearPushData();
        } else if (TransferActivity.transferInviteVideo()) {
            goToAction(new ModelInfo("jz009000"), msg);
        } else if (TransferActivity.transferHomework()) {  //作业详情页
            goToAction(new ModelInfo("jz042000"), msg);
        }
    }

    /**
     * msgtext is the raw push body. Some modules parse it, others open their page without it.
     */
    public void goToAction(ModelInfo modelInfo, String msgtext) {
        // The checks run in order: non-empty id, no pending upgrade, module open, then expiry.
        // Failing any one silently stops the jump.
        if (TextUtils.isEmpty(modelInfo.getMid())) {
            return;
        }
        if (!checkFunctionVersion(modelInfo.getMid())) {//判断版本
            return;
        }
        String moduleID = modelInfo.getMid();
        if (!AppContext.getInstance().isModuleOpen(moduleID)) {
            return;
        }
        //判断充值
        if (AppContext.getInstance().isModuleExpired(moduleID)
                && !"jz009000".equalsIgnoreCase(moduleID)) {

            // Expired modules other than video need a top-up. If the recharge module is closed,
            // the contact-school dialog is shown instead.
            if (!AppContext.getInstance().isModuleOpen("jz011005")) {
                showDlgExpired_lxyry();
            } else {
                showLoading();
                RechargePresenterHelper rechargeHelper =
                        new RechargePresenterHelper(this,
                                new FunModelContract.RechargeView() {
                                    @Override
                                    public void onGetRechargeInfoFail() {
                                        hideLoading();
                                        showDlgExpired_lxyry();
                                    }

                                    @Override
                                    public void onGetRechargeInfoSuccess() {
                                        hideLoading();
                                    }
                                });
                // The recharge info is always requested with the channel "unknown".
                String channelId = "unknown";
                rechargeHelper.loadRechargeInfoOfType(channelId);
            }
        } else {
            //隐藏新加标志
            if (!"jz032000".contentEquals(moduleID) && !"jz000000".contentEquals(moduleID) //动态详情不传module id
                    && !"jz034000".contentEquals(moduleID)) {
                // Opening a module clears its new-item flag, except for these three ids.
                hideNewFlag(moduleID);
            }
            // When the module name is empty, each page title falls back to a fixed default.
            if ("jz003000".contentEquals(moduleID)) { //课程
                EventTracker.onEvent("01_01_08_intoCurriculum");
                IntentBuilder.create(this, BabyCourseActivity.class).putString("data", msgtext).putString("title", modelInfo.getMname().equals("") ? "宝宝课程" : modelInfo.getMname()).start();
            } else if ("jz004000".contentEquals(moduleID)) {//食谱
                EventTracker.onEvent("01_01_07_intoRecipes");
                IntentBuilder.create(this, BabyRecipeActivity.class).putString("data", msgtext).putString("title", modelInfo.getMname().equals("") ? "宝宝食谱" : modelInfo.getMname()).start();
            } else if ("jz012000".contentEquals(moduleID)) {//派签
                EventTracker.onEvent("01_01_05_intoSign");
                IntentBuilder.create(this, BabySignActivity.class).start();
            } else if ("jz000002".equalsIgnoreCase(moduleID)) {//新闻
                EventTracker.onEvent("01_01_12_intoSchoolNews");
                IntentBuilder.create(this, NewsActivity.class).putString("data", msgtext).putString("title", modelInfo.getMname().equals("") ? "校园新闻" : modelInfo.getMname()).start();
            } else if ("jz018000".contentEquals(moduleID)) {//校车
                EventTracker.onEvent("01_01_09_intoCar");
                IntentBuilder.create(this, BabyBusActivity.class).putString("title", modelInfo.getMname().equals("") ? "校车" : modelInfo.getMname()).start();
            } else if ("jz015000".contentEquals(moduleID)) {//扫一扫
                EventTracker.onEvent("01_01_10_intoScan");
                IntentBuilder.create(this, ScannerQRCodeActivity.class).putString("title", modelInfo.getMname().equals("") ? "扫一扫" : modelInfo.getMname()).start();
            } else if ("jz000001".equalsIgnoreCase(moduleID)) {
                IntentBuilder.create(this, EventActivity.class).putString("data", msgtext).start();
            } else if ("jz000003".contentEquals(moduleID)) {
                IntentBuilder.create(this, EventActivity.class).putString("data", msgtext).start();
            } else if ("jz009000".contentEquals(moduleID)) { //视频汇总
                EventTracker.onEvent("01_01_06_intoMonitor");
                // The video module expects a video-live push body here. Its unify jump link
                // decides where to go.
                String unifyjump = ((VideoLive) PushUtils.parseMessage(msgtext)).getMsgtext().getUnifyjump();
                new JumpHandler(MainActivity.this).jump(unifyjump);
            } else if ("jz000004".equalsIgnoreCase(moduleID)) {  //关于学校
                EventTracker.onEvent("01_01_11_intoSchoolIntroduction");
                HitLogManager.getInstance().logHit(ZtEventIds.INTO_SCHOOL_INTRODUCTION, "");
                SchoolAboutActivity.start(MainActivity.this, H5UrlBuilder.getMySchoolUrl(),
                        modelInfo.getMname().equals("") ? getResources().getString(R.string.school_sum) : modelInfo.getMname(),
                        AppContext.getInstance().getSchoolInfo());
            } else if ("jz014000".equalsIgnoreCase(moduleID)) {  //空间
                LogUtil2.info("MainTab", "send JUMPPAGE");
                EventTracker.onEvent("01_01_16_intoHomeSpace");
                Map<String, Object> data = new HashMap<>();
                data.put("pageIndex", 0);
                data.put("jumptype", "jump_school");
                MessageCenter.postMessage(new Message2("jumppage", data));
            } else if ("jz000000".equalsIgnoreCase(moduleID)) {
                EventTracker.onEvent("01_01_04_intoNotification");
                IntentBuilder.create(this, EventActivity.class).putString("data", msgtext).start();
            } else if ("jz020002".equals(moduleID)) { //排行榜
                EventTracker.onEvent("01_01_17_intoBabyRankList");
                HitLogManager.getInstance().logHit(ZtEventIds.INTO_BABY_RANK_LIST, "");
                String url = AppParams.getInstance().getParamsCache().getValue("h5_url_integral_rank", String.class, ServerAdr.DSBridgeDefultURL.urlintegralRank);
                if (!StringUtils3.isEmpty(url)) {
                    WebTitleActivity.startWebViewAct(this, url, getString(R.string.mine_rank_title));
                } else {
                    ToastUtils.showToastById(this, R.string.empty_url);
                }

            } else if ("jz0020001".equalsIgnoreCase(moduleID)) {
                EventTracker.onEvent("01_01_03_intoTeacherMessage");
                MsgManager.getInstance().clearIMMessage(0, 0);
                startBabyChat();
            } else if ("jz028000".equals(moduleID)) { //我的账单
                jfjump("home");
            } else if ("jz030000".equals(moduleID)) { //校园意外险
                InputWebActivity.startWebViewAct(this, CommonUtils.getInsuranceUrl(), modelInfo.getMname().equals("") ? "校园意外险投保" : modelInfo.getMname());
            } else if ("jz032000".equals(moduleID)) {//ding
                EventTracker.onEvent("01_01_25_clickDing");
                // Without a push body the Ding list opens. With one, the detail is fetched by send
                // id and shown when it arrives.
                if (msgtext == null) {
                    DingActivity.startActivity(this, modelInfo.getMname().equals("") ? this.getString(R.string.ding) : modelInfo.getMname(), false);
                } else {
                    final Ding ding = (Ding) PushUtils.parseMessage(msgtext);
                    DingModel dingModel = new DingModel();
                    dingModel.requestDetail(ding.getSendid(), new MainThreadCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            handleSuccess((DingBean) o);
                        }

                        public void handleSuccess(DingBean dingBean) {
                            dingBean.setSendid(ding.getSendid());
                            DingDetailActivity.start(MainActivity.this, dingBean, true);
                        }

                        @Override
                        public void onFail(String error) {

                        }
                    });
                }

            } else if ("jz031000".equals(moduleID)) {//教育局告示
                IntentBuilder.create(this, EducationNewsActivity.class).putString("title", modelInfo.getMname().equals("") ? "教育局资讯" : modelInfo.getMname()).start();
            } else if ("jz034000".equals(moduleID)) {//请假
                EventTracker.onEvent("01_01_24_clickLeave");
                IntentBuilder.create(this, DayOffApplyActivity.class).putString("title", modelInfo.getMname().equals("") ? "请假" : modelInfo.getMname()).start();
            } else if ("jz036000".equals(moduleID)) {//育儿百科
                PeriodActivity.start(this);
                hideNewFlag(moduleID);
            } else if ("jz042000".equals(moduleID)) { //作业详情页
                HomeworkPush homeworkPush = (HomeworkPush) PushUtils.parseMessage(msgtext);
                String uri = homeworkPush.getMsgtext().getUri();
                WorkDetailActivity.start(this, uri, 0);
            }
        }
    }

    /**
     * The dialog button dials the school's formatted phone number. A missing number or a failure
     * shows a tip instead.
     */
    private void showDlgExpired_lxyry() {
        showDialog(R.string.familydetails_notice_dlg_content2,
                R.string.familydetails_notice_dlg_lxyey,

                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        try {

                            String tel = CommonUtils.stripNonDigits(AppContext.getInstance().getSchoolInfo().getSchooltel());
                            if (!TextUtils.isEmpty(tel)) {
                                // ACTION_DIAL only opens the dialer with the number filled in. No
                                // call is placed.
                                Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                                startActivity(intentPhone); //调用系统的拨号服务实现电话拨打功能

                            } else {
                                ToastUtils.showToastById(MainActivity.this, R.string.familydetails_notice_dlg_tips);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToastById(MainActivity.this, R.string.familydetails_notice_dlg_tips);
                        }

                    }
                });
    }

    private void showDialog(int strRes, int resButton, View.OnClickListener clickListener) {
        // Only one such dialog exists at a time, held in mDialog. Requests while it is showing, or
        // while finishing, are dropped.
        boolean show = mDialog == null || !mDialog.isShowing();
        if (show && !isFinishing()) {
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(this);
            builder.setMessageRes(strRes)
                    .setButtonColor(getResources().getColor(R.color.colorAccent))
                    .setMessageColor(getResources().getColor(R.color.font_6))
                    .setCancelable(false)
                    .setNoTitle(true)
                    .setPositiveButton(resButton, clickListener);
            mDialog = builder.show().getDialog();
        }
    }

    class CacheCleanupTask implements Runnable {
        private static final int MAX_DELETE_COUNT = 200;
        /**
         * The delete budget is shared by every directory this task clears. Deletions happen while
         * the count runs from 1 to 200, so at most 200 files are removed in one run. Once the
         * count reaches 201, nothing more is deleted.
         */
        private int deletedCount = 1;
        private FileFilter cacheFileFilter = new FileFilter() {
            @Override
            public boolean accept(final File pathname) {
                try {

                    // Checked per file, so a directory can be left half-cleared when the budget
                    // runs out part way through it.
                    if (deletedCount <= MAX_DELETE_COUNT) {
                        if (pathname.isFile() && pathname.exists()) {
                            deletedCount++;
                            pathname.delete();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Always returns false, so listFiles hands back an empty array. The filter is used
                // only for its side effect of deleting each plain file it is shown. Subdirectories
                // are skipped, and so are their contents, because listFiles does not recurse.
                return false;
            }
        };

        /**
         * Runs on its own plain thread at background priority. It clears three cache directories,
         * then deletes the chat database file of the current IM account.
         */
        @Override
        public void run() {
            try {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                clearDirectory(StorageUtils.getIndividualCacheDirectory(SBApplication.getInstance()).getAbsolutePath());
                clearDirectory(Glide.getPhotoCacheDir(SBApplication.getInstance()).getAbsolutePath());
                clearDirectory(Mp4parser.getBitmapTempDir());
                // A database name is built only when the account string is non-empty. This avoids
                // deleting a file whose name is just the "_hxchatp.db" suffix.
                if (!TextUtils.isEmpty(ImConfig.getInstance().getUsername())) {
                    deleteDatabase(ImConfig.getInstance().getUsername() + "_hxchatp.db");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Deletes only the main database file at the path returned by getDatabasePath. Any other
         * files stored beside it are left untouched.
         */
        private void deleteDatabase(String dbName) {
            File file = SBApplication.getInstance().getDatabasePath(dbName);
            if (file.exists())
                file.delete();
        }

        private void clearDirectory(String path) {
            // Once an earlier directory has used up the shared budget, later directories are not
            // even listed. The order of the calls in run() therefore decides which caches are
            // cleared first.
            if (deletedCount <= MAX_DELETE_COUNT && !TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file != null && file.exists()) {
                    file.listFiles(cacheFileFilter);
                }
            }
        }
    }

    private void startClassChat() {
        // The class chat opens only if the class-group feature is enabled, no upgrade is pending,
        // IM is ready, and the current class group exists and is open.
        if (!ChatUtils.isJz0020002Allowed()) {
            ImLog.logDebug("transferLog", "跳转中 班级群 功能模块未开启");
            ToastUtils.showText(MainActivity.this, "群组已被关闭");
            return;
        }
        if (checkFunctionVersion("jz0020002")) {
            if (!ImManager.getInstance().isIMInited(true)) {
                toastor.showToastById(R.string.home_error_rong);
                return;
            } else {
                final ClassGroup classGroupInfo = ClassGroupManager.getInstance().getCurrentClassGroup();

                if (null == classGroupInfo) {
                    ImLog.logDebug("transferLog", "跳转中 当前宝宝班级群查不到");
                    ToastUtils.showText(MainActivity.this, "您不在该群中");
                    return;
                }

                if (!classGroupInfo.isState()) {
                    ImLog.logDebug("transferLog", "跳转中 当前宝宝班级群未开启");
                    ToastUtils.showText(MainActivity.this, "群组已被关闭");
                    return;
                }

                ImLog.logDebug("transferLog", "跳转中 班级群 获取群关系");
                // A cached relation opens the chat at once. Otherwise a loading view is shown
                // while the relation is requested.
                GroupRelation relation = GroupRelationMgr.getInstance().getGroupRelationFromCache(classGroupInfo.getGroupId(), 2);
                ImLog.logDebug("transferLog", "跳转中 班级群 缓存-->" + (relation != null));
                if (relation == null) {
                    showLoading();
                    GroupRelationMgr.getInstance().getGroupRelationAync(classGroupInfo.getGroupId(), 2, new ValueCallback() {
                        @Override
                        public void onSuccess(Object relation) {
                            handleSuccess((GroupRelation) relation);
                        }

                        @Override
                        public void onError(int code, final String msg) {
                            ImLog.logDebug("transferLog", "跳转中 班级群 获取关系 onError-->" + code + ", desc" + msg);
                            // Callbacks switch to the main thread before hiding the loading view
                            // or opening the chat.
                            ChatUtils.runOnMainThread(new Action0() {
                                @Override
                                public void call() {
                                    hideLoading();
                                    ToastUtils.showText(MainActivity.this, msg);
                                }
                            });
                        }

                        public void handleSuccess(final GroupRelation relation) {
                            ImLog.logDebug("transferLog", "跳转中 班级群 获取关系 onSuccess-->" + (relation != null));
                            ChatUtils.runOnMainThread(new Action0() {
                                @Override
                                public void call() {
                                    hideLoading();
                                    StartChat.startClassChat(MainActivity.this, relation, classGroupInfo.getGroupName());
                                }
                            });
                        }
                    });
                } else {
                    StartChat.startClassChat(MainActivity.this, relation, classGroupInfo.getGroupName());
                }
            }

        }
    }

    private void startBabyChat() {
        try {
            // Demo schools ("2") are blocked with a toast before any chat checks run.
            if ("2".equalsIgnoreCase(AppContext.getInstance().getSchoolInfo().getDemotype())) {//DEMO
                ToastUtils.showText(this, "如需使用该功能, 请联系宝宝在读的老师, 将您添加到掌通家园中");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            BabyInfo babyInfo = AppContext.getInstance().getCurrentBaby();

            if (checkFunctionVersion("jz0020001")) {
                if (!ImManager.getInstance().isIMInited(true)) {
                    toastor.showToastById(R.string.home_error_rong);
                    return;
                } else {
                    goChatActivity(babyInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goChatActivity(final BabyInfo babyInfo) {
        try {
            if (!ImManager.getInstance().isIMInited(true)) {
                ToastUtils.showToastById(this, R.string.home_error_rong);
                return;
            } else {
                // A cached relation for the baby's student id opens the chat at once. Otherwise it
                // is requested, with a loading view shown until it arrives.
                GroupRelation relation = GroupRelationMgr.getInstance().getBabyGroupRelationFromCacheByStudentId(babyInfo.getStudentid());
                if (relation == null) {
                    showLoading();
                    GroupRelationMgr.getInstance().getBabyGroupRelationAync(babyInfo.getStudentid(), true, new ValueCallback() {
                        @Override
                        public void onSuccess(Object relation) {
                            handleSuccess((GroupRelation) relation);
                        }

                        @Override
                        public void onError(int code, final String msg) {
                            // Both outcomes return to the UI thread before touching views.
                            MainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    ToastUtils.showText(MainActivity.this, msg);
                                }
                            });
                        }

                        public void handleSuccess(final GroupRelation relation) {
                            MainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    StartChat.startBabyChat(MainActivity.this, relation, babyInfo.getNickNameOrTrueName(), babyInfo.getBabyuid());
                                }
                            });
                        }
                    });
                } else {
                    StartChat.startBabyChat(MainActivity.this, relation, babyInfo.getNickNameOrTrueName(), babyInfo.getBabyuid());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //****************************账单************************//
    /**
     * 跳转到账单页
     */
    public void Jumpcharge(String origin) {
        // "home" opens the bill list directly. Any other origin needs payMsg, which is set by
        // doTransfer.
        if (origin.equals("home")) {
            hideLoading();
            // Request code 1025 reaches the registered result listeners through onActivityResult.
            startActivityForResult(new Intent(this, AllBillActivity.class), 1025);
        } else {
            // Without a bill number the full bill list opens. With one, the H5 page is fetched
            // using the push's code and billNo.
            if (TextUtils.isEmpty(payMsg.getMsgtext().getB())) {
                startActivityForResult(new Intent(this, AllBillActivity.class), 1025);
                hideLoading();
            } else {
                ProtocolAPPH5Url url = new ProtocolAPPH5Url();
                url.setCode(payMsg.getMsgtext().getU());
                url.setParams("billNo=" + payMsg.getMsgtext().getB());

                PayModelImpl payModel = new PayModelImpl();
                payModel.getAppUrl(url, new MtopCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((AppUrlBean) o);
                    }

                    public void handleSuccess(AppUrlBean appUrlBean) {
                        hideLoading();
                        HyBridWebJSActivity.startWebViewAct(MainActivity.this, appUrlBean.getH5Url(), "", "sps");
                    }

                    @Override
                    public void onFail(String error) {
                        hideLoading();
                        if (error.equals("网络错误")) {
                            ToastUtils.showText(MainActivity.this, getString(R.string.mtop_net_error));
                        } else {
                            toastor.showToast(error);
                        }
                    }
                });
            }
        }


    }

    /**
     * 隐藏角标
     *
     * @param moduleId
     */
    private void hideNewFlag(String moduleId) {
        // The count reset to 0 is keyed by module id.
        MsgManager.getInstance().clearNewMsgCnt(moduleId, 0);
    }

    /**
     * Same flow as Jumpcharge. Here it is called only with "home".
     */
    private void jfjump(String origin) {
        if (origin.equals("home")) {
            hideLoading();
            startActivityForResult(new Intent(this, AllBillActivity.class), 1025);
        } else {
            if (TextUtils.isEmpty(payMsg.getMsgtext().getB())) {
                startActivityForResult(new Intent(this, AllBillActivity.class), 1025);
                hideLoading();
            } else {
                ProtocolAPPH5Url url = new ProtocolAPPH5Url();
                url.setCode(payMsg.getMsgtext().getU());
                url.setParams("billNo=" + payMsg.getMsgtext().getB());

                PayModelImpl payModel = new PayModelImpl();
                payModel.getAppUrl(url, new MtopCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((AppUrlBean) o);
                    }

                    public void handleSuccess(AppUrlBean appUrlBean) {
                        hideLoading();
                        HyBridWebJSActivity.startWebViewAct(MainActivity.this, appUrlBean.getH5Url(), "", "sps");
                    }

                    @Override
                    public void onFail(String error) {
                        hideLoading();
                        if (error.equals("网络错误")) {
                            ToastUtils.showText(MainActivity.this, getString(R.string.mtop_net_error));
                        } else {
                            toastor.showToast(error);
                        }
                    }
                });
            }
        }
    }

    public FunModelPresenter getmFunModelPresenter() {
        return mFunModelPresenter;
    }
}
