/*
 * Hosts the live video screen: a VideoLiveFragment player on top, a two-tab pager below it, a
 * bottom bar with pay and invite buttons, a coupon reminder strip, and a scrolling text banner.
 * The activity is the view for VideoPresenter, which calls back into methods such as
 * loadVideoListSuc, onGetConfigInfo, setLiveBottomPayBtn and onGetVideoCouponNotUseTip. onCreate
 * builds every view, and onResume asks the presenter for the coupon tip again each time.
 * switchFullScreen only requests a new orientation; onConfigurationChanged then resizes the player
 * and changes the window flags. The config kept in videoPageConfigInfo later decides what the buy
 * button does.
 */
package com.bridarex.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.coupon.ui.activity.CouponActivity;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.media.manager.PlaybackController;
import com.bridarex.parent.statistical.CountSetting;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.bridarex.school.adapter.PayRocket;
import com.bridarex.school.adapter.VideoCouponNotUseTip;
import com.bridarex.school.adapter.VideoPageConfigInfo;
import com.bridarex.school.ui.views.NoScrollViewPager;
import com.bridarex.utils.DocumentManager;
import com.bridarex.utils.PreferenceHelper;
import com.bridarex.utils.TextSpanUtils;
import com.bridarex.utils.CommonUtils;
import com.bridarex.video.animation.HitCounter;
import com.bridarex.video.animation.HeartAnimator;
import com.bridarex.video.animation.view.HeartAnimationView;
import com.bridarex.video.bean.LiveBottomPayBtn;
import com.bridarex.video.bean.RiseRanking;
import com.bridarex.video.contract.VideoContract;
import com.bridarex.video.dialog.VideoTrailTimesDialog;
import com.bridarex.video.event.VideoEvent;
import com.bridarex.video.live.VideoLiveFragment;
import com.bridarex.video.live2.LiveStats;
import com.bridarex.video.presenter.VideoPresenter;
import com.bridarex.video.tab.fragment.VideoClassroomFragment;
import com.bridarex.video.tab.fragment.VideoInteractFragment;
import com.bridarex.video.tab.view.IconGetter;
import com.bridarex.video.webpay.WebPayActivity;
import com.bridarex.widget.mypicker.PickerConfig;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.FontTextView;
import com.calvorix.view.NormalImageView;
import com.calvorix.view.StatusBarColorHelper;
import com.calvorix.view.tab.listener.OnTabSelectListener;
import com.calvorix.view.tab.widget.MsgView;
import com.calvorix.view.tab.widget.SlidingTabLayout;
import com.quatevex.common.Core;
import com.quatevex.common.integral.IntegralManager;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.image.ImageContext;
import com.quatevex.common.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Several callbacks here wrap their work in try blocks that print and swallow exceptions, so one
 * failing view lookup or parse does not end the activity.
 */
public class VideoActivity extends BaseParentActivity<VideoPresenter> implements View.OnClickListener, VideoContract.IView {
    private static final String TAG = "VideoActivity";
    private VideoLiveFragment mVideoLiveFragment;
    private VideoIntroduceFragment mVideoIntroduceFragment;

    private View mLiveLayout;

    LinearLayout video_live_bottom_btn;
    TextView tv_bottom_invite;
    TextView tv_bottom_guideInfo;
    TextView tv_bottom_buy;
    ImageView iv_video_back;
    View layout_tv_bottom_invite;
    FrameLayout video_introduce;
    ImageView loadingGif;
    View loadingView;
    /**
     * Taken from PickerConfig in initView. It sets the portrait player height (three quarters of
     * it) and the start and end offsets of both banner animations.
     */
    private int screenWidth;
    private HeartAnimator heartAnimation;
    public SlidingTabLayout mSlidingTabLayout;
    private NoScrollViewPager vpTab;
    ArrayList<Fragment> tabFragments = new ArrayList<Fragment>();
    private VideoInteractFragment interactFragment;
    private VideoClassroomFragment classroomFragment;
    /**
     * Index of the next PayRocket in mPayRocketInfos. runPayRocketDelay resets it to 0, and
     * mAnimRunnable advances it after each entry it shows.
     */
    private int mCurRocketIndex;
    private RelativeLayout rlTip;
    private HorizontalScrollView hsvTip;
    private TextView tvRankUpContent;
    private Dialog mServiceExpireDialog;

    /**
     * Banner entries from the page config, played once, in list order, by mAnimRunnable.
     */
    private List<PayRocket> mPayRocketInfos;
    private FontTextView videoCouponNotuseTipTv;
    private FontTextView videoCouponNotuseSendToFamilyTv;
    private NormalImageView videoCouponNotuseCloseBtn;

    VideoPageConfigInfo videoPageConfigInfo;
    LiveBottomPayBtn bottomPayBtn;
    /**
     * Parsed from the coupon tip's amount string. A parse failure leaves the previous value, which
     * starts at 0.
     */
    int couponamount;

    /**
     * "0" when the page config carried a buytip and "1" when it did not. It stays null until the
     * first config arrives, so onResume reports the monitor event only after that.
     */
    private String payStateType;
    /**
     * Tab index requested by the camera data. -1 means none has arrived yet.
     */
    private int videoPageTab = -1;
    /**
     * Set once initViewPager has bound the tabs. loadVideoListSuc switches tabs only after that;
     * before it, initViewPager applies videoPageTab itself.
     */
    private boolean initPageTab = false;

    // 状态高度
    private int statusBarHeight;
    /**
     * Navigation bar height. isNeedSafeMargin adds it to the screen height when the screen height
     * is less than the player width.
     */
    private int navigaationHei;

    /**
     * Opens the screen only when ModelInfoManager reports model "jz009000". Otherwise the call
     * does nothing.
     */
    public static void startVideoActivity(Activity context) {
        if(ModelInfoManager.getInstance().hasModel("jz009000")){
            IntentBuilder.with(context, VideoActivity.class).start();
        }
    }

    public static void startVideoActivityByGuide(Activity context, int flag) {
        if(ModelInfoManager.getInstance().hasModel("jz009000")){
            // A flag of 1 becomes the boolean extra "flag" set to true. Any other value sends
            // false.
            IntentBuilder.with(context, VideoActivity.class).putExtra("flag",flag == 1 ? true : false).start();
        }
    }


    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    protected VideoPresenter initPresenter() {
        return new VideoPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video;
    }

    @Override
    public void statusLayoutRetry(View view) {
        super.statusLayoutRetry(view);
        // After the base retry handling, the presenter reloads its data from scratch.
        getPresenter().initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If any step throws, the remaining steps are skipped and the trace is printed, but the
        // page-view events below are still sent. The view lookups in initAnimationView rely on the
        // content view that initView sets.
        try {
            PathManager.getInstance().updatePageInfo(pathId, StatisticsEventKeys.PATH_VIDEO, "", "", "3");
            initView();
            onPrepare();
            stopMiniPlay();
            initAnimationView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // State 1 marks entry to the page. onDestroy sends state 0 for the matching exit.
        pvEvent(1);
        UmengStats.onEvent(this,"pv_baby_live");
        // 获取状态栏高度
        statusBarHeight = DeviceUtil.getStatusBarHeight(getActivity());
        navigaationHei = DeviceUtil.getNavigationBarHeight(getActivity());
        LogUtil.error("dbg","onResume statusBarHeight:"+statusBarHeight +" navigaationHei:"+navigaationHei);
    }

    private void stopMiniPlay(){
        // Pauses the shared PlaybackController if it is currently playing.
        PlaybackController.getInstance().pauseIfPlaying();
    }

    private void pvEvent(int state) {
        //1启动视频
        CountSetting.pvBabyLive(state,getStayTime(),getPathId());
    }

    private void initView() {
        // Both window settings last for the whole life of the activity, including full screen.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video);
        StatusBarColorHelper.setStatusBarColor(this, Color.BLACK, 112);

        screenWidth = new PickerConfig(this).getWidth();
        mLiveLayout = findViewById(R.id.videoLive);
        mSlidingTabLayout = findViewById(R.id.slidingtablayout);
        vpTab = (NoScrollViewPager) findViewById(R.id.vpTab);
        // Swipe paging is turned off, so tabs change only through mSlidingTabLayout.
        vpTab.setScrollble(false);
        // A limit of 3 covers both tab fragments, so neither is destroyed when the user switches
        // tabs.
        vpTab.setOffscreenPageLimit(3);

        initNewBuyView();

        video_introduce = (FrameLayout) findViewById(R.id.video_introduce);
        video_live_bottom_btn = (LinearLayout) findViewById(R.id.video_live_bottom_btn);
        tv_bottom_guideInfo = findViewById(R.id.tv_bottom_guideInfo);
        tv_bottom_invite = findViewById(R.id.tv_bottom_invite);
        layout_tv_bottom_invite = findViewById(R.id.layout_tv_bottom_invite);
        tv_bottom_buy = (TextView) findViewById(R.id.tv_bottom_buy);
        iv_video_back = (ImageView) findViewById(R.id.iv_video_back);
        iv_video_back.setOnClickListener(this);
        loadingView = findViewById(R.id.loadingView);
        // The loading overlay stays up until the presenter calls hideLoading.
        loadingView.setVisibility(View.VISIBLE);
        loadingGif =  findViewById(R.id.loadingGif);
        ImageLoader.loadGif(new ImageContext(getActivity()), loadingGif, R.drawable.video_load_gif);
        tv_bottom_buy.setOnClickListener(this);
        tv_bottom_invite.setOnClickListener(this);
        mVideoLiveFragment = new VideoLiveFragment();
        // Sizes the player container for portrait before the fragment is added. With a screenWidth
        // of 1080 the height becomes 1080 * 3 / 4 = 810.
        setVideoLiveSize(false);
        // commitAllowingStateLoss lets the transaction go through even if the state has already
        // been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.videoLive, mVideoLiveFragment).commitAllowingStateLoss();
        initViewPager();
    }

    @Override
    public void showIntroduceFragment() {
        // Each call creates a new introduce fragment and shows its container. isShowIntroduce then
        // reports true until hideIntroduceFragment hides the container.
        mVideoIntroduceFragment = new VideoIntroduceFragment();
        video_introduce.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().add(R.id.video_introduce, mVideoIntroduceFragment).commitAllowingStateLoss();
    }

    @Override
    public void hideIntroduceFragment(boolean isOnShowPoint) {

        LogUtil.error(TAG, "观看宝宝直播 - 调用 hideIntroduceFragment - "+isOnShowPoint);
        // The integral task is reported only when the caller passes isOnShowPoint.
        if (isOnShowPoint) {

            // 配置上报的参数
            LogUtil.error(TAG, "观看宝宝直播 - 调用 hideIntroduceFragment - 开始准备上报积分");
            IntegralManager.getInstance().report(28, "jzrw000029");
        }
        // When no introduce fragment was created, both the removal and the later camera handoff
        // are skipped.
        if (mVideoIntroduceFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(mVideoIntroduceFragment).commitAllowingStateLoss();
            // After 200 ms the container is hidden and the presenter's camera data is handed to
            // the player. Both null checks allow for the activity's views or fragment being gone
            // by then.
            video_introduce.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(video_introduce!=null){
                        video_introduce.setVisibility(View.GONE);
                    }
                    if (getVideoLiveFragment() != null) {
                        getVideoLiveFragment().setCameras(getPresenter().getRetCameras());
                    }
                }
            }, 200);
        }

        //监控提示
        if (videoPageConfigInfo!= null&&videoPageConfigInfo.isShowpopup()) {
            showTrialTimesDlg(videoPageConfigInfo.getPopuptext(), videoPageConfigInfo.getPopuphighlight());
        }
    }

    @Override
    public boolean isShowIntroduce() {
        // True only when an introduce fragment was created and its container is visible.
        return mVideoIntroduceFragment != null && video_introduce != null && video_introduce.getVisibility() == View.VISIBLE;
    }

    @Override
    public VideoLiveFragment getVideoLiveFragment() {
        return mVideoLiveFragment;
    }

    @Override
    public void loadVideoListSuc() {
        // The back arrow is hidden once the camera list has loaded.
        iv_video_back.setVisibility(View.GONE);
        if(getPresenter().getRetCameras() != null){
            // The camera data carries the tab to open. It is kept so initViewPager can apply it if
            // the tabs are not bound yet.
            videoPageTab = getPresenter().getRetCameras().getVideoPageTab();
            // With the tabs already bound, the switch is posted 200 ms later and any exception is
            // printed.
            if(initPageTab){
                mSlidingTabLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mSlidingTabLayout!=null){
                                mSlidingTabLayout.setCurrentTab(videoPageTab);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, 200);

            }
        }
    }

    @Override
    public void hideLoading() {
        // Runs only when the overlay is visible, so repeated calls do nothing.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    private void initNewBuyView() {
        // Finds the coupon reminder views. Only the close button gets a listener here; onClick
        // also handles the send-to-family id.
        videoCouponNotuseTipTv = (FontTextView) findViewById(R.id.video_coupon_notuse_tip_tv);
        videoCouponNotuseSendToFamilyTv = (FontTextView) findViewById(R.id.video_coupon_notuse_sendtofamily_tv);
        videoCouponNotuseCloseBtn = (NormalImageView) findViewById(R.id.video_coupon_notuse_tip_close_btn);
        videoCouponNotuseCloseBtn.setOnClickListener(this);
    }

    private void initAnimationView(){
        // If a lookup or cast here throws, heartAnimation can stay null. Its users in onStop,
        // startAnimationByClickHeart and setVideoLiveSize all call it inside try blocks.
        try{
            tvRankUpContent = (TextView) findViewById(R.id.tvRankUpContent);
            // HitCounter is built on the viewSendInfo view. HeartAnimator wraps it and drives
            // heartAnimationView; startAnimationByClickHeart feeds it hits and onStop stops it.
            com.bridarex.video.animation.HitCounter hitCounter = new HitCounter(VideoActivity.this, findViewById(R.id.viewSendInfo));
            heartAnimation = new HeartAnimator(hitCounter);
            heartAnimation.setHeartView((HeartAnimationView) findViewById(R.id.heartAnimationView));

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initViewPager() {
        rlTip = (RelativeLayout) findViewById(R.id.rlTip);
        hsvTip = (HorizontalScrollView) findViewById(R.id.hsvTip);
        ArrayList<String> titles = new ArrayList<>();
        interactFragment = new VideoInteractFragment();
        classroomFragment = new VideoClassroomFragment();
        // Tab order is fixed: classroom at index 0 and interaction at index 1. The titles are
        // added in the same order, and onTabSelect maps a position back to its fragment through
        // this list.
        tabFragments.clear();
        tabFragments.add( classroomFragment);
        tabFragments.add( interactFragment);
        titles.add("阳光课堂");
        titles.add("互动");

        mSlidingTabLayout.setViewPager(vpTab, titles.toArray(new String[titles.size()]), this, tabFragments);
        initPageTab = true;
        // Applies a tab index that the camera data delivered before the pager was bound.
        if(videoPageTab != -1){
            mSlidingTabLayout.setCurrentTab(videoPageTab);
        }

        // Restyles the message badge of tab 1, the interaction tab, after 200 ms: transparent
        // background, red text, centred vertically, 1 dp left and 8 dp bottom padding. Failures
        // are swallowed silently.
        mSlidingTabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    MsgView msgView = mSlidingTabLayout.getMsgView(1);
                    mSlidingTabLayout.setMsgMargin(1, 0, 2);
                    mSlidingTabLayout.getMsgView(1).setBackgroundColor(0);
                    mSlidingTabLayout.getMsgView(1).setTextColor(Color.parseColor("#FFF50600"));
                    RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
                    rlp.addRule(RelativeLayout.CENTER_VERTICAL);
                    msgView.setLayoutParams(rlp);
                    msgView.setPadding(DisplayUtils.dip2px(getContext(), 1), 0, 0, DisplayUtils.dip2px(getContext(), 8));
                } catch (Exception e) {
                }

            }
        }, 200);

        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                try {
                    // Selecting the interaction tab tells VideoEvent listeners to refresh the
                    // ranking. Other tabs trigger nothing.
                    if (tabFragments.get(position) == interactFragment) {
                        VideoEvent.getInstance().notifyRefreshRanking();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Returning true consumes every touch on the banner's scroll view, so the user cannot
        // scroll it by hand; only the animations move it.
        findViewById(R.id.hsvTip).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //防止影响view点击
                return true;
            }
        });
    }


    private void onPrepare() {
        // Attaches IconGetter at creation. onResume attaches again and onStop detaches, so the two
        // stay paired across stop and restart.
        IconGetter.getInstance().attach(this);
    }

    @Override
    protected void onResume() {
        IconGetter.getInstance().attach(this);
        super.onResume();
        if(getPresenter()!=null){
            // Requests the coupon tip on every resume; the result arrives in
            // onGetVideoCouponNotUseTip.
            getPresenter().getVideoCouponNotUseTip();
        }
        // 事件统计
        if(!StringUtils2.isEmpty(payStateType)){
            HashMap map = new HashMap();
            map.put("pay",payStateType);
            EventTracker.onEvent("01_08_01_intoMonitor",DataParserUtil.toJson(map));

        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        try{
            // Detaches IconGetter and stops the heart animation inside a try, so a null
            // heartAnimation cannot keep super.onStop from running.
            IconGetter.getInstance().detach();
            heartAnimation.stop();

        }catch (Exception e){
            e.printStackTrace();
        }
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        try{
            // Sends the exit page view and lets the presenter release its work. Catching Throwable
            // makes sure super.onDestroy always runs.
            pvEvent(0);
            getPresenter().onDestroy();
        }catch (Throwable t){
            t.printStackTrace();
        }
        super.onDestroy();
    }


    /**
     * In full screen the player fills the parent, the fragment repositions its list and the heart
     * animation stops; otherwise the height returns to three quarters of screenWidth. Side margins
     * are fixed later in a delayed step, and the fragment is told the new mode either way. The
     * container's params must be RelativeLayout.LayoutParams for the casts in that step.
     */
    private void setVideoLiveSize(final boolean isFullScreen) {
        try {
            final ViewGroup.LayoutParams layoutParams = mLiveLayout.getLayoutParams();
            if (isFullScreen) {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mVideoLiveFragment.adjustRecyclerViewPosition();
                heartAnimation.stop();
            } else {
                layoutParams.height = (int) (screenWidth * 3.0 / 4);
            }
            mLiveLayout.setLayoutParams(layoutParams);
            // getWidth in isNeedSafeMargin reflects the last layout pass, so the margins are
            // decided 200 ms after the new height is set.
            Core.getInstance().getMessageHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFullScreen && isNeedSafeMargin()) {
                        int orientation = getRequestedOrientation();
                        LogUtil.error("dbg", "requestedOrientation: " + orientation);
                        // The margin goes to the left only for the plain landscape value that
                        // switchFullScreen requests. Any other requested orientation puts it on
                        // the right.
                        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            ((RelativeLayout.LayoutParams) layoutParams).leftMargin = statusBarHeight;
                        } else {
                            ((RelativeLayout.LayoutParams) layoutParams).rightMargin = statusBarHeight;
                        }
                    } else {
                        ((RelativeLayout.LayoutParams) layoutParams).leftMargin = 0;
                        ((RelativeLayout.LayoutParams) layoutParams).rightMargin = 0;
                    }
                    mLiveLayout.setLayoutParams(layoutParams);
                }
            }, 200);
            // Lets the fragment switch its own controls for the new mode.
            mVideoLiveFragment.onSwitchFullScreen(isFullScreen);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否需要加状态栏高度适配
     */
    private boolean isNeedSafeMargin() {
        // Worked example on a notched screen: screenHeight 2160, player width 2250, navigation 120
        // and status 80. Since 2160 < 2250, the length is 2280, and 2280 - 80 = 2200 < 2250, so a
        // margin is needed. With a player width of 2200, 2200 < 2200 fails and no margin is added.
        boolean isNeedMargin = false;
        int layoutWidth = mLiveLayout.getWidth();
        LogUtil.error("dbg","video layout width:"+ layoutWidth +" height:"+mLiveLayout.getHeight());
        int screenHeight = DisplayUtils2.screenHeight;
        LogUtil.error("dbg","screen width:"+DisplayUtils2.screenWidth+" height:"+screenHeight);
        // 屏幕高度小于布局宽度时加上导航栏高度
        int maxScreenLength = screenHeight >= layoutWidth ? screenHeight : screenHeight+navigaationHei;

        // Without a notch no margin is ever added, whatever the sizes are.
        if (DeviceUtil.isNotchScreen(getActivity()) && maxScreenLength - statusBarHeight < layoutWidth ) {
            isNeedMargin=true;

        }
        return isNeedMargin;
    }

    @Override
    public void onBackPressed() {
        try {
            // While the introduce container is visible, the back key is ignored.
            if (video_introduce.getVisibility() == View.VISIBLE) {
                return;
            }
            // In landscape, back returns to portrait and updates the fragment's full-screen icon
            // instead of leaving the screen.
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && mVideoLiveFragment!=null){
                switchFullScreen();
                mVideoLiveFragment.updateFullIcon();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached when the checks above throw, so back still closes the screen in that case.
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // Landscape sets the full-screen window flag, hides the system bars and enlarges the
            // player. Portrait clears the full-screen flag and, from KitKat on, the translucent
            // status flag, then restores the black status bar used in initView and the portrait
            // size. Other orientation values change nothing.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //全屏
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                StatusBarColorHelper.setFullScreen(this, true);
                hideBottomUIMenu();
                setVideoLiveSize(true);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
                StatusBarColorHelper.setStatusBarColor(VideoActivity.this, Color.BLACK, 112);
                setVideoLiveSize(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void hideBottomUIMenu() {
        // API 12 to 18 hide the navigation and status bars. API 19 and above add IMMERSIVE_STICKY,
        // so bars shown by a swipe hide again on their own. API 11 and below get no change.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public boolean switchFullScreen() {
        try {
            // Returns true only when it requests landscape from portrait. It returns false when it
            // requests portrait or when an exception occurs. The resize itself happens in
            // onConfigurationChanged.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                //全屏
                EventTracker.onEvent("01_09_05_intoFullScreenView");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                return true;
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    @Override
    public void onClickAdBack() {
        // An ad's back button takes the same path as the back key, including the introduce and
        // landscape rules.
        onBackPressed();
    }

    private void configRandomRocket(List<PayRocket> payRocketInfos) {
        // A new config replaces the banner list and restarts playback from the first entry.
        mPayRocketInfos = payRocketInfos;
        runPayRocketDelay();
    }

    private void showRocketAnim() {
        // randomtime is in seconds, so a value of 5 posts the first pass 5000 ms later.
        int delayTime = mPayRocketInfos.get(mCurRocketIndex).getRandomtime() * 1000;
        hsvTip.postDelayed(mAnimRunnable, delayTime);
    }

    /**
     * Plays one banner entry: rlTip slides from x = screenWidth to x = -1.5 * screenWidth over 10
     * s, for example from 1080 to -1620. When the slide ends, the next entry is posted after its
     * own randomtime, until the index reaches the list size. Any exception, such as a bad colour
     * string, is swallowed and ends the chain.
     */
    private Runnable mAnimRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                float fromCoord = screenWidth;
                float toCoord = -screenWidth * 1.5f;

                TranslateAnimation translateAnimation = new TranslateAnimation(fromCoord, toCoord, 0, 0);
                translateAnimation.setDuration(10000);
                // fillAfter keeps the text at its off-screen end position until the next animation
                // starts.
                translateAnimation.setFillAfter(true);
                // The post-increment moves the index forward, so onAnimationEnd checks the
                // following entry.
                PayRocket payRocketInfo = mPayRocketInfos.get(mCurRocketIndex++);
                tvRankUpContent.setTextColor(Color.parseColor(payRocketInfo.getColor()));
                tvRankUpContent.setText(payRocketInfo.getText());
                hsvTip.setVisibility(View.VISIBLE);

                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (hsvTip != null) {
                            hsvTip.setVisibility(View.GONE);
                        }
                        if (mCurRocketIndex < mPayRocketInfos.size()) {
                            hsvTip.postDelayed(mAnimRunnable, mPayRocketInfos.get(mCurRocketIndex).getRandomtime() * 1000);
                        }

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                rlTip.startAnimation(translateAnimation);
            } catch (Exception e) {

            }
        }
    };
    private boolean showBottomBanner = false;

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public void showBottomADBanner(String adwinversion) {
    }

    /**
     * Builds one line from every segment, each in its own colour, then slides it across once, the
     * same way the pay banner does. Unlike mAnimRunnable it schedules nothing afterwards. It
     * shares rlTip and hsvTip with the pay banner.
     */
    @Override
    public void showRankUpAnim(ArrayList<RiseRanking.TextData> textDatas) {
        try {
            float fromCoord = screenWidth;
            float toCoord = -screenWidth * 1.5f;

            TranslateAnimation translateAnimation = new TranslateAnimation(fromCoord, toCoord, 0, 0);
            translateAnimation.setDuration(10000);
            translateAnimation.setFillAfter(true);
            hsvTip.setVisibility(View.VISIBLE);
            tvRankUpContent.setText("");
            for (int i = 0; i < textDatas.size(); i++) {
                RiseRanking.TextData payRocketInfo = textDatas.get(i);
                String text = payRocketInfo.getText();
                SpannableString spanText = new SpannableString(text);
                // The colour span covers the whole segment. An unparsable colour throws and is
                // printed by the catch below.
                spanText.setSpan(new ForegroundColorSpan(Color.parseColor(payRocketInfo.getColor())), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvRankUpContent.append(spanText);
            }

            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (hsvTip != null) {
                        hsvTip.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            rlTip.startAnimation(translateAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startAnimationByClickHeart() {
        try{
            // Each heart tap is one hit for the HitCounter and HeartAnimator pair built in
            // initAnimationView.
            heartAnimation.onHit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setLiveBottomPayBtn(LiveBottomPayBtn payBtn) {
        // Stored for onClick even when null; a null value leaves the bar's views unchanged. The
        // guide text appears only when its switch is "1" and the text is non-empty. The invite
        // button appears only with model "jz011000" and a non-empty label.
        bottomPayBtn = payBtn;
        if (payBtn != null) {
            if(payBtn.getGuideSwitch().equals("1") && !TextUtils.isEmpty(payBtn.getGuideInfo())){
                tv_bottom_guideInfo.setVisibility(View.VISIBLE);
                tv_bottom_guideInfo.setText(payBtn.getGuideInfo());
            }else {
                tv_bottom_guideInfo.setVisibility(View.GONE);
            }
            if (ModelInfoManager.getInstance().hasModel("jz011000") && !TextUtils.isEmpty(payBtn.getInviteButton())) {
                layout_tv_bottom_invite.setVisibility(View.VISIBLE);
                tv_bottom_invite.setText(payBtn.getInviteButton());
            } else {
                layout_tv_bottom_invite.setVisibility(View.GONE);
            }

            // The buy label uses the first non-empty of _0, _1 and _2, in the same order onClick
            // uses. If all three are empty, the label keeps its layout text.
            if (!TextUtils.isEmpty(payBtn.getPayButton().get_0())) {
                tv_bottom_buy.setText(payBtn.getPayButton().get_0());
            } else if(!TextUtils.isEmpty(payBtn.getPayButton().get_1())) {
                tv_bottom_buy.setText(payBtn.getPayButton().get_1());
            } else if(!TextUtils.isEmpty(payBtn.getPayButton().get_2())) {
                tv_bottom_buy.setText(payBtn.getPayButton().get_2());
            }

        }
    }

    /**
     * Set by the first showTrialTimesDlg call and never cleared, so later calls return early even
     * when the preference stopped the dialog from showing.
     */
    boolean isTrialDialog = false;
    @Override
    public void onGetConfigInfo(VideoPageConfigInfo pageConfigInfo) {
        // Stores the config and passes it to VideoEvent listeners. It also sets the feedback
        // switch, restarts the pay banner, may show the trial popup, feeds the float layer and
        // sends the monitor event. A null config changes nothing.
        if (pageConfigInfo != null) {

            videoPageConfigInfo = pageConfigInfo;
            VideoEvent.getInstance().notifyGetConfigInfoSuc(pageConfigInfo);
            //吐槽
            if (pageConfigInfo != null) {
                mVideoLiveFragment.setFeedbackSwitch(pageConfigInfo.getFeedbackSwitch());
                configRandomRocket(pageConfigInfo.getPayrocket());
                //监控提示
                if (getPresenter().getRetCameras()!=null&&!isShowIntroduce()&& pageConfigInfo.isShowpopup()) {
                    showTrialTimesDlg(pageConfigInfo.getPopuptext(), pageConfigInfo.getPopuphighlight());
                }
            }
          mVideoLiveFragment.setFloatLayerData(pageConfigInfo.getBuytip(),pageConfigInfo.getEvaluate());
            HashMap map = new HashMap();
            // "0" when a buytip is present and "1" when it is absent. onResume reuses the value on
            // later returns.
            payStateType = pageConfigInfo.getBuytip()!=null?"0":"1";
            map.put("pay",payStateType);
            // 事件统计
            EventTracker.onEvent("01_08_01_intoMonitor",DataParserUtil.toJson(map));

        }

    }

    @Override
    public void onGetVideoCouponNotUseTip(VideoCouponNotUseTip videoCouponNotUseTip) {
        // A null tip or any exception hides the reminder strip.
        if (videoCouponNotUseTip != null) {
            try {
                couponamount = Integer.parseInt(videoCouponNotUseTip.getCouponamount());
            } catch (Exception e) {
            }
            try {
                if (videoCouponNotUseTip.isShowTip()) {
                    videoCouponNotuseSendToFamilyTv.setText(videoCouponNotUseTip.getButtonname());
                    findViewById(R.id.video_coupon_notuse_tip_layout).setVisibility(View.VISIBLE);
                    if (videoCouponNotUseTip.getTipname() != null) {
                        // Highlights the amount inside the tip text. For example, "You have 20 to
                        // use" with amount "20" gives index 9, so characters 9 to 11 turn red.
                        // When the amount is not found, the text view keeps its previous content.
                        int accountSp = videoCouponNotUseTip.getTipname().indexOf(videoCouponNotUseTip.getCouponamount());
                        if (accountSp != -1) {
                            videoCouponNotuseTipTv.setText(TextSpanUtils.setForegroundSpan(videoCouponNotUseTip.getTipname(), Color.parseColor("#f53c08"),
                                    accountSp, accountSp + videoCouponNotUseTip.getCouponamount().length()));
                        }
                    }
                } else {
                    findViewById(R.id.video_coupon_notuse_tip_layout).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                findViewById(R.id.video_coupon_notuse_tip_layout).setVisibility(View.GONE);
            }
        } else {
            try {
                findViewById(R.id.video_coupon_notuse_tip_layout).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
                findViewById(R.id.video_coupon_notuse_tip_layout).setVisibility(View.GONE);
            }
        }

    }


    @Override
    public void runPayRocketDelay() {
        // A null or empty list does nothing. Otherwise the index goes back to 0 and the first
        // entry is scheduled after its randomtime.
        if (mPayRocketInfos != null && mPayRocketInfos.size() > 0) {
            mCurRocketIndex = 0;
            showRocketAnim();
        }
    }

    /**
     * The preference "show_trail_dlg" defaults to true, and dismissing the dialog writes false.
     * After one dismissal the dialog no longer appears, even in new instances of this activity.
     * The second argument is passed through as the highlighted text.
     */
    private void showTrialTimesDlg(String text, String year) {
        if (isTrialDialog) {
            return;
        }
        isTrialDialog = true;
        final PreferenceHelper helper = new PreferenceHelper(getActivity());
        boolean isShow = helper.getBooleanWithDefault("show_trail_dlg", true);
        if (isShow) {
            VideoTrailTimesDialog dialog = new VideoTrailTimesDialog(getActivity());
            dialog.showTipWithHighlight(text, year);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    helper.putBoolean("show_trail_dlg", false);
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Unhandled ids fall through silently, and any exception is printed rather than
            // thrown.
            switch (v.getId()) {
                case R.id.iv_video_back:
                    finish();
                    break;
                case R.id.tv_bottom_invite:
                    LiveStats.trackBottomInviteClick();
                    getPresenter().showInviteDialog(true, "2");
                    break;
                case R.id.tv_bottom_buy:
                    // Buying needs a config that reports an existing camera. Otherwise a toast
                    // shows the document text "BBSP-A0056" or its default.
                    if (videoPageConfigInfo != null && videoPageConfigInfo.isCameraExist()) {
                        LiveStats.trackBottomBuyClick();
                        // With no pay button data the click goes straight to web pay with the user
                        // id.
                        if (bottomPayBtn == null) {
                            goToWebPayActivity("openservices", UserManager.getInstance().getUserInfo().getUserid());
                            return;
                        }
                        // _0 opens the coupon list, titled with model "jz027000"'s name or the
                        // default string. _1 opens web pay without a user id, and _2 or no label
                        // opens it with the user id.
                        if (!TextUtils.isEmpty(bottomPayBtn.getPayButton().get_0())) {
                            // 使用优惠券
                            ModelInfo m = ModelInfoManager.getInstance().findModel("jz027000");
                            IntentBuilder.with(this, CouponActivity.class)
                                    .putExtra("arg1", TextUtils.isEmpty(m.getMname()) ? getString(R.string.my_coupon) : m.getMname())
                                    .start();
                        } else if(!TextUtils.isEmpty(bottomPayBtn.getPayButton().get_1())){
                            goToWebPayActivity("openservices", null);
                        } else if(!TextUtils.isEmpty(bottomPayBtn.getPayButton().get_2())){
                            goToWebPayActivity("openservices", UserManager.getInstance().getUserInfo().getUserid());
                        } else {
                            goToWebPayActivity("openservices", UserManager.getInstance().getUserInfo().getUserid());
                        }
                    } else {
                        ToastUtils.show(DocumentManager.getInstance().getDescription("BBSP-A0056", "请联系学校绑定摄像头后购买"));
                    }

                    break;
                case R.id.video_coupon_notuse_sendtofamily_tv:
                    EventTracker.onEvent("09_69_clickCouponRemind");
                    ModelInfo m = ModelInfoManager.getInstance().findModel("jz027000");
                    IntentBuilder.with(this, CouponActivity.class)
                            .putExtra("arg1", TextUtils.isEmpty(m.getMname()) ? getString(R.string.my_coupon) : m.getMname())
                            .start();
                    break;
                case R.id.video_coupon_notuse_tip_close_btn:
                    // Hides the strip at once and lets the presenter record the closing.
                    findViewById(R.id.video_coupon_notuse_tip_layout).setVisibility(View.GONE);
                    getPresenter().closeVideoCouponNotUseTip();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goToWebPayActivity(String type, String userId) {
        try {
            // Fast repeat clicks are ignored. Web pay needs model "jz011005"; without it the
            // expired-service dialog appears.
            if(!AppUtils.isFastClick()){
                if (ModelInfoManager.getInstance().hasModel("jz011005")) {
                    WebPayActivity.start(this, userId, "video", type,"出现意外，再试一次");
                } else {
                    showDlgExpired();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDlgExpired() {
        try {
            // A new dialog is built only when none is showing. If the parent may see the leader
            // phone, the school phone is used, falling back to the landline; otherwise only the
            // landline is used. Example: permission on, phone empty, landline set, so the landline
            // is dialled.
            if (mServiceExpireDialog == null || !mServiceExpireDialog.isShowing()) {
                SchoolInfo info = UserManager.getInstance().getSchoolInfo();
                boolean isPhone = false;
                boolean showPhone = info.isParentseeleaderphone();
                String phoneNo = info.getSchooltel();
                String phone = null;
                if (showPhone) {
                    if (TextUtils.isEmpty(phoneNo)) {
                        phoneNo = info.getSchoollandline();
                    }
                    if (!TextUtils.isEmpty(phoneNo)) {
                        isPhone = true;
                        phone = phoneNo;
                    }
                } else {
                    phoneNo = info.getSchoollandline();
                    if (!TextUtils.isEmpty(phoneNo)) {
                        isPhone = true;
                        phone = phoneNo;
                    }
                }
                final boolean canCall = isPhone;
                final String callNumber = phone;

                // The dialog cannot be cancelled by back or an outside tap. With a number, the
                // negative button appears and the positive button takes the contact label; without
                // one, only an OK button appears, and it just closes the dialog.
                mServiceExpireDialog = new BaseDialog.DialogBuilder(this)
                        .setMessage(R.string.tip_content_connect_school)
                        .setPositiveTextColor(getResources().getColor(R.color.colorAccent))
                        .setMessageTextColor(getResources().getColor(R.color.font_6))
                        .setCancelable(false).setAutoDismiss(true).setShowNegativeButton(isPhone)
                        .setPositiveButton(isPhone ? R.string.familydetails_notice_dlg_lxyey : android.R.string.ok,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mServiceExpireDialog != null) {
                                            mServiceExpireDialog.dismiss();
                                        }
                                        if (canCall) {
                                            // Only digits are passed to the dialler, after the
                                            // dialog is dismissed.
                                            DeviceUtil.callPhone(VideoActivity.this, CommonUtils.stripNonDigits(callNumber));
                                        }
                                    }
                                })
                        .show().getDialog();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

}
