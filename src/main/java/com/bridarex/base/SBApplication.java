package com.bridarex.base;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.alibaba.wxlib.util.SysUtil;
import com.android.service.ServiceClient;
import com.bridarex.base.init.IntegralTaskFactory;
import com.bridarex.base.init.LogInitializer;
import com.bridarex.base.init.PushInitializer;
import com.bridarex.base.init.QtInitializer;
import com.bridarex.base.init.SdkInitializer;
import com.bridarex.base.service.InitializeService;
import com.bridarex.parent.common.startup.AttachInitializer;
import com.bridarex.parent.integralpopup.IntegralPopupListener;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.shortcutbadger.ZtjyActivityLifecycleCallbacks;
import com.bridarex.utils.GsonSharePreference;
import com.bridarex.utils.SharePreferenceLoader;
import com.calvorix.util.Remember;
import com.elraro.util.PreferenceHelper;
import com.quatevex.arcface.lib.util.ArcLogUtil;
import com.elraro.util.KBBApplication;
import com.quatevex.common.Core;
import com.quatevex.common.integral.IntegralManager;
import com.quatevex.common.net.http.HttpDnsManager;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.downloadlibrary.DownloadManager;
import com.quatevex.szypush.huawei.HuaweiPushConfig;
import com.quatevex.szypush.meizu.MeizuPushConfig;
import com.quatevex.szypush.mi.MiPushHelper;
import com.quatevex.szypush.oppo.OppoPushManager;
import com.quatevex.szypush.umeng.UmengPushManager;
import com.quatevex.subscription.utils.ParentSchoolUtils;
import com.bridarex.parentschool.utils.ParentSchoolShareUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.videocache.HttpProxyCacheServer;

import szy.poppay.utils.PaySingleInstance;

/**
 * onCreate runs once in every process of the app, so the work done is chosen by the current
 * process name.
 */
public class SBApplication extends Core {

    private static UserManager sUserManager;

    /** Set once the baby list has loaded: true when the user has no baby linked. */
    public static boolean isNoChild;

    /**
     * Whether the app is in the foreground: set by the first allowed screen to resume, cleared when
     * the app goes to the background (TableScreenHelp, HotStartUtils: hot-start handling).
     */
    private volatile boolean active;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public static synchronized UserManager getUserManager() {
        if (sUserManager == null) sUserManager = new UserManager();
        return sUserManager;
    }

    private static HttpProxyCacheServer sProxy;

    /**
     * The app's one video cache proxy (life-record videos play through its URL), made on first use.
     */
    public static synchronized HttpProxyCacheServer getProxy() {
        if (sProxy == null) sProxy = new HttpProxyCacheServer(getInstance());
        return sProxy;
    }

    public static SharePreferenceLoader getSharePreferenceLoader() {
        return GsonSharePreference.getInstance();
    }

    public static SBApplication getInstance() {
        return (SBApplication) Core.getInstance();
    }

    /**
     * Whether the module (function) with this id is open for the current user.
     */
    public boolean isOpenFun(String mid) {
        return ModelInfoManager.getInstance().hasModel(mid);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs before MultiDex.install, so it can only reach classes in the primary dex file.
        AttachInitializer.init();
        MultiDex.install(this);
    }

    @Override
    public void onLowMemory() {
        // Image requests are paused before the base class handles low memory.
        ImageLoader.pauseRequests(this);
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        ImageLoader.trimMemory(this, level);
        super.onTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The base library's context holder (statistics, fonts, image loader read it).
        com.calvorix.app.Core.onCreate(this);
        String processName = AppUtils.getCurrentProcessName(this);
        Log.i("InitSDK", "onCreate() processName:" + processName);
        // Download setup runs in every process, before the process-name branch.
        DownloadManager.getInstance().init(this);


        // Only the main process gets the full startup. Each named side process starts just the one
        // push or chat component it hosts.
        if (processName.equals(getPackageName())) {
            this.onCreateMainProcess();

        } else if (processName.equals("com.bridarex:channel")) {
            // Umeng push is started only when none of the Mi, Meizu or Huawei push channels
            // applies to this device.
            if (!MiPushHelper.isMiPushAvailable(this) && !MeizuPushConfig.isMeizuDevice(this) && !HuaweiPushConfig.isHuaweiPushAvailable(this)) {
                UmengPushManager.getInstance().initPush(this);
            }
        } else if ("com.bridarex:pushservice".equals(processName)) {
            if (OppoPushManager.getInstance().isPushSupported(this)) {
                OppoPushManager.getInstance().register(this);
            }
        } else if (processName.equals("com.bridarex:TcmsService")) {// 初始化聊天需要用的application
            try {
                // A failure is only printed, so the chat process keeps starting.
                SysUtil.setApplication(this);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }

    }

    private void onCreateMainProcess(){
        LogUtil.debugConsole("InitSDK", "onCreateMainProcess() start");

        // This is cleared before any SDK setup runs in this process.
        SdkInitializer.initialized = false;

        // Each step sits in its own Throwable catch, so one failing SDK neither crashes startup
        // nor skips the steps after it. The crash report, cache and push calls below are not
        // wrapped, and their exceptions leave onCreate.
        try {
            // Logging is turned off before the other libraries start, so their startup output is
            // suppressed too.
            ArcLogUtil.setEnabled(false);
            LogUtil.setEnabled(false);
            //关闭页面统计
            UmengStats.enableDurationTrack(false);

            // 桌面气泡
            registerActivityLifecycleCallbacks(new ZtjyActivityLifecycleCallbacks());
            HttpDnsManager.getInstance().init(Core.getInstance().getApplicationContext());
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        CrashReport.initCrashReport(Core.getContext(), "YOUR_BUGLY_APP_ID", false);

        //注册积分弹框监听者
        try {
            IntegralManager.getInstance().registerListener(new IntegralPopupListener());
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        // remember 传递上下文
        try {
            Remember.init(Core.getInstance().getInstance().getContext(), AppUtils.getPackageInfo(Core.getInstance().getContext()).packageName);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        try {
            QtInitializer.init(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            // the older screens' holder (com.bridarex.BaseActivity and the old app read it)
            KBBApplication.attach(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }


        // The pay module's host values (app version, pay session) that its gateway requests carry.
        PaySingleInstance.getInstance().setmIPayProvider(new MainModuleProviceImpl());

        try {
            LogInitializer.init();
        }catch (Throwable e){
            e.printStackTrace();
        }

        try {
            ServiceClient.getInstance().init(this.getContext(), "", "");
        }catch (Throwable e){
            e.printStackTrace();
        }

        try {
            // The subscription module's host context: the parent app (type 2, as "isParentApp"
            // below), with its account ready.
            ParentSchoolUtils.REQUEST_URL_TYPE = com.bridarex.BuildConfig.REQUEST_URL_TYPE;
            ParentSchoolUtils.getInstance().init(this, 2, true);
            // The module's shares (WechatShareSubInfo) go out through the app's share SDK.
            ParentSchoolShareUtils.doInitShare();
        } catch (Throwable e) {
            e.printStackTrace();
        }


        // The start time is taken after the SDK setup above, not at process start.
        getParamsCacheManager().putMemory("startappTime", System.currentTimeMillis());
        getParamsCacheManager().putMemory("isParentApp", true);
        // 推送初始化
        PushInitializer.init();
        // The background service starts last, after push setup.
        InitializeService.start(this.getContext());
    }

    @Override
    public void resetIntegralTaskParam() {
        // A new task parameter is built from IntegralTaskFactory on every reset.
        IntegralManager.getInstance().setTaskParam(IntegralTaskFactory.buildTaskParam());
    }

    /**
     * The pay module's session when the user info holds none: the one saved at login ("Ssession").
     */
    public String getmPayJSession() {
        return new PreferenceHelper(this).getString("Ssession");
    }


}
