/*
 * Launch screen that decides where the app goes after startup. initView sets up the ad area and
 * starts data setup. On the first launch in the process it does this from a one-shot idle
 * callback; otherwise it does it at once. initAdv then either shows a splash ad or posts a delayed
 * START_ACTIVITY message. Both routes end in startNextActivity or one of the start*Activity
 * helpers, which launch the main, login or first-run guide screens and finish this one. The
 * lifecycle callbacks and the ad listener share the canJump and hasStartMainActivity flags, which
 * keep the hand-off to a single launch and hold it back while the activity is paused.
 */
package com.bridarex.login.ui.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.business.advert.core.AdClickHandler;
import com.business.advert.core.AdForegroundHelper;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.bridarex.R;
import com.bridarex.baby.invite.InvitedFamilyPresenter;
import com.bridarex.base.SBApplication;
import com.bridarex.base.init.SdkInitializer;
import com.bridarex.base.init.X5Initializer;
import com.bridarex.base.params.AppParams;
import com.bridarex.chat.util.IMNotifier;
import com.bridarex.login.contract.LauncherActivityContract;
import com.bridarex.login.helper.MobLinkJumpHelper;
import com.bridarex.login.presenter.LauncherPresenter;
import com.bridarex.login.stat.LaunchGuideStats;
import com.bridarex.login.ui.view.LauncherAdvListener;
import com.bridarex.login.ui.view.LauncherAdvView;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.common.listener.JumpListener;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.login.ui.activity.LoginActivity;
import com.bridarex.parent.media.manager.PlaybackController;
import com.bridarex.parent.statistical.StartupCounter;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.DeepLinkHandler;
import com.bridarex.utils.MediaFileUtils;
import com.elraro.trunk.libflog.FLog;
import com.quatevex.common.Core;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.net.http.HttpDnsManager;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.ZtjyCatchedException;
import com.quatevex.common.utils.params.ParamsStore;
import com.quatevex.szypush.mi.MiPushHelper;
import com.quatevex.szyad.check.AdFeedParser;
import com.quatevex.szyad.check.AdTypeChecker;
import com.quatevex.szyad.constant.AdsConstant;
import com.quatevex.szyad.event.AdClickEvent;
import com.quatevex.szyad.event.AdDismissedEvent;
import com.calvorix.task.AsyncRunnable;
import com.tencent.bugly.crashreport.CrashReport;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LauncherActivity extends BaseParentActivity<LauncherPresenter> implements SceneRestorable, LauncherActivityContract.View,
        LauncherAdvListener, JumpListener, IHandlerMessage {

    private ViewStub viewStubLauncher;// 开屏广告所需要的占位空间
    private ViewGroup rootLayout;// 根布局占位符
    /**
     * Gate for leaving after the ad: false at start and after every onPause, set true by adClosed
     * and by advDismissed; a dismissal that arrives while paused only sets it, so the next
     * onResume performs the jump.
     */
    private boolean canJump;
    private LauncherAdvView mAdvView;
    private ImageView logo_image;

    private String TAG = "LauncherActivityLog";
    /**
     * What-code of the delayed message that handlerCallback turns into startActivity(); initAdv
     * posts it with a 1500 ms delay.
     */
    private final int START_ACTIVITY = 1101;

    private AdClickHandler adJump = new AdClickHandler();

    private boolean hasFromMobLink = false; // 是否来之MonLink跳转
    /**
     * Set by startNextActivity before it launches anything, so later ad, resume or dismissal
     * callbacks return early instead of opening a second screen.
     */
    private boolean hasStartMainActivity = false; // 只启动过一次

    /**
     * Created eagerly with this activity; startNextActivity recreates it if it is null before
     * handing it the MobLink scene.
     */
    private MobLinkJumpHelper mobLinkJumpTo = new MobLinkJumpHelper(this);

    @Override
    protected LauncherPresenter initPresenter() {
        return new LauncherPresenter();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_launcher;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    public boolean enabledPageAutoCount() {
        return true;
    }

    @Override
    protected boolean applyLoginEveryTask() {
        return false;
    }

    @Override
    public boolean needPathCount() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending messages keeps a queued START_ACTIVITY from launching screens after
        // this activity is gone; nulling the handler stops it being reused.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        scene = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.verboseConsole(TAG, "onResume()");
        // adClosed both reads and re-arms canJump: on the first resume it only sets the flag, and
        // on a later resume it jumps if an ad was dismissed while paused.
        adClosed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.info(TAG, "onPause" + canJump);
        // Cleared so an ad dismissal that arrives while this screen is not in front does not
        // navigate away at once; the next onResume handles it.
        canJump = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private CommonHandler<LauncherActivity> handler;

    @Override
    public void handlerCallback(Message msg) {
        LogUtil.info(TAG, " msg.what = " + msg.what);
        // Only START_ACTIVITY is handled; any other what-code is logged and ignored.
        switch (msg.what) {
            case START_ACTIVITY:
                startActivity();
                break;
        }
    }


    @Override
    public void initView(View v, @Nullable Bundle savedInstanceState) {
        LogUtil.verboseConsole(TAG, "initView()");
        LogUtil.debugConsole("InitSDK", "LauncherActivity initView()");

        // Created before either init branch, since initAdv posts to it whether it runs now or from
        // the idle callback.
        handler = new CommonHandler<>(this);

        adJump.setSpaceId(1001);
        rootLayout = (ViewGroup) findViewById(R.id.root_layout);
        logo_image = (ImageView) findViewById(R.id.logo_image);
        viewStubLauncher = (ViewStub) this.findViewById(R.id.viewStubLauncher);


        // SdkInitializer.initialized is a static flag, so a later launch in the same process runs
        // setup straight away and skips X5Initializer.init.
        if (SdkInitializer.initialized) {
            //之前已经初始化过，直接执行
            LogUtil.debugConsole("InitSDK", "LauncherActivity initComplete");
            initRootLayout();

            AdForegroundHelper.getInstance().resetStopTime();
            initDatas();
            initAdv();
        } else {
            //之前未初始化过，启动一个空闲任务
            SdkInitializer.initialized = true;
            // The callback runs once the main queue empties, giving the first layout pass a chance
            // to run so rootLayout can report its size in initRootLayout; returning false removes
            // it after one run.
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    LogUtil.debugConsole("InitSDK", "LauncherActivity queueIdle()");

                    initRootLayout();
                    X5Initializer.init();

                    AdForegroundHelper.getInstance().resetStopTime();
                    initDatas();
                    initAdv();
                    return false;
                }
            });
        }
    }

    /**
     * Jumps only when canJump is already true and the ad view holds an ad; without an ad, the
     * delayed START_ACTIVITY message drives navigation instead. canJump is true whenever this
     * returns.
     */
    private void adClosed() {
        LogUtil.verboseConsole(TAG, "adClosed()  canJump=" + canJump);
        if (canJump && mAdvView != null && mAdvView.isHaveAdv()) {
            startNextActivity();
        }
        canJump = true;
    }

    /**
     * Activity启动
     */
    private void initDatas() {
        initMobLinkData();
        getPresenter().initGlobalParams();
        getPresenter().initAppData();
        getPresenter().updateAppVersion();
        getPresenter().getFindTabTitle();
        // Startup source defaults to "1" and becomes "2" with the ispush extra; setLinkDatas may
        // later overwrite it with "4" from the worker thread for a view-action link.
        Core.getInstance().getParamsCacheManager().putMemory(StartupCounter.activeFromKey, "1");
        if (getIntent().getBooleanExtra("ispush", false)) {
            Core.getInstance().getParamsCacheManager().putMemory(StartupCounter.activeFromKey, "2");
        }
        // Link parsing, third-party setup, DNS prefetch and copying area.db from assets run off
        // the main thread, and nothing below waits for them.
        ThreadPoolManager2.getInstance().execute(new AsyncRunnable() {
            @Override
            public void runTask() {
                setLinkDatas();
                initSetting();
                HttpDnsManager.getInstance().prefetchAll();
                SBApplication.getInstance();
                MediaFileUtils.copyDatabaseFromAssets(Core.getContext(), "area.db");
            }
        });

        // Runs before initAdv; if it finishes this activity, initAdv sees isFinishing() and
        // returns without showing an ad or posting a message.
        miPushIMOfflineMonitor();
    }

    /**
     * Marks the launch as coming from a link when the intent carries a URI with a non-empty path:
     * a URI with path "/a" sets it, while one with only a scheme and host leaves it false.
     */
    private void initMobLinkData() {
        hasFromMobLink = false;
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            if (!TextUtils.isEmpty(intent.getData().getPath())) {
                hasFromMobLink = true;
            }

            LogUtil.warn(TAG, "initMobLinkData()  " + hasFromMobLink);
        }
    }

    /**
     * Publishes the root size to AdsConstant for the ad code, falling back to the screen size when
     * layout has not yet measured the root (width or height 0).
     */
    private void initRootLayout() {
        LogUtil.debugConsole(TAG, "initRootLayout start");
        try {
            AdsConstant.AD_ROOT_LAYOUT_WIDTH = rootLayout.getWidth();
            AdsConstant.AD_ROOT_LAYOUT_HEIGHT = rootLayout.getHeight();
            if (AdsConstant.AD_ROOT_LAYOUT_WIDTH == 0 || AdsConstant.AD_ROOT_LAYOUT_HEIGHT == 0) {
                LogUtil.debugConsole(TAG, "initRootLayout 宽高获取失败");
                AdsConstant.AD_ROOT_LAYOUT_WIDTH = DisplayUtils2.screenWidth;
                AdsConstant.AD_ROOT_LAYOUT_HEIGHT = DisplayUtils2.screenHeight;
            }

            LogUtil.debugConsole(TAG, "AdsConstant.AD_ROOT_LAYOUT_WIDTH = " + AdsConstant.AD_ROOT_LAYOUT_WIDTH);
            LogUtil.debugConsole(TAG, "AdsConstant.AD_ROOT_LAYOUT_HEIGHT = " + AdsConstant.AD_ROOT_LAYOUT_HEIGHT);
/***********************************************广告***********************************************/
            //开屏广告布局
            int adHeight = AdFeedParser.computeAdViewHeight();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) logo_image.getLayoutParams();
            // Half the height left after the ad area and logo: root 1920, ad 1500 and logo 120
            // give (1920-1500-120)>>1 = 150.
            params.bottomMargin = (AdsConstant.AD_ROOT_LAYOUT_HEIGHT - adHeight - logo_image.getHeight()) >> 1;

            // The stub inflates into the LauncherAdvView, whose height is then forced to the
            // computed ad height; a ViewStub can be inflated only once, and this method runs once
            // per initView.
            mAdvView = (LauncherAdvView) viewStubLauncher.inflate();
            mAdvView.getLayoutParams().height = adHeight;
            mAdvView.showLauncherLogo();
/***********************************************广告***********************************************/
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new ZtjyCatchedException(e));
        }

        // The WebView user agent is cached under user_agent once; a throwaway WebView is built
        // only when no value is stored yet.
        String ua = SBApplication.getInstance().getParamsCacheManager().get("user_agent", String.class, null);
        if (TextUtils.isEmpty(ua)) {
            String userAgenentStr = new WebView(this).getSettings().getUserAgentString();
            SBApplication.getInstance().getParamsCacheManager().save("user_agent", userAgenentStr);
        }

        LogUtil.debugConsole(TAG, "initRootLayout end");
    }

    /**
     * Reached from the delayed START_ACTIVITY message. A logged-in user sees main plus guide only
     * when the guide is unseen; a logged-out user gets login plus guide, or plain login once the
     * guide has been seen.
     */
    private void startActivity() {
        StartupCounter.countStart("1");
        LogUtil.info(TAG, "startActivity AdsConstant.NO_ADS_START_TIMES = " + AdsConstant.NO_ADS_START_TIMES);
        LaunchGuideStats.reportInstallType(AdsConstant.NO_ADS_START_TIMES, getPresenter().getStartType());
        if (getPresenter().isLogin()) {
            if (!getPresenter().hasShownGuide()) {
                startMainFirstActivity();
            }
        } else {
            if (!getPresenter().hasShownGuide()) {
                startLoginFirstActivity();
            } else {
                startLoginActivity();
            }
        }
    }


    /**
     * Runs on the worker thread from initDatas: it turns off the UserManager flag, starts the
     * Eguan monitor with the UMENG_CHANNEL metadata value as its channel, and loads the app
     * switch.
     */
    private void initSetting() {
        UserManager.getInstance().setEnabledFlag(false);
        com.eguan.monitor.EguanMonitorAgent.getInstance().initEguan(SBApplication.getInstance(), "YOUR_EGUAN_APP_KEY", DeviceUtil.getMetaData(SBApplication.getInstance(), "UMENG_CHANNEL"));
        com.eguan.monitor.EguanMonitorAgent.getInstance().setDebugMode(SBApplication.getInstance(), false);
        new InvitedFamilyPresenter(null).loadAppSwitch();
    }


    /**
     * 获取开启页广告
     */
    private void initAdv() {
        try {
            PlaybackController.getInstance().unsubscribe();

            if (isFinishing()) {
                LogUtil.info(TAG, "initLoginState()   isFinishing() ");
                return;
            }
            LogUtil.info(TAG, "initLoginState()   hasFromMobLink = " + hasFromMobLink);

            // A logged-in user who came from a link, or who has already seen the guide, gets the
            // splash ad with this activity as listener; every other case waits 1500 ms and lets
            // startActivity pick the screen.
            if (getPresenter().isLogin()) {
                if (hasFromMobLink) {//如果经过mob,
                    mAdvView.showAdv(getClass().getSimpleName(), LauncherActivity.this);
                } else {
                    if (getPresenter().hasShownGuide()) {
                        mAdvView.showAdv(getClass().getSimpleName(), LauncherActivity.this);
                    } else {
                        handler.sendEmptyMessageDelayed(START_ACTIVITY, 1500);
                    }
                }
            } else {
                handler.sendEmptyMessageDelayed(START_ACTIVITY, 1500);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new ZtjyCatchedException(e));

            LogUtil.info(TAG, "initLoginState()   Exception() " + e.getMessage());
        }
    }

    @Override
    public void advClick(AdClickEvent event) {
        LogUtil.error(TAG, "Launcher onReceiveAdClickEvent() " + canJump);
        PathManager.getInstance().newStartPath(6);
        if (AdTypeChecker.isPlatform8(event.getAdvBean())) {
            startNextActivity();
            adJump.jumpToAd(LauncherActivity.this, rootLayout, event.getAdvBean(), event.getCoordinateBean(), this);
        } else if (!AdTypeChecker.isPlatform10(event.getAdvBean()) && !AdTypeChecker.isPlatform17(event.getAdvBean())) {
            startNextActivity();
            AdClickHandler.openInteract(LauncherActivity.this, event.getAdvBean(), 1001, this);
        }
    }

    @Override
    public void advDismissed(AdDismissedEvent event) {
        LogUtil.info(TAG, "Launcher advDismissed()   " + canJump);
        // When paused (canJump false), the jump is deferred: the flag is set, and the next
        // onResume calls startNextActivity through adClosed.
        if (canJump) {
            startNextActivity();
        } else {
            canJump = true;
        }
    }

    @Override
    public Activity getLauncherActivity() {
        return this;
    }


    /**
     * Starts MainActivity and FirstStartActivity in one call, with the guide on top and the main
     * screen below it in the back stack; firstInstall goes to the guide. On API 19 the pair is
     * sent through a one-shot PendingIntent instead of startActivities. Failures are reported
     * rather than rethrown and leave this activity open.
     */
    private void startMainFirstActivity() {
        try {
            getPresenter().saveAppStartTime();
            Intent intent = new Intent(this, MainActivity.class);
            Intent intentNewGuid = new Intent(this, FirstStartActivity.class);
            intentNewGuid.putExtra("firstInstall", getPresenter().isFirstInstall());
            Intent[] intents = new Intent[2];
            intents[0] = intent;
            intents[1] = intentNewGuid;
            if (Build.VERSION.SDK_INT == 19) {
                PendingIntent pendingIntent = PendingIntent.getActivities(this, 0, intents, PendingIntent.FLAG_ONE_SHOT);
                pendingIntent.send();
                this.finish();
            } else {
                startActivities(intents);
                this.finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new ZtjyCatchedException(e));
            FLog.Err.e(TAG, "startMainFirstActivity fail:" + (e != null ? e.getMessage() : ""), "");
        }
    }

    @Override
    public void startNextActivity() {
        Log.e(TAG, "startMainPagePath  hasStartMainActivity= " + hasStartMainActivity);
        Log.e(TAG, "startMainPagePath  获取数据 scene = " + scene);
        Log.e(TAG, "startMainPagePath  获取数据 hasFromMobLink = " + hasFromMobLink);

        // isDestroyed guards against callbacks that arrive after teardown; hasStartMainActivity
        // makes every call after the first a no-op.
        if (isDestroyed() || hasStartMainActivity) {
            return;
        }

        hasStartMainActivity = true;
        StartupCounter.countStart("1");
        LaunchGuideStats.reportInstallType(AdsConstant.NO_ADS_START_TIMES, getPresenter().getStartType());
        getPresenter().saveAppStartTime();
        // The MobLink route needs both a link launch and a scene delivered through
        // onReturnSceneData; without a scene the code falls back to MainActivity, and only that
        // fallback finishes this activity here.
        if (hasFromMobLink && scene != null) {

            PathManager.getInstance().newStartPath(9);

            if (mobLinkJumpTo == null) {
                mobLinkJumpTo = new MobLinkJumpHelper(this);
            }
            mobLinkJumpTo.handleScene(scene);
        } else {
            MainActivity.start(this, false);
            finish();
        }
    }

    private void startLoginActivity() {
        // Plain login route for a logged-out user who has already seen the guide; the start time
        // is saved before leaving, as in the other routes.
        getPresenter().saveAppStartTime();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Same flow as startMainFirstActivity, with LoginActivity placed below the guide.
     */
    private void startLoginFirstActivity() {
        try {
            getPresenter().saveAppStartTime();
            Intent intent = new Intent(this, LoginActivity.class);
            Intent intentNewGuid = new Intent(this, FirstStartActivity.class);
            intentNewGuid.putExtra("firstInstall", getPresenter().isFirstInstall());
            Intent[] intents = new Intent[2];
            intents[0] = intent;
            intents[1] = intentNewGuid;
            if (Build.VERSION.SDK_INT == 19) {
                PendingIntent pendingIntent = PendingIntent.getActivities(this, 0, intents, PendingIntent.FLAG_ONE_SHOT);
                pendingIntent.send();
                this.finish();
            } else {
                startActivities(intents);
                this.finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new ZtjyCatchedException(e));
            FLog.Err.e(TAG, "startMainFirstActivity fail:" + (e != null ? e.getMessage() : ""), "");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Initialises Core from the Application when its singleton is absent, before the params
        // store is used.
        if (Core.getInstance() == null) {
            Core.init(getApplication());
        }
        //内存里备份加载完启动页后自动登录的那个变量
        ParamsStore paramsStore = AppParams.getInstance().getParamsCache();
        paramsStore.putMemory("auto_login", true);
        paramsStore.putMemory("home_ui", true);
        // These memory values are rewritten on every focus change, so startappTime holds the
        // latest focus change, not the first one.
        paramsStore.putMemory("startappTime", System.currentTimeMillis());
    }

    private void setLinkDatas() {
        try {
            Intent intent = getIntent();
            // Any intent URI is saved as a token, but only ACTION_VIEW URIs are parsed and
            // recorded as startup source "4", with the full URI as caller.
            if (intent != null && null != intent.getData()) {
                DeepLinkHandler.getInstance().saveToken(intent.getData().toString());
                String action = intent.getAction();
                String data = null;
                if (Intent.ACTION_VIEW.equals(action)) {
                    Uri uri = intent.getData();
                    if (uri != null) {
                        data = uri.toString();
                        DeepLinkHandler.getInstance().parseDeepLink(data);
                        Core.getInstance().getParamsCacheManager().putMemory(StartupCounter.activeFromKey, "4");
                        Core.getInstance().getParamsCacheManager().putMemory(StartupCounter.callFromKey, data);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new ZtjyCatchedException(e));
        }
    }

    @Override
    public void jumpResult(boolean ishandler) {

    }

    /**
     * Set by the MobLink callback onReturnSceneData, read by startNextActivity, and cleared in
     * onDestroy.
     */
    private Scene scene;

    @Override
    public void onReturnSceneData(Scene scene) {
        LogUtil.info(TAG, "onReturnSceneData: 1" + DataParserUtil.toJson(scene));
        this.scene = scene;
    }


    /**
     * Handles a launch from a Mi push. When the key_message extra holds a MiPushMessage whose ext
     * JSON has both sid and gid, it starts the IM service intent for gid and finishes this
     * activity. A message without ext, or missing either key, leaves the launch unchanged. Only
     * JSONException is caught here.
     */
    private void miPushIMOfflineMonitor() {
        try {
            MiPushHelper.getInstance();
            if (MiPushHelper.isMiPushAvailable(SBApplication.getInstance())) {
                MiPushMessage miPushMessage = (MiPushMessage) getIntent().getSerializableExtra("key_message");
                if (miPushMessage != null) {
                    Map<String, String> data = miPushMessage.getExtra();
                    if (data != null && data.containsKey("ext")) {
                        String ext = data.get("ext");
                        JSONObject jb = new JSONObject(ext);
                        if (jb.has("sid") && jb.has("gid")) {
                            Intent intent = IMNotifier.buildIntent(jb.optString("gid"));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startService(intent);
                            finish();
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
