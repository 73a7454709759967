/*
 * Runs the header that plays a live stream. It reads a LiveDetailConfig and LivePlayInfo from the
 * fragment arguments and builds the video view. On Wi-Fi it starts playback at once; on other
 * networks it waits for the user to confirm. Playback goes through doStartPlay and startPlay, and
 * the player's listener callbacks drive the loading animation, the cover and reload overlay, the
 * LiveStats view reports and the activity presenter's watch timer. Tapping the video toggles the
 * top and bottom bars, which hide again after five seconds while playing. The lifecycle methods
 * pause and resume the player, keep a connectivity receiver registered only between onResume and
 * onPause, and stop, release and report quitting in onDestroy.
 */
package com.bridarex.videolive;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.quatevex.live.VideoController;
import cn.quatevex.live.bean.LiveDetailConfig;
import cn.quatevex.live.bean.LivePlayInfo;
import cn.quatevex.live.listener.ILiveHeadCallback;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.utils.dialog.ConfirmDialog;
import com.bridarex.videolive.presenter.LiveQuitPresenter;
import com.bridarex.videolive.presenter.LivePlayPresenter;
import com.bridarex.web.WebApiActivity;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.ImageUtils;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.liblivesdk.ILiveCommon;
import com.quatevex.liblivesdk.IlivePlayListener;
import com.quatevex.liblivesdk.LivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The host activity must implement ILiveHeadCallback, because onActivityCreated casts it. If the
 * host is not a LiveDetailActivity, the watch-timer calls are skipped.
 */
public class LivePlayHeadFragment extends BaseFragment implements View.OnClickListener, VideoController.SimpleTouchEventListener {

    private static final String ARGS_LIVE_CONFIG = "args_live_config";
    private static final String ARGS_LIVE_PLAYINFO = "args_live_info";
    private View mTopBarBg, mBottomBarBg, mBaseLeftLine, mBaseTopLine, mBaseRightLine, mBaseBottomLine;
    /**
     * Set only in onConfigurationChanged, so it stays false until the first orientation change,
     * even if the fragment starts in landscape.
     */
    private boolean mIsLandScope;//判断横屏
    private ILiveHeadCallback mListener;
    private VideoController mVideoController;
    private ImageView mIvFullScreen;
    private ViewGroup mLayoutPlaneLoading;
    private ImageView mPlaneLoading;
    private ImageView mVideoLoading;
    private TXCloudVideoView mVideoView;
    private View mViewBack, mViewPlay, mViewShare;

    /**
     * Set at the start of onDestroy. Player callbacks check it through isViewDestroyed and skip
     * all UI work once it is true.
     */
    private boolean isViewDestroy = false;//判断当前fragment被销毁
    private Button mLogBtn;
    private boolean mShowLog;           // 是否显示log信息
    private ImageView mIvLiveCover;
    private View mTvReload;
    private View mTranslucentView;
    /**
     * A new LivePlayer replaces this on every startPlay call; it is released only in onDestroy.
     */
    private ILiveCommon<TXCloudVideoView> player;
    private LiveNetBroadcastReceiver mNetBroadcastReceiver;
    private LiveQuitPresenter mPresenter;
    /**
     * Holds the result of the last startPlay. While false, taps on the video do not toggle the
     * bars and no auto-hide is scheduled.
     */
    private boolean mIsPlaying;
    private boolean mShareAuth;
    private LivePlayInfo mLivePlayInfo;
    private LiveDetailConfig mLiveDetailConfig;
    /**
     * Wall-clock milliseconds of the last playStart callback. A value of 0 means no playback has
     * started since the last end report.
     */
    private long perStartTime;

    /**
     * Both objects are stored as Serializable arguments, so initView can read them back, including
     * after the system recreates the fragment.
     */
    public static LivePlayHeadFragment newInstance(LiveDetailConfig config, LivePlayInfo livePlayInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGS_LIVE_CONFIG, config);
        bundle.putSerializable(ARGS_LIVE_PLAYINFO, livePlayInfo);
        LivePlayHeadFragment fragment = new LivePlayHeadFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_play_head, container, false);
        // initView runs here, before onActivityCreated assigns mListener, so nothing reached from
        // initView may call the listener.
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws ClassCastException if the host activity does not implement ILiveHeadCallback.
        mListener = (ILiveHeadCallback) getActivity();
        mPresenter = new LiveQuitPresenter();
    }

    private void initView(View view) {
        mTitleHeaderBar.setVisibility(View.GONE);
        Bundle bundle = getArguments();
        mLiveDetailConfig = (LiveDetailConfig) bundle.getSerializable(ARGS_LIVE_CONFIG);
        mLivePlayInfo = (LivePlayInfo) bundle.getSerializable(ARGS_LIVE_PLAYINFO);

        mVideoView = (TXCloudVideoView) view.findViewById(R.id.iv_live_player);
        // The controller's own controls are disabled; it only forwards single taps back through
        // onVideoSingleTap.
        mVideoController = new VideoController(getActivity().getWindow(), mVideoView);
        mVideoController.setControlsEnabled(false);
        mVideoController.setTouchListener(this);

        mViewBack = view.findViewById(R.id.iv_live_back);
        mViewBack.setOnClickListener(this);

        mViewShare = view.findViewById(R.id.iv_live_share);
        mShareAuth = mLiveDetailConfig.isShareAuth();
        // Share appears only when the config grants share permission and the current user is a
        // secondary user; otherwise the button is removed from the layout.
        if (mShareAuth && ModelInfoManager.getInstance().isSecondaryUser()) {
            mViewShare.setOnClickListener(this);
            mViewShare.setVisibility(View.VISIBLE);
        } else {
            mViewShare.setVisibility(View.GONE);
        }

        mTopBarBg = view.findViewById(R.id.top_bar_bg);
        mBottomBarBg = view.findViewById(R.id.bottom_bar_bg);
        mIvFullScreen = (ImageView) view.findViewById(R.id.tv_live_full_screen);
        mIvFullScreen.setOnClickListener(this);

        mBaseLeftLine = view.findViewById(R.id.base_line_left);
        mBaseTopLine = view.findViewById(R.id.base_line_top);
        mBaseRightLine = view.findViewById(R.id.base_line_right);
        mBaseBottomLine = view.findViewById(R.id.base_line_bottom);

        mTranslucentView = view.findViewById(R.id.translucent_layer);
        mTvReload = view.findViewById(R.id.tv_live_reload);
        mTvReload.setOnClickListener(this);
        mViewPlay = view.findViewById(R.id.iv_live_center_play);
        mViewPlay.setOnClickListener(this);
        mPlaneLoading = (ImageView) view.findViewById(R.id.iv_plane_loading);
        mLayoutPlaneLoading = (ViewGroup) view.findViewById(R.id.layout_plane_loading);
        // Loads the video_loading drawable into the plane loading image through a resource URI.
        ImageLoader.loadWithHolder(new ValueHolder(this), mPlaneLoading, ImageUtils.toResourceUri(getActivity(), R.drawable.video_loading));
        mIvLiveCover = (ImageView) view.findViewById(R.id.iv_live_cover);
        mVideoLoading = (ImageView) view.findViewById(R.id.loadingImageView);
        mLogBtn = (Button) view.findViewById(R.id.log);
        mLogBtn.setOnClickListener(this);
        mLogBtn.setVisibility(View.GONE); // 调试接口，默认不显示
        // Must come last: it may start playback, which needs every view above already found.
        initUIForNetState();
    }

    /**
     * 点击任意位置显示，五秒后自动隐藏
     */
    private void autoHiddenWidget() {
        // Posts the hide only while playing. Each run of mTouchRunnable toggles the bars, so bars
        // that are showing get hidden after 5000 ms.
        if (mIsPlaying) {
            mVideoView.postDelayed(mTouchRunnable, 5000);
        }
    }

    /**
     * start各个UI start
     */
    private void initUIForNetState() {
        // On Wi-Fi it simulates a tap on the center play button, so the same path as a user tap
        // runs. Otherwise it shows the cover, leaves the play button visible and asks before using
        // mobile data.
        if (DeviceUtil.isWifiConnected(getActivity())) {
            mViewPlay.performClick();
        } else {
            loadLiveCover();
            mViewPlay.setVisibility(View.VISIBLE);
            showConfirmDlg();
        }
    }

    private void loadLiveCover() {
        mIvLiveCover.setVisibility(View.VISIBLE);
        String cover = mLiveDetailConfig.getLivebackground();
        ImageLoader.loadWithHolder(new ValueHolder(this), mIvLiveCover, cover, R.drawable.live_bg_default);
    }

    private void showConfirmDlg() {
        final ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
        confirmDialog.initDialog(R.string.label_tip);
        confirmDialog.setTips(R.string.tip_mobile_net_warning);
        confirmDialog.setCancelText(R.string.label_cancel);
        confirmDialog.setOkText(R.string.label_continue);
        // Cancel only closes the dialog and leaves the play button showing; continue closes it and
        // starts playback.
        confirmDialog.setListener(new ConfirmDialog.Listener() {
            @Override
            public void onLeftBtnClick() {
                confirmDialog.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                confirmDialog.dismiss();
                doStartPlay();
            }
        });
        confirmDialog.show();
    }
    /**
     * start各个UI end
     */

    @Override
    public void onDestroy() {
        // The flag is raised first so that callbacks fired while the player stops skip their UI
        // work.
        isViewDestroy = true;
        super.onDestroy();
        // Sends the end report with the default exit type before the player is released and the
        // presenter is told to quit this live id.
        stopPlay();
        if (player != null)
            player.release();
        mPresenter.quitLive(mLiveDetailConfig.getLiveid());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation is tracked here, not queried, so the border lines and the full-screen icon
        // are refreshed on each configuration change the activity passes on.
        mIsLandScope = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        showBaseLineView();
        switchConfigurationIcon();
    }

    /**
     * start处理硬件横竖屏切换 start
     * 硬件切屏后切换按钮图片：横屏有电商链接时显示购物图标，否则隐藏；竖屏显示全屏图标
     */
    private void switchConfigurationIcon() {
        if (mIsLandScope) {//横屏
            if (!StringUtils2.isBlank(mLiveDetailConfig.getBusiurl())) {
                mIvFullScreen.setVisibility(View.VISIBLE);
                // This drawable must be an AnimationDrawable, because the next line casts it to
                // start the frame animation.
                mIvFullScreen.setImageResource(R.drawable.frame_live_shopping);
                ((AnimationDrawable) mIvFullScreen.getDrawable()).start();
            } else {
                mIvFullScreen.setVisibility(View.GONE);
            }
        } else {
            mIvFullScreen.setVisibility(View.VISIBLE);
            mIvFullScreen.setImageResource(R.drawable.video_icon_full_screen);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The watch timer is paused only when a player exists, so time in the background is not
        // counted.
        if (player != null) {
            player.pausePlay();
            if (getActivityPPresenter() != null) {
                getActivityPPresenter().pauseWatchTimer();
            }
        }
        // Unregistering and nulling the receiver pairs with onResume, which then builds a fresh
        // one that carries the network type current at that moment.
        if (mNetBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mNetBroadcastReceiver);
            mNetBroadcastReceiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (player != null) {
            player.resumePlay();
        }
        if (mNetBroadcastReceiver == null) {
            mNetBroadcastReceiver = new LiveNetBroadcastReceiver(DeviceUtil.getActiveNetworkType(getContext()));
        }
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registration lasts until onPause, so connectivity broadcasts arrive only while the
        // fragment is resumed.
        getActivity().registerReceiver(mNetBroadcastReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes any pending auto-hide so it cannot run against views that are being torn down.
        mVideoView.removeCallbacks(mTouchRunnable);
    }
    /**
     * end处理硬件横竖屏切换 end
     */

    /**
     * start处理横竖屏切换
     * 切换白线显示
     */
    void showBaseLineView() {
        if (mIsLandScope) {
            mBaseLeftLine.setVisibility(View.GONE);
            mBaseTopLine.setVisibility(View.GONE);
            mBaseRightLine.setVisibility(View.GONE);
            mBaseBottomLine.setVisibility(View.GONE);
        } else {
            mBaseLeftLine.setVisibility(View.VISIBLE);
            mBaseTopLine.setVisibility(View.VISIBLE);
            mBaseRightLine.setVisibility(View.VISIBLE);
            mBaseBottomLine.setVisibility(View.VISIBLE);
        }

    }
    /**
     * end处理横竖屏切换
     */

    private Runnable mTouchRunnable = new Runnable() {
        @Override
        public void run() {
            touchToVisible();
        }
    };

    /**
     * start处理视频播放
     */
    private boolean startPlay() {
        // A new player is built on each call (first start, reload or dialog continue) and bound to
        // mVideoView, with the listener below receiving its events.
        player = new LivePlayer();
        player.init(getContext(), mVideoView, new IlivePlayListener() {
            @Override
            public void playLoading() {
                Log.i("", "playloading...");
                // Buffering pauses the watch timer, so only time spent playing is counted, and
                // shows the loading animation.
                if (!isViewDestroyed()) {
                    if (getActivityPPresenter() != null) {
                        getActivityPPresenter().pauseWatchTimer();
                    }
                    startLoadingAnimation();
                }
            }

            @Override
            public void playStart() {
                Log.i("", "playStart...");
                if (!isViewDestroyed()) {
                    // Sends the start report and records perStartTime for the duration in
                    // vvReportEnd. It then starts the watch timer with the config's reporting time
                    // and live id, and clears the cover and reload overlay.
                    vvReportStartOrTry(false);
                    perStartTime = System.currentTimeMillis();
                    if (getActivityPPresenter() != null) {
                        getActivityPPresenter().startWatchTimer(mLiveDetailConfig.getReportingTime(), mLiveDetailConfig.getLiveid(), null, "0");
                    }
                    stopLoadingAnimation();
                    mIvLiveCover.setVisibility(View.GONE);
                    mTvReload.setVisibility(View.GONE);
                    mTranslucentView.setVisibility(View.GONE);
                }
            }

            @Override
            public void getFirstIFrame() {
                Log.i("", "getFirstIFrame...");
                //只有播放起来后，视频首帧才需要做隐藏动作
                if (!isViewDestroyed()) {
                    // Apart from the error path, this is where the plane loading layout shown by
                    // doStartPlay gets hidden.
                    mLayoutPlaneLoading.setVisibility(View.GONE);
                    mIvLiveCover.setVisibility(View.GONE);
                    mTvReload.setVisibility(View.GONE);
                    mTranslucentView.setVisibility(View.GONE);
                    stopLoadingAnimation();
                }
            }

            @Override
            public void playProgress(int progress, int total, int percent) {

            }

            @Override
            public void playReconnect() {
                Log.i("", "playReconnect...");
            }

            @Override
            public void changeResolution() {
                Log.i("", "changeResolution...");
            }

            @Override
            public void playEnd() {
                Log.i("", "playEnd...");
                if (!isViewDestroyed()) {
                    // Uses error code 0, so vvReportEnd reports the watched duration if playStart
                    // set perStartTime; then the activity is told the live has ended.
                    stopPlay("1", 0);
                    mListener.onLivePlayEnd();
                }
            }

            @Override
            public void playHlsErrkey() {
                if (!isViewDestroyed()) {
                    mLayoutPlaneLoading.setVisibility(View.GONE);
                    showReload();
                    // A nonzero error code makes vvReportEnd report even when playback never
                    // started, with zero duration.
                    stopPlay("3", -2301);
                    Log.i("", "playHlsErrkey...");
                }
            }
        });
        // The try report goes out before startPlay, so each attempt is counted even when startPlay
        // returns false.
        vvReportStartOrTry(true);
        // doStartPlay stores this boolean result as mIsPlaying.
        return player.startPlay(mLivePlayInfo.getPlayurl(), 0, 0);
    }

    private void showReload() {
        loadLiveCover();
        mTvReload.setVisibility(View.VISIBLE);
        mTranslucentView.setVisibility(View.VISIBLE);
        mViewBack.setVisibility(View.VISIBLE);
        if (mShareAuth) {
            mViewShare.setVisibility(View.VISIBLE);
        }
        ToastUtils.showToastById(getContext(), R.string.tip_load_fail);
    }

    public void stopPlay() {
        // Default stop, used by onDestroy: the normal exit type with error code 0.
        stopPlay("2", 0);
    }

    public void stopPlay(String exitType, int errorCode) {
        if (player != null) {
            // Stops the player but keeps it; release happens only in onDestroy.
            player.stopPlay(true);
        }
        vvReportEnd(exitType, errorCode);
        if (getActivityPPresenter() != null) {
            getActivityPPresenter().pauseWatchTimer();
        }
        stopLoadingAnimation();
        // 横屏播放暂停时需要转成竖屏
        if (mIsLandScope) {
            // Calls the same callback the full-screen button uses in portrait.
            mListener.onFullScreen();
        }
    }

    public boolean isViewDestroyed() {
        return isViewDestroy;
    }
    /**
     * end处理视频播放
     */

    /**
     * start显示或隐藏控件
     */
    private void touchToVisible() {
        // Cancelling first makes each tap restart the five-second countdown instead of adding a
        // second pending hide.
        mVideoView.removeCallbacks(mTouchRunnable);
        if (mIsPlaying) {
            // The back button's visibility stands for the whole bar state: visible means hide
            // everything, hidden means show it all again.
            if (mViewBack.getVisibility() == View.VISIBLE) {
                mTopBarBg.setVisibility(View.GONE);
                mViewBack.setVisibility(View.GONE);
                mViewShare.setVisibility(View.GONE);
                mBottomBarBg.setVisibility(View.GONE);
                mIvFullScreen.setVisibility(View.GONE);
            } else {
                mTopBarBg.setVisibility(View.VISIBLE);
                mViewBack.setVisibility(View.VISIBLE);
                if (mShareAuth) {
                    mViewShare.setVisibility(View.VISIBLE);
                }
                mBottomBarBg.setVisibility(View.VISIBLE);
                // 横屏且没有电商链接时不显示按钮
                if (mIsLandScope && StringUtils2.isBlank(mLiveDetailConfig.getBusiurl())) {
                    mIvFullScreen.setVisibility(View.GONE);
                } else {
                    mIvFullScreen.setVisibility(View.VISIBLE);
                }

                // Showing the bars schedules the automatic hide again.
                autoHiddenWidget();
            }
        }
    }
    /**
     * end显示或隐藏控件
     */

    /**
     * 显示加载动画
     */
    private void startLoadingAnimation() {
        // The loading image's drawable must be an AnimationDrawable. The null check guards only
        // the view, not the cast.
        if (mVideoLoading != null) {
            mVideoLoading.setVisibility(View.VISIBLE);
            ((AnimationDrawable) mVideoLoading.getDrawable()).start();
        }
    }

    /**
     * 停止加载动画
     */
    private void stopLoadingAnimation() {
        if (mVideoLoading != null) {
            mVideoLoading.setVisibility(View.GONE);
            ((AnimationDrawable) mVideoLoading.getDrawable()).stop();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_live_back://返回上页
                mListener.onBack();
                break;
            case R.id.iv_live_share://分享
                mListener.onShare(mLiveDetailConfig);
                break;
            case R.id.tv_live_reload:
                // Reload clears the error overlay and cover before retrying. It skips the
                // mobile-data check that the center play button makes.
                mTvReload.setVisibility(View.GONE);
                mTranslucentView.setVisibility(View.GONE);
                mIvLiveCover.setVisibility(View.GONE);
                doStartPlay();
                break;
            case R.id.iv_live_center_play://播放
                // On mobile data, the user must confirm before playback starts.
                if (DeviceUtil.isMobileConnected(getActivity())) {
                    showConfirmDlg();
                } else {
                    doStartPlay();
                }
                break;
            case R.id.tv_live_full_screen://横竖屏
                // In landscape this button is the shopping entry and opens busiurl in a web page;
                // a blank URL does nothing. In portrait it asks the activity to go full screen.
                if (mIsLandScope) {
                    String url = mLiveDetailConfig.getBusiurl();
                    if (!StringUtils2.isBlank(url)) {
                        WebApiActivity.startWebViewAct(getContext(), url, "");
                    }
                } else {
                    mListener.onFullScreen();
                }
                break;
            case R.id.log:
                // Toggles the video view's log overlay. The flag flips after the call, so showLog
                // receives the new state.
                mVideoView.showLog(!mShowLog);
                mShowLog = !mShowLog;
                mLogBtn.setText(mShowLog ? "" : "");
                break;
        }

    }

    private void doStartPlay() {
        // Shows the plane loading layout and hides the play button and cover. These stay that way
        // until getFirstIFrame or an error callback.
        mLayoutPlaneLoading.setVisibility(View.VISIBLE);
        mViewPlay.setVisibility(View.GONE);
        mIvLiveCover.setVisibility(View.GONE);
        mIsPlaying = startPlay();
        autoHiddenWidget();
    }

    @Override
    public void onVideoSingleTap() {
        touchToVisible();
    }

    private void vvReportEnd(String exitType, int errorCode) {
        // Reports only when playback has started since the last report or an error occurred.
        // Example: perStartTime 10000 and now 25500 give 15.5 seconds; any nonzero errorCode
        // reports 0 seconds.
        if (perStartTime != 0 || errorCode != 0) {//只有有播放的时候才有缓存时间
            float duration = 0;
            if (errorCode == 0) {
                duration = (System.currentTimeMillis() - perStartTime) / 1000f;
            }
            LiveStats.reportVideoView(
                    "",
                    mLiveDetailConfig.getLiveid(),
                    null,
                    "",
                    duration,
                    exitType,
                    errorCode);
            // After this reset, a later stopPlay with error code 0 sends no second report, for
            // example in onDestroy after playEnd.
            perStartTime = 0;
        }
    }

    private void vvReportStartOrTry(boolean isTry) {
        // Start and try reports carry the live id, zero duration, no exit type and error code 0.
        LiveStats.reportVideoView(
                isTry ? "" : "",
                mLiveDetailConfig.getLiveid(),
                null,
                "",
                0,
                null,
                0);
    }

    private LivePlayPresenter getActivityPPresenter() {
        // Any exception yields null, for example when the host is not a LiveDetailActivity or no
        // activity is attached. Every caller checks for null.
        try {
            return ((LiveDetailActivity) getActivity()).getPresenter();
        } catch (Exception e) {
        }
        return null;
    }
}
