/*
 * Shows one live broadcast: the live id comes from the launching intent, LivePlayPresenter loads
 * its details, and the results arrive through the ILiveMsgView callbacks (onPlayWait,
 * onPlayInfoSuccess, onPlayBackInfoSuccess, onPlayEnd). Each of these callbacks stores the
 * LiveDetailConfig, picks a head fragment for live_head_container and refreshes the buy icon and
 * the intro page. Below the head, a two-page ViewPager shows an intro web page and a replay list,
 * which is filled from the stored playback file list when its tab is selected. Rotation moves
 * between a full-screen head in landscape and the normal tabbed layout in portrait. Page-view
 * statistics are sent when the page opens and again when it is destroyed.
 */
package com.bridarex.videolive;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.quatevex.live.bean.LiveDetailConfig;
import cn.quatevex.live.bean.LivePlayBackInfo;
import cn.quatevex.live.bean.LivePlayInfo;
import cn.quatevex.live.helper.LiveLayoutHelper;
import cn.quatevex.live.listener.ILiveHeadCallback;
import cn.quatevex.live.listener.PlaybackFileIndexChangeListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.parent.statistical.CountSetting;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.CollectionUtils;
import com.bridarex.utils.ShareDlgHelper;
import com.bridarex.videolive.presenter.LivePlayPresenter;
import com.bridarex.videolive.view.ILiveMsgView;
import com.bridarex.web.WebApiActivity;
import com.calvorix.events.EventTracker;
import com.calvorix.view.StatusBarColorHelper;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.sharesdk.ShareData;

import java.util.List;

import onekeyshare.BaseShareDlgHelper;

/**
 * @desc 直播播放
 */

public class LiveDetailActivity extends BaseActivity implements View.OnClickListener, ILiveHeadCallback, PlaybackFileIndexChangeListener, ILiveMsgView {
    /**
     * Intent key under which actionStart stores the live id; initView reads it back.
     */
    private final static String EXTRA_LIVE_ID = "extra_live_id";

    /**
     * Wraps the root ConstraintLayout so switchOrientation can stretch the head container in
     * landscape and restore the saved layout in portrait.
     */
    private LiveLayoutHelper mLayoutHelper;
    private String mLiveId;
    private LiveDetailConfig mLiveDetailConfig;
    private LivePlayInfo mLivePlayInfo;
    /**
     * Vod list taken from either the live play info or the playback info; it stays null until one
     * of those callbacks arrives and is read when the replay tab is selected.
     */
    private List<LivePlayBackInfo.PlaybackFileInfo> mPlaybakcFileInfoList;

    private ImageView mIvAdCommodity;

    private View mTabContainer;

    private WebViewFragment mIntroFragment;
    private WonderfulReplayFragment mPlaybackInfoFragment;
    /**
     * Head fragment currently placed in live_head_container; each state callback replaces it, and
     * playbackFromList checks its type.
     */
    private Fragment mHeadFragment;
    private LivePlayPresenter mDetailPresenter;

    private SlidingTabLayout mTabLayout;

    private ShareDlgHelper mShareDlgHelper;

    /**
     * Becomes true once setDefaultIndex succeeds, so later visits to the replay tab don't reset
     * the index again.
     */
    private boolean setDefaultPlaybackIndexSuccess = false;

    /**
     * Only the live id travels in the intent; everything else is loaded after the activity is
     * created.
     */
    public static void actionStart(Context context, String liveId) {
        Intent intent = new Intent(context, LiveDetailActivity.class);
        intent.putExtra(EXTRA_LIVE_ID, liveId);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_detail);

        // initView must run first because it reads mLiveId, which onPrepared and updatePageInfo
        // both use.
        initView();
        onPrepared();
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.INFO_LIVE_DETAIL, mLiveId, "", "3");
        // Type 1 marks entry to the page; onDestroy sends type 0 for exit.
        pvEvent(1);
    }

    private long startTime = System.currentTimeMillis();

    private void pvEvent(int type) {
        CountSetting.pvThirdPageWithString(type, mLiveId, getStayTime(), getPathId());
        if (type == 1) {
            UmengStats.onEventId(this, "pv_info_live_detail");
        }
    }

    protected void initView() {
        StatusBarColorHelper.setStatusBarColor(this, Color.BLACK, 112);
        mTitleHeaderBar.setVisibility(View.GONE);

        // Keeps the screen on for as long as the activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mLiveId = getIntent().getStringExtra(EXTRA_LIVE_ID);

        mLayoutHelper = new LiveLayoutHelper((ConstraintLayout) findViewById(R.id.root_container));
        mIvAdCommodity = (ImageView) findViewById(R.id.iv_ad_commodity);
        mIvAdCommodity.setOnClickListener(this);
        mTabContainer = findViewById(R.id.tab_container);

        // showError shows this layout, and its retry goes through onRetryClick.
        setErrorLayout(R.layout.live_detail_error);

        initTabLayout();

    }

    public void initTabLayout() {
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tab_live_container);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_live_prepare);

        mIntroFragment = WebViewFragment.newInstance();
        mPlaybackInfoFragment = WonderfulReplayFragment.newInstance();
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 1 is the replay tab, because the adapter returns the intro fragment only
                // for position 0.
                if (position == 1) {
                    // Nothing happens until a config has arrived, so selecting the tab before
                    // loading finishes leaves the fragment untouched.
                    if (null != mLiveDetailConfig) {
                        if (!setDefaultPlaybackIndexSuccess) {
                            // The index depends on the live state: livestate 1 passes -1, and any
                            // other value passes 0.
                            setDefaultPlaybackIndexSuccess = mPlaybackInfoFragment.setDefaultIndex(mLiveDetailConfig.getLivestate() == 1 ? -1 : 0);
                        }
                        // A non-empty list is pushed with the title and background; a null or
                        // empty list shows the empty state instead.
                        if (mPlaybakcFileInfoList != null && mPlaybakcFileInfoList.size() > 0) {
                            mPlaybackInfoFragment.setPlaybackFileInfoList(mLiveDetailConfig.getLivetitle(), mLiveDetailConfig.getLivebackground(), mPlaybakcFileInfoList);
                        } else {
                            mPlaybackInfoFragment.showEmptyStatus(true);
                        }

                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tab titles come from a string array resource, one for each page.
        mTabLayout.setViewPager(viewPager, getResources().getStringArray(R.array.live_prepare_tab_title));

    }

    /**
     * Builds a new presenter on each call, so a retry from onRetryClick replaces the previous one
     * before reloading.
     */
    private void onPrepared() {
        mDetailPresenter = new LivePlayPresenter(this);
        mDetailPresenter.loadLiveDetail(mLiveId);
    }


    /**
     * Dereferences mLiveDetailConfig, so it must be set first; every state callback assigns it
     * before calling showFragment.
     */
    public void initUiFromConfig() {
        startShoppingAnim();

        mIntroFragment.setUrl(mLiveDetailConfig.getIntroductionurl());

    }

    private void startShoppingAnim() {
        // The buy icon is shown and animated only when busiurl is non-blank; the cast expects the
        // ImageView's drawable to be an AnimationDrawable.
        if (!StringUtils2.isBlank(mLiveDetailConfig.getBusiurl())) {
            mIvAdCommodity.setVisibility(View.VISIBLE);
            AnimationDrawable animationDrawable = (AnimationDrawable) mIvAdCommodity.getDrawable();
            animationDrawable.start();
        } else {
            mIvAdCommodity.setVisibility(View.GONE);
        }
    }

    private void stopShoppingAnim() {
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvAdCommodity.getDrawable();
        animationDrawable.stop();
    }


    /**
     * Returns the two fragments built once in initTabLayout: position 0 gives the intro, and any
     * other position gives the replay list.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return (position == 0) ? mIntroFragment : mPlaybackInfoFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are supplied by setViewPager, so this just defers to the base class.
            return super.getPageTitle(position);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    public void onBackToLive() {
        // Rebuilds the live head from the stored config and play info, replacing whatever head is
        // currently shown.
        mHeadFragment = LivePlayHeadFragment.newInstance(mLiveDetailConfig, mLivePlayInfo);
        replaceFragment();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape sets full screen and stretches the head, while portrait reverses that; any
        // other orientation value changes nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            StatusBarColorHelper.setFullScreen(this, true);
            switchOrientation(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            StatusBarColorHelper.setStatusBarColor(this, Color.BLACK, 112);
            switchOrientation(false);
        }

    }

    private void switchOrientation(boolean land) {
        if (land) {
            mTabContainer.setVisibility(View.GONE);
            mIvAdCommodity.setVisibility(View.GONE);
            // The buy icon is hidden here, and portrait shows it again only if busiurl is set.
            mLayoutHelper.edit().fillScreen(R.id.live_head_container).apply();
        } else {
            mTabContainer.setVisibility(View.VISIBLE);
            mLayoutHelper.restore();
            startShoppingAnim();
        }
    }


    @Override
    public void onShare(LiveDetailConfig config) {
        // A null config returns silently, without an event or dialog.
        if (config == null)
            return;
        EventTracker.onEvent("62_06_ClickShareLive");
        try {
            String shareTxt = config.getSharetext();
            if (!StringUtils2.isBlank(shareTxt)) {
                String uname = UserManager.getInstance().getUserInfo().getNickname();
                if (StringUtils2.isBlank(uname)) {
                    uname = UserManager.getInstance().getLoginFamilyInfo().getParentname();
                }
                // Replaces the sharer placeholder with the nickname, falling back to the parent
                // name and then to an empty string; a blank nickname with a non-blank parent name
                // puts the parent name into the text.
                shareTxt = config.getSharetext().replace("[分享人姓名]", uname == null ? "" : uname);
            }

            // The helper is created lazily and reused on later shares.
            if (mShareDlgHelper == null) mShareDlgHelper = new ShareDlgHelper();
            mShareDlgHelper
                    .showShareDialog(this, config.getShareurl(), "", config.getLivetitle(), shareTxt, 0);
            mShareDlgHelper.setClickListener(new BaseShareDlgHelper.EmptyShareClickListener() {
                @Override
                public void onWeChatClick() {
                    mShareDlgHelper.shareUrlToWeChatSession();
                }

                @Override
                public void onWeFriendClick() {
                    mShareDlgHelper.shareUrlToWeChatMoments();
                }

                @Override
                public void onShareSucc(ShareData shareData) {
                    EventTracker.onEvent("62_09_ShareSuccess");

                }

                @Override
                public void onShareError(ShareData shareData) {

                }
            });
        } catch (Exception e) {
            // Any failure while building or showing the dialog is caught and logged, so sharing
            // can't crash the page.
            e.printStackTrace();
            Log.i("zqr", "exception e:" + e.getMessage());
        }

    }

    @Override
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back first rotates to portrait instead of leaving, so a second back is
        // needed to exit.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        pvEvent(0);
        // The exit report is sent only when a config has loaded, because it needs the live id.
        if (mLiveDetailConfig != null) {
            LiveStats.reportPageView(false, mLiveDetailConfig.getLiveid(), getStayTime());
        }
        super.onDestroy();
        stopShoppingAnim();
    }

    @Override
    public void onFullScreen() {
        try {
            // Only requests the orientation; the layout switch happens in onConfigurationChanged.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 当前竖屏切横屏，进入横屏播放
                EventTracker.onEvent("62_10_ClickFullScreen");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                // 当前横屏切竖屏，恢复原状态
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ad_commodity:
                // Before a config arrives the click does nothing; a blank busiurl shows a toast
                // instead of opening the page.
                if (mLiveDetailConfig != null) {
                    EventTracker.onEvent("62_11_ClickBuyButton");
                    String url = mLiveDetailConfig.getBusiurl();
                    if (!StringUtils2.isBlank(url))
                        WebApiActivity.startWebViewAct(this, url, "");
                    else
                        ToastUtils.showToast(this, "服务器异常，稍后再试");

                }
                break;
        }
    }

    private void showFragment() {
        // Unlike replaceFragment, this also refreshes the buy icon and intro URL from the config;
        // the state callbacks use this, and head swaps within a state use replaceFragment.
        initUiFromConfig();
        if (mHeadFragment != null) {
            // Uses replace, so any current head is swapped out. commitAllowingStateLoss
            // keeps a callback that arrives after the state is saved from throwing
            // IllegalStateException.
            getSupportFragmentManager().beginTransaction().replace(R.id.live_head_container, mHeadFragment)
                    .commitAllowingStateLoss();
        }
    }

    private void replaceFragment() {
        if (mHeadFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.live_head_container, mHeadFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onPlayWait(LiveDetailConfig mLiveDetailConfig) {
        // Errors are caught and logged, so a failure in this state switch leaves the current
        // screen as it is.
        try {
            showContent();
            this.mLiveDetailConfig = mLiveDetailConfig;
            mHeadFragment = LiveWaitHeadFragment.newInstance(this.mLiveDetailConfig);
            showFragment();
        } catch (Exception e) {
            Log.e("zqr", "exception:" + (e != null ? e.getMessage() : ""));
        }
    }


    @Override
    public void onPlayInfoSuccess(LiveDetailConfig mLiveDetailConfig, LivePlayInfo mLivePlayInfo) {
        showContent();
        this.mLiveDetailConfig = mLiveDetailConfig;
        this.mLivePlayInfo = mLivePlayInfo;
        mHeadFragment = LivePlayHeadFragment.newInstance(this.mLiveDetailConfig, this.mLivePlayInfo);
        if (this.mLiveDetailConfig != null) {
            // Reports page entry with a stay time of 0 for the live broadcast.
            LiveStats.reportPageView(true, this.mLiveDetailConfig.getLiveid(), 0.0F);
        }
        // The vod list from the live info feeds the replay tab even while the live is playing.
        mPlaybakcFileInfoList = mLivePlayInfo.getVodlist();

        showFragment();
    }

    @Override
    public void onPlayBackInfoSuccess(LiveDetailConfig mLiveDetailConfig, LivePlayBackInfo mLivePlayBackInfo) {
        showContent();
        this.mLiveDetailConfig = mLiveDetailConfig;
        mPlaybakcFileInfoList = mLivePlayBackInfo.getVodlist();
        // An empty or null vod list shows the ready head without a report; otherwise the playback
        // head is used and entry is reported.
        if (CollectionUtils.isEmpty(mPlaybakcFileInfoList)) {
            mHeadFragment = LiveReadyHeadFragment.newInstance(mLiveDetailConfig);
        } else {
            mHeadFragment = LivePlaybackHeadFragment.newInstance(this.mLiveDetailConfig, mLivePlayBackInfo);
            if (this.mLiveDetailConfig != null) {
                LiveStats.reportPageView(true, this.mLiveDetailConfig.getLiveid(), 0.0F);
            }
        }
        showFragment();

    }

    @Override
    public void onPlayEnd(LiveDetailConfig mLiveDetailConfig) {
        showContent();
        this.mLiveDetailConfig = mLiveDetailConfig;
        mHeadFragment = LivePlayEndHeadFragment.newInstance(this.mLiveDetailConfig);
        showFragment();
    }

    @Override
    public void onLivePlayEnd() {
        // Reuses the stored config, since this end notice carries none of its own.
        onPlayEnd(mLiveDetailConfig);
    }

    @Override
    public void onErrorDestory() {
        finish();
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    /**
     * These interface callbacks are left empty, so the activity takes no action for them.
     */
    @Override
    public void dismissLoadPage() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onReLogin(String message) {
    }

    @Override
    public void onQuit() {

    }

    @Override
    public void onRemoveFromSchool() {

    }

    @Override
    public void onEmergency(String message) {

    }

    @Override
    public void onDestroyAll(String message) {
    }

    @Override
    public void playbackFromList(int index) {
        // A playback head is told the index directly; a live head is stopped and swapped for a
        // playback head built from the live play info before the index is set; any other head
        // ignores the call.
        if (mHeadFragment instanceof LivePlaybackHeadFragment) {
            ((LivePlaybackHeadFragment) mHeadFragment).playbackFromList(index);
        } else if (mHeadFragment instanceof LivePlayHeadFragment) {
            ((LivePlayHeadFragment) mHeadFragment).stopPlay();
            mHeadFragment = LivePlaybackHeadFragment.newInstance(mLiveDetailConfig, mLivePlayInfo);
            replaceFragment();
            ((LivePlaybackHeadFragment) mHeadFragment).setPlaybackIndex(index);
        }

    }

    @Override
    public void playbackToList(int index) {
        // Passes an index coming from the head side on to the replay-tab fragment.
        mPlaybackInfoFragment.playbackToList(index);
    }

    public LivePlayPresenter getPresenter() {
        // Returns the presenter created in onPrepared; a retry replaces it.
        return mDetailPresenter;
    }

    @Override
    public void showError() {
        super.showError();
        // The title bar, hidden in initView, is shown with the error page; onRetryClick hides it
        // again before reloading.
        mTitleHeaderBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onRetryClick() {
        showLoadPage();
        mTitleHeaderBar.setVisibility(View.GONE);
        onPrepared();
    }


}
