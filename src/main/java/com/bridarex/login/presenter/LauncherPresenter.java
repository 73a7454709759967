/*
 * Drives the launch screen. initAppData resets several singleton caches and seeds in-memory
 * params. initGlobalParams works out login state, the launch counter and the install type by
 * comparing the guide version saved in preferences with the current version code, then persists
 * the result. The view reads that outcome through the getters, which return their defaults until
 * initGlobalParams has run. The remaining methods report how long the welcome page was shown, time
 * the page between onPageStart and onPageEnd, load find-tab and landing-page data, and request
 * update info whose reply sets the DNS mode and the channel type.
 */
package com.bridarex.login.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mobileim.utility.YWTrackUtil;
import com.alibaba.wxlib.thread.WXThreadPoolMgr;
import com.business.advert.core.ContentUploadManager;
import com.bridarex.R;
import com.bridarex.Push.PushTools;
import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.http.HostConfig;
import com.bridarex.login.contract.LauncherActivityContract;
import com.bridarex.login.model.LauncherModel;
import com.bridarex.model.UpdateInfo;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.common.manager.message.SystemUiMessageServer;
import com.bridarex.parent.home.model.AbLandPageModel;
import com.bridarex.parent.home.upload.QiniuTokenProvider;
import com.bridarex.parent.home.upload.UploadManager2;
import com.bridarex.parent.popup.PopupManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.utils.AdLaunchConfig;
import com.bridarex.parent.utils.FindDataLoader;
import com.bridarex.parent.utils.UserDataTransfer;
import com.bridarex.utils.CacheManager;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.GsonSharePreference;
import com.calvorix.task.AsyncRunnable;
import com.calvorix.util.Remember;
import com.elraro.trunk.libflog.FLog;
import com.quatevex.common.Core;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpDnsManager;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ZtjyCatchedException;
import com.quatevex.common.utils.params.ParamsStore;
import com.quatevex.subscription.parentschool.utils.SubParamsCache;
import com.quatevex.szyad.constant.AdsConstant;
import com.quatevex.ui.uibase.model.IBaseModel;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;

/**
 * Description: 欢迎界面逻辑处理层
 */
public class LauncherPresenter extends BaseParentPresenter implements LauncherActivityContract.Presenter {
    private String logTag = "LauncherActivityLog";
    private boolean isLogin;
    private boolean isUpgrade;
    /**
     * Starts true and is overwritten by initGlobalParams with the stored flag, which also defaults
     * to true when nothing was saved.
     */
    private boolean hasShowFirstStart = true;
    private boolean isFirstInstall;//是否第一次安装
    /**
     * Stays 0 whenever the stored guide version equals the current version code; only the
     * version-change branch of initGlobalParams sets 1 or 2.
     */
    private int startType = 0;//0正常启动，1首次安装 ,2覆盖安装

    //统计页面停留时长变量
    private long pageStartTime;
    private long pageEndTime;

    public boolean isLogin() {
        return isLogin;
    }

    public boolean isUpgrade() {
        return isUpgrade;
    }

    public boolean hasShownGuide() {
        return hasShowFirstStart;
    }

    public int getStartType() {
        return startType;
    }

    public boolean isFirstInstall() {
        return isFirstInstall;
    }

    private AbLandPageModel homeModel;

    @Override
    protected IBaseParentModel createParentModel() {
        return createLauncherModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createLauncherModel();
    }

    /**
     * Both model factory hooks call this, and every call also replaces homeModel, so homeModel
     * belongs to the latest call.
     */
    protected LauncherModel createLauncherModel() {
        homeModel = new AbLandPageModel();
        return new LauncherModel();
    }

    @Override
    public void initAppData() {
        String userId = Remember.getString("Key_Userid", "");

        // Flags a new install when no user id is stored, because the lookup defaults to an empty
        // string.
        Core.getInstance().getParamsCacheManager().saveSp("apk_install_new", TextUtils.isEmpty(userId) ? true : false);
        // Clears the state held by these singletons before the launch continues.
        UploadManager2.getInstance().reset();
        SystemUiMessageServer.getInstance().clearCache();
        ContentUploadManager.getInstance().clearCache();
        PopupManager.getInstance().reset();

        Core.getInstance().getParamsCacheManager().putMemory("appIcon_in_qiniu", "http://cdn.example/Fp10jUlilmo9En8oAeZCcOrGu7-9");

        Core.getInstance().getParamsCacheManager().putMemory("app_name_en", SBApplication.getInstance().getContext().getResources().getString(R.string.app_name_en));

        // Seeds an empty list so readers of this key find a list rather than no value.
        AppParams.getInstance().getParamsCache().putMemory("school_banner_show", new ArrayList());

        SubParamsCache.getInstance().getParams().putMemory("search_tab_title", new ArrayList());

        PushTools.syncPushTokens();
    }

    @Override
    public void initGlobalParams() {

        // Any Throwable below is printed and sent to the crash reporter, and the fields keep
        // whatever values were set before the failure.
        try {
            isLogin = UserManager.getInstance().isLoggedIn();
            // Checks the in-memory session first and reloads the user from storage only when that
            // check reports logged out.
            if (!isLogin) {
                UserManager.getInstance().loadFromStorage();
                isLogin = UserManager.getInstance().isLoggedIn();
            }
            LogUtil.info(logTag, "initGlobalParams() isLogin=" + isLogin);

            isUpgrade = CommonUtils.needShowGuide(SBApplication.getInstance().getContext());
            hasShowFirstStart = Core.getInstance().getParamsCacheManager().getSpParam("HAS_SHOW_FIRST_START", Boolean.class, true);

            String guideVersion = GsonSharePreference.getInstance().get("ztjy_p_guide_first_version", "", String.class);//引导页的版本号

            String versionCode = AppUtils.getVersionCode(Core.getContext());//取当前的版本

            LogUtil.info(logTag, "versionCode=" + guideVersion + "  currentVersionCode=" + versionCode + "=hasShowFirstStart:" + hasShowFirstStart);


            UserDataTransfer.onVersionUpgraded(guideVersion);

            // Reads the stored launch count, publishes it, then saves count plus one. A stored 3
            // gives NO_ADS_START_TIMES 3 and saves 4, so the published value counts earlier
            // launches only.
            AdsConstant.NO_ADS_START_TIMES = Core.getInstance().getParamsCacheManager().getSpParam("app_start_times", Integer.class, 0);
            AdsConstant.MAX_START_TIMES = AdLaunchConfig.getAdLaunchMaxTimes();
            LogUtil.info(logTag, " AdsConstant.NO_ADS_START_TIMES=" + AdsConstant.NO_ADS_START_TIMES + "====启动最大次数:" + AdsConstant.MAX_START_TIMES);
            Core.getInstance().getParamsCacheManager().saveSp("app_start_times", AdsConstant.NO_ADS_START_TIMES + 1);

            // When the version is unchanged, startType stays 0 and isFirstInstall is read back
            // only while the guide is still unshown. When it changed, an empty stored version
            // means a fresh install (type 1, guide to show); anything else is an overwrite install
            // (type 2, guide marked shown, params cache cleared). For example, a stored "120" with
            // a current "121" gives type 2.
            if (versionCode.equalsIgnoreCase(guideVersion)) {//版本未变化时沿用已保存的首次安装状态

                if (!hasShowFirstStart) {
                    isFirstInstall = Core.getInstance().getParamsCacheManager().getSpParam("first_install", Boolean.class, true);

                }
            } else {
                if (TextUtils.isEmpty(guideVersion)) {
                    startType = 1;
                    isFirstInstall = true;
                    hasShowFirstStart = false;
                    AppParams.getInstance().getParamsCache().saveSp("IS_NEW_INSTALL", true);//首次安装
                } else {
                    startType = 2;
                    isFirstInstall = false;
                    hasShowFirstStart = true;
                    CacheManager.clearParamsCache();
                    AppParams.getInstance().getParamsCache().saveSp("IS_NEW_INSTALL", false);//覆盖安装
                }

                // Persisting the new state and version makes the next launch of the same version
                // take the unchanged branch.
                Core.getInstance().getParamsCacheManager().saveSp("HAS_SHOW_FIRST_START", hasShowFirstStart);
                GsonSharePreference.getInstance().put("ztjy_p_guide_first_version", versionCode);//更新引导图版本号
                Core.getInstance().getParamsCacheManager().saveSp("first_install", isFirstInstall);

                // Every version change sets these three guide flags back to true.
                AppParams.getInstance().getParamsCache().saveSp("guide_find", true);
                AppParams.getInstance().getParamsCache().saveSp("guide_home", true);
                AppParams.getInstance().getParamsCache().saveSp("guide_school", true);
            }

            //存下假期状态
            if (isLogin) {
                FindDataLoader.loadVacationState();
            }

        } catch (Throwable e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new ZtjyCatchedException(e));
        }


    }

    @Override
    public void saveAppStartTime() {

        ParamsStore paramsCache = AppParams.getInstance().getParamsCache();

        // The previous start time defaults to 0 when absent. With a stored 1000 and a current time
        // of 3500, the reported duration is "2500".
        long startTime = AppParams.getInstance().getParamsCache().getMemoryOrDefault("startappTime", 0L);
        String startTimes = String.valueOf(System.currentTimeMillis() - startTime);
        FLog.Appload.onCount("startapp", "duration", "welcomeshow", "欢迎页显示时长", startTimes);

        LogUtil.info("ABC", "欢迎页展示时长=" + startTimes);
        paramsCache.putMemory("auto_login", true);
        paramsCache.putMemory("home_ui", true);
        // Overwritten only after the duration is reported, so the next call measures from this
        // moment.
        AppParams.getInstance().getParamsCache().putMemory("startappTime", System.currentTimeMillis());//上一次启动app时间
    }

    @Override
    public void getFindTabTitle() {
        FindDataLoader.loadFindTabs();
        QiniuTokenProvider.loadCompressConfig();
        // homeModel is set by createLauncherModel, so the landing-page fetch is skipped if no
        // model has been created yet.
        if (homeModel != null) {
            homeModel.fetchAbLandPage(DeviceUtil.getDeviceKey(SBApplication.getInstance().getContext()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPageStart(final boolean shouldReport, final String pageName) {
        super.onPageStart(shouldReport, pageName);
        pageStartTime = System.currentTimeMillis();

        WXThreadPoolMgr.getInstance().doAsyncRun(new AsyncRunnable() {
            @Override
            public void runTask() {
                YWTrackUtil.addTrack(pageName, null, null);
            }
        });
    }

    @Override
    public void onPageEnd(final boolean shouldReport, final String pageName) {
        super.onPageEnd(shouldReport, pageName);
        pageEndTime = System.currentTimeMillis();
        // Uses the start time from the most recent onPageStart.
        final long pageDuration = pageEndTime - pageStartTime;

        WXThreadPoolMgr.getInstance().doAsyncRun(new AsyncRunnable() {
            @Override
            public void runTask() {
                // The duration is taken when the task is queued, not when the pool runs it.
                YWTrackUtil.reportTrackTime(pageDuration, null);
            }
        });
    }

    @Override
    public void updateAppVersion() {
        // The model is cast to LauncherModel, which is what createModel returns; all request
        // arguments except the version name and the device key are fixed values.
        if (getModel() != null) {
            ((LauncherModel) getModel()).updateAppVersion(String.valueOf(1), String.valueOf(3), "1", String.valueOf(1), AppUtils.getVersionName(SBApplication.getInstance().getContext()), DeviceUtil.getDeviceKey(SBApplication.getInstance().getContext()), new DataCallBack() {

                @Override
                public void onSuccess(Object object) {
                    UpdateInfo updateInfo = (UpdateInfo) object;
                    saveUpdateInfo(updateInfo);
                }

                public void saveUpdateInfo(UpdateInfo updateInfo) {
                    // A null reply changes nothing and leaves the DNS mode and the channel type as
                    // they were.
                    if (updateInfo != null) {
                        String json = DataParserUtil.toJson(updateInfo);
                        Log.i("ABC", "updateAppVersion " + json);
                        // DNS mode 1 is set before the channel type is applied and is then
                        // replaced by the mode from the reply; the reply is also cached as JSON
                        // under soft_update_json.
                        HttpDnsManager.getInstance().setOpenDnsMode(1);
                        Remember.putString("soft_update_json", json);
                        HostConfig.getInstance().applyNetType(updateInfo.isOpensecurechannel());
                        HttpDnsManager.getInstance().setOpenDnsMode(updateInfo.getOpendns());
                    }
                }

                @Override
                public void onError(int i, String s) {
                    // On failure the DNS mode falls back to 1 and the channel type is applied as
                    // false, the same value a reply with the secure-channel flag off would give.
                    HttpDnsManager.getInstance().setOpenDnsMode(1);
                    HostConfig.getInstance().applyNetType(false);
                }
            });
        }
    }
}
