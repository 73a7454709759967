/*
 * Watches the app moving between foreground and background to count exits and restarts, and to
 * decide when to open a hot-start ad. When onPause finds the app no longer on top, it starts a 30
 * s countdown that counts an exit when it finishes. For eligible activities it also stores
 * stopTime and sets the in-memory "is_active" flag to false. onResume cancels that countdown and
 * counts a new start after at least 30 s away. It opens HotStartActivity only when the flag was
 * false, the activity is not skipped and the app stayed away long enough. All of this state lives
 * in one lazily created instance.
 */
package com.business.advert.core;

import android.app.Activity;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.bridarex.base.params.AppParams;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.ding.DingActivity;
import com.bridarex.http.AdNetworkImpl;
import com.bridarex.im.chat.ui.activity.ChatActivity;
import com.bridarex.login.ui.activity.HotStartActivity;
import com.bridarex.login.ui.activity.LauncherActivity;
import com.bridarex.login.ui.activity.SyncDataActivity;
import com.bridarex.o2o.ui.activity.O2OPayActivtiy;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.base.ui.activity.BaseParentListActivity;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.home.ui.view.HomeHeadView;
import com.bridarex.parent.home.upload.UploadManager2;
import com.bridarex.parent.login.ui.activity.LoginActivity;
import com.bridarex.parent.statistical.StartupCounter;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.school.ui.activity.RechargeActivity2;
import com.bridarex.school.ui.activity.ScannerQRCodeActivity;
import com.bridarex.utils.statistics.ShareStatistics;
import com.bridarex.utils.statistics.ZtEventIds;
import com.bridarex.video.VideoActivity;
import com.bridarex.video.webpay.WebPayActivity;
import com.quatevex.common.Core;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.params.ParamsStore;
import com.quatevex.szyad.bean.AdsData;
import com.quatevex.szyad.bean.StatisticsAdsInfo;
import com.quatevex.ui.uibase.utils.UIBaseConfig;

import java.util.ArrayList;
import java.util.List;

public class AdForegroundHelper {

    private static final String TAG = "TableScreenHelp";

    /**
     * 广告间隔。默认是10分钟
     */
    private static long AD_INTERVAL_MS = 10 * 60 * 1000;
    /**
     * Shared by the countdown in startBackgroundTimer and the return check in onResume, so the
     * exit count and the restart count use the same 30 s threshold.
     */
    private static final long SESSION_GAP_MS = 30 * 1000;
    /**
     * Wall-clock time of the last pause that could lead to an ad; 0 means none is pending, and
     * onResume resets it to 0 whenever it returns early.
     */
    private long stopTime;

    /**
     * Fully qualified class names: a pause from one of these never sets stopTime, and a resume
     * into one never shows an ad.
     */
    private List<String> skippedActivities;
    private static AdForegroundHelper instance;
    /**
     * True from a started countdown until the next onResume, so a restart is only counted after a
     * real trip to the background.
     */
    private boolean backgrounded;
    /**
     * When the background timer was last started, for counting a new start on return.
     */
    private long backgroundStartTime;
    /**
     * Pending countdown or null; at most one exists because each start cancels the previous one.
     */
    private CountDownTimer backgroundTimer;
    /**
     * Set by onAppExit so that a later pause starts no countdown and counts no second exit; the
     * next onResume clears it.
     */
    private boolean timerDisabled;


    private AdForegroundHelper(){
        backgrounded = false;
        timerDisabled = false;
        skippedActivities = new ArrayList<>();

        skippedActivities.add(HotStartActivity.class.getName());
        skippedActivities.add(LauncherActivity.class.getName());
        skippedActivities.add(LoginActivity.class.getName());
        skippedActivities.add(ChatActivity.class.getName());
        skippedActivities.add(RechargeActivity2.class.getName());
        skippedActivities.add(DingActivity.class.getName());
        skippedActivities.add(O2OPayActivtiy.class.getName());
        skippedActivities.add(VideoActivity.class.getName());
        skippedActivities.add(WebPayActivity.class.getName());
        skippedActivities.add(ScannerQRCodeActivity.class.getName());
        skippedActivities.add(SyncDataActivity.class.getName());
    }

    /**
     * Synchronized lazy creation, so concurrent first calls share one instance.
     */
    public static synchronized AdForegroundHelper getInstance(){
        if(instance==null){
            instance = new AdForegroundHelper();
        }
        return instance;
    }

    private AdNetworkImpl httpHelper;


    /**
     * 有activity返回前台时调用.
     * @param context 回到前台的 activity
     */
    public void onResume(final AppCompatActivity context){
        // The timer is cancelled first, so returning within SESSION_GAP_MS counts neither an exit
        // nor a new start. Example: 45 s away counts countStart("3") but shows no ad, which needs
        // 10 min.
        try{
            // Re-enables the countdown that onAppExit switched off, since the app is in use again.
            timerDisabled = false;
            if(backgroundTimer!=null){
                backgroundTimer.cancel();
                backgroundTimer = null;
            }
            // With stopTime 0 this is the full epoch time. That is why the ad check below excludes
            // stopTime 0.
            long backgroundTime = System.currentTimeMillis() - stopTime;
            //后台停留超过 SESSION_GAP_MS 后回到前台，重新统计启动
            if(backgrounded && System.currentTimeMillis() - backgroundStartTime >= SESSION_GAP_MS) {
                StartupCounter.countStart("3");
            }
            backgrounded = false;

            // Reads the flag before overwriting it, so the check below sees the false that onPause
            // stored; a missing key counts as active and shows no ad.
            Boolean isActive = AppParams.getInstance().getParamsCache().getMemoryOrDefault("is_active",true);
            AppParams.getInstance().getParamsCache().putMemory("is_active",true);

            LogUtil.info(TAG,"onResume()  stopTime="+stopTime
                    +" isActive="+isActive+"  isBackForeground="+backgrounded);

            // Also taken when markActive or resetStopTime ran while the app was away; clearing
            // stopTime keeps a stale pause time from triggering an ad on a later resume.
            if(isSkippedActivity(context) || stopTime==0 || isActive){
                stopTime = 0;
                return;
            }
            LogUtil.info(TAG,"onResume()  进入后台时间(秒)="+(backgroundTime/1000f));

            // Example: 11 min away is 660000 ms, which passes the 600000 ms default.
            if(shouldShowAd(context) && backgroundTime >= AD_INTERVAL_MS){
                boolean isOpenHotAd = true;
                // Optional interval in seconds that can only raise the threshold: with "900",
                // 660000 ms is below 900000 ms, so the event is recorded but HotStartActivity is
                // not opened. A non-numeric value throws, and the catch below ends the method.
                String bgIntervalTime = AppParams.getInstance().getParamsCache().getParam("bgIntervalTime", String.class, "");
                if(!TextUtils.isEmpty(bgIntervalTime)){
                    isOpenHotAd = backgroundTime >= Integer.parseInt(bgIntervalTime)*1000;
                }
                String loginState = UserManager.getInstance().isLoggedIn() ? "1" : "2";

                AdsData adsData = new AdsData();
                adsData.setLogin_state(loginState);
                // Recorded whenever the 10 min test passes, before the optional interval decides
                // whether the ad actually opens.
                ShareStatistics.recordAdsStatistics(new StatisticsAdsInfo(ZtEventIds.zt100105,adsData));

                if(isOpenHotAd){
                    HotStartActivity.start(context);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 有activity进入后台时调用.
     * @param context 进入后台的 activity
     */
    public void onPause(final AppCompatActivity context) {

        // False means the app is no longer on top, so this pause is treated as leaving the app;
        // pauses between the app's own activities do nothing here.
        boolean backGroundAndForegroud = AppUtils.isAppTopActivity(context);

        if(!backGroundAndForegroud){//app 进入后台.
            startBackgroundTimer();
            // stopTime is only stamped when an ad would be allowed at this moment, so onResume's
            // stopTime check also filters out ineligible pauses.
            if(!isSkippedActivity(context) && shouldShowAd(context)){
                stopTime = System.currentTimeMillis();
                AppParams.getInstance().getParamsCache().putMemory("is_active",false);
            }
        }
    }

    /**
     * 开始后台计时，超过 SESSION_GAP_MS 记为一次退出
     */
    private void startBackgroundTimer(){
        // Cancelled before the timerDisabled check, so even a disabled start drops an older
        // countdown.
        if(backgroundTimer!=null){
            backgroundTimer.cancel();
            backgroundTimer = null;
        }
        if(timerDisabled){
            return;
        }
        // Set only when a countdown really starts, which keeps onResume from counting a restart
        // after an explicit exit.
        backgrounded = true;
        backgroundStartTime = System.currentTimeMillis();
        // 30 s countdown with 1 s ticks. onFinish counts an exit unless onResume cancels it
        // first.
        backgroundTimer = new CountDownTimer(SESSION_GAP_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtil.info("CountStartup", "startCountTime()  onTick  millisUntilFinished=" + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                LogUtil.info("CountStartup", "startCountTime()  onFinish");
                // Reached only if no onResume cancelled the countdown within the 30 s.
                StartupCounter.countExit();
            }
        };
        backgroundTimer.start();
    }


    /**
     * 重置停留时间
     */
    public void resetStopTime(){
        stopTime = 0;
    }

    /**
     * 退出程序
     */
    public void onAppExit(){
        // Blocks the next pause from starting the exit countdown, because the exit is counted
        // right here.
        timerDisabled = true;
        Core.getInstance().getStayTimeCount().stopCount();
        StartupCounter.countExit();
        UploadManager2.getInstance().clearUserCache();
        ParamsStore paramsStore = AppParams.getInstance().getParamsCache();
        paramsStore.putMemory(HomeHeadView.getInvitePhotoShowKey(), false);
    }

    /**
     * 将 isActive 状态标记为 true.
     */
    public void markActive(){
        // Makes the next onResume return early with no ad, as if onPause had never marked the app
        // inactive.
        AppParams.getInstance().getParamsCache().putMemory("is_active",true);
    }

    private boolean isSkippedActivity(Activity context){
        // Compares exact runtime class names, so subclasses of a listed activity are not skipped.
        return (skippedActivities != null && skippedActivities.contains(context.getClass().getName()));
    }

    /**
     * 是否应该有开屏广告
     *
     * @return true 表示应该展示
     */
    private boolean shouldShowAd(AppCompatActivity context) {

        // All three must hold: MainActivity somewhere in the stack, a logged-in user, and no
        // dialog on the given activity.
        if (!isMainActivityVisible()) {
            return false;
        }
        if(!UserManager.getInstance().getUserInfo().isLogin()){
            return false;
        }
        if (hasDialogShowing(context)) {
            return false;
        }
        return true;
    }

    /**
     * 判断 MainActivity 是否在 Activity 栈中
     */
    private boolean isMainActivityVisible() {
        boolean isContain = false;
        // Scans the whole stack, so MainActivity counts even when other activities sit above it,
        // not only when it is on top.
        for (int i = 0; i < UIBaseConfig.getManager().getActivityStack().size(); i++) {
            Activity activity = UIBaseConfig.getManager().getActivityStack().get(i);
            if (activity instanceof MainActivity) {
                isContain = true;
                break ;
            }
        }
        return isContain;
    }

    /**
     * 判断是否有弹出的dialog
     */
    private boolean hasDialogShowing(AppCompatActivity context) {
        boolean retDialogShowing =false;
        // The first matching type decides; any other activity type is treated as showing no
        // dialog.
        if(context instanceof BaseParentActivity){//家长端Activity
            BaseParentActivity activity = (BaseParentActivity) context;
            retDialogShowing = activity.haveDialogShowing();
        }else if(context instanceof BaseParentListActivity){//家长端列表Activity
            BaseParentListActivity activity = (BaseParentListActivity) context;
            retDialogShowing = activity.haveDialogShowing();
        }else if(context instanceof BaseActivity){//基类Activity
            BaseActivity activity = (BaseActivity) context;
            // Any one of these five dialogs being non-null and showing blocks the ad.
            if ((activity.mUpGradeDialog!=null && activity.mUpGradeDialog.isShowing())
                    || (activity.mDialog != null && activity.mDialog.isShowing())
                    || (activity.mDilagGuide!=null && activity.mDilagGuide.isShowing())
                    || (activity.mBaseDialog!=null && activity.mBaseDialog.isShowing())
                    || (activity.lodingDialog!=null && activity.lodingDialog.isShowing()) ){
                retDialogShowing = true;
            }
        }
        return retDialogShowing;
    }
}
