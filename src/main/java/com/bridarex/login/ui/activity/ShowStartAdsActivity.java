/*
 * Shows one start-up advertisement handed in through the intent, counts down its display time, and
 * then moves on to the main or data-sync screen. onCreate reads the AdBean, picks the upper
 * welcome area or the full-screen area from the space info, and calls changeAdsImage, which either
 * loads an image with Glide or plays a video in a VideoView. A java.util.Timer ticks once a second
 * on its own thread; each tick hops to the UI thread, lowers mTimeInv, redraws the countdown
 * through showResentTime and moves to the next image. Leaving through startMainPage or a routed ad
 * click stops the timer first and nulls it, so it is not scheduled again. Other methods fetch
 * start-ad data through the presenter and cache the entries and downloaded images in Remember
 * storage.
 */
package com.bridarex.login.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.base.ui.MainActivity;
import com.bridarex.common.presenter.CommonModelContract;
import com.bridarex.common.presenter.CommonModelPresenter;
import com.bridarex.modelex.CheckAdsResult;
import com.bridarex.modelex.StartAdsData;
import com.bridarex.pay.json.GsonHelper;
import com.bridarex.utils.LinkRouter;
import com.bridarex.utils.statistics.StatisticsPro;
import com.calvorix.util.Remember;
import com.quatevex.common.async.AsyncDataLoader;
import com.quatevex.common.async.AsyncLoadCallback;
import com.quatevex.common.bean.Link;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils2;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.JsonUtils;
import com.quatevex.common.utils.LogUtil2;
import com.quatevex.common.utils.StringUtils3;
import com.quatevex.libszyadview.ad.bean.AdBean;
import com.quatevex.libszyadview.ad.bean.AdContentBean;
import com.quatevex.libszyadview.ad.bean.AdDetailBean;
import com.quatevex.libszyadview.ad.bean.AdInteractBean;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

/**
 * 启动广告页面
 */
public class ShowStartAdsActivity extends BaseActivity implements CommonModelContract.StartAdsView {

    private static final String TAG = "ShowStartAdsActivity";
    /**
     * 底部部分
     */
    @Bind(R.id.rl_welcom_bottom)
    RelativeLayout rlWelcomBottom;
    @Bind(R.id.bottom_logo)
    ImageView ivBottomLogo;
    @Bind(R.id.bottom_school_name)
    TextView tvBottomSchoolname;

    /**
     * 上半部分（欢迎类广告显示区域）
     */
    @Bind(R.id.rl_welcom_ads)
    RelativeLayout rlWelcomAds;
    @Bind(R.id.iv_welcom_top)
    ImageView ivWelcomTop;
    @Bind(R.id.rl_ads_title)
    RelativeLayout rlAdsTitle;
    @Bind(R.id.ftv_title)
    TextView tv_AdsTitle;
    @Bind(R.id.iv_title_input)
    ImageView ivTitleInput;
    /**
     * 全屏播放区域
     */
    @Bind(R.id.rl_full_screen_ads)
    RelativeLayout rlFullScreenAds;
    @Bind(R.id.iv_full_screen_ads)
    ImageView ivFullScreenAds;
    /**
     * 时间显示区域
     */
    @Bind(R.id.rtv_ads_time)
    TextView rtvAdsTime;
    @Bind(R.id.ll_ads_source)
    LinearLayout llAdsSource;
    /**
     * Image view the ad picture is drawn into; onCreate points it at ivWelcomTop for app type "2"
     * or at ivFullScreenAds for app type "1".
     */
    ImageView iv_ads_pic;
    /**
     * Remember key holding the JSON list of cached StartAdsData entries, newest first.
     */
    public static final String STARTADS_LIST = "start_ads_list";
    public static final String SP_STARTADS = "sp_start_ads";
    /**
     * Used both as the intent extra key for the AdBean and as the Remember key for the last
     * fetched StartAdsData JSON.
     */
    public static final String STARTADS = "start_ads";
    private CommonModelPresenter commonModelPresenter;

    /**
     * Seconds left in the countdown. It starts at mMaxTime and drops by one on each timer tick;
     * going below zero ends an image ad.
     */
    private int mTimeInv;
    private Runnable mRunnable;
    private Timer mTimer;
    private TimerTask mTimerTast;
    /**
     * True when the space info allows skipping; showResentTime then adds the skip label and its
     * click listener.
     */
    private boolean mClosable;
    private VideoView videoView;
    private int mMaxTime;
    /**
     * Number of ticks between image switches. With the value 1 set in onCreate, the image index
     * advances on every tick.
     */
    private int mRefreshInterval;
    private AdBean adsInfo;
    /**
     * Index of the image being shown within the ad's image list; starts at 0 and is raised by the
     * timer tick.
     */
    private int currentPos = 0;

    /**
     * Placeholder replaced by MACROContent in tracking URLs when the ad marks those URLs as macro
     * URLs.
     */
    private static final String MACRO = "__MAC__";
    /**
     * Guards Timer.schedule, which throws IllegalStateException if the same TimerTask is scheduled
     * twice; cancelTimer resets it.
     */
    private boolean isScheduled = false;
    private String MACROContent;
    private boolean isImgFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_start_ads);

        // Timer runs this on a background thread, so the body is posted to the UI thread before
        // touching views or mTimeInv. Example with mRefreshInterval 1 and showMaxTime 5: the first
        // tick after one second sets mTimeInv to 4 and shows it. Since 4 % 1 is 0, it then moves
        // currentPos to 1 and asks for that image.
        mTimerTast = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        --mTimeInv;
                        showResentTime(mTimeInv);
                        if ((mTimeInv%mRefreshInterval)==0){
                            currentPos++;
                            changeAdsImage(currentPos);
                        }
                    }
                });
            }
        };

        // Lowers and redraws the countdown like the timer tick, but without switching images;
        // removeRunnable takes it off rtvAdsTime's queue.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "mRunnable "+ mTimeInv);
                --mTimeInv;
                showResentTime(mTimeInv);
            }
        };

        Intent intent = getIntent();
        Log.e(TAG, "adsInfo: ");
        if (intent != null){
            // A missing extra leaves adsInfo null.
            adsInfo = (AdBean) intent.getSerializableExtra(STARTADS);
            Log.e(TAG, "adsInfo: "+adsInfo);
        }

        if (adsInfo != null){
        }

        if (adsInfo.getSpaceInfo() != null){
            // showMaxTime arrives as text; a non-numeric value makes Integer.valueOf throw
            // NumberFormatException here in onCreate.
            mMaxTime = Integer.valueOf(adsInfo.getSpaceInfo().getShowMaxTime());
            mClosable = adsInfo.getSpaceInfo().isShowSkip();
            mTimeInv = mMaxTime;
            // A fresh Timer is created but not started. It is scheduled only once content is
            // ready: in changeAdsImage for images, or in onPrepared for video.
            mTimer = new Timer();
            Log.e(TAG, "mTimeInv:  "+mTimeInv);
            mRefreshInterval = 1;//广告图播放切换时间间隔，默认为1s

            // Only app types "2" and "1" choose an area. Type "2" shows the upper welcome area and
            // hides the full-screen one; type "1" does the reverse.
            if (adsInfo.getSpaceInfo().getAppType().equals("2")){
                //弱全屏
                iv_ads_pic = ivWelcomTop;
                rlWelcomAds.setVisibility(View.VISIBLE);
                rlFullScreenAds.setVisibility(View.GONE);
            } else if (adsInfo.getSpaceInfo().getAppType().equals("1")){
                //全屏
                iv_ads_pic = ivFullScreenAds;
                rlFullScreenAds.setVisibility(View.VISIBLE);
                rlWelcomAds.setVisibility(View.GONE);
            }
            iv_ads_pic.setVisibility(View.VISIBLE);
        }

        showAdsByAdsInfo(adsInfo);
        // Hides the title bar inherited from BaseActivity.
        mTitleHeaderBar.setVisibility(View.GONE);
    }

    private void showAdsByAdsInfo(AdBean startADs) {
        if (startADs != null) {
            changeAdsImage(currentPos);
        }

    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread before the activity goes away, so no further ticks post UI work
        // to it.
        cancelTimer();
        super.onDestroy();
    }

    /**
     * Renders the ad at image index pos, and only when the ad list has exactly one entry. Material
     * type "4" is an image ad whose data JSON holds a title and image URLs; type "1" is a video
     * whose data is the URL itself. A null or empty list goes to errorData. Any exception is
     * logged and swallowed, leaving the screen as it was.
     */
    private void changeAdsImage(int pos) {
        try {
            if (adsInfo.getAdList() != null && adsInfo.getAdList().size() != 0) {
                List<AdDetailBean> adDetailBeanList = adsInfo.getAdList();
                if (adDetailBeanList.size() == 1) {
                    AdDetailBean adDetailBean = adDetailBeanList.get(0);
                    Log.e(TAG, "ContentType:   "+adsInfo.getAdList().get(0).getMaterialType());
                    if (adsInfo.getAdList().get(0).getMaterialType().equals("4")) {
                        //图片广告
                        AdContentBean adContentBean = JsonUtils.fromJson(adDetailBean.getData(), AdContentBean.class);
                        if (adContentBean != null) {
                            // The override size for Glide comes from the screen dimensions in
                            // DensityUtils3, so each picture is scaled to the screen.
                            String realWidth = DensityUtils3.screenWidth + "";
                            String realHeight = DensityUtils3.screenHeight + "";
                            if (!TextUtils.isEmpty(adContentBean.getTitle())) {
                                rlAdsTitle.setVisibility(View.VISIBLE);
                                tv_AdsTitle.setText(adContentBean.getTitle());
                            } else {
                                rlAdsTitle.setVisibility(View.GONE);
                            }
                            // A pos past the last image loads nothing, so the current picture
                            // stays and the countdown continues. With three images, pos 0 to 2
                            // load and pos 3 is skipped.
                            if (pos <= adContentBean.getImages().size() - 1) {
                                Glide.with(this)
                                        .load(adContentBean.getImages().get(pos))
                                        .override(Integer.parseInt(realWidth),Integer.parseInt(realHeight))
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .dontAnimate()
                                        .into(new SimpleTarget<GlideDrawable>() {
                                            @Override
                                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {

                                                if (resource != null) {
                                                    try {
                                                        // View tracking is reported each time an image is
                                                        // ready, so every image switch reports again.
                                                        uploadAdsView();
                                                        // Falls back to the upper welcome image when no area
                                                        // was chosen.
                                                        ImageView adsImageView = iv_ads_pic != null ? iv_ads_pic : ivWelcomTop;
                                                        adsImageView.setImageDrawable(resource);
                                                        // ClickUtils.isFastClick filters taps that come too
                                                        // soon after the previous one.
                                                        adsImageView.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                if (!ClickUtils.isFastClick()) {
                                                                    adsClick();
                                                                }
                                                            }
                                                        });
                                                        // Refreshes the countdown label right away instead
                                                        // of waiting for the next tick.
                                                        calutorAndShowTime();
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            }
                                        });
                            }
                        }
                        // This sits outside the Glide callback, so the countdown starts even if
                        // the image never loads. The first tick comes after one second and then
                        // every second after that.
                        if (!isScheduled && mTimer!=null) {
                            mTimer.schedule(mTimerTast, 1000, 1000);
                            isScheduled = true;
                        }
                    } else if (adsInfo.getAdList().get(0).getMaterialType().equals("1")) {
                        //视频广告
                        Log.e(TAG, "ContentTypeVideo: ");
                        // The video is set up only on the first call; later calls from the timer
                        // tick find videoView already set and do nothing.
                        if (videoView == null) {
                            String realUrl = adsInfo.getAdList().get(0).getData();
                            RelativeLayout parentView = null;

                            if (rlFullScreenAds.getVisibility() == View.VISIBLE) {
                                parentView = rlFullScreenAds;
                            } else {
                                parentView = rlWelcomAds;
                            }
                            // Clears the chosen container before the VideoView is added, so it
                            // becomes the only child.
                            parentView.removeAllViews();
                            videoView = null;
                            videoView = new VideoView(this);
                            // In landscape the video fills the container; in portrait it wraps its
                            // content with a minimum size of 640 by 360.
                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                videoView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            } else {
                                videoView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                videoView.setMinimumHeight(360);
                                videoView.setMinimumWidth(640);
                            }
                            videoView.setMediaController(new MediaController(this));
                            parentView.addView(videoView);

                            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    Log.e(TAG, "onCompletion: ");
                                    // A finished video moves on to the next screen regardless of
                                    // the countdown.
                                    startMainPage();
                                }
                            });

                            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    Log.e(TAG, "onError: ");
                                    // Returning false leaves the error to VideoView's default
                                    // handling.
                                    return false;
                                }
                            });
                            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    Log.e(TAG, "onPrepared: ");
                                    // The countdown starts only once the video is ready to play,
                                    // so preparation time is not counted.
                                    if (!isScheduled && mTimer != null) {
                                        mTimer.schedule(mTimerTast, 1000, 1000);
                                        isScheduled = true;
                                    }
                                }
                            });
                            // With a video, the countdown reaching zero does not leave the page,
                            // because showResentTime only moves on when no VideoView exists.
                            // Completion or the skip label ends it instead.
                            videoView.setVideoURI(Uri.parse(realUrl));
                            videoView.start();
                        }
                    }
                }
            } else {
                // With nothing to show, MainActivity is opened directly.
                errorData();
            }
        } catch (Exception e) {
            LogUtil2.d("LogUtil", e.getMessage());
        }
    }

    /**
     * Handles a tap on the ad picture. Click tracking is reported, and navigation tried, only when
     * the ad has third-party click URLs. Only the "redirect" action navigates: it uses landPage,
     * or with no landPage it parses the deepLink JSON into a Link. The other actions, an
     * unresolvable URL or an empty target leave the timer running.
     */
    private void adsClick() {
        AdInteractBean adInteractBean = adsInfo.getAdList().get(0).getInteract();
        if (adInteractBean != null) {
            if (adInteractBean.getThirdInteract() != null && adInteractBean.getThirdInteract().getClick() != null) {
                uploadAdsClick();
                Link landPage = adInteractBean.getLandPage();
                String deepLink = adInteractBean.getDeepLink();
                String jumpType = adInteractBean.getAction();
                if (!TextUtils.isEmpty(jumpType)) {
                    switch (jumpType) {
                        case "redirect":
                            removeRunnable();
                            if (landPage != null) {
                                String targetUrl = null;
                                // An empty landPage url falls back to the args url. Example: url
                                // "" with an args url set gives the args url; if both are empty,
                                // nothing opens.
                                if (TextUtils.isEmpty(landPage.getUrl())) {
                                    if (landPage.getArgs() != null) {
                                        targetUrl = landPage.getArgs().getUrl();
                                    }
                                } else {
                                    targetUrl = landPage.getUrl();
                                }

                                if (!TextUtils.isEmpty(targetUrl)) {
                                    Intent schemeUriIntent = new Intent("android.intent.action.VIEW", Uri.parse(targetUrl));
                                    // Routing happens only if some app can handle a VIEW intent
                                    // for this URL.
                                    if (LinkRouter.isIntentResolvable(this, schemeUriIntent)) {
                                        cancelTimer();
                                        if (landPage.getArgs() != null) {
                                            // The ad entry's operate and platform flags are copied
                                            // onto the link args before routing.
                                            landPage.getArgs().setIsOperate(adsInfo.getAdList().get(0).getIsOperate());
                                            landPage.getArgs().setIsZtjy(adsInfo.getAdList().get(0).getIsZtjy());
                                        }
                                        goToActionPage(landPage, adsInfo.getAdList().get(0).getIsZtjy());
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(deepLink)) {
                                    Link deepL = GsonHelper.fromJson(deepLink, Link.class);
                                    // The timer stops before routing even if the JSON did not
                                    // parse; in that case goToActionPage receives a null link.
                                    cancelTimer();
                                    if (deepL != null && deepL.getArgs() != null) {
                                        deepL.getArgs().setIsOperate(adsInfo.getAdList().get(0).getIsOperate());
                                        deepL.getArgs().setIsZtjy(adsInfo.getAdList().get(0).getIsZtjy());
                                    }
                                    goToActionPage(deepL, adsInfo.getAdList().get(0).getIsZtjy());
                                }
                            }
                            break;
                        case "operation":
                            break;
                        case "download":
                            break;
                        case "brand":
                            break;
                    }
                }
            }
        }
    }

    /**
     * Tags the link with the ad platform value, routes it with request code 1001, and then closes
     * this page. A null link is still passed to LinkRouter; only the tagging is skipped.
     */
    private void goToActionPage(Link link,String isZtjy) {
        if (link != null) {
            link.setAdPlatform(isZtjy);
        }
        LinkRouter.openLinkWithResult(link, this, 1001, true);

        finish();
    }

    /**
     * Unlike startMainPage, this neither stops the timer nor finishes the activity.
     */
    private void errorData() {
        goMainPage();
    }

    /**
     * Posts a countdown redraw to the UI thread when an ad entry exists at currentPos; any
     * exception is printed instead of propagating.
     */
    private void calutorAndShowTime() {
        Log.e(TAG, "calutorAndShowTime: ");
        try {
            if (adsInfo != null) {
                if (adsInfo.getAdList().get(currentPos) != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showResentTime(mTimeInv);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fires each third-party view-tracking URL through StatisticsPro. It returns early when the
     * entry has no interact data, no third-party block or no view list. When the ad marks view
     * URLs as macro URLs and MACROContent is set, every placeholder in the URL is replaced.
     * replaceAll takes a regex, and the placeholder contains no special characters.
     */
    private void uploadAdsView() {
        AdInteractBean adInteractBean = adsInfo.getAdList().get(0).getInteract();
        if (adInteractBean == null || adInteractBean.getThirdInteract() == null || adInteractBean.getThirdInteract().getView() == null) {
            return;
        }
        List<String> viewStatisticsList = adInteractBean.getThirdInteract().getView();
        for (int i = 0; i < viewStatisticsList.size(); i++) {
            String url = viewStatisticsList.get(i);

            if (adsInfo.getAdList().get(0).getInteract().getThirdInteract() != null && adsInfo.getAdList().get(0).getInteract().getThirdInteract().isMacroView()) {
                StatisticsPro.uploadAdsByUrl(MACROContent != null ? url.replaceAll(MACRO, MACROContent) : url);
            } else {
                StatisticsPro.uploadAdsByUrl(url);
            }
        }
    }

    /**
     * Reports click URLs the same way. It has no null checks of its own, so it relies on adsClick
     * checking interact, the third-party block and the click list first.
     */
    private void uploadAdsClick() {
        List<String> clickStatisticsList = adsInfo.getAdList().get(0).getInteract().getThirdInteract().getClick();
        for (int i = 0; i < clickStatisticsList.size(); i++) {
            String url = clickStatisticsList.get(i);

            if (adsInfo.getAdList().get(0).getInteract().getThirdInteract().isMacroClick()) {
                StatisticsPro.uploadAdsByUrl(MACROContent != null ? url.replaceAll(MACRO, MACROContent) : url);
            } else {
                StatisticsPro.uploadAdsByUrl(url);
            }
        }
    }

    private void uploadAdsStart() {

    }

    private void uploadAdsStop() {

    }


    /**
     * A cancelled Timer cannot be scheduled again, so it is dropped to null; the null checks
     * before schedule then keep the countdown from restarting. A second call only skips the
     * cancel.
     */
    private void cancelTimer() {
        removeRunnable();
        if (mTimer != null) {
            mTimer.cancel();
        }
        isScheduled = false;
        mTimer = null;
    }

    /**
     * Draws the seconds left. Below zero with no video, it stops the timer and leaves through
     * startMainPage; below zero with a video, it does nothing. Otherwise the label is shown. Once
     * skipping is allowed and at least one second has passed, the label reads like "4 跳过" and a
     * tap leaves at once. Example: with showMaxTime 5, the first draw shows "5", and after the
     * first tick it shows "4 跳过".
     */
    private void showResentTime(int time) {
        Log.e(TAG, "showResentTime : " + time);

        if (time < 0) {
            if (videoView == null) {
                removeRunnable();
                mTimer.cancel();
                isScheduled = false;
                mTimer = null;
                startMainPage();
            }
        } else if (rtvAdsTime != null) {
            //无论有无跳过声明字段，都显示
            rtvAdsTime.setVisibility(View.VISIBLE);
            String realTime = time+"";
            if (mClosable && (mMaxTime - mTimeInv) >= 1) {
                rtvAdsTime.setText(realTime + " 跳过");
                rtvAdsTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startMainPage();
                    }
                });
            } else {
                rtvAdsTime.setText(""+realTime);
            }
        }
    }

    /**
     * Shared exit: stop the countdown, open the next screen, then close this one.
     */
    private void startMainPage() {
        cancelTimer();
        goToAction();
        finish();
    }

    private void goMainPage() {
        try {
            IntentBuilder.create(ShowStartAdsActivity.this, MainActivity.class).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes to MainActivity when the app's data is synced; otherwise it opens SyncDataActivity.
     */
    private void goToAction() {
        if (AppContext.getInstance().isDataSynced()) {
            goMainPage();
        } else {
            IntentBuilder.create(this, SyncDataActivity.class).start();
        }
    }


    /**
     * Only removes mRunnable from rtvAdsTime's message queue; cancelTimer stops the Timer
     * separately.
     */
    private void removeRunnable() {
        if (mRunnable != null && rtvAdsTime != null) {
            rtvAdsTime.removeCallbacks(mRunnable);
        }
    }

    /**
     * Cached start-ad entries, newest at index 0, mirrored as JSON under STARTADS_LIST.
     */
    private ArrayList<StartAdsData> list;

    /**
     * Loads the cached list from Remember. When the list is missing or empty, it asks the
     * presenter for fresh start ads sized to the screen and shows a loading indicator until
     * getStartAds answers.
     */
    private void initData() {
        Type type1 = new TypeToken<List<StartAdsData>>() {
        }.getType();
        list = GsonHelper.fromJson(Remember.getString(STARTADS_LIST, ""), type1);
        Gson gson = new Gson();
        String localShowAds = Remember.getString(STARTADS, "");
        Log.e(TAG, "STARTADS:  " + localShowAds);
        if (list != null && list.size() > 0) {
            Log.e(TAG, "showAds(localShowAds):  " + localShowAds);
        } else {
            //获取启动广告数据
            Log.e(TAG, "ommonModelPresenter.getStartAds:  ");
            commonModelPresenter = new CommonModelPresenter(this);
            commonModelPresenter.setStartAdsView(this);
            showLoading();
            // The presenter answers through getStartAds, since this activity registered itself as
            // the presenter's StartAdsView.
            commonModelPresenter.getStartAds(DensityUtils2.getScreenSize());
        }
    }

    @Override
    public void startCheckAds(String code, String msg, CheckAdsResult checkAdsResult) {

    }

    /**
     * Presenter callback; code "10000" counts as success, compared case-insensitively. A result
     * with images goes to the front of the list unless an equal entry is already there; then the
     * list is trimmed and saved. The result is also saved alone under STARTADS. Any other code
     * only hides the loading indicator.
     */
    @Override
    public void getStartAds(String code, String msg, StartAdsData result) {
        hideLoading();
        if ("10000".equalsIgnoreCase(code)) {
            if (result != null && result.getImgs() != null) {
                if (list == null){
                    list = new ArrayList<>();
                }
                if (!list.contains(result)){
                    clearMuchMoreUselessAds();
                    list.add(0,result);
                    Remember.putString(STARTADS_LIST, new Gson().toJson(list));
                }
                showAds(result);
                Gson gson = new Gson();
                Remember.putString(STARTADS, gson.toJson(result));
            }
        }
    }

    /**
     * Keeps the list bounded: with more than four entries, it deletes from the end down to index
     * 3, leaving three. Example: five entries lose indices 4 and 3 along with their cached images,
     * and adding the new one brings the list back to four. Removing from the end keeps the lower
     * indices valid during the loop.
     */
    private void clearMuchMoreUselessAds() {
        if (list.size()>4){
            for (int position=list.size()-1;position>=3;position--){
                deleteStartAdsData(list.get(position));
                list.remove(position);
            }
        }

    }

    /**
     * Deletes each image's downloaded file, whose path Remember stores under a key derived from
     * the image URL, and then drops the key. Images with no stored key are skipped.
     */
    private void deleteStartAdsData(StartAdsData startAdsData){
        if (startAdsData != null && startAdsData.getImgs() != null) {
            int mAdsImgLength = startAdsData.getImgs().size();
            for (int i = 0; i < mAdsImgLength; i++) {
                String key = StringUtils3.toCacheKey(startAdsData.getImgs().get(i).getSrc());
                if (Remember.contains(key)) {
                    String localFilePath = Remember.getString(key, "");
                    if (!StringUtils3.isEmpty(localFilePath)) {
                        File file = new File(localFilePath);
                        if (file.exists())
                            file.delete();
                    }
                    Remember.remove(key);
                }
            }
        }
    }

    private void checkAdsLegal(StartAdsData startAdsData) {

    }


    /**
     * Only logs here; getStartAds calls it after saving the result.
     */
    private void showAds(StartAdsData startAdsData) {

        Log.e(TAG, "showAds");
    }

    /**
     * Pre-downloads each image through Glide on a background thread and stores the file path in
     * Remember under the image URL's cache key, the same key deleteStartAdsData reads. An empty
     * width or height, or the text "null", falls back to the screen size.
     */
    private void downloadImgs(List<StartAdsData.ImgsBean> imgsBeen) {

        for (StartAdsData.ImgsBean img : imgsBeen) {
            String width = img.getWidth();
            if (TextUtils.isEmpty(width) || "null".equalsIgnoreCase(width)) {
                width = DensityUtils3.screenWidth + "";
            }
            String height = img.getHeight();
            if (TextUtils.isEmpty(height) || "null".equalsIgnoreCase(height)) {
                height = DensityUtils3.screenHeight + "";
            }
            final String finalHeight = height;
            final String finalWidth = width;
            AsyncDataLoader.getInstance().execute(new AsyncLoadCallback() {
                File downloadedFile;

                @Override
                public void doInBackground() {
                    try {
                        // get() blocks until the download ends, which is why it runs in
                        // doInBackground. On interruption or failure, downloadedFile stays null.
                        downloadedFile = Glide.with(ShowStartAdsActivity.this).load(img.getSrc())
                                .downloadOnly(Integer.parseInt(finalWidth), Integer.parseInt(finalHeight)).get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onComplete(boolean isMainThread) {
                    // Only an existing file is recorded, so a failed download leaves no Remember
                    // entry.
                    if (downloadedFile != null && downloadedFile.exists()) {
                        try {
                            String localFilePath = downloadedFile.getAbsolutePath();
                            Remember.putString(StringUtils3.toCacheKey(img.getSrc()), localFilePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        }
    }
}
