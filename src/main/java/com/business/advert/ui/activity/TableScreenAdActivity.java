/*
 * Full-screen splash shown before the next screen. onCreate shows the school's start image,
 * schedules a FINISH_ACTIVITY fallback after DELAYED_TIME and, from ad level 4 up, requests an ad
 * for space 1001. setToTableScreenResult routes the response in one of two ways: platform "10"
 * goes to a splash SDK through getAdsInfoNewData and the SplashADListener callbacks, and other ads
 * have their first image downloaded and shown with a countdown by downloadImgs, showOtherAdsNew
 * and changeAdsImage. Later steps cancel the pending FINISH_ACTIVITY through mCommonHandler once
 * they take over the screen. Clicks open a deep link or a landing page, and request, response,
 * show, exposure, click and skip events are all posted to StatisticsPro.
 */
package com.business.advert.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.business.advert.core.AdCoreUtils;
import com.business.advert.core.AdUrlReporter;
import com.business.advert.core.SplashAdLoader;
import com.business.advert.tsads.TSAdsLpPageInfo;
import com.business.advert.tsads.TencentSocialAdsUtils;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.common.presenter.CommonModelContract;
import com.bridarex.common.presenter.CommonModelPresenter;
import com.bridarex.http.callback.TypedResponseCallback;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.quatevex.szyad.bean.AdsData;
import com.quatevex.szyad.bean.StatisticsAdsInfo;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsPro;
import com.bridarex.utils.LinkRouter;
import com.bridarex.utils.JumpRulePro;
import com.calvorix.util.Remember;
import com.calvorix.view.NormalImageView;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.async.AsyncDataLoader;
import com.quatevex.common.async.AsyncLoadCallback;
import com.quatevex.common.bean.ApiError;
import com.quatevex.common.bean.ArgsBean;
import com.quatevex.common.bean.Link;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.JsonUtils;
import com.quatevex.common.utils.LogUtil2;
import com.quatevex.common.utils.image.FragmentImageCallback;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.libszyadview.ad.AdConfig;
import com.quatevex.libszyadview.ad.bean.AdBean;
import com.quatevex.libszyadview.ad.bean.AdContentBean;
import com.quatevex.libszyadview.ad.bean.AdDetailBean;
import com.quatevex.libszyadview.ad.bean.AdInteractBean;
import com.quatevex.libszyadview.ad.bean.AdSpaceBean;
import com.quatevex.libszyadview.ad.bean.AdThirdInteractBean;
import com.quatevex.libszyadview.ad.util.AdPlatformChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class TableScreenAdActivity  extends BaseActivity implements SplashADListener, IHandlerMessage {
    /**
     * TableScreenAdActivity$$ViewBinder assigns these fields from the views with the same ids and
     * sets them back to null in unbind.
     */
    @Bind(R.id.bottom_school_name)
    TextView bottom_school_name;

    @Bind(R.id.welcom_layout)
    RelativeLayout mWelcomLayout;
    @Bind(R.id.rl_welcom_bottom)
    RelativeLayout rl_welcom_bottom;//底部Logo和学校信息
    @Bind(R.id.rl_welcom_logo)
    RelativeLayout rlWelcomLogo;//广告图片填充
    @Bind(R.id.iv_welcom_top)
    ImageView ivWelcomTop;//广告图片
    @Bind(R.id.iv_school_logo)
    ImageView ivSchoolLogo;
    @Bind(R.id.icon_tencent_social_ads_logo)
    ImageView ivTencentSocialAds_logo;//腾讯广告logo
    @Bind(R.id.view_ads_logo)
    TextView view_ads_logo;//广告logo

    @Bind(R.id.rtv_ads_time)
    RoundTextView rtvAdsTime;//广告时间跳过
    @Bind(R.id.iv_launcher_image)
    NormalImageView launcherImge;//启动页背景图片

    /**
     * Third-party exposure URLs of the first ad. Only getAdsInfoNewData sets this, on the SDK
     * path.
     */
    private ArrayList<String> exposedUrls;
    private CountDownTimer mTimer;
    /**
     * Delivers FINISH_ACTIVITY, ADS_SHOW and ADS_THREE_SHOW to handlerCallback. Removing one of
     * these messages cancels that pending step, which is how later stages stop the fallback
     * finish.
     */
    private CommonHandler mCommonHandler;
    private CommonModelPresenter commonModelPresenter;
    /**
     * Message codes read by handlerCallback. Together with FINISH_ACTIVITY (8) they must stay
     * distinct, or one delayed step would run as another.
     */
    private final int ADS_SHOW = 9;
    private final int ADS_THREE_SHOW = 16;
    /**
     * Whole ad response from the last successful request. showOtherAdsNew, showAd, onADClicked and
     * clickTotal all read its first ad entry.
     */
    private AdBean localShowAds;
    private String schoolLogoUrl = "";
    private String schoolAdsUrl = "";
    /**
     * Time the screen appeared. It is the reference for the one-second launcher minimum and is
     * measured in milliseconds since the epoch.
     */
    private long activityShowTime;

    /**
     * Minimum time the launcher stays visible before an ad replaces it. An ad that is ready
     * earlier is delayed for the remaining time.
     */
    private static final int LAUNCHER_SHOW_TIME = 1 * 1000;
    /**
     * Format for the SDK countdown label in onADTick. The placeholder takes the rounded number of
     * seconds left.
     */
    private static final String SKIP_TEXT = "跳过 %d";
    private boolean canJump;
    private boolean isClick,isExposed;

    /**
     * skipType becomes "1" once an ad image is displayed. adsImgUrl and adsTitle come from the
     * first ad's material, and adsTitle is sent with every statistic.
     */
    private String  skipType = "0", adsImgUrl = "", adsTitle = "";

    private AdSpaceBean spaceInfo;
    private AdDetailBean adListBean;

    /**
     * Ad space requested from the ad API. Every statistic is reported under this space.
     */
    final int space_id = 1001;
    /**
     * Copied from the space info. showBreak makes the countdown view clickable as a skip button,
     * and showCount decides whether the seconds are shown. showSkip and showCount also shape the
     * SDK countdown text.
     */
    private boolean  showBreak, showCount, showSkip;

    private String advertId, platform;

    /**
     * Static, so they outlive this activity. Once a download has succeeded, changeAdsImage in any
     * later instance loads localAdsFile instead of fetching the URL.
     */
    public static boolean isLoadDown;
    public static File localAdsFile;

    /**
     * Seconds left on the self-rendered ad countdown. It starts between 1 and 5 and mRunnable
     * lowers it once per second.
     */
    private int mTimeInv;

    /**
     * Static handle to the live screen. It is set in onCreate and cleared in onDestroy.
     */
    public static TableScreenAdActivity instance;

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    @Override
    protected boolean applyLoginEveryTask() {
        return false;
    }

    /**
     * Tap positions recorded by the image's touch listener. View-relative values fill the
     * _CLK_PNT_ macros in replaceUrlInfo and raw screen values fill the _SCREEN_ macros. Each
     * stays 0 until the first touch.
     */
    private float downX, downY, upX, upY;
    private float downScreenX, downScreenY, upScreenX, upScreenY;

    /**
     * Set just before the ad request. setToTableScreenResult subtracts it to get the response
     * time.
     */
    private long startRequestTime;

    /**
     * Serves two purposes: the delay of the fallback finish scheduled in onCreate, and the cutoff
     * beyond which an ad response counts as too late to show.
     */
    private static final long DELAYED_TIME=2500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil2.debug("TableScreenAd", "onCreate" + System.currentTimeMillis());
        setContentView(R.layout.activity_tablescreenad);
        activityShowTime = System.currentTimeMillis();
        commonModelPresenter = new CommonModelPresenter(this);
        TencentSocialAdsUtils.getInstance(mCommonHandler).init();
        mCommonHandler = new CommonHandler<TableScreenAdActivity>(this);
        // Fallback exit. If nothing removes this message within 2.5 s, handlerCallback finishes
        // the screen. getAdsInfoNewData, showResentTime and downloadImgs' onFinish remove it when
        // they take over.
        mCommonHandler.sendEmptyMessageDelayed(FINISH_ACTIVITY, DELAYED_TIME);

        instance = this;
        mTitleHeaderBar.setVisibility(View.GONE);
        bottom_school_name.getPaint().setFakeBoldText(true);
        // Starting state: countdown hidden, ad container visible and school logo hidden. The later
        // ad paths change these views.
        if (rtvAdsTime != null)
            rtvAdsTime.setVisibility(View.GONE);
        if (rlWelcomLogo != null)
            rlWelcomLogo.setVisibility(View.VISIBLE);
        if (ivSchoolLogo != null)
            ivSchoolLogo.setVisibility(View.GONE);
        initData();
        // Below ad level 4 no request is made. The school image and the fallback finish then
        // decide how long the screen stays.
        if (AdConfig.adLevel >= 4)
        {
            getAdsData();
        }
    }

    /**
     * Every give-up path and the end of the countdown leave through this method, so the custom
     * finish transition below always plays.
     */
    private void starContentPage() {
        finish();
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    /**
     * loadSchoolAdPaths must run first: it resolves the local file paths that showDefaultLogo reads.
     */
    private void initData() {
        boolean showAds = AppContext.getInstance().isShowSchoolAds();
        loadSchoolAdPaths(showAds);
        showDefaultLogo(showAds);
    }

    /**
     * Remember maps the school's logo and start-image keys to local file paths. A path whose file
     * no longer exists is set to null and its key is removed, so it is not tried again. Paths stay
     * non-null only when school ads are enabled and the school's showAd flag is "1". Any exception
     * while reading sets both paths to null.
     */
    private void loadSchoolAdPaths(boolean showAds) {
        if (showAds) {
            try {
                SchoolInfo schollinfo = AppContext.getInstance().getSchoolInfo();
                if (schollinfo != null)
                    bottom_school_name.setText(String.format("%1$s欢迎您", schollinfo.getSchoolname()));
                if (schollinfo != null && "1".equalsIgnoreCase(schollinfo.getShowAd())) {
                    schoolLogoUrl = Remember.getString(schollinfo.getSchoollogo(), "");
                    schoolAdsUrl = Remember.getString(schollinfo.getStartpic(), "");

                    if (!new File(schoolLogoUrl).exists()) {
                        schoolLogoUrl = null;
                        Remember.remove(schollinfo.getSchoollogo());
                    }
                    if (!new File(schoolAdsUrl).exists()) {
                        schoolAdsUrl = null;
                        Remember.remove(schollinfo.getStartpic());
                    }
                } else {
                    schoolLogoUrl = null;
                    schoolAdsUrl = null;
                }
            } catch (Exception e) {
                schoolLogoUrl = null;
                schoolAdsUrl = null;
            }
        } else {
            schoolLogoUrl = null;
            schoolAdsUrl = null;
        }
    }

    /**
     * Leaves at once when school ads are off or the activity is already finishing. Otherwise only
     * a present start-image path is displayed. With just a logo path, or with neither path,
     * nothing changes here and the ad request or the fallback finish decides what follows.
     */
    private synchronized void showDefaultLogo(boolean showAds) {
        if (showAds && !isFinishing()) {
            if (!TextUtils.isEmpty(schoolAdsUrl)) {
                ImageLoader.loadImage(new FragmentImageCallback(this), ivWelcomTop, schoolAdsUrl, com.bridarex.R.color.white);
                rlWelcomLogo.setVisibility(View.VISIBLE);
                rl_welcom_bottom.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(schoolLogoUrl)) {
            }
        } else {
            starContentPage();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the user cannot leave the splash by pressing back. Leaving
        // goes through the countdown, skip, click or fallback paths.
        return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
    }

    /**
     * Cancels all three pending handler messages, so a delayed show, download or finish cannot run
     * on a destroyed screen. It also detaches the presenter's view. Clearing the static instance
     * first stops other code from reaching this activity through it.
     */
    @Override
    protected void onDestroy() {

        if(mTimer!=null){
            mTimer.cancel();
        }

        instance = null;
        try {
            if (mCommonHandler != null) {
                mCommonHandler.removeMessages(FINISH_ACTIVITY);
                mCommonHandler.removeMessages(ADS_SHOW);
                mCommonHandler.removeMessages(ADS_THREE_SHOW);
            }

            if (commonModelPresenter != null) {
                commonModelPresenter.setStartAdsView((CommonModelContract.StartAdsView) null);
                commonModelPresenter = null;
            }
            if (mWelcomLayout != null)
                mWelcomLayout = null;
            localShowAds = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil2.debug("TAG", "" + System.currentTimeMillis());
        super.onDestroy();
    }

    /**
     * Every exit slides the next screen in from the right, because each path above ends in
     * finish().
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_from_right,
                R.anim.slide_out_to_left);
    }

    /**
     * The user-agent string is read from a fresh WebView and sent with the ad request. The
     * AD_REQUEST statistic is posted 200 ms later on a separate handler. The result always arrives
     * in setToTableScreenResult: success passes code "10000" with the ad bean, and failure passes
     * the API error code with no bean.
     */
    private void getAdsData() {
        String ua = new WebView(this).getSettings().getUserAgentString();
        startRequestTime=System.currentTimeMillis();

        CommonHandler<TableScreenAdActivity> commonHandler=new CommonHandler<TableScreenAdActivity>(this);
        commonHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdsData adsData = new AdsData();
                adsData.setSpace_id(String.valueOf(space_id));
                StatisticsPro.postAdsStatistics(new StatisticsAdsInfo(StatisticsEvent.AD_REQUEST, adsData));
            }
        },200);
        AdUrlReporter.getInstance().getAdApi().getAdsNew(1,1,ua, space_id, 1, "2",
                new TypedResponseCallback(AdBean.class) {
                    @Override
                    public void onTaskSucc(Object o) {
                        AdBean adsInfo = (AdBean) o;
                        handleAdBean(adsInfo);
                    }

                    @Override
                    public void onTaskFail(ApiError apiError) {
                        setToTableScreenResult(String.valueOf(apiError.getCode()), null);
                    }

                    public void handleAdBean(AdBean adBean) {
                        setToTableScreenResult("10000", adBean);
                    }

                    @Override
                    public boolean hasCanceled() {
                        // Once the activity is destroyed the callback is treated as cancelled, so
                        // no result is delivered to a dead screen.
                        return TableScreenAdActivity.this == null || TableScreenAdActivity.this.isDestoryed();
                    }
                });


    }

    /**
     * Decides what to show from the ad response and always posts one AD_RESPONSE statistic in the
     * finally block. That statistic carries the elapsed time, whether the response was late, and
     * the first ad's ids when they were read. It is posted on every early return and on every
     * caught exception too.
     */
    private void setToTableScreenResult(String resultCode, AdBean adsInfo) {
        String advert_id = "",activityId="",  platform = "";
        String isMsec = "0";
        long  elapsedTime=System.currentTimeMillis()-startRequestTime;
        try {
            // Example: a response 3000 ms after the request is over the 2500 ms cutoff. isMsec
            // becomes "1", only the ids are read for the statistic, and nothing is shown because
            // the fallback finish has already had its turn.
            if(elapsedTime>DELAYED_TIME) {
                AdDetailBean adsDetail;
                isMsec="1";
                if (adsInfo != null && adsInfo.getAdList() != null && !adsInfo.getAdList().isEmpty()) {
                    adsDetail = adsInfo.getAdList().get(0);
                    if (adsDetail != null) {
                        advert_id = adsDetail.getAdvertId();
                        activityId=adsDetail.getActivityId();
                        platform = adsDetail.getPlatform();
                    }
                }
                return;
            }
            if ("10000".equalsIgnoreCase(resultCode)) {
                localShowAds = adsInfo;

                if (localShowAds == null) {
                    return;
                }

                // When the space's first platform is "10", the ad is shown by the splash SDK
                // instead of this screen's own image, and the self-rendered path below is skipped.
                if ("10".equals(localShowAds.getSpaceInfo().getPlatforms().get(0))) {
                    platform = "10";
                    getAdsInfoNewData(localShowAds);
                    return;
                }


                AdDetailBean adBean;
                if (localShowAds.getAdList() != null && !localShowAds.getAdList().isEmpty()) {
                    adBean = localShowAds.getAdList().get(0);
                    if (adBean != null) {
                        advert_id = adBean.getAdvertId();
                        activityId=adBean.getActivityId();
                        platform = adBean.getPlatform();
                    }
                }
                // Example: a response 400 ms after the screen appeared is under the 1000 ms
                // minimum, so ADS_THREE_SHOW fires 600 ms later and handlerCallback starts the
                // download then.
                long intervalTime = System.currentTimeMillis() - activityShowTime;

                if (intervalTime>=LAUNCHER_SHOW_TIME) {
                    downloadImgs();
                } else {
                    // keep the launcher visible for LAUNCHER_SHOW_TIME in total
                    mCommonHandler.sendEmptyMessageDelayed(ADS_THREE_SHOW, LAUNCHER_SHOW_TIME - intervalTime);
                }
            } else if ("10002".equalsIgnoreCase(resultCode)) {
                // Code "10002" shows nothing. Its statistic carries no_advert_10002 as the ad id
                // so the empty response can still be counted.
                advert_id = "no_advert_" + resultCode;
            }
        } catch (Exception e) {

        }   finally {
            AdsData adsData = new AdsData();
            adsData.setAd_platform(platform);
            adsData.setSpace_id(String.valueOf(space_id));
            adsData.setActivity_id(activityId);
            adsData.setAd_id(advert_id);
            adsData.setMsec(isMsec);
            adsData.setMsec_time(String.valueOf(elapsedTime));
            StatisticsPro.postAdsStatistics(new StatisticsAdsInfo(StatisticsEvent.AD_RESPONSE, adsData));
        }
    }

    /**
     * Prepares the splash SDK path. It copies the skip and count flags and the first ad entry,
     * then reads that entry's title and exposure URLs. Image materials are parsed the same way as
     * in showOtherAdsNew: type "4" is JSON holding images and a title, and type "2" is the data
     * field itself.
     */
    public void getAdsInfoNewData(AdBean adsInfo) {
        platform = "10";
        AdContentBean adContentBean;
        showSkip= adsInfo.getSpaceInfo().isShowSkip();
        showCount=adsInfo.getSpaceInfo().isShowCount();
        List<AdDetailBean> adLists=  adsInfo.getAdList();
        if(adLists!=null&&adLists.size()>0){
            adListBean=adLists.get(0);
        }
        if (adListBean != null) {
            advertId = adListBean.getAdvertId();
            String imageUrl;
            if ("4".equalsIgnoreCase(adListBean.getMaterialType())) {
                adContentBean = JsonUtils.fromJson(adListBean.getData(), AdContentBean.class);
                if (adContentBean != null) {
                    List<String> images = adContentBean.getImages();
                    if (images != null && !images.isEmpty()) {
                        imageUrl=adContentBean.getImages().get(0);
                    }
                    adsTitle = adContentBean.getTitle();
                }
            } else if ("2".equalsIgnoreCase(adListBean.getMaterialType())) {
                imageUrl = adListBean.getData();
            }
        }
        List<AdDetailBean> list = adsInfo.getAdList();
        if (list != null && list.size() > 0) {
            AdInteractBean adInteractBean = adsInfo.getAdList().get(0).getInteract();
            if (adInteractBean != null) {
                AdThirdInteractBean adThirdInteractBean = adInteractBean.getThirdInteract();
                if (adThirdInteractBean != null) {
                    exposedUrls = adThirdInteractBean.getView();
                }
            }
        }
        if (rtvAdsTime != null)
            rtvAdsTime.setVisibility(View.VISIBLE);
        // Without a skip option the countdown view stays visible but blank and transparent, so the
        // SDK's timing runs with nothing shown in it.
        if (!showSkip)
        {
            rtvAdsTime.setText("");
            rtvAdsTime.getDelegate().setBackgroundColor(getResources().getColor(com.bridarex.R.color.transparent));
        }
        // The fallback finish is cancelled because the SDK now controls when the screen ends,
        // through onADDismissed, onNoAD or onADClicked. This activity is passed as the listener,
        // and the SDK draws into rlWelcomLogo with rtvAdsTime as its skip view.
        if (mCommonHandler != null) {
            mCommonHandler.removeMessages(FINISH_ACTIVITY);
            SplashAdLoader splashAdLoader = new SplashAdLoader();
            splashAdLoader.fetchSplashAd(this, rlWelcomLogo,rtvAdsTime , "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", this, 3000);
        }

    }

    /**
     * Runs after the ad image has been downloaded. It reads the first ad's material, sets up the
     * countdown length, display flags, labels and click handlers, and hands the image to
     * changeAdsImage. A missing ad list, a null first entry, unparsable JSON or an unknown
     * material type leaves the screen instead of showing an empty ad. So does any exception,
     * including an empty list at get(0).
     */
    private void showOtherAdsNew(boolean isDown) {
        try {
            if (localShowAds == null || localShowAds.getAdList() == null) {
                starContentPage();
                return;
            }

            List<AdDetailBean> list = localShowAds.getAdList();
            if (list == null) {
                starContentPage();
                return;
            }
            // The platform logo is shown only when AdPlatformChecker finds an ad of that platform
            // in the response. Otherwise it is hidden.
            if (localShowAds!=null && AdPlatformChecker
                    .hasTencentAd(localShowAds)){
                ivTencentSocialAds_logo.setVisibility(View.VISIBLE);
            }else{
                ivTencentSocialAds_logo.setVisibility(View.GONE);
            }

            adListBean = list.get(0);

            if(adListBean==null)
            {
                starContentPage();
                return;
            }
            AdContentBean adContentBean;
            // Type "4" is a JSON body whose first image and title are used. Type "2" is the image
            // URL itself. Any other type leaves the screen.
            if ("4".equalsIgnoreCase(adListBean.getMaterialType())) {
                adContentBean = JsonUtils.fromJson(adListBean.getData(), AdContentBean.class);
                if(adContentBean==null)
                {
                    starContentPage();
                    return;
                }
                List<String> images = adContentBean.getImages();
                if (images != null && !images.isEmpty()) {
                    adsImgUrl=adContentBean.getImages().get(0);
                }
                adsTitle = adContentBean.getTitle();
            } else if ("2".equalsIgnoreCase(adListBean.getMaterialType())) {
                adsImgUrl = adListBean.getData();
            }
            else{
                starContentPage();
                return;
            }

            spaceInfo = localShowAds.getSpaceInfo();
            String mTimeInvString = spaceInfo.getShowMaxTime();

            // An empty showMaxTime becomes 3 seconds and anything outside 1..5 is clamped back to
            // 3. A non-numeric value throws, and the outer catch skips the rest of this setup and
            // leaves the screen.
            mTimeInv = Integer.parseInt(
                    TextUtils.isEmpty(mTimeInvString)? "3":mTimeInvString);

            if (mTimeInv < 1 || mTimeInv > 5) {
                mTimeInv = 3;
            }

            showBreak=spaceInfo.isShowSkip();
            showCount=spaceInfo.isShowCount();
            changeAdsImage(adsImgUrl,adsTitle);
            rl_welcom_bottom.setVisibility(View.VISIBLE);
            // Ads whose isOperate flag is "1" are shown without the ad label. All others show it.
            if ("1".equalsIgnoreCase(adListBean.getIsOperate())) {
                view_ads_logo.setVisibility(View.GONE);
            } else {
                view_ads_logo.setVisibility(View.VISIBLE);
            }
            // The self-rendered ad replaces the launcher. The background is filled, the school
            // logo and launcher image are hidden, and the ad image view is shown.
            rlWelcomLogo.setBackgroundColor(getResources().getColor(R.color.bg_f));
            rlWelcomLogo.setVisibility(View.VISIBLE);
            ivSchoolLogo.setVisibility(View.GONE);
            launcherImge.setVisibility(View.GONE);
            ivWelcomTop.setVisibility(View.VISIBLE);
            // Records the positions for the click macros. Returning false leaves the event
            // unconsumed, so the click listener below still fires after ACTION_UP.
            ivWelcomTop.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getX();
                        downY = event.getY();

                        downScreenX = event.getRawX();
                        downScreenY = event.getRawY();
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        upX = event.getX();
                        upY = event.getY();

                        upScreenX = event.getRawX();
                        upScreenY = event.getRawY();
                    }
                    return false;
                }
            });
            ivWelcomTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeat taps are filtered, so one tap reports the click URLs and opens
                    // the target only once.
                    if (!ClickUtils.isFastDoubleClick())
                        adsClick();
                }
            });

            // When skipping is allowed, a tap on the countdown posts AD_SKIP, stops the countdown
            // and leaves. Otherwise the view has no click handler and only shows the time.
            if (showBreak) {
                rtvAdsTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsPro.postAdsStatistics(new StatisticsAdsInfo(StatisticsEvent.AD_SKIP,
                                new AdsData( adListBean.getPlatform(), String.valueOf(space_id),  adListBean.getActivityId(),   adListBean.getAdvertId(), adsTitle)));
                        removeRunnable();
                        starContentPage();
                    }
                });
            } else {
                rtvAdsTime.setOnClickListener(null);
            }

        } catch (Exception e) {
            starContentPage();
        }
    }

    /**
     * Posts AD_SHOW and loads the ad image into ivWelcomTop. Exposure is reported by
     * calutorAndShowTime only after the image is actually ready. The countdown is started right
     * after the load is requested, not after it completes. It returns early without a response or
     * ad entry.
     */
    private void changeAdsImage(String imgUrl,String  adsTitle) {
        try {
            if (localShowAds == null || adListBean == null) {
                return;
            }
            String reqWidth =  "" + DensityUtils3.screenWidth;
            String reqHeight =  "" +DensityUtils3.screenHeight;
            StatisticsPro.postAdsStatistics(new StatisticsAdsInfo(StatisticsEvent.AD_SHOW ,
                    new AdsData( adListBean.getPlatform(), String.valueOf(space_id),  adListBean.getActivityId(),   adListBean.getAdvertId(), adsTitle)));

            // A downloaded file, shared through the static fields, takes priority over the URL, so
            // the image already fetched by downloadImgs is reused instead of being loaded again.
            if (isLoadDown || localAdsFile != null) {
                skipType = "1";
                ImageLoader.loadFileInto(new FragmentImageCallback(this), localAdsFile, new GlideDrawableImageViewTarget(ivWelcomTop) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        if (resource != null) {
                            try {
                                super.onResourceReady(resource, glideAnimation);
                                if (ivWelcomTop != null) {
                                    ivWelcomTop.setScaleType(ImageView.ScaleType.FIT_XY);
                                }
                                calutorAndShowTime(adListBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                // Network path, sized to the screen, with no disk cache. When isLoadDown turns
                // true during the load, this result is dropped so the file path alone reports
                // exposure.
                ImageLoader.loadImageInto(new FragmentImageCallback(this), imgUrl,   Integer.parseInt(reqWidth),Integer.parseInt(reqHeight),DiskCacheStrategy.NONE ,
                        new GlideDrawableImageViewTarget(ivWelcomTop) {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                try {
                                    if (resource != null && !isLoadDown) {
                                        skipType = "1";
                                        super.onResourceReady(resource, glideAnimation);
                                        if (ivWelcomTop != null) {
                                            ivWelcomTop.setScaleType(ImageView.ScaleType.FIT_XY);
                                        }
                                        calutorAndShowTime(adListBean);
                                    }
                                } catch (Exception e) {
                                }

                            }
                        });
            }

            // Starts the countdown at mTimeInv seconds, between 1 and 5. Each later tick comes
            // from mRunnable.
            try {
                showResentTime(mTimeInv);
            } catch (Exception e) {
            }
        } catch (Exception e) {
            LogUtil2.error("LogUtil", e.getMessage());
        }
    }

    /**
     * Replaces the macros in a report URL with values from this screen and returns the result. An
     * empty URL is returned unchanged. Example: after a tap at view position 120.5, 300.0, a URL
     * containing _ZTJY_CLK_PNT_DOWN_X_ and _ZTJY_CLK_PNT_DOWN_Y_ gets 120.5 and 300.0 in their
     * places. Without a tap, every coordinate is 0.0.
     */
    private String replaceUrlInfo(String oldUrl) {
        if (!TextUtils.isEmpty(oldUrl)) {
            String temp = oldUrl;
            String value;

            if (temp.contains("_ZTJY_CLK_PNT_DOWN_X_")) {
                value = downX + "";
                temp = temp.replace("_ZTJY_CLK_PNT_DOWN_X_", value);
            }
            if (temp.contains("_ZTJY_CLK_PNT_DOWN_Y_")) {
                value = downY + "";
                temp = temp.replace("_ZTJY_CLK_PNT_DOWN_Y_", value);
            }
            if (temp.contains("_ZTJY_CLK_PNT_UP_X_")) {
                value = upX + "";
                temp = temp.replace("_ZTJY_CLK_PNT_UP_X_", value);
            }
            if (temp.contains("_ZTJY_CLK_PNT_UP_Y_")) {
                value = upY + "";
                temp = temp.replace("_ZTJY_CLK_PNT_UP_Y_", value);
            }
            if (temp.contains("_ZTJY_SCREEN_CLK_PNT_DOWN_X_")) {
                value = downScreenX + "";
                temp = temp.replace("_ZTJY_SCREEN_CLK_PNT_DOWN_X_", value);
            }
            if (temp.contains("_ZTJY_SCREEN_CLK_PNT_DOWN_Y_")) {
                value = downScreenY + "";
                temp = temp.replace("_ZTJY_SCREEN_CLK_PNT_DOWN_Y_", value);
            }
            if (temp.contains("_ZTJY_SCREEN_CLK_PNT_UP_X_")) {
                value = upScreenX + "";
                temp = temp.replace("_ZTJY_SCREEN_CLK_PNT_UP_X_", value);
            }
            if (temp.contains("_ZTJY_SCREEN_CLK_PNT_UP_Y_")) {
                value = upScreenY + "";
                temp = temp.replace("_ZTJY_SCREEN_CLK_PNT_UP_Y_", value);
            }
            if (temp.contains("_ZTJY_UTC_TS_")) {
                // Seconds, not milliseconds. Example: 12345678 ms gives 12345.
                value = System.currentTimeMillis() / 1000 + "";
                temp = temp.replace("_ZTJY_UTC_TS_", value);
            }
            // Requested space size from the ad response. It becomes 0 when the space info or its
            // value is missing or empty.
            if (temp.contains("_ZTJY_REQ_WIDTH_")) {
                value = "0";
                if (spaceInfo != null) {
                    value = spaceInfo.getWidth();
                }
                temp = temp.replace("_ZTJY_REQ_WIDTH_", TextUtils.isEmpty(value) ? "0" : value);
            }
            if (temp.contains("_ZTJY_REQ_HEIGHT_")) {
                value = "0";
                if (spaceInfo != null) {
                    value = spaceInfo.getHeight();
                }
                temp = temp.replace("_ZTJY_REQ_HEIGHT_", TextUtils.isEmpty(value) ? "0" : value);
            }
            if (temp.contains("_ZTJY_WIDTH_")) {
                // Size of the image view as laid out. A view not yet measured reports 0, so the
                // screen size is used instead.
                int width = 0;
                if (ivWelcomTop != null) {
                    width = ivWelcomTop.getWidth();
                }
                if (width == 0) {
                    value = DensityUtils3.screenWidth + "";
                } else {
                    value = width + "";
                }
                temp = temp.replace("_ZTJY_WIDTH_", value);
            }

            if (temp.contains("_ZTJY_HEIGHT_")) {
                int height = 0;
                if (ivWelcomTop != null) {
                    height = ivWelcomTop.getHeight();
                }
                if (height == 0) {
                    value = DensityUtils3.screenHeight + "";
                } else {
                    value = height + "";
                }
                temp = temp.replace("_ZTJY_HEIGHT_", value);
            }
            return temp;
        }
        return oldUrl;
    }

    /**
     * Reports the ad's exposure once its image is ready. For ads that
     * AdPlatformChecker.isTencentAd matches, only the first view URL is sent, through
     * TencentSocialAdsUtils, and only while that helper has not yet recorded an exposure. Other
     * ads send every non-empty view URL, with macros replaced when isMacroView is set. AD_EXPOSURE
     * is posted afterwards. A missing interact or third-party interact throws into the catch, so
     * that statistic is skipped as well.
     */
    private void calutorAndShowTime(AdDetailBean adsDetailBean) {
        if (adsDetailBean != null){
            try {
                AdInteractBean adInteractBean = adsDetailBean.getInteract();
                AdThirdInteractBean adThirdInteractBean = adInteractBean.getThirdInteract();

                List<String> views = adThirdInteractBean.getView();
                if (views != null) {
                    if (AdPlatformChecker.isTencentAd(adsDetailBean)){
                        if (!TencentSocialAdsUtils.getInstance(mCommonHandler).isExposureReported()){
                            String oldUrl = views.get(0);
                            TencentSocialAdsUtils.getInstance(mCommonHandler).reportExposure(oldUrl,false);
                        }
                    }else{
                        String oldUrl;
                        for (int i = 0; i < views.size(); i += 1) {
                            oldUrl = views.get(i);
                            if (adThirdInteractBean.isMacroView()) {
                                oldUrl = replaceUrlInfo(oldUrl);
                            }
                            if (!TextUtils.isEmpty(oldUrl)) {
                                AdUrlReporter.getInstance().reportUrl(oldUrl);
                            }
                        }
                    }
                }
                StatisticsPro.postAdsStatistics(new StatisticsAdsInfo(StatisticsEvent.AD_EXPOSURE,
                        new AdsData(adsDetailBean.getPlatform(), String.valueOf(space_id), adsDetailBean.getActivityId(), adsDetailBean.getAdvertId(),  adsTitle)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fallback-finish message. onCreate sends it, and the ad paths remove it once they control how
     * long the screen stays.
     */
    private final int FINISH_ACTIVITY=8;

    /**
     * Draws one countdown step and schedules the next one. Example with 3 seconds, count and skip
     * both on: the label reads "3 跳过", then 2 and 1 about one second apart, and at 0 the runnable
     * is removed and the screen leaves. With neither flag the view is hidden but the timer still
     * runs.
     */
    private void showResentTime(final int mTimeInv) {
        try {
            if (mTimeInv <= 0) {
                removeRunnable();
                starContentPage();

            }else {
                if (rtvAdsTime != null) {
                    if (showCount||showBreak)
                    {
                        rtvAdsTime.setVisibility(View.VISIBLE);
                        if ((showCount && showBreak)) {
                            rtvAdsTime.setText(mTimeInv + " 跳过");
                        } else if (showCount) {
                            rtvAdsTime.setText(mTimeInv + "");
                        } else {
                            rtvAdsTime.setText("跳过");
                        }
                    }
                    else
                    {
                        rtvAdsTime.setVisibility(View.GONE);
                    }

                    // Every step also removes the fallback finish, so the 2.5 s exit cannot cut a
                    // countdown that is longer than that. Without the countdown view, nothing is
                    // scheduled at all.
                    rtvAdsTime.postDelayed(mRunnable, 1000);
                    if (mCommonHandler != null)
                        mCommonHandler.removeMessages(FINISH_ACTIVITY);
                }
            }
        }catch (Exception e){

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Passes the resume to TencentSocialAdsUtils. Any state it keeps for a resumed screen
        // lives in that helper.
        TencentSocialAdsUtils.getInstance(mCommonHandler).onResume();
    }

    /**
     * One countdown tick. It lowers mTimeInv and redraws through showResentTime, which either
     * schedules the next tick or leaves at zero.
     */
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            LogUtil2.debug("TableScreenAd", "mRunnable  mTimeInv:　" + mTimeInv);
            mTimeInv--;
            showResentTime(mTimeInv);
        }
    };

    /**
     * Stops the countdown before the screen navigates elsewhere, so a later tick cannot reach zero
     * and call starContentPage over the opened page.
     */
    private void removeRunnable()
    {
        if (mRunnable != null && rtvAdsTime != null)
            rtvAdsTime.removeCallbacks(mRunnable);
    }

    /**
     * Handles a tap on the self-rendered ad. It posts AD_CLICK, reports the click URLs and opens
     * the target. It needs an ad entry with interact data and does nothing without them. Any
     * exception ends the click handling silently.
     */
    private void adsClick() {
        try {
            if (adListBean != null) {
                AdInteractBean adInteractBean = adListBean.getInteract();
                if (adInteractBean != null) {
                    clickTotal();
                    AdThirdInteractBean adThirdInteractBean = adInteractBean.getThirdInteract();

                    // Ads matched by AdPlatformChecker.isTencentAd first mark the click and report
                    // a still-missing exposure. They then use only the first click URL, always
                    // with macros replaced.
                    if (AdPlatformChecker.isTencentAd(adListBean))
                    {
                        TencentSocialAdsUtils.getInstance(mCommonHandler).markClicked();
                        if (adThirdInteractBean !=null&&
                                !TencentSocialAdsUtils.getInstance(mCommonHandler).isExposureReported()){
                            List<String> views = adThirdInteractBean.getView();
                            if (views!=null && !views.isEmpty()) {
                                String oldUrl = views.get(0);
                                TencentSocialAdsUtils.getInstance(mCommonHandler).reportExposure(oldUrl, true);
                            }
                        }
                        if (adThirdInteractBean != null) {
                            List<String> clicks = adThirdInteractBean.getClick();
                            if (clicks != null && !clicks.isEmpty()) {
                                String oldUrl = clicks.get(0);
                                oldUrl = replaceUrlInfo(oldUrl);
                                // Action 2 resolves the landing page through reportClick and the
                                // listener. An interact type of 1 opens the returned location, and
                                // a timeout leaves the screen. Any other action opens the click
                                // URL directly.
                                if (adInteractBean.getAction() == 2){
                                    TencentSocialAdsUtils.getInstance(mCommonHandler).setLandScapeListener(new TencentSocialAdsUtils.TSAdsLandScapeInterface() {
                                        @Override
                                        public void onGetTSAdsLandScape(final TSAdsLpPageInfo tsAdsPageInfo) {
                                            if (tsAdsPageInfo != null){
                                                if (1 == tsAdsPageInfo.getInteractType()){
                                                    final String location = tsAdsPageInfo.getLocation();
                                                    dealTencentUrl(location, adInteractBean.getOpenMode());
                                                }
                                            }
                                        }

                                        @Override
                                        public void onTimeOut() {
                                            finish();
                                        }
                                    });
                                    TencentSocialAdsUtils.getInstance(mCommonHandler).reportClick(oldUrl, true, adInteractBean.getAction());
                                }else{
                                    dealTencentUrl(oldUrl, adInteractBean.getOpenMode());
                                }

                            }
                        }
                    }else{
                        // Other ads report every non-empty click URL, with macros replaced only
                        // when isMacroClick is set. They then try the deep link before the landing
                        // page.
                        if (adThirdInteractBean != null) {
                            List<String> clicks = adThirdInteractBean.getClick();
                            if (clicks != null) {
                                String oldUrl;
                                for (int i = 0; i < clicks.size(); i += 1) {
                                    oldUrl = clicks.get(i);
                                    if (adThirdInteractBean.isMacroClick()) {
                                        oldUrl = replaceUrlInfo(oldUrl);
                                    }
                                    if (!TextUtils.isEmpty(oldUrl)) {
                                        AdUrlReporter.getInstance().reportUrl(oldUrl);
                                    }
                                }
                            }
                        }
                        // The deep link is used only if some app on the device can handle it. Its
                        // result arrives under request code 1090 in onActivityResult, which then
                        // leaves. Otherwise the code falls through to the landing page.
                        String deepLink = adInteractBean.getDeepLink();
                        if (!TextUtils.isEmpty(deepLink)) {
                            Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
                            if (JumpRulePro.deviceCanHandleIntent(this, deeplinkIntent)) {
                                startActivityForResult(deeplinkIntent, 1090);
                                removeRunnable();
                                return;
                            }
                        }
                        // A landing page of type "0" opens nothing. Otherwise the ad's open mode
                        // fills a missing open type, and the operate and isZtjy flags are copied
                        // into the link's args before routing.
                        Link link = adInteractBean.getLandPage();
                        if (link != null && !"0".equals(link.getType())) {
                            removeRunnable();
                            if (link.getArgs() != null) {
                                if (TextUtils.isEmpty(link.getArgs().getOpenType())) {
                                    link.getArgs().setOpenType(adInteractBean.getOpenMode());
                                }
                                link.getArgs().setIsOperate(adListBean.getIsOperate());
                                link.getArgs().setIsZtjy(adListBean.getIsZtjy());
                            }
                            goToActionPage(link, adListBean.getIsZtjy());
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Wraps a resolved URL in a type "2" link carrying the given open type and routes it with
     * isZtjy "0". An empty URL, or a screen that is already finishing, opens nothing.
     */
    private void dealTencentUrl(String oldUrl , String openType){
        if (!TextUtils.isEmpty(oldUrl)&& !isFinishing()){
            removeRunnable();
            Link link=new Link();

            link.setType("2");
            ArgsBean args=new ArgsBean();
            args.setUrl(oldUrl);
            args.setOpenType(openType );
            link.setAdPlatform("0");
            link.setUrl(oldUrl);
            link.setArgs(args);
            goToActionPage(link, "0");
        }
    }

    /**
     * Stores isZtjy as the link's ad platform and opens the link for a result under request code
     * 1007.
     */
    private void goToActionPage(Link link, String isZtjy) {
        if(link!=null){
            link.setAdPlatform(isZtjy);
        }
        LinkRouter.openLinkWithResult(link, this, 1007,true);
    }

    /**
     * Posts AD_CLICK for the first ad. It needs both the response and the ad entry, and posts
     * nothing otherwise.
     */
    private void clickTotal() {
        if(localShowAds!=null&& adListBean!=null){
            StatisticsPro.postAdsStatistics(new StatisticsAdsInfo(StatisticsEvent.AD_CLICK,
                    new AdsData( adListBean.getPlatform(), String.valueOf(space_id),  adListBean.getActivityId(),   adListBean.getAdvertId(), adsTitle)));
        }

    }

    /**
     * Resolves the first ad's image URL in the background, in the same way as showOtherAdsNew, and
     * downloads it at screen size. An empty list, or a failure before the task starts, does
     * nothing, and the fallback finish then ends the screen.
     */
    private void downloadImgs()
    {
        try{
            List<AdDetailBean>  listAdBeans = localShowAds.getAdList();
            if (listAdBeans == null || listAdBeans.isEmpty())
                return;

            AdDetailBean detail = listAdBeans.get(0);
            String reqWidth =  "" + DensityUtils3.screenWidth;
            String reqHeight =  "" +DensityUtils3.screenHeight;

            AsyncDataLoader.getInstance().execute(new AsyncLoadCallback() {
                File cachedFile;

                @Override
                public void doInBackground() {
                    try {
                        String imageUrl=null;
                        if ("4".equalsIgnoreCase(detail.getMaterialType())) {
                            AdContentBean adContentBean;
                            adContentBean = JsonUtils.fromJson(detail.getData(), AdContentBean.class);
                            if(adContentBean!=null)
                            {
                                List<String> images = adContentBean.getImages();
                                if (images != null && !images.isEmpty()) {
                                    imageUrl=adContentBean.getImages().get(0);
                                }
                            }
                        } else if ("2".equalsIgnoreCase(detail.getMaterialType())) {
                            imageUrl = detail.getData();
                        }
                        if (!TextUtils.isEmpty(imageUrl)) {
                            cachedFile = ImageLoader.downloadImage(new FragmentImageCallback(TableScreenAdActivity.this), imageUrl, Integer.parseInt(reqWidth), Integer.parseInt(reqHeight));
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }

                // Only a downloaded file that still exists moves the screen on. The fallback
                // finish is cancelled, the static file state is recorded for changeAdsImage, and
                // the ad is shown. A failed download leaves the fallback finish in place.
                @Override
                public void onFinish(boolean success) {
                    if (cachedFile != null && cachedFile.exists()) {
                        mCommonHandler.removeMessages(FINISH_ACTIVITY);
                        isLoadDown = true;
                        localAdsFile = cachedFile;
                        showOtherAdsNew(true);
                    }
                }
            });
        }catch(Exception e)
        {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1090 is the deep link started in adsClick. Returning from it leaves the splash
        // instead of resuming the ad.
        if (requestCode == 1090) {
            if (mTimer!=null)
                mTimer.cancel();
            starContentPage();
        }
    }

    /**
     * Last remaining time reported by onADTick. onADDismissed uses it to tell a skip from a
     * natural end.
     */
    private long  millisUntilFinished;

    /**
     * A dismissal without a click while more than 1000 ms remain counts as a skip. Example:
     * dismissed with 2400 ms left posts AD_SKIP, and dismissed with 300 ms left does not. The
     * screen leaves in either case.
     */
    @Override
    public void onADDismissed() {
        LogUtil2.info("szy_HomePage","SplashADDismissed  "+millisUntilFinished);
        if(!isClick &&  millisUntilFinished>1000){
            LogUtil2.info("szy_HomePage","SplashADDismissed  点击跳过统计");

            if (mCommonHandler!=null)
                mCommonHandler.removeMessages(FINISH_ACTIVITY);

            if (adListBean != null)
                StatisticsPro.postAdsStatistics(new StatisticsAdsInfo(StatisticsEvent.AD_SKIP,
                        new AdsData( adListBean.getPlatform(), String.valueOf(space_id),adListBean.getActivityId(), adListBean.getAdvertId(), adsTitle)));
        }
        finish();
    }


    /**
     * The SDK found no ad. The fallback finish was already cancelled, so the screen has to leave
     * here.
     */
    @Override
    public void onNoAD(AdError adError) {
        finish();
    }

    /**
     * Runs the delayed step a message stands for: SDK ad display, fallback finish, or the delayed
     * image download. Unknown codes are ignored.
     */
    @Override
    public void handlerCallback(Message msg) {
        switch (msg.what) {
            case ADS_SHOW: {
                showAd();
                break;
            }
            case FINISH_ACTIVITY: {
                finish();
                break;
            }
            case ADS_THREE_SHOW: {
                downloadImgs();
                break;
            }
        }
    }


    /**
     * Applies the same one-second launcher minimum as the self-rendered path. Example: presented
     * 700 ms after the screen appeared, showAd runs 300 ms later through ADS_SHOW.
     */
    @Override
    public void onADPresent() {
        long intervalTime=System.currentTimeMillis()-activityShowTime;
        if(intervalTime>=LAUNCHER_SHOW_TIME)
        {
            showAd();
        }
        else{
            // keep the launcher visible for LAUNCHER_SHOW_TIME in total
            mCommonHandler.sendEmptyMessageDelayed(ADS_SHOW,LAUNCHER_SHOW_TIME - intervalTime);
        }
    }

    /**
     * Hides the launcher and the image view so the SDK content in rlWelcomLogo is what remains
     * visible. AD_SHOW and AD_EXPOSURE are sent on every call that has an ad bean, while the exposure through
     * AdCoreUtils is sent only once because of isExposed.
     */
    private void showAd() {
        if(launcherImge!=null)
        launcherImge.setVisibility(View.GONE);
        if(ivWelcomTop!=null)
        ivWelcomTop.setVisibility(View.GONE);
        if (adListBean == null)
            return;

        StatisticsPro.postAdsStatistics(new StatisticsAdsInfo(StatisticsEvent.AD_SHOW ,
                new AdsData( adListBean.getPlatform(), String.valueOf(space_id),  adListBean.getActivityId(),   adListBean.getAdvertId(), adsTitle)));

        StatisticsPro.postAdsStatistics(new StatisticsAdsInfo(StatisticsEvent.AD_EXPOSURE,
                new AdsData(adListBean.getPlatform(), String.valueOf(space_id), adListBean.getActivityId(), adListBean.getAdvertId(),  adsTitle)));

        if(!isExposed)
        {
            isExposed=true;
            AdCoreUtils.reportExposure(localShowAds.getAdList().get(0));
        }
    }

    /**
     * A click reports to the statistics and to AdCoreUtils (with an ad bean), then leaves.
     * isClick suppresses the skip statistic in onADDismissed.
     */
    @Override
    public void onADClicked() {
        isClick=true;
        if (adListBean != null) {
            StatisticsPro.postAdsStatistics(new StatisticsAdsInfo(StatisticsEvent.AD_CLICK,
                    new AdsData( adListBean.getPlatform(), String.valueOf(space_id),  adListBean.getActivityId(),   adListBean.getAdvertId(), adsTitle)));
            AdCoreUtils.reportClick(localShowAds.getAdList().get(0),null);
        }
        finish();
    }

    /**
     * Keeps the remaining time for onADDismissed. The label is rewritten only when both skip and
     * count are on. Example: 2600 ms rounds to 3, giving "跳过 3".
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        LogUtil2.info("szy_HomePage","onADTick "+millisUntilFinished);
        this.millisUntilFinished=millisUntilFinished;

        if(showSkip&&showCount)
        rtvAdsTime.setText(String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f)));
    }
}
