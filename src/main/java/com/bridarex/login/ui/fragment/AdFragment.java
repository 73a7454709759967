/*
 * Shows a launch-screen ad for a logged-in user, then hands control back to the host activity
 * through OnAdvListener. initView records the start time. When the user is logged in, it sizes the
 * logo and ad areas and starts a CommonHandler that queues START_MAIN after 1500 ms. The presenter
 * reports its result through setAdData, which cancels that timer and either shows the ad through
 * AdDispatcher or falls back to startMain. Both paths keep the screen up for at least 1500 ms from
 * the start. The ad library then calls the ADCallBack methods, which record statistics, post
 * EventBus events and forward ticks and ad presence to the host.
 */
package com.bridarex.login.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.login.contract.AdContract;
import com.bridarex.login.listener.OnAdvListener;
import com.bridarex.login.presenter.LaunchAdPresenter;
import com.bridarex.login.ui.activity.HotStartActivity;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.utils.AdLaunchConfig;
import com.bridarex.utils.statistics.ShareStatistics;
import com.bridarex.utils.statistics.ZtEventIds;
import com.business.advert.core.AdReporter;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.szyad.bean.AdError;
import com.quatevex.szyad.bean.AdImageBean;
import com.quatevex.szyad.bean.AdsData;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.CoordinateBean;
import com.quatevex.szyad.bean.StatisticsAdsInfo;
import com.quatevex.szyad.check.AdFeedParser;
import com.quatevex.szyad.check.AdTypeChecker;
import com.quatevex.szyad.constant.AdsConstant;
import com.quatevex.szyad.event.AdClickEvent;
import com.quatevex.szyad.event.AdDismissedEvent;
import com.quatevex.szyad.event.AdShowEvent;
import com.quatevex.szyad.event.AdSkipClickEvent;
import com.quatevex.szyad.iner.ADCallBack;
import com.quatevex.szyad.iner.ADViewListener;
import com.quatevex.szyad.loader.AdDispatcher;

import org.greenrobot.eventbus.EventBus;

public class AdFragment extends BaseParentFragment<LaunchAdPresenter> implements AdContract.View, IHandlerMessage,ADCallBack<AdvBean> {

    @Bind(R.id.layout_ad)
    RelativeLayout adLayout;

    @Bind(R.id.iv_launcher_image)
    ImageView ivLauncherImage;

    @Bind(R.id.iv_school_image)
    ImageView ivSchoolImage;

    @Bind(R.id.gdt_ads_logo)
    ImageView ivAdsLogo;

    @Bind(R.id.layout_logo)
    FrameLayout logoLayout;

    @Bind(R.id.rl_container)
    RelativeLayout adContainer;

    @Bind(R.id.rtv_ads_time)
    TextView skipView;

    @Bind(R.id.view_ads_logo)
    TextView adMarkView;

    @Bind(R.id.ads_click_view)
    View adClickView;

    /**
     * Created only in initGlobalParams, so it stays null for a logged-out user; onDestroyView
     * nulls it after removing its pending messages.
     */
    private CommonHandler<AdFragment> handler;
    /**
     * Message codes read by handlerCallback; the values only need to differ from one another.
     */
    private final int HIDE_LAUNCH_IMAGE = 8;
    private final int START_MAIN = 6;
    private final int AD_SHOW = 7;

    private String schoolLogoUrl = "";
    private String schoolAdsUrl = "";
    /**
     * Passed into every ad event built here; nothing in this class changes it from "1".
     */
    private String skipType = "1";
    /**
     * Wall-clock time taken in initView, the reference point for the 1500 ms minimum display time
     * in setAdData and startMain.
     */
    private long fragmentStartShowTime;
    private AdvBean adBean;
    private boolean isLogin;
    /**
     * platform selects the view the ad renders into (see onAdShowView). adExtParam comes from
     * getDataIn and is compared with "1" and with HotStartActivity's simple name to choose cold or
     * hot start statistics.
     */
    private String platform = "",adExtParam = "1";
    /**
     * Makes the exposure URL report and the status-5 count in onADPresent happen at most once per
     * fragment instance, even if the library reports the ad as present more than once.
     */
    private boolean isExposed;

    public AdFragment() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_launcher;
    }

    @Override
    protected LaunchAdPresenter initPresenter() {
        return new LaunchAdPresenter();
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    public boolean enabledPageAutoCount() {
        return false;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        fragmentStartShowTime = System.currentTimeMillis();
        isLogin = UserManager.getInstance().isLoggedIn();
        adExtParam = (String) getDataIn();//默认“1” 冷启动广告 HotStartActivity 热启动广告

        LogUtil.error("AdFragment", "AdFragment initView() adExtParam=" + adExtParam + "   isLogin=" + isLogin);

            // For a logged-out user no handler is created and no timer is queued, so this fragment
            // never calls startNextActivity on its own.
            if (isLogin) {
                initGlobalParams();
            }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null){
            // Removing every callback stops a pending START_MAIN or AD_SHOW from reaching a
            // fragment whose views are gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Drops the launcher image's drawable and detaches the view, so the layout no longer
        // references the image after the view is destroyed.
        if (adLayout != null & ivLauncherImage != null) {
            ivLauncherImage.setImageDrawable(null);
            adLayout.removeView(ivLauncherImage);
            ivLauncherImage = null;
        }
    }

    /**
     * 设置全局参数
     */
    private void initGlobalParams() {
        //广告和标志的高度设置
        final int adLayoutHeight = AdFeedParser.computeAdViewHeight();
        // Stored in a static field of AdsConstant, so the computed height is shared with any other
        // code that reads it.
        AdsConstant.adViewHeight = adLayoutHeight;
        // The logo area gets what is left of AD_ROOT_LAYOUT_HEIGHT after the ad height; for
        // example, a root of 1000 and an ad height of 800 leave 200 for the logo.
        ViewGroup.LayoutParams layoutParams = logoLayout.getLayoutParams();
        ((RelativeLayout.LayoutParams) layoutParams).height = AdsConstant.AD_ROOT_LAYOUT_HEIGHT - AdsConstant.adViewHeight;

        layoutParams = adContainer.getLayoutParams();
        ((RelativeLayout.LayoutParams) layoutParams).height = AdsConstant.adViewHeight;

        handler = new CommonHandler<>(this);
        // The ad is requested only once the no-ad counter has reached the configured maximum.
        // Otherwise no request is made and the 1500 ms START_MAIN below moves straight on.
        if (AdsConstant.NO_ADS_START_TIMES >= AdLaunchConfig.getAdLaunchMaxTimes()) {
            getAdData();
        }
        // Fallback timer: if setAdData never arrives, START_MAIN advances to the next screen after
        // 1500 ms.
        handler.sendEmptyMessageDelayed(START_MAIN, 1500);
    }

    @Override
    public void handlerCallback(Message msg) {
        Log.e("LZP_AD", "handlerCallback  msg = " + msg.what);
        switch (msg.what) {
            case START_MAIN:
                Log.e("LZP_AD", "AdFragment  START_MAIN");
                // The host activity is cast to OnAdvListener without a check, so any activity
                // hosting this fragment must implement it.
                if (getParentActivity() != null) {
                    ((OnAdvListener) getParentActivity()).startNextActivity();
                }
                break;
            case HIDE_LAUNCH_IMAGE:
                hideLaunchImage();
                break;
            case AD_SHOW:
                LogUtil.info("parent_ad", "showAd");
                showAd();
                break;
        }
    }

    /*广告点击*/
    @OnClick(R.id.adview)
    public void onViewClick() {
    }

    private void getAdData() {
        getPresenter().getLauncherAdData(adExtParam);
    }

    @Override
    public void setAdData(AdvBean adBean, String platform) {
        this.adBean = adBean;
        this.platform = platform;
        LogUtil.info("ADThirdPartyLoader", "setAdData()  (null == adBean)=" + (adBean == null) + "  platform=" + platform);
        handler.removeMessages(START_MAIN);
        if (adBean == null) {
            onNoAD(null);
        } else {
            long time = System.currentTimeMillis() - fragmentStartShowTime;
            LogUtil.info("parent_ad", "delayed：" + time);
            // Enforces the 1500 ms minimum. A result after 400 ms shows the ad through AD_SHOW
            // 1100 ms later; a result after 2000 ms shows it at once.
            if (time >= 1500) {
                showAd();
            } else {
                handler.sendEmptyMessageDelayed(AD_SHOW, 1500 - time);
            }
        }
    }

    /**
     * Hands the stored adBean and platform to AdDispatcher, together with a listener naming the
     * views the library draws into, shows the countdown in, and watches for skip clicks.
     */
    private void showAd() {
        LogUtil.info("LZP_AD", "showAd()");
        ADViewListener adViewListener = new ADViewListener() {
            @Override
            public Activity onActivity() {
                return getActivity();
            }

            @Override
            public View onAdShowView() {
                // Platforms "10" and "17" render into the whole adContainer; every other platform,
                // including an empty one, draws into ivSchoolImage.
                return ("10".equals(platform) || "17".equals(platform)) ? adContainer : ivSchoolImage;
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
        };
        final AdDispatcher adDispatcher = new AdDispatcher(AdFragment.this, adViewListener);
        adDispatcher.dispatch(platform, adBean, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID");
    }

    /**
     * The null check covers calls that arrive after onDestroyView has cleared ivLauncherImage.
     */
    private void hideLaunchImage() {
        if (ivLauncherImage != null) {
            ivLauncherImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADDismissed() {//广告消失回调
        LogUtil.info("LZP_AD", "onADDismissed");
        EventBus.getDefault().post(new AdDismissedEvent());
    }

    @Override
    public void onNoAD(AdError adError) {//广告加载失败
        LogUtil.info("LZP_AD", "onNoAD");
        if (isMainThread()) {
            startMain();
        } else {
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        startMain();
                    }
                });
            }
        }

    }

    private void startMain() {
        // Same minimum as setAdData: a call at 600 ms queues START_MAIN for 900 ms later, and a
        // call at 1500 ms or later advances at once.
        long time = System.currentTimeMillis() - fragmentStartShowTime;
        if (time >= 1500) {
            Log.e("LZP_AD", "AdFragment  startMain（）");
            if (getParentActivity() != null) {
                ((OnAdvListener) getParentActivity()).startNextActivity();
            }
        } else {
            handler.sendEmptyMessageDelayed(START_MAIN, 1500 - time);
        }
    }

    public boolean isMainThread(){
        // True only when called on the thread that owns the main looper.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Override
    public void onADPresent(AdvBean adRectBean, String platform) {//广告展示事件
        LogUtil.info("LZP_AD", "onADPresent " + (System.currentTimeMillis() - fragmentStartShowTime));
        if (!isAdded())
            return;
        if (getParentActivity() != null) {
            ((OnAdvListener) getParentActivity()).haveAd(true);
        }

        AdShowEvent adShowEvent = new AdShowEvent(adBean, skipType);
        EventBus.getDefault().post(adShowEvent);
        hideLaunchImage();


        // Both branches record a show and an exposure. Hot start uses recordAdsStatistics with
        // AdsData objects, and only the exposure record sets obj_id; cold start uses recordEvent.
        if (HotStartActivity.class.getSimpleName().equals(adExtParam)) {//热启动
            StatisticsAdsInfo info = new StatisticsAdsInfo(ZtEventIds.HOT_START_AD_SHOW, new AdsData(adShowEvent.getPlatform(), String.valueOf(1001), adShowEvent.getOrderId(), adShowEvent.getAdvertId(), adShowEvent.getAdsTitle()));
            ShareStatistics.recordAdsStatistics(info);
            AdsData adsOutterData = new AdsData(adShowEvent.getPlatform(), String.valueOf(1001), adShowEvent.getOrderId(), adShowEvent.getAdvertId(), adShowEvent.getAdsTitle());
            adsOutterData.setObj_id(adShowEvent.getAdvertId());
            StatisticsAdsInfo adsOutInfo = new StatisticsAdsInfo(ZtEventIds.HOT_START_AD_EXPOSURE, adsOutterData);
            ShareStatistics.recordAdsStatistics(adsOutInfo);
        } else {//冷启动
            ShareStatistics.recordEvent(ZtEventIds.COLD_START_AD_SHOW, adShowEvent.getAdvertId(), adShowEvent.getPlatform(), adShowEvent.getAdsTitle(), "104", "", adShowEvent.getSkipType());
            ShareStatistics.recordEvent(ZtEventIds.COLD_START_AD_EXPOSURE, adShowEvent.getAdvertId(), adShowEvent.getPlatform(), adShowEvent.getAdsTitle(), "104", "", adShowEvent.getSkipType());
        }

        if (!isExposed) {
            isExposed = true;
            AdReporter.postExposureUrls(adShowEvent.getAdvBean());
            adCount(5, 0, adShowEvent.getPlatform(), adShowEvent.getAdvertId());
        }
    }

    @Override
    public void onADClicked(AdvBean adClickBean, AdImageBean adImageBean, CoordinateBean coordinateBean) {//广告点击
        LogUtil.info("LZP_AD", "onADClicked()  adExtParam=" + adExtParam);
        AdClickEvent adClickEvent = new AdClickEvent(adClickBean, skipType, coordinateBean, adImageBean);
        if (HotStartActivity.class.getSimpleName().equals(adExtParam)) {
            adCount(7, 0, adClickEvent.getPlatform(), adClickEvent.getAdvertId());
            AdsData adsData = new AdsData(adClickEvent.getPlatform(), String.valueOf(1001), adClickEvent.getOrderId(), adClickEvent.getAdvertId(), adClickEvent.getAdsTitle());
            adsData.setObj_id(adClickEvent.getAdvertId());
            StatisticsAdsInfo adsInfo = new StatisticsAdsInfo(ZtEventIds.HOT_START_AD_CLICK, adsData);
            ShareStatistics.recordAdsStatistics(adsInfo);
            AdReporter.postClickUrls(adClickEvent.getAdvBean(), adClickEvent.getCoordinateBean());
        } else {
            adCount(7, 0, adClickEvent.getPlatform(), adClickEvent.getAdvertId());
            //统计事件
            ShareStatistics.recordEvent(ZtEventIds.COLD_START_AD_CLICK, adClickEvent.getAdvertId(), adClickEvent.getPlatform(), adClickEvent.getAdsTitle(), "104", "", adClickEvent.getSkipType());
            AdReporter.postClickUrls(adClickEvent.getAdvBean(), adClickEvent.getCoordinateBean());
        }

        // The click event is posted on EventBus only when AdTypeChecker reports that the clicked
        // ad needs a special open.
        boolean isNeedClick = AdTypeChecker.needsSpecialOpen(adClickBean);
        if (isNeedClick) {
            EventBus.getDefault().post(adClickEvent);
        }
    }

    @Override
    public void onADSkipClick() {//广告跳过点击
        LogUtil.info("LZP_AD", "onADSkipClick");
        AdSkipClickEvent event = new AdSkipClickEvent(adBean, skipType);
        adCount(8, 0, event.getPlatform(), event.getAdvertId());
        if (HotStartActivity.class.getSimpleName().equals(adExtParam)) {
            StatisticsAdsInfo info = new StatisticsAdsInfo(ZtEventIds.HOT_START_AD_SKIP, new AdsData(event.getPlatform(), String.valueOf(1001), event.getOrderId(), event.getAdvertId(), event.getAdsTitle()));
            ShareStatistics.recordAdsStatistics(info);
        } else {
            ShareStatistics.recordEvent(ZtEventIds.COLD_START_AD_SKIP, event.getAdvertId(), event.getPlatform(), event.getAdsTitle(), "104", "", event.getSkipType());
        }
        EventBus.getDefault().post(event);
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        if (getParentActivity() != null) {
            ((OnAdvListener) getParentActivity()).onADTick(millisUntilFinished);
        }
    }

    /**
     * Only adExtParam "1" counts as cold_start. Any other value, including HotStartActivity's
     * simple name or a null from getDataIn, is reported as warm_start. Every caller here passes 0
     * as stayTime.
     */
    private void adCount(int status, float stayTime, String platform, String id) {
        String from_page = "warm_start";
        if ("1".equals(adExtParam)) {
            from_page = "cold_start";
        }
        com.elraro.trunk.libflog.statistical.bean.AdvBean advBean = new com.elraro.trunk.libflog.statistical.bean.AdvBean();
        advBean.setStatus(status + "");
        advBean.setStay_time(stayTime);
        advBean.setSpace_id("1001");
        advBean.setAd_platform(platform);
        advBean.setF_page(from_page);
        advBean.setAd_id(id);
        advBean.setAd_location("");
        SzyCount.getDefault().addAdvCount(advBean);
    }
}
