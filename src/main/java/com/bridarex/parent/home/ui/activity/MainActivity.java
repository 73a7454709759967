/*
 * Acts as the signed-in home screen. It hosts five tab fragments (school, home, find, message, me)
 * behind a tab bar, plus a locked left drawer used to switch babies. Setup runs from initView
 * through initMain: it creates the handler, presenters and fragments, then registers push command
 * handlers, broadcast receivers, event-bus subscribers and signal-bus listeners. Push commands,
 * new intents and tab clicks all end in showTab or changeFragment, and several of them also switch
 * the current baby. A finished baby switch arrives as a ChangeBaby signal, which rebuilds the
 * landing page and then runs taskSuccess. Shared fields such as selectFragmentIndex, isPushMsg,
 * failTasks, mineTipNumber and the new-baby prompt flags tie these paths together, so their order
 * of updates matters.
 */
package com.bridarex.parent.home.ui.activity;

import cn.jzvd.JZMediaManager;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import cn.jzvd.JZVideoPlayer;
import cn.quatevex.image.picker.bean.ImageItem;
import cn.quatevex.image.picker.util.ImagePicker;
import cn.quatevex.service.ServiceEnum;

import com.business.advert.core.AdForegroundHelper;
import com.bridarex.GuideManager;
import com.bridarex.Push.CouponMsg;
import com.bridarex.Push.JoinClass;
import com.bridarex.Push.JoinSchoolInviteMsg;
import com.bridarex.Push.PushTools;
import com.bridarex.Push.PushUtils;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.init.IntegralTaskFactory;
import com.bridarex.base.params.AppParams;
import com.bridarex.chat.util.ImManager;
import com.bridarex.customserver.ServiceHelper;
import com.bridarex.customserver.UnreadCountNotifier;
import com.bridarex.ding.DingToastManager;
import com.bridarex.activity.state.ActiveStateHelper;
import com.bridarex.im.chat.utils.VoicePlayManager;
import com.bridarex.media.parenting.recorderlibrary.ParentingAudioManager;
import com.bridarex.model.CommitPickup;
import com.bridarex.model.Month;
import com.bridarex.model.coupon.CouponList;
import com.bridarex.msg.MsgContract;
import com.bridarex.msg.MsgManager;
import com.bridarex.parent.stat.AnalyticsReporter;
import com.bridarex.parent.article.audio.NoteAudioPresenter;
import com.bridarex.parent.article.bean.CheckBuyBean;
import com.bridarex.parent.article.format.JzMediaInterfaceImpl;
import com.bridarex.parent.article.inter.AudioPlayReporter;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.bean.ABLandPageBean;
import com.bridarex.parent.common.bean.BubbleMessageBean;
import com.bridarex.parent.common.manager.message.BubbleEvent;
import com.bridarex.parent.common.manager.message.SystemUiMessageServer;
import com.bridarex.parent.constants.ClassNameConstants;
import com.bridarex.parent.event.AddBabyFinalChangeBabyBean;
import com.bridarex.parent.event.JoinSchoolCheckEvent;
import com.bridarex.parent.event.LoadBabyLevelInfoFinal;
import com.bridarex.parent.event.LocationState;
import com.bridarex.parent.event.NeedShowNewBabyPopupEvent;
import com.bridarex.parent.event.RefreshState;
import com.bridarex.parent.event.SchoolLeftState;
import com.bridarex.parent.event.SwitchSchoolTab;
import com.bridarex.parent.face.bean.FaceBookInfoBean;
import com.bridarex.parent.face.presenter.FaceDetectionPresenter;
import com.bridarex.parent.face.contract.FaceDetectionContract;
import com.bridarex.parent.find.event.TabChangeEvent;
import com.bridarex.parent.find.tags.FindUtils;
import com.bridarex.parent.find.ui.fragment.FindFragment;
import com.bridarex.parent.home.contract.MainContract;
import com.bridarex.parent.home.inter.RefreshSateAble;
import com.bridarex.parent.home.presenter.MainPresenter;
import com.bridarex.parent.home.ui.fragment.TabHomeFragmentNew;
import com.bridarex.parent.home.ui.fragment.TabMessageFragment;
import com.bridarex.parent.home.ui.view.MainTabClickListener;
import com.bridarex.parent.home.ui.view.MainTabLayout;
import com.bridarex.parent.home.upload.UploadManager2;
import com.bridarex.parent.home.upload.UploadTaskUtils;
import com.bridarex.parent.home.upload.db.BrandDBBean;
import com.bridarex.parent.home.upload.event.UploadDataDeleteEvent;
import com.bridarex.parent.home.upload.event.UploadFailureEvent;
import com.bridarex.parent.home.upload.event.UploadPauseEvent;
import com.bridarex.parent.home.upload.event.UploadSuccessEvent;
import com.bridarex.parent.home.upload.event.UploadWaitEvent;
import com.bridarex.parent.home.utils.SchoolRemindPopManager;
import com.bridarex.parent.integralpopup.BabyLastAccessComparator;
import com.bridarex.parent.invitefamily.bean.InviteFamilyShareBean;
import com.bridarex.parent.location.LocationManager2;
import com.bridarex.parent.location.bean.LocationData;
import com.bridarex.parent.location.exception.LocationException;
import com.bridarex.parent.location.listener.OnLocationListener;
import com.bridarex.parent.login.ui.activity.LoginActivity;
import com.bridarex.parent.media.event.NetWorkStateEvent;
import com.bridarex.parent.media.manager.AudioPlayManager;
import com.bridarex.parent.media.manager.PlaybackController;
import com.bridarex.parent.media.receiver.NetworkConnectChangedReceiver;
import com.bridarex.parent.media.util.MediaWifiPolicy;
import com.bridarex.parent.media.view.AudioFloatView;
import com.bridarex.parent.personal.ui.activity.BabyInfoActivity;
import com.bridarex.parent.personal.ui.fragment.TabMeFragment;
import com.bridarex.parent.popup.PopupManager;
import com.bridarex.parent.popup.bean.PopupUpdateBean;
import com.bridarex.parent.schoolyard.bean.SchoolGuideBean;
import com.bridarex.parent.schoolyard.inter.SchoolGuideListener;
import com.bridarex.parent.schoolyard.statistics.ChangeBabyTracker;
import com.bridarex.parent.schoolyard.ui.fragment.LeftFragment;
import com.bridarex.parent.schoolyard.ui.fragment.SchoolyardFragment;
import com.bridarex.parent.statistical.CountSetting;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.update.manager.AppUpdateManager;
import com.bridarex.parent.usersystem.LoginLauncher;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.FamilyInfo;
import com.bridarex.parent.usersystem.bean.TaskState;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.parent.usersystem.listener.LoginListener;
import com.bridarex.pay.hybrid.log.HybridLogger;
import com.bridarex.school.model.CameraEntryConfig;
import com.bridarex.school.model.CardPermissionBean;
import com.bridarex.model.BabySign;
import com.bridarex.school.model.DaySignBean;
import com.bridarex.school.model.MonthSignBean;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.SchoolFunPresenter;
import com.bridarex.school.ui.activity.AddFamilyMemberActivity;
import cn.quatevex.image.picker.activity.ImageGridActivity;
import com.bridarex.school.ui.activity.NoticeActivity;
import com.bridarex.school.ui.activity.SelfFamilyDetailsActivity;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.DeepLinkHandler;
import com.bridarex.utils.DocumentManager;
import com.bridarex.utils.PirateChecker;
import com.bridarex.utils.statistics.HitLogManager;
import com.bridarex.utils.statistics.ZtEventIds;
import com.bridarex.utils.thread.BrowseRecordIdTask;
import com.bridarex.video.VideoActivity;
import com.bridarex.video.webpay.VideoGuideBean;
import com.bridarex.web.DSWebLauncher;
import com.bridarex.web.IWebAPIContract;
import com.calvorix.task.AsyncRunnable;
import com.calvorix.events.EventTracker;
import com.calvorix.util.Remember;
import com.calvorix.view.BaseDialog;
import com.elraro.trunk.libflog.FLog;
import com.quatevex.arcface.lib.engine.FaceEngineManager;
import com.quatevex.arcface.lib.listener.ILoadSoFromNetListener;
import com.quatevex.common.Core;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.integral.IntegralManager;
import com.quatevex.common.integral.bean.IntegralTaskParam;
import com.quatevex.common.message.CommandHandler;
import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.net.http.HttpDnsManager;
import com.quatevex.common.signalqueue.Signal;
import com.quatevex.common.signalqueue.SignalBus;
import com.quatevex.common.signalqueue.SignalQueueInterface;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.ZtjyCatchedException;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.params.ParamsStore;
import com.quatevex.subscription.utils.ParentSchoolUtils;
import com.quatevex.ui.uibase.base.BaseFragment;
import com.quatevex.ui.uibase.inter.AppLifecycleObserver;
import com.quatevex.ui.uibase.utils.NetworkUtil;
import com.quatevex.ui.uibase.utils.UIBaseConfig;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import videoplayer_lib.JCVideoPlayer;

public class MainActivity extends BaseParentActivity<MainPresenter> implements MsgContract.MsgTabView,
        FaceDetectionContract.IView,Observer ,FindFragment.FindShowChannelListener ,MainContract.View, RefreshSateAble, MainTabClickListener, SchoolGuideListener,FunModelContract.BabySignView,
        BrowseRecordIdTask.ISubmitRecordIdListener,IHandlerMessage , SignalQueueInterface, AppLifecycleObserver {

    /**
     * Intent extra holding a request code in the 1001–1011 range. The second start overload writes
     * it, and the switch in onNewIntent reads it to open a page after moving to the home tab.
     */
    public static final String NEW_INTENT_RES ="newIntent";
    private static final String TAG= "MainActivity";

    /**
     * Extra carrying a logical tab index (0 school, 1 home, 2 find, 3 message, 4 me). onNewIntent
     * reads it, keeping the current tab when it is absent.
     */
    public static String KEY_FRAGMENT_TAB = "FragmentTab";
    /**
     * Extra naming a find sub-channel. onNewIntent posts it as a TabChangeEvent only when the
     * requested tab is 2.
     */
    public static String KEY_FIND_TAB_ID = "FindTab_id";
    /**
     * Extra flag that onNewIntent copies into hasPublishLifeRecord and forwards to the home
     * fragment.
     */
    public static String KEY_PUBLISHLIFERECORD = "publishLifeRecord";
    private boolean hasPublishLifeRecord;

    /**
     * The tab fragments are created once in initMainView and also stored in tabFragments.
     * changeFragment adds each to the container the first time it is shown and only hides or shows
     * it afterwards.
     */
    private TabHomeFragmentNew mHomeFragmentNew;
    private FindFragment mFindFragment;
    private TabMessageFragment msgFragment;
    private SchoolyardFragment mSchoolNewFragment;

    /**
     * Drawer menu fragment, taken from LeftFragment.getInstance in initDrawer and placed into
     * fl_left_menu.
     */
    LeftFragment mLeftFragment;
    private TabMeFragment meFragment;

    /**
     * Message codes handled by handlerCallback on mCommonHandler. The first polls for the IM
     * connection before unread counts are fetched; the second drives the PathManager resume call.
     */
    private final int GET_MESSAGE_COUNT = 0B100000001 ;	//请求消息数量
    private final int MSG_CLEAR_PATH = 0B1111101001;

    /**
     * Connectivity receiver registered in initView by registerNetReceiver and unregistered in
     * onDestroy by unregisterNetReceiver.
     */
    private NetworkConnectChangedReceiver mNetworkConnectChangedReceiver;
    private Dialog outDialog;

    /**
     * Stub passed to SchoolRemindPopManager.bind, which inflates the bubble view from it when
     * needed.
     */
    @Bind(R.id.viewstub_remind_pop_layout)
    ViewStub popViewStub;
    private SchoolRemindPopManager schoolRemindPopManager;


    /**
     * Floating audio control. It is attached to AudioPlayManager on every resume and detached in
     * destroyAudio.
     */
    @Bind(R.id.floatView)
    AudioFloatView floatView;
    private FaceDetectionPresenter faceDetectionPresenter;

    private SchoolFunPresenter mFunModelPresenter ;
    /**
     * Fragment-manager tag of the visible tab fragment, which is its simple class name. It is null
     * until the first changeFragment, so the first switch finds no current fragment to hide.
     */
    private String currentFragmentTAG;
    /**
     * The drawer is kept locked closed so the user cannot swipe it open. It is unlocked only while
     * it is open, so it can then be swiped shut.
     */
    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    /**
     * Bottom tab bar. It shows tab badges and refresh animations, and setDrawerLayout scrolls it
     * sideways as the drawer slides.
     */
    @Bind(R.id.right)
    MainTabLayout rightLayout;

    /**
     * Demo-class result dialog. The positive button dismisses it and resets this to null, which
     * lets showDemoDialog build a new one.
     */
    private BaseDialog mBaseDialog;

    private Dialog mDialog;
    private Dialog mNotifyDialog;

    private LocationManager2 locationManager;
    private boolean isLoadSnSNewMsg = true;
    /**
     * Ids of upload tasks counted on the me-tab badge. It stays null until onUploadFailTaskCount
     * assigns it or getFailTasks creates an empty list.
     */
    private ArrayList<String> failTasks;

    /**
     * Handler that routes messages to handlerCallback and runs delayed tasks. It is created in
     * initMain and recreated in onResume if null.
     */
    private CommonHandler mCommonHandler;
    /**
     * Count shown on the me-tab badge. It is kept together with failTasks by the upload event
     * handlers, and -1 is treated as a special value by updateTabMeTips and onUploadFailTaskCount.
     */
    private int mineTipNumber;
    /**
     * True when the last tab change came from a push command or new intent. While it is set,
     * re-tapping the current school or home tab skips the refresh animation; clickTab resets it to
     * false.
     */
    private boolean isPushMsg;
    /**
     * Logical tab index, 0 to 4, last chosen by showTab, clickTab or onNewIntent. It is not the
     * button position in the tab bar; getTabIndex maps one to the other.
     */
    private int selectFragmentIndex;
    /**
     * Whether the find module is enabled. It starts true and is refreshed by updateHasFind, and it
     * decides the tab list, the find button and how tab 2 is mapped.
     */
    private boolean hasFind = true;

    /**
     * Poll counter for the IM connection check. Starting at 1, the post-increment test passes for
     * values 1 through 9, so at most nine delayed polls follow the first one.
     */
    private int mAccessCount = 1;
    /**
     * Logical landing tab last picked by getDefaultPage. updatePage uses it to decide whether a
     * baby change must pick the landing tab again.
     */
    private int defaultTab;

    /**
     * Fragments indexed by logical tab. clickTab indexes it directly with the clicked position.
     */
    private BaseFragment[] tabFragments = new BaseFragment[5];
    /**
     * Logical tab ids in bar order: five entries with the find module and four without it.
     * getCurrentTabName reads it by position.
     */
    private List<Integer> tabList;

    /**
     * Counts "getJumpToVideo" broadcasts. The first one only increments it, and later ones force
     * the video page.
     */
    private int startTime = 0 ;

    /**
     * New-baby prompt state. checkNeedShowNewBabyDialogOrPopup computes the two will-show flags
     * and the target baby; needShowNewBabyDialogOrPopup consumes them and sets the calculated flag
     * so the prompt fires at most once per activity instance.
     */
    private boolean hasCalculationNeedNewBabyPrompt;
    private boolean isWillShowNewBabyDialog;
    private boolean isWillShowNewBabyPopup;
    private BabyInfo willShowNewBabyBean;

    /**
     * Opens this activity with a tab, a find channel id and a publish flag. When the activity
     * already exists and receives the intent, onNewIntent reads all three.
     */
    public static void start(Context context, int tab,String findTabId, boolean publishLifeRecord) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(KEY_FRAGMENT_TAB, tab);
        intent.putExtra(KEY_FIND_TAB_ID, findTabId);
        intent.putExtra(KEY_PUBLISHLIFERECORD, publishLifeRecord);
        context.startActivity(intent);

    }

    /**
     * Opens this activity with a request code for the onNewIntent switch. accountSource is added
     * only when it is above -1, so onNewIntent's default of -1 means none was given. CLEAR_TOP
     * removes screens stacked above an existing instance. When a web view is passed, it launches
     * the intent and closes itself through readyGoThenKill.
     */
    public static void start(Context context, int intString, int accountSource, IWebAPIContract.View view) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(NEW_INTENT_RES, intString);
        if (accountSource > -1) {
            intent.putExtra("account_source", accountSource);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (view != null) {
            view.readyGoThenKill(intent);
        } else {
            context.startActivity(intent);
        }
    }


    /**
     * Starts this activity. CLEAR_TOP is added only when jump is true, so that an existing
     * instance is brought back with the screens above it removed.
     */
    public static void start(Context context, boolean jump) {
        Intent intent = new Intent(context, MainActivity.class);
        if (jump) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        Log.e("adlog","Main  start ");
        context.startActivity(intent);
    }

    /**
     * Listeners that receive every onActivityResult after the home fragment.
     * setOnActivityForResultListner skips duplicates, and no removal path exists in this class.
     */
    private List<OnActivityForResultListner> mOnActivityForResultListners = new ArrayList<OnActivityForResultListner>();

    public interface OnActivityForResultListner {
        void ActivityResult(int requestCode, int resultCode, Intent data);
    }


    /**
     * Besides returning the main presenter, creates and attaches the face-detection presenter.
     * taskSuccess calls loadFaceBookInfo on it, so it must exist before the first baby task
     * completes.
     */
    @Override
    protected MainPresenter initPresenter() {
        faceDetectionPresenter = new FaceDetectionPresenter();
        faceDetectionPresenter.attachView(this);
        return new MainPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main_1;
    }

    @Override
    public boolean enabledImmersion() {
        return false;
    }

    /**
     * Does not call the superclass, so nothing, including fragment state, is written to the
     * bundle. The tab fragments are built fresh by initMainView instead.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Starts the integral shopping and report loads, installs the custom media backend for the jz
     * video player, offers the large-font popup and loads system UI messages.
     */
    @Override
    public void initData() {
        super.initData();

        getPresenter().loadIntegralShoppingData();

        getPresenter().loadReportList();
        JZVideoPlayer.setMediaInterface(new JzMediaInterfaceImpl());

        showLargeFontDiaglog();

        SystemUiMessageServer.getInstance().loadMessages();
    }

    /**
     * Queues the large-font choice popup for a first-time user. It needs a non-empty user id, a
     * family record with a relation, and isShowOlderFontDialog returning true. Before queuing the
     * R0003 popup it saves the per-user flag as false, so the check fails on every later launch.
     */
    private void showLargeFontDiaglog() {
        //第一次弹出适老模式选择页面
        String userid = UserManager.getInstance().getUserInfo().getUserid();
        if (!TextUtils.isEmpty(userid)) {
            FamilyInfo familyInfo = UserManager.getInstance().getFamilyInfoByParentId(userid);
            if (familyInfo != null && !StringUtils2.isBlank(familyInfo.getFamilyrelation()) && isShowOlderFontDialog(familyInfo.getFamilyrelation(), userid)) {
                StringBuffer memoryValueSb = new StringBuffer(userid);
                memoryValueSb.append("_").append("IS_NEW_INSTALL_VERSION");
                AppParams.getInstance().getParamsCache().saveSp(memoryValueSb.toString(), false);
                PopupManager.getInstance().addPagePopup("R0003", null, 325);
                showPopuWindow();
            }
        }
    }

    /**
     * Returns true only for four specific relation codes while the per-user flag is still unset or
     * true. For example, user id "u1" reads key "u1_IS_NEW_INSTALL_VERSION", which defaults to
     * true until showLargeFontDiaglog saves false.
     */
    public boolean isShowOlderFontDialog(String familyrelation, String userid) {
        StringBuffer memoryValueSb = new StringBuffer(userid);
        memoryValueSb.append("_").append("IS_NEW_INSTALL_VERSION");
        Boolean isNewInstall = AppParams.getInstance().getParamsCache().getSpParam(memoryValueSb.toString(), Boolean.class, true);
        return ("NN".equals(familyrelation) || "YY".equals(familyrelation) || "LL".equals(familyrelation)
                || "LY".equals(familyrelation)) && isNewInstall;

    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        LogUtil.error("MainActivity", "trace initView() start");

        MessageUtil.register(this);
        DingToastManager.isPaused = true;
        initMain();

        //网络接收器
        registerNetReceiver();

        LogUtil.error("MainActivity", "trace initView() end");
    }


    /**
     * Setup runs in dependency order. hasFind is refreshed before initMainView builds the tab
     * list, and mCommonHandler exists before anything posts to it. mFunModelPresenter is created
     * before the push handlers that call it are registered, and the bubble manager is bound before
     * showTab can show a bubble.
     */
    private void initMain() {
        UIBaseConfig.getManager().register(this);
        updateHasFind();
        //初始化播放控制器
        initAudio();
        // Closes a login screen still left in the stack now that the main screen is up.
        UIBaseConfig.getManager().finishActivity(LoginActivity.class);

        parseIntent();
        mCommonHandler = new CommonHandler<>(this);

        initSchoolRemindPopManager();
        initMainPresenter();
        rightLayout.setMainTabClickListener(this);

        // initMainView also picks and shows the landing tab through initAddView and updatePage, so
        // the fragments and the tab bar listener are ready first.
        initMainView();
        //侧滑菜单
        initDrawer();
        initHandlerMessage();
        //注册：系统事件接收器

        registerReceiver();
        // Location, post-launch loading and the subscription module's user start 600 ms after setup.
        mCommonHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkCurrentLocation();
                if (null != getPresenter()) {
                    getPresenter().loadAfterLaunch(MainActivity.this);

                }
                // Hands the subscription module the signed-in user and location each time it asks.
                ParentSchoolUtils.getInstance().setParamApply(new ParentSchoolUtils.ParamApplyInterface() {
                    @Override
                    public com.quatevex.subscription.model.UserInfo getUserInfo() {
                        com.quatevex.subscription.model.UserInfo userInfo = new com.quatevex.subscription.model.UserInfo();
                        UserInfo user = UserManager.getInstance().getUserInfo();
                        userInfo.setUserid(user.getUserid());
                        userInfo.setGlobaltoken(user.getGlobaltoken());
                        userInfo.setSsid(user.getSsid());
                        userInfo.setSchool_id(UserManager.getInstance().getSchoolInfo().getSchoolid());
                        userInfo.setUser_type("1");
                        return userInfo;
                    }

                    @Override
                    public String getLongitude() {
                        // Returns the longitude cached under this key, or an empty string when
                        // nothing is cached.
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

        LogUtil.error(TAG, "trace initView() 6");

        // Runs on a pool thread; the result lands in the memory cache under "maxTexture".
        cacheMaxTextureSize();
        // When UserManager is not refreshing, the login task runs and reports the guide step
        // through onGuideView. Otherwise the guide list, message count, report and baby level are
        // requested directly.
        if (!UserManager.getInstance().isRefreshing()) {
            LoginLauncher.startTaskWithListener(this, false, new LoginListener() {

                @Override
                public void onGuideView() {
                    startGuideFlow();
                }
            });
        } else {
            LogUtil.error("Main", "tab message test getMessageCount initview ....");
            LogUtil.error(TAG, "trace initView() 7");
            getGuideList();
            getMessageCount();

            // Unlike the null-checked level request below, this call assumes the presenter is
            // present.
            getPresenter().reportedData();
            LogUtil.error(TAG, "trace initView() 8");
            if (getPresenter() != null) {
                getPresenter().getBabyLevelInfo();
            }
        }
        // Starts the IM connection poll. handlerCallback fetches messages once connected, or
        // re-posts itself every second until mAccessCount runs out.
        mCommonHandler.sendEmptyMessageDelayed(GET_MESSAGE_COUNT,500) ;
        LogUtil.error(TAG, "trace initView() 9");

        //获取网易云信未读消息数
        MsgManager.getInstance().refreshUnread();

        getPresenter().updateSwitch();
        // Makes update() receive unread-count changes. onDestroy removes this observer again.
        UnreadCountNotifier.getInstance().addObserver(this);

        LogUtil.error(TAG, "trace initView() 10");

        getSignInfo();

        reportAppSign();

        updateFindTab();

        checkFirstOrder();

        getTokenBySession();

        // The deep-link token is consumed here, so it is read once. A non-empty token triggers the
        // other-login check.
        String appFlag = DeepLinkHandler.getInstance().consumeToken();
        if (!TextUtils.isEmpty(appFlag)) {
            this.getPresenter().checkOtherLoginInfo(appFlag);
        }

        this.getPresenter().loadMainConfig();

        // Online configuration is requested only when a network is connected at this moment. Main
        // configuration is requested regardless.
        if (NetworkUtil.isNetworkConnected()) {
            this.getPresenter().loadOnlineConfig();
        }

        loadFaceInfo();
    }

    /**
     * Clears the "download_face_so_file" flag before starting the native library download, so
     * readers see false until the listener reports. A failed load is also sent to analytics.
     */
    private void loadFaceInfo() {
        AppParams.getInstance().getParamsCache().putParam("download_face_so_file", false);
        FaceEngineManager.getInstance().loadFaceSoFromNet(MainActivity.this, new ILoadSoFromNetListener() {
            @Override
            public void onLoadSoFromNet(boolean enabledFlag) {
                LogUtil.info("MainActivity", "download .so file state " + enabledFlag);
                AppParams.getInstance().getParamsCache().putParam("download_face_so_file", enabledFlag);
                if (!enabledFlag) {
                    AnalyticsReporter.report("U_Face_Detector_So_Error", "loadFaceInfo(), 下载SO 库文件状态 = " + enabledFlag);
                }
            }
        });
    }

    /**
     * 家校-气泡消息展示
     */
    public void showRemindPopView(BubbleMessageBean bubbleMessageBean){
        // Shows the bubble only when the school tab (index 0) is not selected; in that case the
        // call is ignored.
        LogUtil.error(TAG, "[remindPop] showRemindPopView = " + bubbleMessageBean + ";selectFragmentIndex = " + selectFragmentIndex);
        if (null != schoolRemindPopManager && selectFragmentIndex != 0) {
            schoolRemindPopManager.setBubbleMessage(bubbleMessageBean).show();
        }
    }


    /**
     * 隐藏气泡
     */
    public void hidenRemindPopView() {
        LogUtil.error(TAG, "popview [hidenRemindPopView] ");
        if (null != schoolRemindPopManager) {
            schoolRemindPopManager.hide();
        }
    }

    /**
     * Integral setup runs before super.onResume. If PirateChecker reports a problem the activity
     * finishes and the deep-link and active-state steps are skipped. The path-clear message fires
     * only if the activity stays resumed for 3 seconds, because onPause removes it.
     */
    @Override
    protected void onResume() {
        initIntegralByCache();
        super.onResume();

        LogUtil.error(TAG, "trace onResume() start");
        // Passing true means both the "need show dialog" and "register add baby" flags must be set
        // before the invite-family data is loaded.
        willShowInvatiDialog(true);
        showFloat();
        // Marks this instance's signal-bus view id as active; onDestroy unsubscribes the same id.
        SignalBus.activateView(getParentViewId());


        if(null == mCommonHandler) {
            mCommonHandler = new CommonHandler<>(this);
        }
        mCommonHandler.sendEmptyMessageDelayed(MSG_CLEAR_PATH,3000) ;

        if (PirateChecker.checkAuthenticity(this, true)) {
            finish();
            return;
        }
        ActiveStateHelper.getInstance().markActiveOnResume(this);
        DeepLinkHandler.getInstance().executePendingCall(this);
        LogUtil.error(TAG, "trace onResume() end");
        return;
    }

    /**
     * Reads whether module "jz044000" is enabled. The tab list, find button, tab mapping and
     * landing choice all depend on the result.
     */
    private void updateHasFind() {
        hasFind = ModelInfoManager.getInstance().hasModel("jz044000");
        LogUtil.info(TAG, "updateHasFind() hasFind = " + hasFind);
    }

    /**
     * When the launch intent carries the customer-service notification extra, opens the service
     * screen and swaps in an empty intent. Later calls, including the one at the end of
     * onNewIntent, then do not open it again.
     */
    private void parseIntent() {
        if (getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
            ServiceHelper.getInstance().openService(this, ServiceEnum.SERVER_CODE_START_PUSH.getKey());
            setIntent(new Intent());
        }
    }

    /**
     * Creates the school function presenter and loads favorites for the parent. A failure in that
     * load is printed and setup continues, and the presenter is still attached to this context.
     */
    private void initMainPresenter() {
        mFunModelPresenter = new SchoolFunPresenter(this);
        try {
            mFunModelPresenter.loadFavorites(UserManager.getInstance().getParentInfo().getUserid());
        }catch (Exception e){
            e.printStackTrace();
        }
        mFunModelPresenter.attachContext(this);
        // Registers this activity as the message-tab view; onDestroy clears it with null.
        MsgManager.getInstance().setTabView(this);
        AppUpdateManager.getInstance().checkUpdate(this);
    }


    /**
     * Fragment slots follow the logical tab order: 0 school, 1 home, 2 find, 3 message, 4 me.
     * initAddView shows the landing tab, so it runs last, once every slot is filled; any exception
     * it throws is swallowed.
     */
    private void initMainView() {
        tabList = new ArrayList<>();
        mSchoolNewFragment = new SchoolyardFragment();
        mSchoolNewFragment.refreshFragment(this);
        mSchoolNewFragment.setSchoolGuideListener(this);
        tabFragments[0] = mSchoolNewFragment;
        LogUtil.error(TAG, "trace initMainView() 1");
        mHomeFragmentNew = new TabHomeFragmentNew();
        mHomeFragmentNew.refreshFragment(this);
        tabFragments[1] = mHomeFragmentNew;
        LogUtil.error(TAG, "trace initMainView() 2");
        mFindFragment = new FindFragment();
        mFindFragment.setFindShowChannelListener(this);
        tabFragments[2] = mFindFragment;
        LogUtil.error(TAG, "trace initMainView() 3");
        msgFragment = new TabMessageFragment();
        tabFragments[3] = msgFragment;
        LogUtil.error(TAG, "trace initMainView() 4");
        meFragment = new TabMeFragment();
        tabFragments[4] = meFragment;
        tabList = getTabList();
        LogUtil.error(TAG, "trace initMainView() 5");
        try {
            initAddView();
            LogUtil.error(TAG, "trace initMainView() 6");
        } catch (Exception e) {

        }
    }

    /**
     * Replaces the left menu container with the shared LeftFragment and locks the drawer closed.
     * The listener forwards drawer events only when tab 0 or 1 is selected.
     */
    public void initDrawer() {

        mLeftFragment = LeftFragment.getInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_left_menu, mLeftFragment).commitAllowingStateLoss();

        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                Gravity.LEFT);

        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Only the school and home fragments react to the slide, while setDrawerLayout
                // moves the tab bar for any tab.
                if (selectFragmentIndex == 1) {
                    if (null != mHomeFragmentNew) {
                        mHomeFragmentNew.onDrawerSlide(drawerView, slideOffset);
                    }
                } else if (selectFragmentIndex == 0) {
                    if (null != mSchoolNewFragment) {
                        mSchoolNewFragment.onDrawerSlide(drawerView, slideOffset);
                    }
                }
                setDrawerLayout(slideOffset);

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                if (selectFragmentIndex == 1) {
                    if (null != mHomeFragmentNew) {
                        // Records which tab opened the drawer: 1 for home, 0 for school.
                        mLeftFragment.setFormPage(1);
                        mHomeFragmentNew.onDrawerOpened(drawerView);
                    }
                } else if (selectFragmentIndex == 0) {
                    if (null != mSchoolNewFragment) {
                        mLeftFragment.setFormPage(0);
                        mSchoolNewFragment.onDrawerOpened(drawerView);
                    }
                }
                if (null != mDrawerLayout) {
                    // Unlocks so the open drawer can be dragged shut; onDrawerClosed locks it
                    // closed again.
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
                }

                if(mLeftFragment!=null){
                    mLeftFragment.onFragmentPageShow();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (selectFragmentIndex == 1) {
                    if (null != mHomeFragmentNew) {
                        mHomeFragmentNew.onDrawerClosed(drawerView);
                    }
                } else if (selectFragmentIndex == 0) {
                    if (null != mSchoolNewFragment) {
                        mSchoolNewFragment.onDrawerClosed(drawerView);
                    }
                }
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);

                if(mLeftFragment!=null){
                    mLeftFragment.onFragmentPageHide();
                }

            }

            @Override
            public void onDrawerStateChanged(int newState) {
                if (selectFragmentIndex == 1) {
                    if (null != mHomeFragmentNew) {
                        mHomeFragmentNew.onDrawerStateChanged(newState);
                    }
                } else if (selectFragmentIndex == 0) {
                    if (null != mSchoolNewFragment) {
                        mSchoolNewFragment.onDrawerStateChanged(newState);
                    }
                }
            }
        });
    }

    /**
     * Registers a handler for each push command name, with this activity's toString as the owner
     * id. Several commands only re-fetch unread messages; others switch tab or switch baby.
     */
    private void initHandlerMessage() {
        MessageUtil.registerHandler("update_changebaby", new CommandHandler(this.toString()) {


            @Override
            public void onMessage(Map<String, Object> parmas, Bundle data) {
                LogUtil.info("", "update change baby MainActivity....................");
                // Marks the change as push-driven so showTab skips the re-tap refresh animation,
                // moves to the home tab and runs the automatic baby switch.
                isPushMsg = true;
                showTab(1);
                autoChangeBaby();
            }
        });

        MessageUtil.registerHandler("jump_changebaby", new CommandHandler(this.toString()) {

            @Override
            public void onMessage(Map<String, Object> parmas, Bundle data) {

                LogUtil.error("", "Jump change baby MainActivity....................");

                //有推送，需要跳转到指定的宝宝。
                String toChangeBabyUid = (String) parmas.get("babyUid");
                String studid = (String) parmas.get("studentId");
                showTab(1);
                PushTools.notifySwitchBaby(toChangeBabyUid, studid);

            }

        });

        MessageUtil.registerHandler("family_kick_out", new CommandHandler(this.toString()) {

            @Override
            public void onMessage(Map<String, Object> parmas, Bundle data) {

                LogUtil.error("", "update change baby MainActivity No_ChildList 1....................");
                if (!isFinishing()) {
                    LogUtil.error("", "update change baby MainActivity No_ChildList 2....................");
                    ParamsStore paramsCache = AppParams.getInstance().getParamsCache();
                    // Both flags default to false when unset. The kicked-out dialog is shown only
                    // when neither is true and a current baby exists, and is_show_out_dialog is
                    // then saved as true so it is not shown again.
                    Boolean isMyOut = paramsCache.getSpParam("my_out_family_group", Boolean.class, false);
                    Boolean isShowOutDialog = paramsCache.getSpParam("is_show_out_dialog", Boolean.class, false);
                    BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
                    LogUtil.error(TAG, "message No_ChildList isMyOut = " + isMyOut + ",,,,isShowOutDialog = " + isShowOutDialog + ",,,babyInfo = " + babyInfo);
                    if (babyInfo != null && isMyOut == false && isShowOutDialog == false) {
                        showFamilyKickedOut(babyInfo.getTruename());
                        paramsCache.saveSp("my_out_family_group", false);
                        paramsCache.saveSp("is_show_out_dialog", true);

                    }
                    // With no babies left, the home and school tab badges are cleared to 0.
                    if (!UserManager.getInstance().hasBabies()) {
                        updateHomeTabTip(0);
                        updateSchoolTabTip(0);
                    }
                }
            }

        });

        MessageUtil.registerHandler("update_coupon_tab", new CommandHandler(this.toString()) {

            @Override
            public void onMessage(Map<String, Object> parmas, Bundle data) {

                // Forwards the serialized coupon message to getCouponNotice; a missing bundle or
                // message is ignored.
                if (data != null) {
                    CouponMsg msg = (CouponMsg) data.getSerializable("data");
                    if (msg != null) {
                        getCouponNotice(msg);
                    }
                }
            }

        });

        MessageUtil.registerHandler("what_transfer_tab", new CommandHandler(this.toString()) {


            @Override
            public void onMessage(Map<String, Object> parmas, Bundle data) {
                // Routes a pending push after checking the current baby. If the baby matches, it
                // either jumps through the main tabs or opens a secondary page and clears the push
                // data; otherwise special push handling runs. Exceptions are printed and dropped.
                if(!isFinishing()) {
                    try {
                        //判断是否跳转到首页
                        if (pushChildJump.checkCurrentBaby()) {
                            if (PushUtils.isJumpMainNeeded()) {
                                doPushJumpMain();
                            } else {
                                pushChildJump.jumpByPushType();
                                PushTools.clearPushData();
                            }
                        } else {
                            pushChildJump.handleSpecialPush();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

        });

        MessageUtil.registerHandler("add_baby_add_parent", new CommandHandler(this.toString()) {

            @Override
            public void onMessage(Map<String, Object> parmas, Bundle data) {
                pushChildJump.checkCurrentBaby();

            }
        });

        MessageUtil.registerHandler("baby_sing", new CommandHandler(this.toString()) {

            @Override
            public void onMessage(Map<String, Object> parmas, Bundle data) {
                // Only message code "m106", compared without regard to case, reloads baby-related
                // info. The bundle and its "data" entry are assumed present.
                com.bridarex.Push.BabySign babySign = (com.bridarex.Push.BabySign) data.getSerializable("data");
                if(babySign.getMsgCode().equalsIgnoreCase("m106")){
                    getPresenter().getBabyRelatedInfo();
                    LogUtil.error("1344","baby info 1344 main activity ........");
                }
            }
        });
        MessageUtil.registerHandler("course_recipe", new CommandHandler(this.toString()) {

            @Override
            public void onMessage(Map<String, Object> parmas, Bundle data) {
               getPresenter().getBabyInfoList();
            }
        });
        MessageUtil.registerHandler("system_notice", new CommandHandler(this.toString()) {

            @Override
            public void onMessage(Map<String, Object> parmas, Bundle data) {
                // These message-type commands all just re-fetch unread counts through the function
                // presenter.
                mFunModelPresenter.getNewMessages();
            }
        });
        MessageUtil.registerHandler("message_new", new CommandHandler(this.toString()) {

            @Override
            public void onMessage(Map<String, Object> parmas, Bundle data) {
                mFunModelPresenter.getNewMessages();
            }
        });

        MessageUtil.registerHandler("dayoff_reviewed_notice", new CommandHandler(this.toString()) {

            @Override
            public void onMessage(Map<String, Object> parmas, Bundle data) {
                mFunModelPresenter.getNewMessages();
            }
        });

        MessageUtil.registerHandler("tongcheng_msg", new CommandHandler(this.toString()) {

            @Override
            public void onMessage(Map<String, Object> parmas, Bundle data) {
                LogUtil.info(TAG, "收到同城推送, 获取未读消息");
                mFunModelPresenter.getNewMessages();
            }
        });

        MessageUtil.registerHandler("nearby_msg", new CommandHandler(this.toString()) {

            @Override
            public void onMessage(Map<String, Object> parmas, Bundle data) {
                LogUtil.info(TAG, "收到附近推送, 获取未读消息");
                mFunModelPresenter.getNewMessages();
            }
        });

        MessageUtil.registerHandler("live_start", new CommandHandler(this.toString()) {

            @Override
            public void onMessage(Map<String, Object> parmas, Bundle data) {
                LogUtil.info(TAG, "收到直播推送, 获取未读消息");
                mFunModelPresenter.getNewMessages();
            }
        });

        MessageUtil.registerHandler("send_join_school_success", new CommandHandler(this.toString()) {

            @Override
            public void onMessage(Map<String, Object> parmas, Bundle data) {
                LogUtil.info("pushlog", "SEND_JOIN_SCHOOL_SUCCESS 显示家园");
                // Flags the next tab change as push-driven, then restarts the baby task for the
                // current baby, with errors printed.
                isPushMsg = true;
                try {
                    BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
                    LoginLauncher.startBabyTaskWithFlag(MainActivity.this, babyInfo, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        MessageUtil.registerHandler("send_join_school_failed", new CommandHandler(this.toString()) {

            @Override
            public void onMessage(Map<String, Object> parmas, Bundle data) {
                showTab(0);
            }
        });

        MessageUtil.registerHandler("my_school_change_baby", new CommandHandler(this.toString()) {

            @Override
            public void onMessage(Map<String, Object> parmas, Bundle data) {
                LogUtil.info("pushlog", "MY_SCHOOL_CHANGE_BABY 显示家园");
                isPushMsg = true;
                showTab(1);
            }
        });
        MessageUtil.registerHandler("jumppage", new CommandHandler(this.toString()) {

            @Override
            public void onMessage(Map<String, Object> parmas, Bundle data) {
            	// Only the "jump_school" jump type is handled, switching to the school tab; a null
            	// parameter map is ignored.
            	if(parmas != null)
            	{
            		String pushtype = (String)parmas.get("jumptype");
                	if("jump_school".equalsIgnoreCase(pushtype))
                	{
                		showTab(0);
                	}
            	}
            }
        });
        MessageUtil.registerHandler("changedemonotice", new CommandHandler(this.toString()) {

            @Override
            public void onMessage(Map<String, Object> parmas, Bundle data) {
                // The result dialog is shown only when the message and its text exist, but the
                // stored push data is cleared in every case.
                if(data != null){
                    JoinClass msg = (JoinClass) data.getSerializable("data");
                    if (msg != null && msg.getMsgtext() != null) {
                        showDemoDialog(msg);
                    }
                }
                PushTools.clearPushData();//清除正常流程的推送数据
            }
        });

        MessageUtil.registerHandler("baby_record_msg", new CommandHandler(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> params, Bundle data) {
                if (null != mFunModelPresenter) {
                    mFunModelPresenter.getNewMessages();
                }
            }
        });

        MessageUtil.registerHandler("auto_switch_baby", new CommandHandler(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> params, Bundle data) {
                // Re-runs the baby task for whichever baby UserManager now holds as current.
                BabyInfo toChangeBabyInfo = UserManager.getInstance().getCurrentBaby();
                Log.i("pushlog","toChangeBabyInfo="+toChangeBabyInfo.getBabyuid()+","+toChangeBabyInfo.getStudentid());
                LoginLauncher.startBabyTask(MainActivity.this, toChangeBabyInfo);
            }
        });

        MessageUtil.registerHandler("what_switch_baby", new CommandHandler(this.toString()) {

            @Override
            public void onMessage(Map<String, Object> parmas, Bundle data) {
                LogUtil.error(TAG, "switchBaby  WHAT_SWITCH_BABY ..... ");
                //有推送，需要跳转到指定的宝宝。
                String toChangeBabyUid = (String) parmas.get("babyId");
                String studid = (String) parmas.get("studentId");

                // An empty baby id does nothing. When the student id matches the current baby,
                // only a 1-second progress indicator is shown. Otherwise the baby is looked up by
                // uid, refined by uid plus student id when a student id is given, and its task is
                // started.
                if (!TextUtils.isEmpty(toChangeBabyUid)) {
                    String currentStudId = UserManager.getInstance().getCurrentBaby().getStudentid();
                    if (!StringUtils2.isBlank(studid) && studid.equalsIgnoreCase(currentStudId)) {//当前宝宝
                        showProgressDialog();
                        mCommonHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                            }
                        }, 1000);
                    } else {//切换宝宝

                        showProgressDialog();

                        BabyInfo targetBabyInfo = UserManager.getInstance().getBabyByUid(toChangeBabyUid);
                        if (!StringUtils2.isBlank(studid)) {
                            BabyInfo studidBaby = UserManager.getInstance().getBabyByUidAndStudentId(toChangeBabyUid, studid);
                            if (studidBaby != null) {
                                targetBabyInfo = studidBaby;
                            }
                        }
                        LoginLauncher.startBabyTaskWithFlag(MainActivity.this, targetBabyInfo, false);

                    }
                }
            }
        });
    }

    /**
     * Handles a stored push by checking its type in a fixed order; only the first matching branch
     * runs, and each branch clears the push data. A type matching no branch leaves the data in
     * place. Any exception is printed and stops processing.
     */
    private void doPushJumpMain() {
        try {
            String msgCode = PushTools.getMsgCode();
            String data = PushTools.getData();
            String sdkGroupId = PushTools.getGroupId();

            LogUtil.info(TAG, "doPushJumpMain()" + "msgcode:" + msgCode+";sdkGroupId:"+sdkGroupId+";data:"+data);
            if (PushUtils.isFamilyTeamMsg() || PushUtils.isFamilyTeamMsgAlt() || PushUtils.isAddBabyMsg()) {
                LogUtil.info("pushlog", "收到消息:" + msgCode);
                // Moves to the message tab and hands the data on after a short delay. The code and
                // data were copied into locals first, so clearing the push data right away does
                // not lose them.
                showTab(3);
                sendMessageTabInfo(data,msgCode);
                PushTools.clearPushData();
            } else if(PushUtils.isTeacherChatMsg()) {
                LogUtil.info("pushlog", "Type_chat 显示校园页");
                isPushMsg = true;
                showTab(0);
                // For teacher chat, the school tab is shown before the chat for the stored group
                // id opens.
                pushChildJump.transferToChat(sdkGroupId);
                PushTools.clearPushData();
            } else if (PushUtils.isCouponMsg()) {
                CouponMsg msg = PushUtils.fromJson(data, CouponMsg.class);
                if (msg != null) {
                    getCouponNotice(msg);
                }
                PushTools.clearPushData();//清除正常流程的推送数据
            } else if (PushUtils.isJoinClassMsg()) {
                LogUtil.info("pushlog", "JOIN_CLASS 显示家园");
                isPushMsg = true;
                showTab(0);
                PushTools.clearPushData();//清除正常流程的推送数据
            } else if (PushUtils.isLiveVideoMsg()) {
                LogUtil.info("pushlog", "收到视频跳转显示加号");
                showTab(1);

                pushChildJump.jumpByPushType();
                PushTools.clearPushData();//清除正常流程的推送数据

            } else if (PushUtils.isLifeRecordMsg() || PushUtils.isLifeRecordPushMsg()) {
                LogUtil.info("pushlog", "点击成长档案推送,显示家校园 ");
                showTab(0);
                mFunModelPresenter.getNewMessages();
                PushTools.clearPushData();//清除正常流程的推送数据
            } else if (PushUtils.isHomeworkMsg() || PushUtils.isHomeworkTodoMsg()) {// 家园任务
                showTab(0);
                PushUtils.openChildTask(this, data);
                PushTools.clearPushData();//清除正常流程的推送数据
            } else if (PushUtils.isLiveStartMsg()) {//直播开始
                showTab(3);
                sendMessageTabInfo(data,msgCode);
                PushTools.clearPushData();//清除正常流程的推送数据

            } else if (PushUtils.isJoinSchoolInviteMsg()) {
                JoinSchoolInviteMsg msg = PushUtils.fromJson(data, JoinSchoolInviteMsg.class);
                if (msg != null) {
                    Log.i("invitelog","getCurrentTabName(selectFragmentIndex)="+getCurrentTabName(selectFragmentIndex));
                    String currentTabName = getCurrentTabName(selectFragmentIndex);
                    // When the find tab is showing, the popup is attached to the find sub-page
                    // stored in "find_current_tab", defaulting to FIND_FEED; otherwise it goes to
                    // the current tab's name.
                    String postPageName = ClassNameConstants.Fragment.TAB_FIND_FRAGMENT.equals(currentTabName) ?
                            AppParams.getInstance().getParamsCache().getMemoryOrDefault("find_current_tab", ClassNameConstants.Fragment.FIND_FEED) : currentTabName;
                    PopupManager.getInstance().addServerPopupList(postPageName, "S0012", msg, 250);
                    showPopuWindow();
                }
                PushTools.clearPushData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Delivers the system message 300 ms later on a Handler bound to the calling thread's looper,
     * then clears the push data a second time.
     */
    private void sendMessageTabInfo(final String data, final String msgCode) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PushTools.notifySystemMsg(data,msgCode);
                PushTools.clearPushData();
            }
        }, 300);
    }

    /**
     * One receiver is registered for headset plug, audio-becoming-noisy and "getJumpToVideo". A
     * single unregisterReceiver in unRegisterReceiver removes all three.
     */
    private void registerReceiver() {
        registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));//有线耳机
        registerReceiver(mReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        registerReceiver(mReceiver, new IntentFilter("getJumpToVideo"));
    }
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                    // A state extra of 1 means plugged in; a missing extra reads as 0 and is
                    // ignored. Playback that is not paused is re-routed through playInEarpiece.
                    int state = intent.getIntExtra("state", 0);
                    if (state == 1) {// 耳机插入
                        VoicePlayManager.setHeadsetPlugged(true);
                        ParentingAudioManager.earpieceMode = true;
                        if (!ParentingAudioManager.getInstance().isPaused()) {
                            ParentingAudioManager.getInstance().playInEarpiece();
                        }
                    }
                } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) { // 耳机拔出
                    // On becoming noisy, earpiece mode is turned off and unpaused playback is
                    // resumed through ParentingAudioManager.
                    VoicePlayManager.setHeadsetPlugged(false);
                    ParentingAudioManager.earpieceMode = false;
                    if (!ParentingAudioManager.getInstance().isPaused()) {
                        ParentingAudioManager.getInstance().resume();
                    }
                } else if ("getJumpToVideo".equals(intent.getAction())) {
                    // The first "getJumpToVideo" broadcast only counts; from the second on, the
                    // presenter is asked to force the video page with state 2.
                    if (startTime != 0) {
                        if (null != getPresenter()) {
                            getPresenter().forceTogoVideo(2);
                        }
                    }
                    startTime++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    /**
     * Computes the GPU's maximum texture size off the main thread and caches it in memory under
     * "maxTexture"; failures are printed.
     */
    private void cacheMaxTextureSize() {
        ThreadPoolManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SBApplication.getInstance().getParamsCacheManager().putMemory("maxTexture", CommonUtils.getMaxTextureSize());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the guide list for the current baby's student id. This assumes a current baby
     * exists.
     */
    private void getGuideList() {

        if (null != getPresenter()) {
            getPresenter().getGuideList(UserManager.getInstance().getCurrentBaby().getStudentid());
        }
    }

    /**
     * 获取未读消息数
     */
    public void getMessageCount() {


        try {
            // Errors while requesting unread messages, for example before the presenter is built,
            // are printed and ignored.
            mFunModelPresenter.getNewMessages();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取签名信息
     */
    private void getSignInfo() {
        // Requests card permission and registers this activity as the sign view, so the result
        // comes back through onCardPermissionReturn.
        mFunModelPresenter.getCardPermission();
        mFunModelPresenter.setBabySignView(this);
    }

    private void reportAppSign() {
        // Reads the app signature on a pool thread and logs it only when non-blank; errors are
        // printed.
        ThreadPoolManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String sign = DeviceUtil.getAppSignature(MainActivity.this);

                    if (!StringUtils2.isBlank(sign)) {
                        FLog.Appload.onEvent("system_app", "code_key", "ver", sign, "1");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void updateFindTab() {
        rightLayout.setHasFind(hasFind);
    }

    /**
     * Scrolls the tab bar left by a fraction of 283 dp so it moves with the drawer. At 3× density
     * the width is 849 px, so a slide offset of 0.5 gives scrollTo(-424, 0), shifting the content
     * 424 px to the right.
     */
    private void setDrawerLayout(float slideOffset) {
        int peekWidth = DeviceUtil.dp2px(this, 283.0F);
        rightLayout.scrollTo(-(int) (peekWidth * slideOffset), 0);
    }

    /**
     * 打开切换宝宝侧边栏
     *
     */
    public void openDrawerLayout() {

        // Toggles the drawer. The display tracking, the SchoolLeftState post and the analytics
        // event happen only when opening.
        if (!mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {

            mDrawerLayout.openDrawer(Gravity.LEFT);

            //切换宝宝展示
            ChangeBabyTracker.trackChangeBabyDisplay(ChangeBabyTracker.getPageName(selectFragmentIndex));

            // Action 1 sends setLeftOpenClose down its plain openDrawer branch instead of back
            // into this toggle.
            MessageUtil.post(new SchoolLeftState(true, 1));
            UmengStats.onEventId(this, "ev_change_baby_display");
        } else {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    /**
     * Opens through openDrawerLayout for action 0 and opens directly for any other action; a
     * closed state closes the drawer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setLeftOpenClose(SchoolLeftState state) {
        if (state.isOpen() && state.getAction() == 0) {
            openDrawerLayout();
        } else if (state.isOpen()) {
            mDrawerLayout.openDrawer(Gravity.LEFT);
        } else {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    /**
     * 加入校园提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinSchoolCheckEvent(JoinSchoolCheckEvent joinSchoolCheckEvent) {
        LogUtil.error("加入校园", "发送消息 -----接受成功----- mainactivity");
        // Switches to the school tab and shows the join-success toast.
        showTab(0);
        ToastUtils.showToastById(this, R.string.apply_join_school_success);
    }

    @Subscribe
    public void onSwitchSchoolTabEvent(SwitchSchoolTab switchSchoolTab) {
        LogUtil.error(TAG, "[showRemindPop] onSwitchSchoolTabEvent ....");
        // Switches to school only if another tab is showing, then posts RefreshState(10), the same
        // code changeFragment posts when the school tab is re-tapped.
        if (selectFragmentIndex != 0) {
            showTab(0);
        }
        MessageUtil.post(new RefreshState(10));
    }

    /**
     * bus 更新气泡事件
     */
    @Subscribe
    public void eventBubble(BubbleEvent bubbleEvent) {
        if (bubbleEvent != null) {
            // Only bubbles with business id "b000001" are shown; others are ignored.
            if ("b000001".equals(bubbleEvent.getBussinessId())) {
                showRemindPopView(bubbleEvent.getBubbleMessageBean());
            }
        }
    }

    @Override
    public void onGuideView() {
        startGuideFlow();
    }

    @Override
    public void onCouponNotceDelegate(String resultCode, String resultMessage, CouponList.Coupon ret) {
        // When the result code is "10000" and a coupon is present, the coupon is forwarded as a
        // "send_croup" message; other results are dropped.
        if ("10000".equalsIgnoreCase(resultCode) && ret != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("coupon", ret);
            MessageUtil.sendMessage4(new HandlerMessage("send_croup", data));
        }
    }

    @Override
    public void showGuideDialog(VideoGuideBean videoGuideBean) {
        // The video guide bean is not used; the next family guide step runs instead.
        doNextGuide();
    }

    /**
     * With state 1, the video page opens only when from is true, the home tab is selected and this
     * is the current activity; when from is false the bland or video guide check runs instead, and
     * that check is also the fallback on any exception. With any other state, the video page opens
     * only if the app is also in the foreground; every other case just logs.
     */
    @Override
    public void forceTogoVideo(final int state, final boolean from) {
        if (state == 1) {
            try {
                if (from) {
                    if (selectFragmentIndex == 1) {
                        if (UIBaseConfig.getManager().getCurrentActivity().equals(this)) {
                            HybridLogger.log("pushlog", "跳入视频页");
                            EventTracker.track("09_30_AutoIntoMonitor");
                            int flag = 1;
                            VideoActivity.startVideoActivityByGuide(MainActivity.this, flag);
                        }
                    }
                }
                if (!from) {//是否完成亲友关系和视频上传引导
                    showBlandGuideOrVideoGuide();

                }
            } catch (Exception e) {
                e.printStackTrace();
                showBlandGuideOrVideoGuide();
            }
        } else {
            if (from) {
                if (selectFragmentIndex == 1) {
                    if (UIBaseConfig.getManager().getCurrentActivity().equals(this)) {
                        if (isCurrentApp()) {
                            HybridLogger.log("pushlog", "跳入视频页2");
                            EventTracker.track("09_30_AutoIntoMonitor");
                            VideoActivity.startVideoActivityByGuide(MainActivity.this, 1);
                        } else {
                            HybridLogger.log("pushlog", "不跳入视频页2");
                        }
                    } else {
                        HybridLogger.log("pushlog", "不跳入视频页2");

                    }
                } else {
                    HybridLogger.log("pushlog", "不跳入视频页2");

                }
            } else {
                HybridLogger.log("pushlog", "不跳入视频页2");
            }
        }
    }

    @Override
    public void onRelateBaby() {
    }

    @Override
    public void onBabyLevelInfoSuccess() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBabyLevelInfoGetSuccess(LoadBabyLevelInfoFinal event){
        checkNeedShowNewBabyDialogOrPopup();
    }

    /**
     * 前端拿到宝宝level等级的数据之后，检测是否需要弹出新宝宝提示框或者popup提示。
     */
    private void checkNeedShowNewBabyDialogOrPopup() {
        //按最后访问时间排序
        List<BabyInfo> readyShowBabyList = filterAndSortBabyList();
        if (CollectionUtils.isEmpty(readyShowBabyList)) {
            MessageUtil.post(new NeedShowNewBabyPopupEvent(false));
            return;
        }
        //判断当前用户是否已经计算过，若进行了则直接返回。
        if (curUserHasShowNewBabyorPopup()) {
            return;
        }
        String currentUserId = UserManager.getInstance().getUserInfo().getUserid();
        // Baby uids that already had the dialog are stored per user under a key ending in the user
        // id.
        List<String> hasShowNewBabyDialogBabyList = AppParams.getInstance().getParamsCache().getSpList("key_new_baby_list_has_show_dialog" + currentUserId, String.class);
        LogUtil.error(TAG, "新宝宝弹窗 - 缓存在sp中已经展示的弹窗 - " + hasShowNewBabyDialogBabyList);
        //需要新宝宝不在缓存中且不是当前的宝宝
        for (int i = 0; i < readyShowBabyList.size(); i++) {
            if (CollectionUtils.isEmpty(hasShowNewBabyDialogBabyList)) {
                willShowNewBabyBean = readyShowBabyList.get(0);
                isWillShowNewBabyDialog = true;
                break;
            }
            if (TextUtils.isEmpty(readyShowBabyList.get(i).getBabyuid()) ||
                    !(readyShowBabyList.get(i).getBabyuid().equals(UserManager.getInstance().getCurrentBaby().getBabyuid()))) {
                if (!hasShowNewBabyDialogBabyList.contains(readyShowBabyList.get(i).getBabyuid())) {
                    LogUtil.error(TAG, "新宝宝弹窗 - 检测到要添加弹窗 - " + readyShowBabyList.get(i).getNickNameOrTrueName());
                    willShowNewBabyBean = readyShowBabyList.get(i);
                    isWillShowNewBabyDialog = true;
                    break;
                } else {
                    LogUtil.error(TAG, "新宝宝弹窗 - 检测到要添加popup -  ");
                    isWillShowNewBabyPopup = true;
                }
            }
        }
        LogUtil.error(TAG, "新宝宝弹窗 - 现在所处的页面 -   " + selectFragmentIndex);
        // Only the home and school tabs receive the prompt here; on other tabs the flags wait
        // until showTab or clickTab reaches one of those two.
        if (selectFragmentIndex == 1) {
            needShowNewBabyDialogOrPopup(ClassNameConstants.Fragment.TAB_HOME_FRAGMENT);
        } else if (selectFragmentIndex == 0) {
            needShowNewBabyDialogOrPopup(ClassNameConstants.Fragment.TAB_SCHOOL_FRAGMENT);
        }

    }

    /**
     * Returns a sorted copy of the babies marked new, or null when there are none. The original
     * list is not changed. Removal walks backwards so indexes stay valid. The list is reversed
     * before the stable sort, so babies with equal keys end up in reverse server order.
     */
    private List<BabyInfo> filterAndSortBabyList() {
        List<BabyInfo> babyCopyList;
        if (!UserManager.getInstance().hasBabies()) {
            babyCopyList = null;
        } else {
            babyCopyList = new ArrayList<>();
            babyCopyList.addAll(UserManager.getInstance().getBabyInfoList().getBabyinfolist());
            int babyListSize = babyCopyList.size();
            LogUtil.error(TAG, "新宝宝弹窗 - 获取到服务器队列长度 - " + babyListSize);
            for (int i = babyListSize - 1; i >= 0; i--) {
                if (!babyCopyList.get(i).isnew()) {
                    babyCopyList.remove(i);
                }
            }
            LogUtil.error(TAG, "新宝宝弹窗 - 过滤掉isnew之后 - " + babyCopyList.size());
            if (CollectionUtils.isEmpty(babyCopyList)) {
                babyCopyList = null;
            } else {
                Collections.reverse(babyCopyList);
                Collections.sort(babyCopyList, new BabyLastAccessComparator());
            }
        }
        return babyCopyList;
    }

    @Override
    public void onBabyMoth(String s, String s1, Month month) {
    }

    @Override
    public void comitPickup(String s, String s1, CommitPickup commitPickup) {
    }

    @Override
    public void onBabySign(String s, String s1, BabySign babySign) {
    }

    @Override
    public void getDaySignCalendar(String s, String s1, MonthSignBean monthSignBean) {

    }

    @Override
    public void getSignDetai(String s, String s1, DaySignBean daySignBean) {

    }

    /**
     * 校门机配置
     */
    @Override
    public void onCameraEntryConfigReturn(String resultCode, String resultMessage,
                                          CameraEntryConfig cameraEntryConfig) {
    }

    /**
     * 获取是否有校门机权限
     */
    @Override
    public void onCardPermissionReturn(String resultCode, String resultMessage,
                                       CardPermissionBean cardPermissionBean) {
        // Only a "10000" result with a bean is stored. The card number and bind permission are
        // saved on a pool thread after being read on the calling thread.
        if ("10000".equals(resultCode) && cardPermissionBean != null){
            String cardno = cardPermissionBean.getCardno();
            boolean allowbind = cardPermissionBean.isAllowbind();
            ThreadPoolManager2.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    AppParams.getInstance().getParamsCache().saveSp("card_no", cardno);
                    AppParams.getInstance().getParamsCache().saveSp("allow_bind", allowbind);
                }
            });
        }
    }

    /**
     * Refreshes the unread count only for Integer updates coming from UnreadCountNotifier;
     * failures are printed.
     */
    @Override
    public void update(Observable observable, Object data) {
        //网易云信消息数未读数刷新
        if (observable instanceof UnreadCountNotifier) {
            if (null != data && data instanceof Integer) {
                try {
                    MsgManager.getInstance().refreshUnread();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses the fragment's simple class name as its tag. Tapping the tab already showing triggers a
     * refresh instead of a switch. Otherwise the visible fragment is hidden and the target is
     * added on first use or shown again. commitAllowingStateLoss lets the switch happen even after
     * state has been saved.
     */
    private void changeFragment(BaseFragment fm, View v) {
        if (fm != null) {
            String tag = fm.getClass().getSimpleName();
            FragmentManager fragmentManager = getSupportFragmentManager();
            BaseFragment fragmentCurrent = (BaseFragment) fragmentManager.findFragmentByTag(currentFragmentTAG);
            //点击当前fragment
            if (TextUtils.equals(tag, currentFragmentTAG)) {
                LogUtil.debug("refreshAnim", "isPushMsg = " + isPushMsg);
                LogUtil.debug("refreshAnim", "popview currentFragment =" + fragmentCurrent);
                if (fragmentCurrent instanceof SchoolyardFragment) {
                    MessageUtil.post(new RefreshState(10));
                    // The school refresh animation plays only for baby status codes 1 or 6 and
                    // only when the switch did not come from a push.
                    if (isShowRefreshAnim() && !isPushMsg) {
                        rightLayout.showRefreshAnimation(0);
                    }
                } else if (fragmentCurrent instanceof TabHomeFragmentNew) {
                    MessageUtil.post(new RefreshState(11));
                    if (!isPushMsg) {
                        rightLayout.showRefreshAnimation(1);
                    }
                } else if (fragmentCurrent instanceof FindFragment) {
                    if(rightLayout != null) {
                        // A find badge of -1, set by initAddView during night hours, is cleared to
                        // 0 on re-tap before the child fragment refreshes.
                        if (rightLayout.getFindTipNumber() == -1) {
                            updateFindTabTip(0);
                        }
                    }
                    if (mFindFragment != null) {
                        mFindFragment.refreshChildFragment();
                    }
                }
                return;
            }

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Only a visible current fragment is hidden and told its page is hidden; an already
            // hidden one is left as is.
            if (null != fragmentCurrent && !fragmentCurrent.isHidden()) {
                transaction.hide(fragmentCurrent);
                fragmentCurrent.onFragmentPageHide();
            }
            BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);
            // On first use the fragment is added under its tag and told it is shown before the
            // commit; later switches only show it.
            if (fragment == null) {
                transaction.add(R.id.fl_contain, fm, tag);
                fm.onFragmentPageShow();
            } else {
                fragment.onFragmentPageShow();
                transaction.show(fragment);
            }

            transaction.commitAllowingStateLoss();
            currentFragmentTAG = tag;


        }
    }

    /**
     * 是否显示切换动画
     */
    private boolean isShowRefreshAnim()
    {
        // True when UserManager reports status code 1 or 6, the two values for which the school
        // re-tap animation plays.
        return (UserManager.getInstance().getBabyStatusCode() == 1
                || UserManager.getInstance().getBabyStatusCode() == 6);
    }

    /**
     * 切换两组视图的显示
     *
     * @param tabBody
     * @param tabFoot
     * @param schoolMode
     */
    private void hintSchoolTab(ViewGroup tabBody, LinearLayout tabFoot, boolean schoolMode) {
        if (null != tabBody) {
            tabBody.setVisibility(schoolMode ? View.GONE : View.VISIBLE);
        }
        if (null != tabFoot) {
            tabFoot.setVisibility(schoolMode ? View.VISIBLE : View.GONE);
        }
    }

    private void changeTabStatus(final ImageView imageView) {
        imageView.clearAnimation();
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(800);
        rotateAnimation.setRepeatCount(-1);
        imageView.startAnimation(rotateAnimation);
    }


    /**
     * GET_MESSAGE_COUNT fetches unread messages once IM is connected, or re-posts itself one
     * second later while mAccessCount allows. MSG_CLEAR_PATH tells PathManager that the main
     * screen has resumed with this screen's pathId. Exceptions are printed.
     */
    @Override
    public void handlerCallback(Message msg) {
        try {
            if(msg.what == GET_MESSAGE_COUNT){
                //不停检查，等到IM连接上了再请求，最多重试10次
                if(ImManager.getInstance().isTimConnected()){
                    getMessageCount();
                }else {
                    if(mAccessCount++ < 10){
                        mCommonHandler.sendEmptyMessageDelayed(GET_MESSAGE_COUNT,1000) ;
                    }
                }
            } else if(msg.what == MSG_CLEAR_PATH) {
                PathManager.getInstance().onMainResume(pathId);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Keeps one bubble manager per activity and binds it to the view stub; onDestroy unbinds it.
     */
    private void initSchoolRemindPopManager() {
        LogUtil.error(TAG, "[showRemindPop] initSchoolRemindPopManager ...");
        if (null == schoolRemindPopManager) {
            schoolRemindPopManager = new SchoolRemindPopManager();
        }
        schoolRemindPopManager.bind(this, popViewStub);
    }

    /**
     * 检查当前位置
     */
    private void checkCurrentLocation() {
        locationManager = LocationManager2.getInstance(MainActivity.this);
        locationManager.setOnceLocation(true);
        locationManager.setLocationCallback(new OnLocationListener(){

            @Override
            public void onLocationSuccess(LocationData locationData) {
                if(locationData != null)
                {
                    CountSetting.updateLocation(locationData);
                    //发送消息
                    MessageUtil.post(new LocationState());
                    locationManager.stopLocation();//成功就停止定位
                }
            }

            @Override
            public void onStartLocation() {

            }

            @Override
            public void onLocationError(LocationException e) {

            }
        });

        locationManager.startLocation() ;
    }

    /**
     * When the "videojump" guide is due, the presenter is asked to force the video page with state
     * 1; otherwise the bland or video guide check runs. Errors are printed.
     */
    private void startGuideFlow() {
        try {
            if (GuideManager.getInstance().shouldShowGuide("videojump")) {

                if ((null != getPresenter())) {
                    getPresenter().forceTogoVideo(1);
                }
            } else {
                showBlandGuideOrVideoGuide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks family guides in order and lets the first match act: guides 6001 or 6005, given a
     * login family record and at least one baby; then 6026, which opens the family details page;
     * then 6024, which sends "set_join_remove_show".
     */
    private void doNextGuide() {
        FamilyInfo mFamilyInfo = UserManager.getInstance().getLoginFamilyInfo();
        if (mFamilyInfo != null && (GuideManager.getInstance().shouldShowGuide("6001") || GuideManager.getInstance().shouldShowGuide
                ("6005")) && UserManager.getInstance().getBabyInfoList().getBabyinfolist().size() > 0) {
            if (!isFinishing()) {
                Intent intent = new Intent();
                intent.putExtra("familyInfo", mFamilyInfo);
                EventTracker.track("00_06_02_Clicktoperfect");

            }
        } else if (GuideManager.getInstance().shouldShowGuide("6026")) {
            //完善亲友用户关系
            HybridLogger.log("guidelog", "弹出完善亲友用户关系");
            IntentBuilder.createFromActivity(this, SelfFamilyDetailsActivity.class).putBoolean("6026", true).start();

        } else if (GuideManager.getInstance().shouldShowGuide("6024")) {
            //邀请家庭成员
            HybridLogger.log("guidelog", "弹出邀请家庭组");
            MessageUtil.sendMessage3("set_join_remove_show");
        }
    }


    /**
     * Back is handled in order: a playing school video on tab 0, the two video players'
     * full-screen states, then the open drawer. Only when none of them handles it does the default
     * back action run.
     */
    @Override
    public void onBackPressed() {

        if (mSchoolNewFragment != null) {
            if (selectFragmentIndex == 0) {
                if (mSchoolNewFragment.isPlayingVideo()) {
                    return;
                }
            }
        }
        if (JCVideoPlayer.backPress()) {
            LogUtil.error(TAG, "jz播放器 - 返回键 截获 -");
            return;
        }
        if (JZVideoPlayer.backPress()) {
            LogUtil.error(TAG, "jz播放器 - 返回键 截获 -");
            return;
        }
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onBackExitApp() {
        // Lets the ad helper know the app is exiting through the back key.
        AdForegroundHelper.getInstance().onAppExit();
    }


    /**
     * 显示新手引导还是视频引导
     */
    public void showBlandGuideOrVideoGuide(){
        // The bland guide is requested only after "is_need_show_baby_video_guide" has been saved
        // as false; while it is unset, it defaults to true and nothing happens.
        if (!Remember.getBoolean("is_need_show_baby_video_guide", true)) {
                getPresenter().getBlandGuide();
        }
    }

    /**
     * From Lollipop on, the first running process must be in the foreground and named
     * "com.bridarex"; on older versions the top task's package must match. Any exception,
     * including an empty list, returns true.
     */
    private boolean isCurrentApp() {
        boolean callBack = false;
        try {
            ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityManager.RunningAppProcessInfo procInfo = activityManager.getRunningAppProcesses().get(0);
                if (procInfo != null && procInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && "com.bridarex".equals(procInfo.processName)) {
                    callBack = true;
                }
            } else {
                List<ActivityManager.RunningTaskInfo> info = activityManager.getRunningTasks(1);
                if (!TextUtils.isEmpty(info.get(0).topActivity.getPackageName()) && "com.bridarex".equals(info.get(0).topActivity
                    .getPackageName())) {
                    callBack = true;
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
            callBack = true;
        }
        return callBack;
    }

    /**
     * 自动切换宝宝
     */
    public void autoChangeBaby() {
        try {
            UserManager.getInstance().autoChangeBaby();
            LoginLauncher.startBabyTaskWithFlag(this, UserManager.getInstance().getCurrentBaby(), false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a new dialog only when none is showing. Status "1" and "0" pick the two messages, and
     * any other status leaves the message null. The OK button dismisses the dialog and, for status
     * "1", switches to the demo baby.
     */
    private void showDemoDialog(final JoinClass msg) {
        if (null == mBaseDialog || !mBaseDialog.isShowing()) {
            String msgStr = null;
            if ("1".equalsIgnoreCase(msg.getMsgtext().getStatus())) {
                msgStr = "恭喜您加入班级，轻松掌握宝宝校园动态！";
            } else if ("0".equalsIgnoreCase(msg.getMsgtext().getStatus())) {
                msgStr = "抱歉，您的加入班级申请已被老师拒绝！";
            }
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(this);
            builder.setBackgroundColor(getResources().getColor(R.color.bg_22)).setCancelable(true)
                    .setMessage(msgStr)
                    .setCanceledOnTouchOutside(false).setDimAmount(0.75f).setMessageTextSize(15).setAutoDismiss(true)
                    .setMessageColor(R.color.font_2)
                    .setButtonTextColor(R.color.font_9).setPositiveButton(R.string.ok, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (null != mBaseDialog) {
                                mBaseDialog.dismiss();
                                mBaseDialog = null;
                                try {
                                    if ("1".equalsIgnoreCase(msg.getMsgtext().getStatus())) {//加入班级
                                        chenageDemoBaby();
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }

                    });
            mBaseDialog = builder.build();


        }

    }

    /**
     * 切换体验宝宝
     */
    private void chenageDemoBaby() {
        // Shows progress for a fixed 2 seconds, independent of the baby task it starts for the
        // current baby.
        try {
            BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
            showProgressDialog();
            rightLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideProgressDialog();
                }
            }, 2000);
            LoginLauncher.startBabyTask(this, babyInfo);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getCouponNotice(CouponMsg msg) {
        CouponMsg.MessageText msgText = msg.getMsgtext();
        // Requests the coupon notice only when the coupon number is present, isopen is "1", and
        // the message's baby id matches the current baby's student id, ignoring case.
        if (msgText != null && !TextUtils.isEmpty(msgText.getCouponno()) && "1".equalsIgnoreCase(msgText.getIsopen())) {
            if (UserManager.getInstance().getCurrentBaby().getStudentid().equalsIgnoreCase(msg.getBabyId())) {
                if (getPresenter() != null) {
                    getPresenter().getCouponNotice(msgText.getCouponno());
                }
            }
        }
    }


    /**
     * Hands the float view to AudioPlayManager for this activity, then lets the manager toggle its
     * visibility.
     */
    private void showFloat() {
        AudioPlayManager.getInstance().attachFloatView(floatView, this);
        AudioPlayManager.getInstance().toggleFloatView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // A missing tab extra keeps the current tab. Every new intent counts as push-driven,
            // so showTab skips re-tap animations.
            selectFragmentIndex = intent.getIntExtra(KEY_FRAGMENT_TAB, selectFragmentIndex);//FragmentTab
            LogUtil.info(TAG, "onNewIntent() selectFragmentIndex=" + selectFragmentIndex);
            String findTabId = intent.getStringExtra(KEY_FIND_TAB_ID);

            hasPublishLifeRecord = intent.getBooleanExtra(KEY_PUBLISHLIFERECORD, false);
            // The home fragment exists once initMainView has run, which happens during first
            // setup.
            mHomeFragmentNew.setHasPublishLifeRecord(hasPublishLifeRecord);

            isPushMsg = true;
            showTab(selectFragmentIndex);

            if (selectFragmentIndex == 2) {//跳到发现页
                MessageUtil.post(new TabChangeEvent(findTabId));
            }

            // A missing request code defaults to the tab index (0–4), which matches no case, so
            // only the tab switch happens. Each case shows the home tab and may open a page. After
            // the switch the new intent becomes the current one and the service extra is checked
            // again.
            switch (intent.getIntExtra(NEW_INTENT_RES, selectFragmentIndex)) {
                case 1001:
                    LogUtil.info("pushlog", "RES_INVITE_FAMILY显示家园");
                    showTab(1);
                    int account_source = intent.getIntExtra("account_source", -1);
                    // The account source is -1 when the second start overload was given no source;
                    // that case uses the fixed-argument invite screen.
                    if (account_source == -1) {
                        AddFamilyMemberActivity.startActivity(this, 1, 29, "", "", -1);
                    } else {
                        AddFamilyMemberActivity.startActivity(this, account_source);
                    }
                    break;
                case 1002:
                    LogUtil.info("pushlog", "RES_BABY_INFO显示家园");
                    showTab(1);
                    BabyInfoActivity.start(getContext(), "", "", true);
                    break;
                case 1003:
                    LogUtil.info("pushlog", "RES_BABY_INFO显示家园");
                    showTab(1);
                    Intent intent1 = new Intent(this, SelfFamilyDetailsActivity.class);
                    intent1.putExtra("toDoTaskFlag", true);
                    startActivity(intent1);
                    break;
                case 1004:
                    LogUtil.info("pushlog", "RES_BABY_INFO显示家园");
                    // Reports a page view tagged with the "1" parameter, then opens the
                    // multi-image picker on the home tab.
                    getPresenter().reportPageView(getClassNameWithParam("1"));
                    showTab(1);
                    startGlobal();
                    break;
                case 1005:
                    LogUtil.info("pushlog", "RES_BABY_INFO显示家园");
                    getPresenter().reportPageView(getClassNameWithParam("growjizan"));
                    showTab(1);
                    break;
                case 1006:
                    LogUtil.info("pushlog", "RES_BABY_INFO显示家园");
                    getPresenter().reportPageView(getClassNameWithParam("growzan"));
                    showTab(1);
                    break;
                case 1007:
                    LogUtil.info("pushlog", "RES_BABY_INFO显示家园");
                    getPresenter().reportPageView(getClassNameWithParam("shareweixin"));
                    showTab(1);
                    break;
                case 1008:
                    LogUtil.info("pushlog", "RES_BABY_INFO显示家园");
                    getPresenter().reportPageView(getClassNameWithParam("jifenjzly"));
                    showTab(1);
                    // The group chat for the current baby opens 250 ms after the home tab switch
                    // is requested.
                    mCommonHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
                            pushChildJump.openBabyGroupChat(babyInfo);
                        }
                    }, 250);
                    break;
                case 1009:
                    LogUtil.info("pushlog", "RES_BABY_INFO显示家园");
                    showTab(1);
                    mCommonHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            NoticeActivity.start(MainActivity.this, "");
                        }
                    }, 500);
                    break;
                case 1010:
                    LogUtil.info("pushlog", "RES_BABY_VIDEO_LIST显示家园");
                    showTab(1);
                    // The video list opens only when module "jz009000" is enabled; otherwise a
                    // module-closed toast is shown.
                    if (ModelInfoManager.getInstance().hasModel("jz009000")) {
                        mCommonHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                VideoActivity.startVideoActivity(MainActivity.this);
                            }
                        }, 250);
                    } else {
                        ToastUtils.showToast(this, "功能模块已关闭");
                    }
                    break;
                case 1011:
                    LogUtil.info("pushlog", "RES_ABOUT_SCHOOL显示家园");
                    showTab(1);
                    // The about-school page opens only when module "jz000004" is enabled. It uses
                    // that module's description, falling back to the school_sum string.
                    if (ModelInfoManager.getInstance().hasModel("jz000004")) {
                        mCommonHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DSWebLauncher.open(MainActivity.this.getContext(), DocumentManager.getInstance().getDescription("jz000004", MainActivity.this.getString(R.string.school_sum)));
                            }
                        }, 250);
                    } else {
                        ToastUtils.showToast(this, "功能模块已关闭");
                    }
                    break;
            }
            setIntent(intent);
            parseIntent();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stores the logical index and page name first, then maps the index to a bar position for the
     * button and the fragment. For example, with the find module off, showTab(2) keeps
     * selectFragmentIndex 2 but shows the message fragment. Server popups for the new page are
     * queried afterwards.
     */
    private void showTab(int index) {
        selectFragmentIndex = index;

        saveCurrentShowPageName();

        index = getTabIndex(index);

        rightLayout.changeTabButton(index);
        switch (index) {
            case 0:
                //获取现在正在展示的页面
                needShowNewBabyDialogOrPopup(ClassNameConstants.Fragment.TAB_SCHOOL_FRAGMENT);
                changeFragment(mSchoolNewFragment, null);
                break;
            case 1:
                needShowNewBabyDialogOrPopup(ClassNameConstants.Fragment.TAB_HOME_FRAGMENT);
                changeFragment(mHomeFragmentNew, null);
                break;
            case 2:
                changeFragment(mFindFragment, null);
                break;
            case 3:
                changeFragment(msgFragment, null);
                break;
            case 4:
                changeFragment(meFragment, null);
                break;
        }

        queryPopupByServer();
    }

    //隐藏浮框
    private void hideFloat() {
        // Toggles the audio float view except on the find tab, where it is left as it is.
        if (selectFragmentIndex != 2) {
            AudioPlayManager.getInstance().toggleFloatView();
        }
    }

    /**
     * 触发发现Tab
     */
    private void selectFindTab(){
        //停止提示
        if(null != rightLayout) {
            // A -1 find badge is cleared to 0 when the find tab is selected, and the selection is
            // logged.
            if(rightLayout.getFindTipNumber() == -1){
                updateFindTabTip(0);
            }
            HitLogManager.getInstance().logHit(ZtEventIds.SELECT_FIND_TAB, "");
        }

    }

    /**
     * 触发消息tab
     */
    private void selectMsgTab(){
        MsgManager.getInstance().onTabSelected();
        LogUtil.debug("LogUtil", "00_06_03_intoInformation");
        HitLogManager.getInstance().logHit(ZtEventIds.INTO_INFORMATION, "");
    }

    /**
     * 触发我的标签
     */
    private void selectMineTab(){
        // Prefetches the secure domain, logs the visit, and posts saving "401" as the point source
        // id to the handler so it runs after the current message.
        HttpDnsManager.getInstance().prefetchSecurityDomain();

        LogUtil.debug("LogUtil", "00_06_04_intoMine");
        HitLogManager.getInstance().logHit(ZtEventIds.INTO_MINE, "");

        // 设定积分来源
        mCommonHandler.post(new Runnable() {
            @Override
            public void run() {
                AppParams.getInstance().getParamsCache().saveSp("order_point_source_id", "401");
            }
        });

    }
    /**
     * 添加baby 相册地址
     */
    private void startGlobal() {
        // Ignored on a double click. It configures the shared picker for up to 50 images at
        // 1000×1000, with no camera and no crop, then starts the grid screen with request code 0.
        // onActivityResult handles the 1004 result code it returns.
        if (!AppUtils.isDoubleClick()) {
            EventTracker.track("02_01_18_intoAddMarking");
            ImagePicker.Builder2 imagePicker = new ImagePicker.Builder2();
            imagePicker.setShowCamera(false);
            imagePicker.setCrop(false);
            imagePicker.setMaxSelectCount(50);
            imagePicker.setOutputWidth(1000);
            imagePicker.setOutputHeight(1000);

            imagePicker.setSelectMode(ImagePicker.SelectMode.MULTIPLE);
            imagePicker.build();

            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, 0x0000);
        }

    }

    /**
     * Passing false makes updatePage pick and show the landing tab. Unless that tab is find, hours
     * 0–6 and 18–23 set the find badge to -1; hour 19 marks it, and hour 12 does not.
     */
    private void initAddView() {
        //默认在update page的时候进行tab切换
        updatePage(false);
        LogUtil.info(TAG, "initAddView() selectFragmentIndex= " + selectFragmentIndex);
        if (selectFragmentIndex != 2) {
            int hourOfDay = FindUtils.getHourOfDay(AppUtils.currentTimeMillis());
            LogUtil.info(TAG,"initAddView() 当前小时 " + hourOfDay);
            if ((hourOfDay >= 0 && hourOfDay <= 6) || ((hourOfDay >= 18) && (hourOfDay < 24))) {
                updateFindTabTip(-1);
            }
        }
    }

    private void updatePage(boolean needParseIntent) {
        try {

            LogUtil.error(TAG, "trace updatePage() start");
            updateFindTab();
            // 0 表示校园 1 表示家园
            if (!(needParseIntent && (defaultTab != 2 || (defaultTab == 2 && hasFind)))) {
                defaultTab = getDefaultPage();

                String defaultPage = getCurrentTabName(defaultTab);
                // For a find landing tab, the stored name is the find landing sub-page rather than
                // the find fragment.
                String className = ClassNameConstants.Fragment.TAB_FIND_FRAGMENT.equals(defaultPage) ? FindUtils.getLandPageFragment() : defaultPage;
                AppParams.getInstance().getParamsCache().putMemory("main_default_tab", className);
                showTab(defaultTab);

                LogUtil.error(TAG, "trace updatePage() end defaultTab=" + defaultTab);
            } else {
                queryPopupByServer();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Reads and then resets the new-user flag, so only the first call can treat the user as new. A
     * new user who can see the school tab lands on 0. Otherwise a per-user landing-page test bean
     * picks the tab, with fallbacks when find, school or a baby is missing. A missing bean or
     * unknown tab gives 1, and any exception gives 0.
     */
    private int getDefaultPage() {
        int defaultPageIndex = 0;
        try {
            boolean newUser = AppParams.getInstance().getParamsCache().getMemoryOrDefault("is_new_user", false);
            LogUtil.error(TAG, "getDefaultPage() isnew user = " + newUser);
            AppParams.getInstance().getParamsCache().putMemory("is_new_user", false);
            if (newUser && showSchoolTab()) {
                defaultPageIndex = 0;
                LogUtil.error(TAG, "getDefaultPage() isnew user have school info ...");
            } else {
                String currentUID = UserManager.getInstance().getUserInfo().getUserid();
                ABLandPageBean abLandPageBean = AppParams.getInstance().getParamsCache().getSpParam("key_ab_land_page" + currentUID, ABLandPageBean.class, null);
                if (null != abLandPageBean && abLandPageBean.getLandPage() != null){
                    LogUtil.error(TAG, "ablandpage - 在主页面 获取的落地页数据 - " + abLandPageBean);
                    //发现页
                    if (StatisticsEventKeys.LAND_TAB_FIND.equals(abLandPageBean.getLandPage().getTab())) {
                        // Find lands on 2 when the module exists, else on 1.
                        defaultPageIndex = hasFind ? 2 : 1;
                    } else if (StatisticsEventKeys.LAND_TAB_SCHOOL.equals(abLandPageBean.getLandPage().getTab())) {
                        //校园页
                        defaultPageIndex = showSchoolTab() ? 0 : hasFind ? 2 : 1;
                    } else if (StatisticsEventKeys.LAND_TAB_HOME.equals(abLandPageBean.getLandPage().getTab())) {
                        //家园页
                        defaultPageIndex = hasBaby() ? 1 : hasFind ? 2 : 1;
                    } else if (StatisticsEventKeys.LAND_TAB_MESSAGE.equals(abLandPageBean.getLandPage().getTab())) {
                        //消息页
                        defaultPageIndex = 3;
                    } else if (StatisticsEventKeys.LAND_TAB_MINE.equals(abLandPageBean.getLandPage().getTab())) {
                        //我的页
                        defaultPageIndex = 4;
                    } else {
                        defaultPageIndex = 1;
                    }
                }else {
                    LogUtil.error(TAG, "ablandpage - 在主页面 获取的落地页数据 - " + "null");
                    defaultPageIndex = 1;
                }

            }
        }catch (Exception e){
            e.printStackTrace();
            defaultPageIndex = 0 ;
        }
        return defaultPageIndex;
    }

    private boolean hasBaby() {
        return UserManager.getInstance().hasBabies();
    }

    private boolean showSchoolTab() {
        // Returns true only when a baby exists and the current baby has iscarestudent "1",
        // studystatus "1" and isgraduated not "1". The VacationState memory value must also not be
        // 1. The local isgraduated becomes true only in that not-graduated case.
        boolean schoolMode = true;
        boolean isgraduated = false;
        boolean isBand = false;
        boolean hasBaby = UserManager.getInstance().hasBabies();
        if (hasBaby) {
            BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
            if (babyInfo != null) {
                isBand = "1".equals(babyInfo.getIscarestudent());
                if ("1".equals(babyInfo.getStudystatus())) {
                    if ("1".equals(babyInfo.getIsgraduated())) {
                        isgraduated = false;
                    } else {
                        isgraduated = true;
                    }
                }
            }
            if (1 == Core.getInstance().getParamsCacheManager().getMemoryOrDefault("VacationState", 0)) {
                schoolMode = false;
            }

        }


        if (!hasBaby || !isgraduated || !schoolMode || !isBand) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Maps a logical tab index (0 school, 1 home, 2 find, 3 message, 4 me) to the button position
     * in the tab bar. Without the find module its button is hidden, so 2 becomes 3. 3 and 4 stay
     * as they are either way, and any other value falls back to 0.
     */
    private int getTabIndex(int index) {
        switch (index) {
            case 0:
                index = 0;
                break;
            case 1:
                index = 1;
                break;
            case 2:
                if (hasFind) {
                    index = 2;
                } else {
                    index = 3;
                }
                break;
            case 3:
                index = 3;
                break;
            case 4:
                index = 4;
                break;
            default:
                index = 0;
                break;
        }
        return index;
    }

    /**
     * With the find module the list is [0, 1, 2, 3, 4]; without it, [0, 1, 3, 4]. The result
     * replaces the field.
     */
    private List<Integer> getTabList() {
        tabList.clear();
        if (hasFind) {
            tabList = Arrays.asList(0, 1, 2, 3, 4);
        } else {
            tabList = Arrays.asList(0, 1, 3, 4);
        }
        return tabList;
    }


    /**
     * The home fragment sees each result first, then every registered listener. Result code 1004
     * with data carries picker images; non-empty paths are collected and passed to the upload
     * screen with source "15". An empty selection starts nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(mHomeFragmentNew != null) {
            mHomeFragmentNew.onActivityResult(requestCode, resultCode, data) ;
        }
        for (OnActivityForResultListner item : mOnActivityForResultListners) {
            if (null != item)
                item.ActivityResult(requestCode, resultCode, data);
        }

        if (1004 == resultCode) {
            if (data == null) {
                return;
            }
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            boolean isOrigin = data.getBooleanExtra(ImagePicker.EXTRA_IMAGE_ORIGIN, false);
            ArrayList<String> paths = new ArrayList<>();
            if (null != images && images.size() > 0) {
                for (ImageItem item : images) {
                    if (null != item && !TextUtils.isEmpty(item.getPath())) {
                        paths.add(item.getPath());
                    }
                }

                UploadLifeRecordActivity.startUploadPictrue(this,paths,isOrigin,"15");
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddBabyFinalChangeBaby(AddBabyFinalChangeBabyBean bean) {
        LogUtil.debug(TAG, "onAddBabyFinalChangeBaby: ");
        // State 0 starts the baby task when the new baby is known locally. Otherwise it dispatches
        // a ChangeBaby signal with state 1, which this activity's onSignal ignores because it acts
        // only on state 0. State 1 just hides progress.
        if (bean.getState() == 0) {
            BabyInfo babyInfo = UserManager.getInstance().getBabyByUid(bean.getBabyBean().getBabyuid());
            if (babyInfo != null) {
                showProgressDialog();
                LoginLauncher.startBabyTask(this, babyInfo);
            } else {
                SignalBus.dispatch(new Signal("ChangeBaby", new TaskState(1, 0, "")));
            }
        } else if (1 == bean.getState()) {
            hideProgressDialog();
        }
    }


    /**
     * Closes the drawer after a baby switch, then initializes chat modules and runs the guide flow
     * on a pool thread. Nothing happens while finishing.
     */
    public void onChangeBaby() {
        if (!isFinishing()) {
            if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {//切换宝宝的时候侧滑要收回去
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            }

            ThreadPoolManager2.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    getPresenter().initChatModules();
                    startGuideFlow();
                }
            });
        }

    }

    /**
     * Runs after a finished login or baby switch. A pending push is routed to the main tabs or a
     * child page when the current baby matches it. The user is then marked logged in, state and
     * level are refreshed, face info is reloaded, unread messages are fetched and data is
     * reported.
     */
    public void taskSuccess() {
        LogUtil.debug(TAG, "taskSuccess: ");
        hideProgressDialog();

        LogUtil.info(TAG, "taskSuccess():" + PushTools.getMsgCode());
        if (!TextUtils.isEmpty(PushTools.getMsgCode()) && isCheckCurBaby()) {
            if(PushUtils.isJumpMainNeeded()){
                LogUtil.info(TAG, "切换宝宝成功！推送跳转主页面");
                doPushJumpMain();
            } else {
                LogUtil.info(TAG, "切换宝宝成功！推送跳转二级页面");
                doPushJumpChild();
            }
        }

        UserInfo mUserInfo = UserManager.getInstance().getUserInfo();
        mUserInfo.setLogin(true);
        UserManager.getInstance().setEnabledFlag(true);
        UserManager.getInstance().setUserInfo(mUserInfo);

        if (null != getPresenter()) {
            getPresenter().refreshLoginState();
            getPresenter().getBabyLevelInfo();
        }
        // Reads the current baby uid here, which assumes a current baby exists after the task.
        String currentBabyUid = UserManager.getInstance().getCurrentBaby().getBabyuid();
        faceDetectionPresenter.loadFaceBookInfo();
        Log.i("devlog", "taskSuccess: babyUid = " + currentBabyUid);
        LogUtil.error("Main", "tab message test getMessageCount taskSuccess ....");
        getMessageCount();

        if (null != getPresenter()) {
            getPresenter().reportedData();
        }
    }


    @Override
    public void updateSchoolTabTip(int n) {
        // Updates the badge directly on the main thread; from other threads it posts to the UI
        // thread and checks rightLayout again there.
        if (rightLayout != null) {
            if (UploadTaskUtils.isMainThread()) {
                rightLayout.updateTabSchoolTips(n);
            } else {
                runOnUiThread(new AsyncRunnable() {
                    @Override
                    public void runTask() {
                        if (rightLayout != null) {
                            rightLayout.updateTabSchoolTips(n);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void updateHomeTabTip(int n) {
        if (rightLayout != null) {
            if (UploadTaskUtils.isMainThread()) {
                rightLayout.updateTabHomeTips(n);
            } else {
                runOnUiThread(new AsyncRunnable() {
                    @Override
                    public void runTask() {
                        if (rightLayout != null) {
                            rightLayout.updateTabHomeTips(n);
                        }
                    }
                });
            }
        }
    }

    public void updateFindTabTip(int n) {
        if (rightLayout != null) {
            if (UploadTaskUtils.isMainThread()) {
                rightLayout.updateTabFindTips(n);
            } else {
                runOnUiThread(new AsyncRunnable() {
                    @Override
                    public void runTask() {
                        if (rightLayout != null) {
                            rightLayout.updateTabFindTips(n);
                        }
                    }
                });

            }
        }
    }

    @Override
    public void updateMessageTip(int n) {
        if (rightLayout != null) {
            if (UploadTaskUtils.isMainThread()) {
                rightLayout.updateTabMessageTips(n);
            } else {
                runOnUiThread(new AsyncRunnable() {
                    @Override
                    public void runTask() {
                        if (rightLayout != null) {
                            rightLayout.updateTabMessageTips(n);
                        }
                    }
                });

            }
        }
    }

    @Override
    public void updatePersonTip(final int n) {
        // Skipped while finishing; the me badge is updated on the UI thread.
        if (!isFinishing()) {
            if (UploadTaskUtils.isMainThread()) {
                updateTabMeTips(n);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateTabMeTips(n);
                    }
                });
            }
        }
    }

    /**
     * Adds the failed-task count to n, with -1 counted as 0 when failed tasks exist. For example,
     * n=-1 with 2 tasks gives 2, n=3 with 2 gives 5, and n=-1 with none stays -1. Nothing happens
     * while failTasks is null.
     */
    private void updateTabMeTips(int n) {
        if (failTasks != null) {
            n = n == -1 && failTasks.size() > 0 ? 0 : n;
            mineTipNumber = failTasks.size() + n;
            rightLayout.updateTabMeTips(mineTipNumber);
        }
    }

    /**
     * Pushes the stored mineTipNumber to the tab bar without recomputing it.
     */
    private void updateTabMeTips() {
        if (rightLayout != null) {
            rightLayout.updateTabMeTips(mineTipNumber);
        }
    }

    @Override
    public void submitGrowthIds(final String ids) {
        // Submits the browsed record ids from the UI thread, unless the activity is finishing.
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mFunModelPresenter.submitRecordIdBrowseCount(ids);
                }
            });
        }
    }

    @Override
    public void onRefreshStart(int position) {

    }

    @Override
    public void onRefreshComplete(int position) {
        // Stops the refresh animation of the tab whose refresh has finished.
        if (rightLayout != null) {
            rightLayout.clearAnimation(position);
        }
    }


    @Override
    public void findChannel(int viewpagerid) {

    }

    @Override
    public void notifyAppStateChanged(boolean appToTop){
        LogUtil.error("applife","app toForeground="+(appToTop ? "回到前台" : "回到后台"));
        // Playback is paused when the app goes to the background, unless course audio is playing.
        if(!appToTop&& PlaybackController.getInstance().isPlaying()&&!AudioPlayManager.getInstance().isPlayingCourse()){
            PlaybackController.getInstance().pause();
        }
    }

    @Override
    public void showSchoolGuide(SchoolGuideBean schoolGuideBean) {
        showSchoolThirdGuide(schoolGuideBean);
    }

    /**
     * Adds the listener only if it is not already registered.
     */
    public void setOnActivityForResultListner(OnActivityForResultListner item) {
        if (!mOnActivityForResultListners.contains(item))
            mOnActivityForResultListners.add(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Cancels the pending path-clear message, so it only fires after a full 3-second resume.
        mCommonHandler.removeMessages(MSG_CLEAR_PATH) ;

        // Pauses jz playback if it is playing and releases all jc players. Any Throwable is
        // logged, reported to analytics and the crash reporter, and does not stop onPause.
        try{
            if(JZMediaManager.isPlaying()){
                JZVideoPlayer.goOnPlayOnPause();
            }
            JCVideoPlayer.releaseAllVideos();
        }catch (Throwable e){
            LogUtil.error(TAG, "MainActivity onPause() 暂停时出现问题 e=" + e);
            AnalyticsReporter.report("U_Video_isPlaying_Error", "MainActivity onPause() 暂停时出现问题 e=" + e);
            e.printStackTrace();
            CrashReport.postCatchedException(new ZtjyCatchedException(e));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Marks the app inactive for the active-state helper when this screen stops.
        ActiveStateHelper.getInstance().markInactiveOnPause(this);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtil.error(TAG, "trace onCreate()");
        super.onCreate(savedInstanceState);

        // Subscribes to ChangeBaby, Login and GetFaceInfo signals, which reach onSignal.
        registerSignalListener();
    }

    /**
     * Subscribes the playback controller and attaches the audio managers to this activity; any
     * Throwable is printed so setup continues.
     */
    private void initAudio() {
        try {
            PlaybackController.getInstance().withContext(this).subscribe();
            AudioPlayManager.getInstance().attachActivity(this);
            NoteAudioPresenter.getInstance().attachActivity(this);
            AudioPlayManager.getInstance().setCountListener(new AudioPlayReporter());
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Undoes initAudio and detaches the float view; onDestroy runs it first.
     */
    private void destroyAudio() {
        PlaybackController.getInstance().unsubscribe();

        AudioPlayManager.getInstance().release();
        NoteAudioPresenter.getInstance().detachActivity();
        AudioPlayManager.getInstance().detachFloatView(floatView);
    }


    @Override
    protected void onDestroy() {
        // Audio, registrations, receivers, the signal-bus view and the bubble manager are released
        // before super.onDestroy. The rest runs in one try block, so an exception there skips
        // every later step.
        destroyAudio();

        UIBaseConfig.getManager().unRegister(this);
        unregisterNetReceiver();
        SignalBus.unsubscribeView(getParentViewId());
        if (schoolRemindPopManager != null) {
            schoolRemindPopManager.unbind();
        }

        super.onDestroy();
        try {
            MessageUtil.unregister(this);

            MsgManager.getInstance().setTabView((MsgContract.MsgTabView) null);

            LoginLauncher.cancelTask();
            AdForegroundHelper.getInstance().markActive();
            ActiveStateHelper.getInstance().markActive();
            unRegisterReceiver();


            if (locationManager != null) {
                locationManager.destroy();
            }
            // Stops whichever parenting audio model is currently playing.
            ParentingAudioManager.getInstance().stop(ParentingAudioManager.playingModel);
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
            if (mNotifyDialog != null && mNotifyDialog.isShowing()) {
                mNotifyDialog.dismiss();
                mNotifyDialog = null;
            }
            AppUpdateManager.getInstance().release();
            UnreadCountNotifier.getInstance().deleteObserver(this);
            ImageLoader.clearMemory(this);

            if (null != faceDetectionPresenter) {
                faceDetectionPresenter.onDestroy();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Asks AppUpdateManager whether the module key is supported, with false as its last argument.
     */
    public boolean checkFunctionVersion(String key) {
        return AppUpdateManager.getInstance().checkModule(this, key, false);
    }

    /**
     * An exception, for example when the receiver was never registered, is printed instead of
     * crashing onDestroy.
     */
    private void unRegisterReceiver() {
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String buildClassName() {
        return super.buildClassName();
    }

    public SchoolFunPresenter getmFunModelPresenter() {
        return mFunModelPresenter;
    }

    /**
     * Maps a position in tabList to its fragment name. It returns null for a null list or an
     * out-of-range position. For example, with find on, position 2 gives TAB_FIND_FRAGMENT.
     */
    private String getCurrentTabName(int currentselectFrgment) {
        LogUtil.info(TAG, "getCurrentTabName() position=" + currentselectFrgment);
        String name = null;


        if(tabList != null && tabList.size() > currentselectFrgment && currentselectFrgment >= 0) {
            if (tabList.get(currentselectFrgment) == 2) {
                name = ClassNameConstants.Fragment.TAB_FIND_FRAGMENT;
            } else if (tabList.get(currentselectFrgment) == 1) {
                name = ClassNameConstants.Fragment.TAB_HOME_FRAGMENT;
            } else if (tabList.get(currentselectFrgment) == 0) {
                name = ClassNameConstants.Fragment.TAB_SCHOOL_FRAGMENT;
            } else if (tabList.get(currentselectFrgment) == 3) {
                name = ClassNameConstants.Fragment.TAB_MESSAGE_FRAGMENT;
            } else if (tabList.get(currentselectFrgment) == 4) {
                name = ClassNameConstants.Fragment.TAB_ME_FRAGMENT;
            }
            LogUtil.info(TAG, "getCurrentTabName() name=" + name);
        }
        return name;
    }


    /**
     * Queues update popup "S0001" with weight 500 and shows it on the current tab's page.
     */
    public void showUpdateDialog(PopupUpdateBean updateBean){
        String currentPageName = getCurrentTabName(selectFragmentIndex);
        LogUtil.info("PopupManager","showUpdateDialog  "+currentPageName);
        PopupManager.getInstance().addPagePopup("S0001", updateBean,
                500);
        showPopuWindow(currentPageName);

    }

    /**
     * Stores the current tab's page name in memory for other modules. PopupManager receives the
     * name resolved by getFindFragmentCurPage.
     */
    private void saveCurrentShowPageName() {
        LogUtil.error("PopupManager", "saveCurrentShowPageName() selectFragmentIndex=" + selectFragmentIndex);
        String currentPageName = getCurrentTabName(selectFragmentIndex);

        AppParams.getInstance().getParamsCache().putMemory("main_current_tab", currentPageName);
        PopupManager.getInstance().setPageName(getFindFragmentCurPage(currentPageName));
    }

    /**
     * The first-order query runs only while this user's per-user flag is false, which is also its
     * default.
     */
    private void checkFirstOrder() {
        boolean has_use_album_fistr_order = Core.getInstance().getParamsCacheManager().getSpParam("has_use_album_fistr_order"+UserManager.getInstance().getUserInfo().getUserid(), Boolean.class,false);
        if(!has_use_album_fistr_order){
            getPresenter().checkFirstAlbumOrder();
        }
    }

    private void getTokenBySession() {
        getPresenter().getTokenBySesstion();
    }

    @Override
    public void onGetCheckFirstAlbumOrderSuccess(CheckBuyBean data) {
        // alreadyBuy 1 saves true and any other value saves false; a null result leaves the flag
        // unchanged.
        if (data != null){
            if (data.getAlreadyBuy() == 1){
                saveAlbumOrderState(true);
            } else {
               saveAlbumOrderState(false);
            }
        }
    }

    private void saveAlbumOrderState(final boolean state){
        // Saves through the handler so the write runs on the main thread, after the current
        // message.
        mCommonHandler.post(new Runnable() {
            @Override
            public void run() {
                Core.getInstance().getParamsCacheManager().saveSp("has_use_album_fistr_order"+UserManager.getInstance().getUserInfo().getUserid(),state);
            }
        });
    }

    @Override
    public void onCallInviteFamilyShareDataSuccess(InviteFamilyShareBean inviteFamilyShareBean) {
        // Users who added a baby at registration get the popup on the stored landing page,
        // defaulting to FIND_FEED; others get it on this activity's popup page. It is queued as
        // "R0001" with weight 300 and shown.
        String postPageName = "";
        boolean isNewstudent = AppParams.getInstance().getParamsCache().getSpParam(
                "is_register_add_baby", Boolean.class, false);
        if(isNewstudent)
        {
            postPageName = AppParams.getInstance().getParamsCache().getMemoryOrDefault("main_default_tab", ClassNameConstants.Fragment.FIND_FEED) ;
        } else {
            postPageName = getPopupPageClassName(MainActivity.class.getSimpleName());
        }

        LogUtil.error(TAG, "弹出 -onCallInviteFamilyShareDataSuccess-" + postPageName);
        PopupManager.getInstance().addPagePopupList(postPageName, "R0001", inviteFamilyShareBean , 300);

        showPopuWindow();
    }

    /**
     * Loads invite-family data at most once per flag set, because the flag is saved false right
     * after the request. The resume path (true) also requires the register-add-baby flag; the
     * baby-change path (false) needs only the first flag.
     */
    private void willShowInvatiDialog(boolean isFirstInvati) {
        boolean isIvatiDialog = AppParams.getInstance().getParamsCache().getSpParam("is_add_baby_need_show_dialog", Boolean.class, false);

        if (isFirstInvati) {
            boolean isRegisterAddBaby = AppParams.getInstance().getParamsCache().getSpParam("is_register_add_baby", Boolean.class, false);
            if (isIvatiDialog && isRegisterAddBaby) {
                getPresenter().loadInviteFamilyShareData();
                AppParams.getInstance().getParamsCache().saveSp("is_add_baby_need_show_dialog", false);
            }
        } else {
            if (isIvatiDialog) {
                getPresenter().loadInviteFamilyShareData();
                AppParams.getInstance().getParamsCache().saveSp("is_add_baby_need_show_dialog", false);
            }
        }
    }


    public boolean isOpenLeftDrawLayout() {
        // Returns false before the drawer is bound.
        return null == mDrawerLayout ? false : mDrawerLayout.isDrawerOpen(Gravity.LEFT);
    }

    /**
     * Returns at once when a prompt was already calculated or shown. Otherwise it marks the
     * calculation done and either queues the "R0002" new-baby dialog for the page or stores the
     * page under "new_baby_popup" and posts NeedShowNewBabyPopupEvent(true). The dialog takes
     * precedence.
     */
    public void needShowNewBabyDialogOrPopup(String postPageName) {
        if (curUserHasShowNewBabyorPopup()) {
            return;
        }
        LogUtil.error(TAG, "新宝宝弹窗 - 检测到是否需要展示新宝宝弹窗 - Dialog:" + isWillShowNewBabyDialog + ",Popup:" + isWillShowNewBabyPopup
                +",页面 - " + postPageName);
        if (isWillShowNewBabyDialog) {
            curUserAlreadyShowNewBaby();
            LogUtil.error(TAG, "新宝宝弹窗 - 向全局弹窗添加 dialog");
            PopupManager.getInstance().addPagePopupList(postPageName, "R0002", willShowNewBabyBean, 250);
            showPopuWindow();
        } else if (isWillShowNewBabyPopup) {
            curUserAlreadyShowNewBaby();
            LogUtil.error(TAG, "新宝宝弹窗 - 需要展示 popup 在 - " + postPageName);
            AppParams.getInstance().getParamsCache().putMemory("new_baby_popup", postPageName);
            MessageUtil.post(new NeedShowNewBabyPopupEvent(true));
        }
    }

    /**
     * True once this instance has handled a prompt, or when the memory flag
     * "new_baby_has_show_prompt" is set elsewhere.
     */
    private boolean curUserHasShowNewBabyorPopup() {
        boolean hasShownPopup = AppParams.getInstance().getParamsCache().getMemoryOrDefault("new_baby_has_show_prompt", false);
        return hasCalculationNeedNewBabyPrompt || hasShownPopup;
    }

    /**
     * Only the instance flag is set; the memory flag is left unchanged.
     */
    private void curUserAlreadyShowNewBaby() {
        hasCalculationNeedNewBabyPrompt = true;
    }

    private void registerNetReceiver(){
        // Listens for connectivity changes through the media module's receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mNetworkConnectChangedReceiver = new NetworkConnectChangedReceiver();
        registerReceiver(mNetworkConnectChangedReceiver,intentFilter);
    }

    private void unregisterNetReceiver(){
        unregisterReceiver(mNetworkConnectChangedReceiver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetStateChangeEvent(NetWorkStateEvent netWorkStateEvent) {
        // Forwards every network state to the upload manager. State 0 also resets the jz Wi-Fi tip
        // flag and the media play counters; states 1 and 2 are only logged.
        if (netWorkStateEvent != null) {
            UploadManager2.getInstance().onNetworkStateChanged(netWorkStateEvent.getNetState());
            if (1 == netWorkStateEvent.getNetState()) {
                LogUtil.error(TAG,"网络事件 - main  移动网络 "+System.currentTimeMillis());
            } else if (netWorkStateEvent.getNetState() == 0) {
                LogUtil.error(TAG,"网络事件 - main  可用wifi"+System.currentTimeMillis());
                JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = false;
                MediaWifiPolicy.resetPlayTimes();
            } else if (2 == netWorkStateEvent.getNetState()) {
                LogUtil.error(TAG,"网络事件 - main  没有网络"+System.currentTimeMillis());
            }

        }
    }

    @Override
    public void onUploadFailTaskCount(final ArrayList<String> errorTasks) {
        // Replaces failTasks on the UI thread. For a non-empty list, a -1 badge becomes the list
        // size and any other value grows by it; for example 2 plus 3 tasks gives 5. An empty list
        // leaves the badge unchanged.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                failTasks = errorTasks;
                if (failTasks.size() != 0) {
                    if (mineTipNumber == -1) {
                        mineTipNumber = failTasks.size();
                    } else {
                        mineTipNumber = failTasks.size() + mineTipNumber;
                    }
                    updateTabMeTips();
                }
            }
        });

    }

    /**
     * Db中存在正在上传的数据
     */

    @Override
    public void onGetLoadingLifeByDbSuc(List<BrandDBBean> list) {
        // Restarts each stored upload whose state is not 3, but only while a network is connected.
        for (BrandDBBean brandDBBean : list) {
            if (3 != brandDBBean.getUploadState() && NetworkUtil.isNetworkConnected()) {
                UploadManager2.getInstance().startHomeWorkUpload(brandDBBean.getTaskID());
            }
        }
    }

    @Subscribe
    public void eventUploadDataDelete(UploadDataDeleteEvent uploadDataEvent) {
        if (uploadDataEvent != null && null != getPresenter()) {
            // Removes the deleted task from the list if present, lowers the badge without going
            // below 0, and refreshes both draft badges.
            int index = failTasks.indexOf(uploadDataEvent.getTaskId());
            if (index != -1) {
                failTasks.remove(index);
                if(mineTipNumber > 0) mineTipNumber--;
                updateDraftTips();
            }
        }
    }

    @Subscribe
    public void eventUploadDataSuccess(UploadSuccessEvent uploadDataEvent) {
        if (uploadDataEvent != null && null != getPresenter()) {
            // A successful upload is removed from the list and the badge in the same way as a
            // deleted one.
            int index = failTasks.indexOf(uploadDataEvent.getTaskId());
            if (index != -1) {
                failTasks.remove(index);
                if(mineTipNumber > 0) mineTipNumber--;
                updateDraftTips();
            }
        }
    }

    /**
     * 任务进入等待时计入"我的"红点：
     * 红点不存在则取任务数，存在则在原数上加一
     */
    @Subscribe
    public void eventUploadDataWait(UploadWaitEvent uploadDataEvent) {
        // Tasks already in the list are ignored. With a badge of 0 and one earlier task, adding a
        // second sets the badge to 2; with a badge of 2, adding one gives 3.
        if (uploadDataEvent != null && null != getPresenter() && failTasks.indexOf(uploadDataEvent.getTaskId()) == -1) {
            failTasks.add(uploadDataEvent.getTaskId());
            if (mineTipNumber <= 0) {
                mineTipNumber = failTasks.size();
            } else {
                mineTipNumber += 1;
            }
            updateDraftTips();
        }
    }

    @Subscribe
    public void eventUploadDataFailure(UploadFailureEvent uploadDataEvent) {
        if (uploadDataEvent != null && null != getPresenter()) {
            // Only error codes 16001 and 16002 remove the task and lower the badge; other failures
            // keep it counted.
            if (uploadDataEvent.getErrorCode() == 16002||uploadDataEvent.getErrorCode() == 16001) {
                int index = failTasks.indexOf(uploadDataEvent.getTaskId());
                if (index != -1) {
                    failTasks.remove(index);
                    if(mineTipNumber > 0) mineTipNumber--;
                    updateDraftTips();
                }
            }
        }
    }
    /**
     * 上传暂停showDialog
     */

    @Subscribe
    public void uploadPauseEvent(UploadPauseEvent uploadPauseEvent) {
        // Asks PopupManager to show its dialog on the current activity.
        PopupManager.getInstance().showCurrentActivityDialog();
    }

    public void updateDraftTips() {
        // The me fragment is updated only once it is added; the tab badge then shows
        // mineTipNumber.
        if (meFragment != null && meFragment.isAdded()) {
            meFragment.updateDraftTips(failTasks.size());
        }
        updateTabMeTips();
    }

    public ArrayList<String> getFailTasks() {
        // Creates the list on first access, so callers always get a list they can add to.
        if (failTasks == null) {
            failTasks = new ArrayList<>();
        }
        return failTasks;
    }

    @Override
    public void onFaceBookInfoSuccess(FaceBookInfoBean faceBookInfoBean) {
        LogUtil.info("devlog","进入主界面 处理消息");
        onDealFaceInfo(faceBookInfoBean);
    }

    /**
     * Stores face data under keys prefixed with the current baby uid. The tip time only moves
     * forward: with 100 stored, "90" leaves it unchanged and "120" stores 120, and an unparseable
     * time parses as 0. A null image or bean stores an empty string.
     */
    private void onDealFaceInfo(FaceBookInfoBean faceBookInfoBean){
        String currentBabyUid = UserManager.getInstance().getCurrentBaby().getBabyuid();
        if (faceBookInfoBean != null) {
            LogUtil.info("devlog", "Key " + currentBabyUid + "_key_face_image" + " 数据：" + faceBookInfoBean.toString());
            long tipValidDate = AppParams.getInstance().getParamsCache().getSpParam(currentBabyUid + "_key_face_valid_time_tip", Long.class, 0l);
            long faceBookInfoBeanValidDate = StringUtils2.parseLong(faceBookInfoBean.getUpdateTime(), 0L);
            if (tipValidDate < faceBookInfoBeanValidDate) {
                AppParams.getInstance().getParamsCache().saveSp(currentBabyUid + "_key_face_valid_time_tip", faceBookInfoBeanValidDate);
            }
            String faceImageUrl = faceBookInfoBean.getFaceImage();
            AppParams.getInstance().getParamsCache().saveSp(currentBabyUid + "_key_face_image", TextUtils.isEmpty(faceImageUrl) ? "" : faceImageUrl);
            LogUtil.info("devlog", currentBabyUid + "_key_face_image" + "\u3000缓存信息 " + AppParams.getInstance().getParamsCache().getSpParam(currentBabyUid + "_key_face_image", String.class, ""));
        } else {
            AppParams.getInstance().getParamsCache().saveSp(currentBabyUid + "_key_face_image", "");
        }
    }

    @Override
    public void onFaceBookInfoFail(int errorNo, String retmsg) {

        LogUtil.info(TAG, "onFaceBookInfoFail : errorCode = " + errorNo + ",errorMessage= " + retmsg);
    }

    private void initIntegralByCache() {
        try {
            // Initializes the integral framework from cached task parameters only if it has not
            // been initialized; failures are printed and reported to analytics.
            if (!IntegralManager.getInstance().isInitialized()) {
                IntegralTaskParam integralTaskParam = IntegralTaskFactory.buildTaskParam();
                LogUtil.error(TAG, "积分框架未初始化过，初始化后获取的数据 - integralTaskParam - " + integralTaskParam);
                IntegralManager.getInstance().init(integralTaskParam);
            }
        }catch (Exception e){
            e.printStackTrace();
            AnalyticsReporter.report("U_Integral_Init_Error", "initIntegralByCache - 初始化失败 " + e);
        }
    }

    protected void registerSignalListener() {
        SignalBus.subscribe("ChangeBaby", this);
        SignalBus.subscribe("Login", this);
        SignalBus.subscribe("GetFaceInfo", this);
    }

    @Override
    public String getParentViewId() {
        return getClass().getSimpleName() + hashCode();
    }

    @Override
    public void onSignal(Signal signal) {
        if (signal != null) {

            // Face info is handled for every GetFaceInfo signal whatever its payload type; the
            // TaskState checks below are separate.
            if("GetFaceInfo".equals(signal.getName())){
                LogUtil.debug("devlog","接收同步信号！！");
                FaceBookInfoBean faceBookInfoBean = (FaceBookInfoBean) signal.getData();
                onDealFaceInfo(faceBookInfoBean);
            }

            if (signal.getData() != null && signal.getData() instanceof TaskState) {
                final TaskState taskState = (TaskState) signal.getData();
                if (taskState != null) {
                    // Order matters here. updateHasFind must refresh hasFind before updatePage
                    // reads it, and the popup queue is reset before updatePage queues new ones.
                    // taskSuccess runs last, after the page has been rebuilt for the new baby.
                    if ("ChangeBaby".equals(signal.getName())) {
                        if (taskState.getState() == 0) {
                            LogUtil.info(TAG, "onSignal() 4大协议请求完");

                            onChangeBaby();
                            updateHasFind();
                            PopupManager.getInstance().reset();
                            updatePage(true);
                            if (rightLayout != null) {
                                rightLayout.clearAllAnimation();
                            }
                            willShowInvatiDialog(false);
                            SystemUiMessageServer.getInstance().loadMessages();
                            taskSuccess();
                        }
                    } else if ("Login".equals(signal.getName())) {

                        // Login signals run taskSuccess only for state 0; other states are
                        // ignored.
                        if (taskState.getState() == 0) {
                            taskSuccess();
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the login-every task, marks the change as user-driven, records the page, and runs the
     * clicked tab's hook. It then switches fragments using the raw position as the tabFragments
     * index, queries server popups and updates the float view. A close-guide message is sent
     * whenever the new tab is not home.
     */
    @Override
    public void clickTab(int position) {
        loginEveryTask(true);
        isPushMsg = false;
        selectFragmentIndex = position;
        saveCurrentShowPageName();
        if (selectFragmentIndex == 0) {
            HttpDnsManager.getInstance().prefetchAll();
            needShowNewBabyDialogOrPopup(ClassNameConstants.Fragment.TAB_SCHOOL_FRAGMENT);
        }else if (selectFragmentIndex == 1) {
            needShowNewBabyDialogOrPopup(ClassNameConstants.Fragment.TAB_HOME_FRAGMENT);
        } else if (selectFragmentIndex == 2) {
            selectFindTab();
        } else if(selectFragmentIndex == 3) {
            selectMsgTab();
        } else if(selectFragmentIndex == 4) {
            selectMineTab();
        }

        changeFragment(tabFragments[position], null);
        queryPopupByServer();
        hideFloat();
        if (selectFragmentIndex != 1) {
            MessageUtil.sendMessage3("close_guide_trip");
        }

    }



}
