/*
 * Launch-screen view that waits a fixed 1500 ms, then shows an ad if one has arrived and otherwise
 * moves on. showAdv starts the timer and, when the launch-count condition holds, asks a
 * LauncherAdvPresenter for an ad, which comes back through setAdData. When the timer ends, showAd
 * hands the platform, the ad and its own child views to an AdDispatcher, whose ADCallBack methods
 * record statistics and pass control back through LauncherAdvListener. onDetachedFromWindow
 * cancels the timer and drops the presenter, so results that arrive later are ignored.
 */
package com.bridarex.login.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.business.advert.core.AdReporter;
import com.bridarex.R;
import com.bridarex.login.ui.activity.HotStartActivity;
import com.bridarex.parent.utils.AdLaunchConfig;
import com.bridarex.utils.statistics.ShareStatistics;
import com.bridarex.utils.statistics.ZtEventIds;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ZtjyCatchedException;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.szyad.bean.AdError;
import com.quatevex.szyad.bean.AdImageBean;
import com.quatevex.szyad.bean.AdsData;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.CoordinateBean;
import com.quatevex.szyad.bean.StatisticsAdsInfo;
import com.quatevex.szyad.check.AdTypeChecker;
import com.quatevex.szyad.check.MainThread;
import com.quatevex.szyad.constant.AdsConstant;
import com.quatevex.szyad.event.AdClickEvent;
import com.quatevex.szyad.event.AdDismissedEvent;
import com.quatevex.szyad.event.AdShowEvent;
import com.quatevex.szyad.event.AdSkipClickEvent;
import com.quatevex.szyad.iner.ADCallBack;
import com.quatevex.szyad.iner.ADViewListener;
import com.quatevex.szyad.loader.AdDispatcher;
import com.tencent.bugly.crashreport.CrashReport;

public class LauncherAdvView extends RelativeLayout implements LauncherAdvContract.View, ADCallBack<AdvBean> {

    private String TAG = "LauncherActivity";
    /**
     * Time in milliseconds the launch screen waits; an ad must reach setAdData within it to be
     * shown.
     */
    private final int logoShowTime = 1500;

    private ImageView ivAdsLogo;
    private TextView skipView;    //跳过按钮
    private CountDownTimer countDownTimer;
    private String adExtParam;
    /**
     * Makes the exposure report and its count run once per view, even if onADPresent is called
     * again.
     */
    private boolean isExposed = false;//是否已经上报曝光

    /**
     * 跳过类型
     */
    private String skipType = "1";

    private RelativeLayout adContainer;
    private ImageView ivLauncherImage, ivAdvImage;
    private AdvBean adBean;
    private String platform;

    /**
     * Set only in onADPresent; callers read it through isHaveAdv.
     */
    private boolean haveAdv;
    private View adClickView;
    private TextView adMarkView;
    private LauncherAdvListener launcherAdvListener;
    private LauncherAdvPresenter adPresenter;

    public LauncherAdvView(Context context) {
        super(context);
        init(context);
    }

    public LauncherAdvView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LauncherAdvView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The layout is attached to this view, so adContainer is the view itself.
        LayoutInflater.from(context).inflate(R.layout.layout_launcher_ad, this, true);
        adContainer = this;
        ivLauncherImage = findViewById(R.id.iv_launcher_image);
        ivAdvImage = findViewById(R.id.iv_adv_image);

        ivAdsLogo = findViewById(R.id.gdt_ads_logo);
        skipView = findViewById(R.id.rtv_ads_time);
        adMarkView = (TextView)findViewById(R.id.view_ads_logo);
        adClickView = findViewById(R.id.ads_click_view);
    }

    public void showLauncherLogo() {
        if (ivLauncherImage == null) {
            return;
        }
    }

    public void showAdv(String className, LauncherAdvListener launcherAdvListener) {
        this.adPresenter = new LauncherAdvPresenter();
        this.launcherAdvListener = launcherAdvListener;
        // The caller's class name; equal to HotStartActivity's simple name, it selects the
        // hot-start statistics events in the callbacks below.
        adExtParam = className;
        // Ticks every 500 ms only log; the decision is made in onFinish. If the ad arrives after
        // the timer ends, startNextActivity has already run and the stored ad is not shown.
        countDownTimer = new CountDownTimer(logoShowTime, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtil.debugConsole(TAG, "showLauncherLogo()  onTick  = " + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                if (adBean != null) {
                    showAd();
                } else {
                    if (LauncherAdvView.this.launcherAdvListener != null) {
                        LauncherAdvView.this.launcherAdvListener.startNextActivity();
                    }
                }
            }
        };

        // An ad is requested only when this comparison holds; otherwise adBean stays null and the
        // timer leads straight to startNextActivity. The timer starts in both cases.
        if(AdsConstant.NO_ADS_START_TIMES >= AdLaunchConfig.getAdLaunchMaxTimes()){
            getAdData(className);
        }

        countDownTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {

        try{
            // Cleanup comes before super and is wrapped so that a failure is reported to
            // CrashReport without stopping the detach.
            Glide.get(getContext()).clearMemory();
            if (ivLauncherImage != null) {
                ImageLoader.clearView(getContext(), ivLauncherImage);
            }
        }catch (Throwable t){
            t.printStackTrace();
            CrashReport.postCatchedException(new ZtjyCatchedException(t));
        }

        super.onDetachedFromWindow();

        try{
            LogUtil.debugConsole(TAG, "onDetachedFromWindow()");

            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            // Clearing the presenter makes setAdData ignore any ad that arrives after detach.
            adPresenter = null;
        }catch (Throwable t){
            t.printStackTrace();
            CrashReport.postCatchedException(new ZtjyCatchedException(t));
        }
    }



    /**
     * Relies on adPresenter having been created in showAdv.
     */
    private void getAdData(String className) {
        adPresenter.setView(this);
        adPresenter.loadLauncherAd(className);
    }

    @Override
    public void setAdData(AdvBean adBean, String platform) {
        // Results are kept only while a presenter is set, so a late response after detach is
        // discarded.
        if(adPresenter != null) {
            this.adBean = adBean;
            this.platform = platform;
        }
    }

    public boolean isHaveAdv() {
        return haveAdv;
    }

    private void showAd() {
        LogUtil.info(TAG, "showAd()");
        AdDispatcher dispatcher = new AdDispatcher(this, new ADViewListener() {
            @Override
            public Activity onActivity() {
                return launcherAdvListener.getLauncherActivity();
            }

            @Override
            public View onAdShowView() {
                // Platforms "10" and "17" render into the whole container; every other platform
                // uses the ad image view.
                if ("10".equals(platform) || "17".equals(platform)) {
                    return adContainer;
                }
                return ivAdvImage;
            }

            @Override
            public TextView onSkipShowView() {
                return skipView;
            }

            @Override
            public View onSkipClickView() {
                return adClickView;
            }

            @Override
            public View onAdLogoView() {
                return ivAdsLogo;
            }

            @Override
            public View onAdMarkView() {
                return adMarkView;
            }
        });

        dispatcher.dispatch(platform, adBean, "YOUR_AD_APP_ID", "YOUR_AD_POS_ID");
    }

    @Override
    public void onADDismissed() {
        if (launcherAdvListener != null) {
            launcherAdvListener.advDismissed(new AdDismissedEvent());
        }
    }

    @Override
    public void onNoAD(AdError adError) {

        // onNoAD may arrive off the main thread, so startNextActivity is posted to the main thread
        // in that case.
        if(isMainThread()){
            if (launcherAdvListener != null) {
                launcherAdvListener.startNextActivity();
            }
        } else {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    if (launcherAdvListener != null) {
                        launcherAdvListener.startNextActivity();
                    }
                }
            });
        }


    }

    @Override
    public void onADPresent(AdvBean advBean, String msg) {

        LogUtil.info(TAG, "onADPresent()");
        haveAdv = true;

        if (ivLauncherImage != null) {
            ivLauncherImage.setVisibility(GONE);
        }

        // The event is built from the stored adBean, not the advBean passed to this method.
        AdShowEvent event = new AdShowEvent(adBean, skipType);

        // Hot start records events zt100109 and zt100110, the second with obj_id set to the advert
        // id; otherwise it records zt2710007 and zt2710002 with source "104".
        if(HotStartActivity.class.getSimpleName().equals(adExtParam)){
            ShareStatistics.recordAdsStatistics(new StatisticsAdsInfo(ZtEventIds.zt100109,new AdsData(event.getPlatform(),String.valueOf(1001),event.getOrderId(),event.getAdvertId(),event.getAdsTitle())));

            AdsData data = new AdsData(event.getPlatform(),String.valueOf(1001),event.getOrderId(),event.getAdvertId(),event.getAdsTitle());
            data.setObj_id(event.getAdvertId());

            ShareStatistics.recordAdsStatistics(new StatisticsAdsInfo(ZtEventIds.zt100110,data));
        } else {
            ShareStatistics.recordEvent(
                    ZtEventIds.zt2710007,
                    event.getAdvertId(),
                    event.getPlatform(), event.getAdsTitle(),
                    "104", "", event.getSkipType());


            ShareStatistics.recordEvent(
                    ZtEventIds.zt2710002,
                    event.getAdvertId(),
                    event.getPlatform(), event.getAdsTitle(),
                    "104", "", event.getSkipType());

        }


        if(!isExposed) {
            isExposed = true;

            //广告曝光上报
            AdReporter.postExposureUrls(event.getAdvBean());

            // Status 5 counts the exposure; clicks use 7 and skips use 8.
            adCount(5, 0, event.getPlatform(), event.getAdvertId());
        }
    }

    @Override
    public void onADClicked(AdvBean advBean,AdImageBean imageBean,CoordinateBean coordinateBean) {
        LogUtil.info(TAG, "onADClicked()  adExtParam=" + adExtParam);
        AdClickEvent event = new AdClickEvent(advBean, skipType,coordinateBean,imageBean);

        // Both branches count status 7 and post the click URLs; they differ only in which
        // statistics event is recorded.
        if(HotStartActivity.class.getSimpleName().equals(adExtParam))
        {
            adCount(7, 0, event.getPlatform(), event.getAdvertId());

            AdsData data = new AdsData(event.getPlatform(),String.valueOf(1001),event.getOrderId(),event.getAdvertId(),event.getAdsTitle());
            data.setObj_id(event.getAdvertId());

            ShareStatistics.recordAdsStatistics(new StatisticsAdsInfo(ZtEventIds.zt100111,data));

            AdReporter.postClickUrls(event.getAdvBean(),event.getCoordinateBean());
        } else {
            adCount(7, 0, event.getPlatform(), event.getAdvertId());
            ShareStatistics.recordEvent(
                    ZtEventIds.zt2710003,
                    event.getAdvertId(),
                    event.getPlatform(), event.getAdsTitle(),
                    "104", "", event.getSkipType());

            AdReporter.postClickUrls(event.getAdvBean(),event.getCoordinateBean());

        }

        // The listener is told about the click only when AdTypeChecker.needsSpecialOpen accepts
        // the ad.
        if (AdTypeChecker.needsSpecialOpen(advBean)) {
            if (launcherAdvListener != null) {
                launcherAdvListener.advClick(event);
            }
        }

    }

    @Override
    public void onADSkipClick() {
        LogUtil.info("LZP_AD", "onADSkipClick");
        // Built from the stored adBean, since this callback receives no ad.
        AdSkipClickEvent event = new AdSkipClickEvent(adBean, skipType);
        adCount(8, 0, event.getPlatform(), event.getAdvertId());

        if(HotStartActivity.class.getSimpleName().equals(adExtParam)){
            ShareStatistics.recordAdsStatistics(new StatisticsAdsInfo(ZtEventIds.zt100112,new AdsData(event.getPlatform(),String.valueOf(1001),event.getOrderId(),event.getAdvertId(),event.getAdsTitle())));
        } else {
            ShareStatistics.recordEvent(
                    ZtEventIds.zt2710008,
                    event.getAdvertId(),
                    event.getPlatform(), event.getAdsTitle(),
                    "104", "", event.getSkipType());
        }

        // A skip moves straight on to the next activity; dismissal uses advDismissed instead.
        if (launcherAdvListener != null) {
            launcherAdvListener.startNextActivity();
        }
    }

    @Override
    public void onADTick(long millisUntilFinished) {
    }

    /**
     * Every count uses space "1001" and page "start"; the status becomes a string, so 7 is sent as
     * "7".
     */
    private void adCount(int status, float stayTime, String platform, String adId) {
        com.elraro.trunk.libflog.statistical.bean.AdvBean advBean = new com.elraro.trunk.libflog.statistical.bean.AdvBean();
        advBean.setStatus("" + status);
        advBean.setStay_time(stayTime);
        advBean.setSpace_id("1001");
        advBean.setAd_platform(platform);
        advBean.setF_page("start");
        advBean.setAd_id(adId);
        advBean.setAd_location("");

        SzyCount.getDefault().addAdvCount(advBean);
    }


    private boolean isMainThread(){
        // True when the calling thread's Looper is the main Looper; a thread with no Looper gives
        // null and so false.
        return Looper.getMainLooper() == Looper.myLooper();
    }

}
