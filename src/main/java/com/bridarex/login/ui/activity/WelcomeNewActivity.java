/*
 * Runs the launch splash screen. It shows an ad passed in the starting intent, or else a school's
 * cached start picture or logo. If there is nothing to show, it moves straight on to the guide
 * screen or closes. onCreate posts a 1.7-second fallback that calls startMainPage. Once an ad
 * image starts loading, showResentTime runs a one-second countdown on the skip button and cancels
 * that fallback. The timer, the skip button, the end of the countdown, a return from a deep link
 * and every empty-content path all end in startMainPage, which an AtomicBoolean lets act only
 * once. Ad taps report exposure and click URLs, filling placeholders with stored touch
 * coordinates, then open a deep link or landing page for a result.
 */
package com.bridarex.login.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.business.advert.core.AdUrlReporter;
import com.business.advert.tsads.TSAdsLpPageInfo;
import com.business.advert.tsads.TencentSocialAdsUtils;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.params.AppParams;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.common.presenter.CommonModelContract;
import com.bridarex.common.presenter.CommonModelPresenter;
import com.bridarex.media.presenter.MusicPlayerPresenter;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.LinkRouter;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsPro;
import com.calvorix.util.Remember;
import com.quatevex.common.Core;
import com.calvorix.view.FontTextView;
import com.calvorix.view.roundview.RoundTextView;
import com.elraro.trunk.libflog.FLog;
import com.quatevex.common.bean.ArgsBean;
import com.quatevex.common.bean.Link;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.JsonUtils;
import com.quatevex.common.utils.LogUtil2;
import com.quatevex.common.utils.params.ParamsStore;
import com.quatevex.libszyadview.ad.bean.AdBean;
import com.quatevex.libszyadview.ad.bean.AdContentBean;
import com.quatevex.libszyadview.ad.bean.AdDetailBean;
import com.quatevex.libszyadview.ad.bean.AdInteractBean;
import com.quatevex.libszyadview.ad.bean.AdSpaceBean;
import com.quatevex.libszyadview.ad.bean.AdThirdInteractBean;
import com.quatevex.libszyadview.ad.util.AdPlatformChecker;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 欢迎页
 */
public class WelcomeNewActivity extends BaseActivity implements IHandlerMessage {
    private CommonModelPresenter commonModelPresenter;
    private ImageView ivSchoolLogo;
    private RelativeLayout mWelcomLayout;
    private String schoolLogoUrl = "";// 学校logo
    private String schoolAdsUrl = "";// 品牌学校微信开屏图
    /**
     * Starts true and is set to false by the first startMainPage call. Later calls skip
     * navigation, so the several paths that end the splash never open the next screen twice.
     */
    private AtomicBoolean mStartBoolean = new AtomicBoolean(true);// 控制页面只跳转一次
    /**
     * Set from the ad space info. Together with showBreak it decides whether the skip button is
     * visible and whether it shows the remaining seconds.
     */
    private boolean showCount;//显示倒计时
    /**
     * Read in initData from the cached param HAS_SHOW_FIRST_START, defaulting to false. When
     * false, startMainPage opens FirstStartActivity; otherwise it only finishes this screen.
     */
    private boolean hasShowFirstStart;//是否已经显示过功能引导页
    private FontTextView bottom_school_name;
    private RelativeLayout rl_welcom_bottom;
    private RelativeLayout rlWelcomLogo;
    private ImageView ivWelcomTop;
    private FontTextView view_ads_logo;
    /**
     * First entry of the passed-in ad's list, chosen in showOtherAdsNew. The click, skip and
     * report handlers read it, and it stays null when no ad is shown.
     */
    private AdDetailBean adListBean;
    private AdSpaceBean spaceInfo;
    private boolean mIsFirstStart;
    /**
     * Fallback that ends the splash after DELAYTIME. It is cancelled by startMainPage, by
     * onDestroy, and by showResentTime once the ad countdown takes over.
     */
    private Runnable timeRunnable;
    /**
     * Used for posting timeTunnable and handed to every TencentSocialAdsUtils.getInstance call. It
     * is set to null in onDestroy, which is why later uses check for null.
     */
    private CommonHandler mCommonHandler;
    //跳转浏览器时的参数
    private float downX, downY, upX, upY, downScreenX, downScreenY, upScreenX, upScreenY;
    //启动页本地与和展示的广告数据
    private AdBean localShowAds;
    //跳过功能是否打开
    private boolean showBreak;
    //多久显示自动跳过
    private int mTimeInv;
    //是否已经下载成功
    public static boolean isLoadDown = false;
    //广告跳过按钮
    private RoundTextView rtvAdsTime;
    //腾讯广告logo
    private ImageView ivTencentSocialAds_logo;
    //本地文件地址
    public static File localAdsFile;
    /**
     * Decrements mTimeInv before each tick, and showResentTime posts this runnable again one
     * second later, forming the countdown loop. Example: with mTimeInv 3, changeAdsImage shows 3,
     * then ticks show 2 and 1, and the tick reaching 0 calls startMainPage.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            showResentTime(--mTimeInv);
        }
    };
    //是否需要加started事件
    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }
    //是否支持pattern加载初始化
    @Override
    protected boolean applyLoginEveryTask() {
        return false;
    }
    private String skipType = "";
    /**
     * Filled by showOtherAdsNew. The title is set only for material type "4", and both values are
     * passed to changeAdsImage and the statistics uploads.
     */
    private String adsImgUrl = "";
    private String adsTitle = "";
    /**
     * Delay in milliseconds before timeRunnable ends the splash. It applies when no ad countdown
     * starts, such as when a school start picture or logo is shown.
     */
    private static final int DELAYTIME = 1700;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil2.log("TAG",System.currentTimeMillis()+"");
        setContentView(R.layout.activity_welcome_new);
        // Ad data handed over by the launching code under "LOCAL_SHOW_AD". It is null when there
        // is none, which sends showSchoolLogoOrAdsNews to the school images or straight to
        // startMainPage.
        localShowAds = (AdBean) getIntent().getSerializableExtra("LOCAL_SHOW_AD");
        commonModelPresenter = new CommonModelPresenter(this);
        mCommonHandler = new CommonHandler(this);
        timeRunnable = new Runnable() {
            @Override
            public void run() {
                startMainPage();
            }
        };
        // Posted before anything is loaded, so the splash still ends after 1.7 seconds if no image
        // ever arrives.
        mCommonHandler.postDelayed(timeRunnable,DELAYTIME);
        mTitleHeaderBar.setVisibility(View.GONE);
        mWelcomLayout = (RelativeLayout) findViewById(R.id.welcom_layout);
        rl_welcom_bottom = (RelativeLayout) findViewById(R.id.rl_welcom_bottom);
        bottom_school_name = (FontTextView) findViewById(R.id.bottom_school_name);
        bottom_school_name.getPaint().setFakeBoldText(true);
        rlWelcomLogo = (RelativeLayout) findViewById(R.id.rl_welcom_logo);
        ivWelcomTop = (ImageView) findViewById(R.id.iv_welcom_top);
        ivSchoolLogo = (ImageView) findViewById(R.id.iv_school_logo);
        ivTencentSocialAds_logo = (ImageView) findViewById(R.id.icon_tencent_social_ads_logo);
        //广告标记
        view_ads_logo = (FontTextView) findViewById(R.id.view_ads_logo);
        //跳过
        rtvAdsTime = (RoundTextView) findViewById(R.id.rtv_ads_time);
        if (null != rtvAdsTime) {
            // Stays hidden until showResentTime decides, from showCount and showBreak, whether it
            // should appear.
            rtvAdsTime.setVisibility(View.GONE);
        }
        //腾讯广告初始化
        TencentSocialAdsUtils.getInstance(mCommonHandler).init();
        //默认显示背景,隐藏学校logo
        if (null != rlWelcomLogo) {
            rlWelcomLogo.setVisibility(View.VISIBLE);
        }
        if (null != ivSchoolLogo) {
            ivSchoolLogo.setVisibility(View.GONE);
        }
        // Runs after every view is bound, because showSchoolLogoOrAdsNews and the ad display code
        // use these views directly.
        initData();
    }
    @Override
    protected boolean isFullScreen() {
        return true;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mIsFirstStart = CommonUtils.needShowGuide(this);
        // Decides in startMainPage whether the guide screen is opened or this screen just
        // finishes.
        hasShowFirstStart = Core.getInstance().getParamsCacheManager().getSpParam("HAS_SHOW_FIRST_START", Boolean.class, false);
        boolean showAds = AppContext.getInstance().isAdEnabled();
        // Must run before showSchoolLogoOrAdsNews, which chooses its branch by whether
        // schoolAdsUrl and schoolLogoUrl are null or empty.
        loadSchoolAdPaths(showAds);
        showSchoolLogoOrAdsNews(showAds);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows the back key, so only the timer, the countdown, the skip button or navigation
        // can leave the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        try {
            // 移除Handler,以免造成内存泄漏
            if (mCommonHandler != null) {
                // Cancels the pending fallback so it cannot call startMainPage after destruction.
                mCommonHandler.removeCallbacks(timeRunnable);
            }
            if (null != commonModelPresenter) {
                commonModelPresenter.setStartAdsView((CommonModelContract.StartAdsView) null);
                commonModelPresenter = null;
            }
            localShowAds = null;
            // These static fields are reset so the next splash instance does not see this one's
            // downloaded-file state.
            isLoadDown = false;
            localAdsFile = null;
        } catch (Exception e) {
        }
        LogUtil2.log("TAG",System.currentTimeMillis()+"");
        mCommonHandler = null;
        super.onDestroy();
    }

    /**
     * 获取学校的logo或者微信开屏图
     * 校验本地是否存在
     *
     * @param showAds 是否显示广告
     */
    private void loadSchoolAdPaths(boolean showAds) {
        // Looks up the local file paths cached in Remember under the school's logo and
        // start-picture values. A path whose file is missing is set to null and its cache entry
        // removed, so the display step only receives files that exist. Example: school showAd "1",
        // logo file present, start-picture file deleted gives schoolLogoUrl kept and schoolAdsUrl
        // null. With the ad switch off, no school info, a showAd other than "1", or any exception,
        // both become null.
        if (showAds) {
            try {
                SchoolInfo schoolInfo = AppContext.getInstance().getSchoolInfo();
                if (schoolInfo != null && "1".equalsIgnoreCase(schoolInfo.getShowAd())) {
                    schoolLogoUrl = Remember.getString(schoolInfo.getSchoollogo(), "");
                    schoolAdsUrl = Remember.getString(schoolInfo.getStartpic(), "");
                    if (!new File(schoolLogoUrl).exists()) {
                        schoolLogoUrl = null;
                        //清除没有下载成功的url缓存
                        Remember.remove(schoolInfo.getSchoollogo());
                    }
                    if (!new File(schoolAdsUrl).exists()) {
                        schoolAdsUrl = null;
                        //清除没有下载成功的url缓存
                        Remember.remove(schoolInfo.getStartpic());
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
     * 品牌学校加载学校logo,其他布局隐藏
     */
    private synchronized void showSchoolLogoOrAdsNews(boolean showAds) {
        //先判断开关
        if (showAds && !isFinishing()) {
            SchoolInfo schoolInfo = AppContext.getInstance().getSchoolInfo();
            // The platform logo is shown only when the passed-in ad comes from that platform.
            if (null != localShowAds && AdPlatformChecker.isTencentAd(localShowAds)) {
                ivTencentSocialAds_logo.setVisibility(View.VISIBLE);
            }else{
                ivTencentSocialAds_logo.setVisibility(View.GONE);
            }
            //判断学校开关
            if (schoolInfo != null) {
                bottom_school_name.setText(String.format("",schoolInfo.getSchoolname()));
                //如果有广告显示广告,否则看学校的有没有logo
                if (null != localShowAds) {
                    showOtherAdsNew( true);
                } else if (!TextUtils.isEmpty(schoolAdsUrl)) {
                    // No countdown is started on this path, so the 1.7-second fallback posted in
                    // onCreate is what ends the splash.
                    Glide.with(this).load(schoolAdsUrl).dontAnimate().placeholder(R.color.white).into(ivWelcomTop);
                    rlWelcomLogo.setVisibility(View.VISIBLE);
                    rl_welcom_bottom.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(schoolLogoUrl)) {
                    // Shows the small centred logo and hides the large top image, again relying on
                    // the onCreate fallback to leave.
                    Glide.with(this).load(schoolLogoUrl).dontAnimate().placeholder(R.color.white).into(ivSchoolLogo);
                    rlWelcomLogo.setVisibility(View.VISIBLE);
                    ivSchoolLogo.setVisibility(View.VISIBLE);
                    ivWelcomTop.setVisibility(View.GONE);
                    rl_welcom_bottom.setVisibility(View.VISIBLE);
                } else {
                    startMainPage();
                }
            }else{
                //无学校信息,有广告
                if (null != localShowAds) {
                    // The bottom bar gets a 70dp height and is made INVISIBLE rather than GONE, so
                    // its space is kept below the ad. showOtherAdsNew later makes it visible.
                    rl_welcom_bottom.getLayoutParams().height = DensityUtils3.dip2px(70f);
                    rl_welcom_bottom.setVisibility(View.INVISIBLE);
                    showOtherAdsNew( false);
                } else {
                    startMainPage();
                }
            }
        } else {
            startMainPage();
        }
    }

    /**
     * 启动页跳转(首次安装=引导页,已安装=首页)
     */
    private void startMainPage() {
        try {

            LogUtil2.log("TAG",System.currentTimeMillis()+"");
            // Runs on every call, even after navigation already happened. It undoes the subscribe
            // made in showOtherAdsNew.
            MusicPlayerPresenter.getMusicPlayerPresenter().unsubscribe();
            // Only the first caller gets past here. It also cancels the fallback, so timeTunnable
            // cannot fire again after an early exit.
            if (mStartBoolean.get()) {
                mStartBoolean.set(false);
                if (mCommonHandler != null) {
                    mCommonHandler.removeCallbacks(timeRunnable);
                }
                //如果需要显示功能引导页
                if (!hasShowFirstStart) {
                    IntentBuilder.create(this, FirstStartActivity.class)
                            .start();
                } else {
                    finish();
                }
                ParamsStore paramsStore = AppParams.getInstance().getParamsCache();
                // Elapsed time since the stored "startappTime" (0 if never stored) is logged as
                // the welcome duration. The current time is then stored as the new start. Example:
                // stored 5000 ms ago gives "5000".
                long oldTime = paramsStore.get("startappTime", 0L).longValue();
                String time = (System.currentTimeMillis() - oldTime)+"";
                FLog.Appload.onCount("startapp", "duration", "welcomeshow","欢迎页显示时长",time);
                Log.i("5897","欢迎页展示时长="+time);
                paramsStore.put("auto_login", true);
                paramsStore.put("home_ui", true);
                AppParams.getInstance().getParamsCache().put("startappTime", System.currentTimeMillis());
                LogUtil2.log("TAG",System.currentTimeMillis()+"");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Messages sent through mCommonHandler are ignored; the handler is only used to post
     * runnables.
     */
    @Override
    public void handlerCallback(Message msg) {

    }

    /**
     * 平滑过渡的主题切换方式
     */
    @Override
    public void finish() {
        // Applies to every finish of this screen, including startMainPage and the ad landing-page
        // timeout.
        super.finish();
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1090 is the request code of the deep-link launch in adsClick, so returning from the
        // deep-linked app ends the splash. Other codes, such as the 1001 used for landing pages,
        // only reach the base class.
        if (requestCode == 1090) {
            startMainPage();
        }
    }

    /**
     * 调用广告方法显示广告
     * 1：图片显示方式
     * 2：广告详情[显示成功和失败都调该方法]
     * 3：广告上报
     *
     * @param flag[是否是学校广告]
     */
    private void showOtherAdsNew(boolean flag) {
        // Each missing piece (ad, list, first entry, parsed content or supported type) ends the
        // splash at once instead of showing an empty screen.
        if (null == localShowAds) {
            startMainPage();
            return;
        }
        List<AdDetailBean> adsLists = localShowAds.getAdList();
        //没有播放素材,则直接跳转主页
        if (adsLists == null || adsLists.isEmpty()) {
            startMainPage();
            return;
        }
        // Only the first ad in the list is ever shown.
        adListBean = adsLists.get(0);
        if (null == adListBean) {
            startMainPage();
            return;
        }
        // Material type "4" carries JSON with images and a title, and the first image is used.
        // Type "2" carries the image URL directly as its data. If type "4" has no images,
        // adsImgUrl keeps its previous value.
        if ("4".equalsIgnoreCase(adListBean.getMaterialType())) {
            AdContentBean bean = JsonUtils.fromJson(adListBean.getData(), AdContentBean.class);
            if (null == bean) {
                startMainPage();
                return;
            }
            List<String> list = bean.getImages();
            if (list != null && !list.isEmpty()) {
                adsImgUrl = bean.getImages().get(0);
            }
            adsTitle = bean.getTitle();
        } else if ("2".equalsIgnoreCase(adListBean.getMaterialType())) {
            adsImgUrl = adListBean.getData();
        } else {
            //要是其他素材类型直接跳过开屏页
            startMainPage();
            return;
        }
        //开屏位信息
        spaceInfo = localShowAds.getSpaceInfo();
        //多久跳过s
        String time = spaceInfo.getShowMaxTime();
        // A missing display time defaults to 3 seconds, and a value outside 1 to 5 is reset to 3.
        // Example: "8" becomes 3, "5" stays 5.
        mTimeInv = Integer.parseInt(TextUtils.isEmpty(time) ? "3" : time);
        if (mTimeInv < 1 || mTimeInv > 5) {
            mTimeInv = 3;
        }
        //跳过
        showBreak = spaceInfo.isShowSkip();
        //倒计时时长显示
        showCount = spaceInfo.isShowCount();
        //显示广告图片
        changeAdsImage(adsImgUrl, adsTitle);
        // Subscribed with this activity as context; startMainPage unsubscribes it.
        MusicPlayerPresenter.getMusicPlayerPresenter().setContext(this).subscribe();
        //底部
        rl_welcom_bottom.setVisibility(View.VISIBLE);
        // An isOperate value of "1" hides the ad marker label; every other value shows it.
        if ("1".equalsIgnoreCase(adListBean.getIsOperate())) {
            view_ads_logo.setVisibility(View.GONE);
        } else {
            view_ads_logo.setVisibility(View.VISIBLE);
        }
        rlWelcomLogo.setBackgroundColor(getResources().getColor(R.color.bg_f));
        rlWelcomLogo.setVisibility(View.VISIBLE);
        //小学校logo隐藏
        ivSchoolLogo.setVisibility(View.GONE);
        //大广告图显示
        ivWelcomTop.setVisibility(View.VISIBLE);
        //手指落下及放开用于计算坐标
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
                // Fast repeated taps are ignored, so one tap reports and navigates only once.
                if (!ClickUtils.isFastClick()) {
                    adsClick();
                }
            }
        });
        // The skip button reacts only when skipping is enabled. Otherwise its listener is cleared,
        // though showResentTime may still show the countdown.
        if (showBreak) {
            rtvAdsTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the skip, stops the countdown and leaves. The order keeps a late
                    // tick from racing the navigation.
                    StatisticsPro.uploadAds(StatisticsEvent.AD_SKIP,adListBean.getAdvertId(),adListBean.getPlatform(),adsTitle,"","",skipType);
                    removeRunnable();
                    startMainPage();
                }
            });
        }else{
            rtvAdsTime.setOnClickListener(null);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        //需在Activity 的 onResume 调用
        TencentSocialAdsUtils.getInstance(mCommonHandler).onResume();
    }


    /**
     * 更换头部广告图片
     *
     * @param url
     */
    private void changeAdsImage(String url, final String adsTitle) {
        try {
            // The appear event is reported before the image loads, while the show event is
            // reported in calutorAndShowTime only after an image is ready.
            if (null != localShowAds && adListBean != null) {
                String w = DensityUtils3.SC_WIDTH + "";
                String h = DensityUtils3.SC_HEIGHT + "";
                //广告出现事件上报
                StatisticsPro.uploadAds(StatisticsEvent.AD_APPEAR,adListBean.getAdvertId(),adListBean.getPlatform(),adsTitle,"","",skipType);
                //未下载成功，则加载网络图片
                if (!isLoadDown && null == localAdsFile) {
                    Glide.with(this).load(url).override(Integer.parseInt(w), Integer.parseInt(h)).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(new GlideDrawableImageViewTarget(ivWelcomTop) {

                        @Override
                        public void onResourceReady(final GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            try {
                                // If the download finishes while the network image is still
                                // loading, the network result is dropped and no exposure is
                                // reported from it.
                                if (null != resource && !isLoadDown) {
                                    //展示图片跳过,这里的类型是为了统计用
                                    skipType = "";
                                    super.onResourceReady(resource, glideAnimation);
                                    if (ivWelcomTop != null) {
                                        // FIT_XY stretches the ad to fill the view regardless of
                                        // aspect ratio.
                                        ivWelcomTop.setScaleType(ImageView.ScaleType.FIT_XY);
                                    }
                                    calutorAndShowTime(adListBean);
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                } else {
                    //展示图片跳过,这里的类型是为了统计用
                    skipType = "";
                    //本地图片读取
                    Glide.with(this).load(localAdsFile).dontAnimate().into(new GlideDrawableImageViewTarget(ivWelcomTop) {

                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            if (null == resource) {
                                return;
                            }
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
                    });
                }
                // The countdown starts right after the load is requested, not when the image
                // arrives. This call also cancels the 1.7-second fallback.
                showResentTime(mTimeInv);
            }
        } catch (Exception e) {
            LogUtil2.d("LogUtil", e.getMessage());
        }
    }


    /**
     * 替换广告数据中带的占位字符
     *
     * @param url
     * @return
     */
    private String replaceUrlInfo(String url) {
        // A null or empty URL is returned unchanged. Otherwise each placeholder present is
        // replaced with the value it stands for.
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        if (url.contains("")) {
            url = url.replace("", "" + downX);
        }
        if (url.contains("")) {
            url = url.replace("", "" + downY);
        }
        if (url.contains("")) {
            url = url.replace("", "" + upX);
        }
        if (url.contains("")) {
            url = url.replace("", "" + upY);
        }
        if (url.contains("")) {
            url = url.replace("", "" + downScreenX);
        }
        if (url.contains("")) {
            url = url.replace("", "" + downScreenY);
        }
        if (url.contains("")) {
            url = url.replace("", "" + upScreenX);
        }
        if (url.contains("")) {
            url = url.replace("", "" + upScreenY);
        }
        if (url.contains("")) {
            url = url.replace("", "" + (System.currentTimeMillis() / 1000));
        }
        // The requested ad width comes from the space info, and "0" is used when it is missing.
        // The height below works the same way.
        if (url.contains("_ZTJY_REQ_WIDTH_")) {//请求广告的宽度
            String width = "";
            if (null != spaceInfo) {
                width = spaceInfo.getWidth();
            }
            url = url.replace("_ZTJY_REQ_WIDTH_", TextUtils.isEmpty(width) ? "0" : width);
        }
        if (url.contains("_ZTJY_REQ_HEIGHT_")) {//请求广告的高度
            String width = "";
            if (null != spaceInfo) {
                width = spaceInfo.getHeight();
            }
            url = url.replace("_ZTJY_REQ_HEIGHT_", TextUtils.isEmpty(width) ? "0" : width);
        }
        if (url.contains("")) {//广告图层的显示宽度（实际的像素值）
            // The displayed width falls back to the screen width while the view is not yet
            // measured and reports 0.
            int w = 0;
            if (null != ivWelcomTop) {
                w = ivWelcomTop.getWidth();
            }
            url = url.replace("", w == 0 ? DensityUtils3.SC_WIDTH + "" : w + "");
        }
        // Likewise, a view height of 0 falls back to the screen height. Example: before layout
        // this gives SC_HEIGHT.
        if (url.contains("_ZTJY_HEIGHT_")) {//广告图层的显示高度（实际的像素值）
            int h = 0;
            if (null != ivWelcomTop) {
                h = ivWelcomTop.getHeight();
            }
            url = url.replace("_ZTJY_HEIGHT_", h == 0 ? DensityUtils3.SC_HEIGHT + "" : h + "");
        }
        return url;
    }

    /**
     * Reports ad exposure once the image is shown. Platform ads send only their first view URL,
     * and only if no exposure was reported yet. Other ads send every non-empty view URL, with
     * placeholders filled when isMacroView is set. The AD_SHOW statistic follows; an exception
     * before it is caught and skips it.
     */
    private void calutorAndShowTime(AdDetailBean data) {
        if (null != data) {
            try {
                AdThirdInteractBean thirdInteract = data.getInteract().getThirdInteract();
                List<String> list = thirdInteract.getView();
                if (list != null) {
                    if (AdPlatformChecker.isTencentAd(data)) {
                        //判断是否已经存在曝光
                        if (!TencentSocialAdsUtils.getInstance(mCommonHandler).isExposureReported()) {
                            String url = list.get(0);
                            TencentSocialAdsUtils.getInstance(mCommonHandler).reportExposure(url, false);
                        }
                    }else{
                        for (String url : list) {
                            if (thirdInteract.isMacroView()) {
                                url = replaceUrlInfo(url);
                            }
                            if (!TextUtils.isEmpty(url)) {
                                AdUrlReporter.getInstance().report(url);
                            }
                        }
                    }
                }
                //展示成功才需要上报
                StatisticsPro.uploadAds(StatisticsEvent.AD_SHOW,data.getAdvertId(),data.getPlatform(),adsTitle,"","",skipType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示时间
     */
    private void showResentTime(int times) {
        // A count of zero or less ends the countdown and leaves the splash.
        if (times <= 0) {
            removeRunnable();
            startMainPage();
        } else {
            // With neither count nor skip enabled the button stays hidden, but the countdown keeps
            // running.
            if (!showCount && !showBreak) {
                rtvAdsTime.setVisibility(View.GONE);
            } else {
                rtvAdsTime.setVisibility(View.VISIBLE);
                if (showCount && showBreak) {
                    rtvAdsTime.setText(times + "");
                } else if (showCount) {
                    rtvAdsTime.setText(times + "");
                } else {
                    rtvAdsTime.setText("");
                }
            }
            // One post per call keeps a single pending tick. Removing timeTunnable hands the
            // decision of when to leave to the countdown alone.
            rtvAdsTime.postDelayed(mRunnable, 1000);
            //移除定时任务
            if (null != mCommonHandler && null != timeRunnable) {
                mCommonHandler.removeCallbacks(timeRunnable);
            }
        }
    }

    /**
     * Stops the countdown by removing the pending tick from the skip button view.
     */
    private void removeRunnable() {
        if (null != mRunnable && null != rtvAdsTime) {
            rtvAdsTime.removeCallbacks(mRunnable);
        }
    }


    /**
     * 广告点击
     * 1:打开应用
     * 2:打开落地页
     */
    private void adsClick() {
        // Does nothing without an ad or its interaction data. Otherwise the click is reported
        // first, then platform ads and other ads take separate paths.
        try {
            if (adListBean == null){
                return;
            }
            AdInteractBean interactBean = adListBean.getInteract();
            if (null == interactBean) {
                return;
            }
            //点击上报
            clickTotal();
            //第三方点击
            AdThirdInteractBean thirdInteract = interactBean.getThirdInteract();
            // Platform ads: the click is marked, a missing exposure is reported first, then the
            // first click URL (placeholders always filled) is used.
            if (AdPlatformChecker.isTencentAd(adListBean)){
                TencentSocialAdsUtils.getInstance(mCommonHandler).markClicked();
                if (null != thirdInteract && !TencentSocialAdsUtils.getInstance(mCommonHandler).isExposureReported()) {
                    List<String> viewUrls = thirdInteract.getView();
                    if (viewUrls != null && !viewUrls.isEmpty()) {
                        String url = viewUrls.get(0);
                        TencentSocialAdsUtils.getInstance(mCommonHandler).reportExposure(url, true);
                    }
                }
                if (thirdInteract != null) {
                    List<String> clickUrls = thirdInteract.getClick();
                    if (clickUrls != null && !clickUrls.isEmpty()) {
                        String url = replaceUrlInfo(clickUrls.get(0));
                        // For action 2, the landing page arrives asynchronously through the
                        // listener. Interact type 1 opens its location, and a timeout finishes the
                        // splash. For other actions, the click URL itself is opened.
                        if (interactBean.getAction() == 2) {
                            TencentSocialAdsUtils.getInstance(mCommonHandler).setLandScapeListener( new TencentSocialAdsUtils.TSAdsLandScapeInterface() {
                                @Override
                                public void onGetTSAdsLandScape(TSAdsLpPageInfo tsAdsLpPageInfo) {
                                    //当跳转链接为空且action==2，可拿到落地页链接进行跳转
                                    if (null != tsAdsLpPageInfo && 1 == tsAdsLpPageInfo.getInteractType()) {
                                        String url = tsAdsLpPageInfo.getLocation();
                                        dealTencentUrl(url,interactBean.getOpenMode());
                                    }
                                }
                                @Override
                                public void onTimeOut() {//当超时未能拿到点击地址 Adapter 可以触发关闭自己的逻辑
                                    finish();
                                }
                            });                    //腾讯广告S2S点击上报
                            TencentSocialAdsUtils.getInstance(mCommonHandler).reportClick(url, true, interactBean.getAction());
                        }else {
                            dealTencentUrl(url,interactBean.getOpenMode());
                        }
                    }
                }
            }else{
                // Other ads: every non-empty click URL is reported, with placeholders filled only
                // when isMacroClick is set.
                if (thirdInteract != null) {
                    List<String> clickUrls = thirdInteract.getClick();
                    if (clickUrls != null) {
                        for (String url : clickUrls) {
                            if (thirdInteract.isMacroClick()) {
                                url = replaceUrlInfo(url);
                            }
                            if (!TextUtils.isEmpty(url)) {
                                AdUrlReporter.getInstance().report(url);
                            }
                        }
                    }
                }
                //应用跳转
                String deeplink = interactBean.getDeepLink();
                // A resolvable deep link is opened for result 1090 and the countdown stopped. An
                // unresolvable one falls through to the landing page.
                if (!TextUtils.isEmpty(deeplink)) {
                    Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
                    if (LinkRouter.isIntentResolvable(this, deeplinkIntent)) {
                        startActivityForResult(deeplinkIntent, 1090);
                        removeRunnable();
                        return;
                    }
                }
                //落地页跳转
                Link link = interactBean.getLandPage();
                // With no landing page, or type "0", the tap ends here and the countdown keeps
                // running.
                if (null == link || "0".equals(link.getType())) {
                    return;
                }
                removeRunnable();
                // Copies the interaction's open mode into the link arguments when they have none,
                // along with the isOperate and isZtjy flags.
                if (null != link.getArgs()) {
                    if (TextUtils.isEmpty(link.getArgs().getOpenType())) {
                        link.getArgs().setOpenType(interactBean.getOpenMode());
                    }
                    link.getArgs().setIsOperate(adListBean.getIsOperate());
                    link.getArgs().setIsZtjy(adListBean.getIsZtjy());
                }
                //广告跳转
                goToActionPage(link, adListBean.getIsZtjy());

                // Any isZtjy other than "0" stores source id "100" for later order attribution.
                if(!"0".equals(adListBean.getIsZtjy())) {
                    //点击广告跳转落地页的时候存储来源渠道
                    AppParams.getInstance().getParamsCache().putString("order_point_source_id", "100");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Wraps a landing-page URL from the platform into a type "2" link with the URL in both the
     * link and its arguments. It does nothing when the URL is empty or the screen is finishing.
     */
    private void dealTencentUrl(String url, String openMode) {
        if (!TextUtils.isEmpty(url) && !isFinishing()) {
            removeRunnable();
            Link link = new Link();
            link.setType("2");
            ArgsBean bean = new ArgsBean();
            bean.setUrl(url);
            bean.setOpenType(openMode);
            link.setAdPlatform("0");
            link.setUrl(url);
            link.setArgs(bean);
           //广告跳转
            goToActionPage(link, "0");
        }
    }


    /**
     * Overwrites the link's ad platform with the given source, then opens it for result 1001. A
     * null link is passed to LinkRouter as is.
     */
    private void goToActionPage(Link info, String ztjy_source) {
        if (null != info) {
            info.setAdPlatform(ztjy_source);
        }
        LinkRouter.openLinkWithResult(info, WelcomeNewActivity.this, 1001, true);
    }


    /**
     * Sends the AD_CLICK statistic only when an ad is being shown.
     */
    private void clickTotal() {
        if (null == localShowAds || adListBean ==null) {
            return;
        }
        //点击广告上报
        StatisticsPro.uploadAds(StatisticsEvent.AD_CLICK,adListBean.getAdvertId(),adListBean.getPlatform(),adsTitle,"","",skipType);
    }
}
