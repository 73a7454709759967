/*
 * Plays back a recorded live session as an ordered list of video files, one after another, inside
 * a header fragment that also draws the cover, the control overlay and the seek bar. initView
 * reads the config and playback info from the arguments and wires the views. On Wi-Fi it taps the
 * center play button itself. doStartPlay then creates a player in startPlay, and onPlay starts the
 * file at mPlaybackIndex. Player callbacks drive the loading animation, the seek bar and view-view
 * reports through LiveStats, and playEnd either advances the index or resets everything in
 * onAllPlayEnd. mPlayer, mPlaybackIndex, mIsPlaying and perStartTime are shared across click
 * handlers, player callbacks and lifecycle methods.
 */
package com.bridarex.videolive;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.quatevex.live.VideoController;
import cn.quatevex.live.helper.LiveLayoutHelper;
import cn.quatevex.live.bean.LiveDetailConfig;
import cn.quatevex.live.bean.LivePlayBackInfo;
import cn.quatevex.live.listener.ILiveHeadCallback;
import cn.quatevex.live.listener.PlaybackFileIndexChangeListener;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.utils.dialog.ConfirmDialog;
import com.bridarex.videolive.presenter.LivePlayPresenter;
import com.bridarex.videolive.presenter.LiveQuitPresenter;
import com.bridarex.web.WebApiActivity;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.liblivesdk.ILiveCommon;
import com.quatevex.liblivesdk.IlivePlayListener;
import com.quatevex.liblivesdk.TxLiveCommon;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;
import java.util.Locale;

/**
 * Acts as its own click, seek bar, touch and gesture listener, so every user input arrives in one
 * of the overridden methods below.
 */
public class LivePlaybackHeadFragment extends BaseFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, VideoController.SimpleTouchEventListener, VideoController.VideoEventListener {

    /**
     * Argument keys; newInstance stores both objects as Serializable and initView reads them back,
     * so both must be present before the view is created.
     */
    private static final String ARGS_LIVE_CONFIG = "args_live_config";
    private static final String ARGS_LIVE_PLAYBACK = "args_live_playback_info";


    private TXCloudVideoView mVideoView;
    private ImageView mLoadingView;
    private SeekBar mSeekBar;
    private Button mLogBtn;
    ImageView backToLiveBtn;
    private View mViewBack;
    private View mViewShare;
    private TextView mStartTimeTv;
    private TextView mDurationTimeTv;
    /**
     * Grid lines around the video, shown only in portrait by showBaseLineView.
     */
    private View mBaseLeftLine, mBaseTopLine, mBaseRightLine, mBaseBottomLine;
    private View mTranslucentView;
    //刷新
    private View mTvReload;
    private TextView mTvLiveVisitors;
    private ImageView mIvFullScreen;
    private ImageView mIvLiveCover;
    private View mTopBarBg;
    private View mBottomBarBg;
    private View mViewPlay;
    private ImageView mIvPlayOrPause;
    private View mViewPlayback;
    private View mVideoControlPanel;

    /**
     * Null means no playback session: startPlay creates a new player each time, and onBackToLive,
     * onAllPlayEnd and onDestroyView set it back to null so the next center-play tap builds a new
     * one.
     */
    private ILiveCommon<TXCloudVideoView> mPlayer;

    private LivePlayBackInfo mLivePlaybackInfo;
    private LiveDetailConfig mLiveDetailConfig;
    private List<LivePlayBackInfo.PlaybackFileInfo> mPlaybackList;

    /**
     * Set in playStart and reset to 0 by vvReportEnd, so a value of 0 means no open start to
     * measure from.
     */
    private long perStartTime;//记录单个文件播放开始时间

    private boolean mShowLog;
    private LiveQuitPresenter mPresenter;
    private VideoController mVideoController;
    private ILiveHeadCallback mListener;
    private PlaybackFileIndexChangeListener mFileIndexChangeListener;

    private boolean isViewDestroy = false;
    private boolean mIsPlaying;
    /**
     * True while the user drags the seek bar and for 500 ms after release; playProgress ignores
     * player updates during that time so the thumb is not pulled back.
     */
    private boolean mStartSeek = false;
    /**
     * Set just before player-driven setProgress calls so onProgressChanged does not turn them into
     * seeks; only the gesture-end path clears it.
     */
    private boolean mChangeProgressFromTxVod;//记录seekbar进度由播放内核回调更新（非手动拖动）
    /**
     * Cleared when the user taps continue in the mobile-network dialog, so later center-play taps
     * in this fragment start at once.
     */
    private boolean mNeedShowConfirmPlayDialog = true;//记录是否需要显示移动网络下继续播放Dialog
    private boolean mIsLandScope;
    private boolean mGestureBegin;
    private boolean mShareAuth;
    private LiveNetBroadcastReceiver mNetBroadcastReceiver;
    private LiveLayoutHelper mLayoutHelper;

    /**
     * Toggles the overlay; when posted by autoHiddenWidget the overlay is visible, so the run
     * hides it.
     */
    private Runnable mTouchRunnable = new Runnable() {
        @Override
        public void run() {
            touchToVisible();
        }
    };
    /**
     * Index into mPlaybackList of the file being played; it goes back to 0 after playback ends or
     * the user returns to live.
     */
    private int mPlaybackIndex = 0;

    /**
     * Builds the fragment with both objects in its argument bundle; use this instead of the
     * constructor, because initView reads the arguments without a null check.
     */
    public static LivePlaybackHeadFragment newInstance(LiveDetailConfig config, LivePlayBackInfo playBackInfo) {
        Bundle args = new Bundle();
        args.putSerializable(ARGS_LIVE_CONFIG, config);
        args.putSerializable(ARGS_LIVE_PLAYBACK, playBackInfo);
        LivePlaybackHeadFragment fragment = new LivePlaybackHeadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_playback_head, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must implement both ILiveHeadCallback and
        // PlaybackFileIndexChangeListener, otherwise these casts throw ClassCastException.
        mListener = (ILiveHeadCallback) getActivity();
        mFileIndexChangeListener = (PlaybackFileIndexChangeListener) getActivity();
        mPresenter = new LiveQuitPresenter();
    }

    /**
     * Runs from createView, before onActivityCreated, so the listeners and presenter are still
     * null here; mPlaybackList is later used without null checks.
     */
    protected void initView(View view) {
        mTitleHeaderBar.setVisibility(View.GONE);

        Bundle bundle = getArguments();
        mLiveDetailConfig = (LiveDetailConfig) bundle.getSerializable(ARGS_LIVE_CONFIG);
        mLivePlaybackInfo = (LivePlayBackInfo) bundle.getSerializable(ARGS_LIVE_PLAYBACK);
        mPlaybackList = mLivePlaybackInfo.getVodlist();

        mLayoutHelper = new LiveLayoutHelper(view.findViewById(R.id.root_container));
        mViewBack = view.findViewById(R.id.iv_live_back);
        mViewBack.setOnClickListener(this);

        backToLiveBtn = view.findViewById(R.id.back_to_live_btn);
        backToLiveBtn.setOnClickListener(this);

        mViewShare = view.findViewById(R.id.iv_live_share);
        mShareAuth = mLiveDetailConfig.isShareAuth();
        // The share button is wired and shown only with share permission for a secondary user;
        // showWidgetWhenPlaying and resetView later check only mShareAuth.
        if (mShareAuth && ModelInfoManager.getInstance().isSecondaryUser()) {
            mViewShare.setOnClickListener(this);
            mViewShare.setVisibility(View.VISIBLE);
        } else {
            mViewShare.setVisibility(View.GONE);
        }


        mLogBtn = view.findViewById(R.id.log);
        //如果直播正在直播,那么就显示回到直播按钮
        if (mLiveDetailConfig.getLivestate() == 1) {
            backToLiveBtn.setVisibility(View.VISIBLE);
        }
        // The log toggle is always hidden, so its onClick branch is reached only if something else
        // makes it visible.
        mLogBtn.setVisibility(View.GONE);
        mLoadingView = view.findViewById(R.id.loadingImageView);

        mSeekBar = view.findViewById(R.id.seekBar_live_progress);
        mSeekBar.setOnSeekBarChangeListener(this);

        mStartTimeTv = view.findViewById(R.id.tv_live_start_time);
        mDurationTimeTv = view.findViewById(R.id.tv_live_end_time);
        mBaseLeftLine = view.findViewById(R.id.base_line_left);
        mBaseTopLine = view.findViewById(R.id.base_line_top);
        mBaseRightLine = view.findViewById(R.id.base_line_right);
        mBaseBottomLine = view.findViewById(R.id.base_line_bottom);
        mTranslucentView = view.findViewById(R.id.translucent_layer);

        mTvReload = view.findViewById(R.id.tv_live_reload);
        mTvReload.setOnClickListener(this);
        mIvFullScreen = view.findViewById(R.id.tv_live_full_screen);
        mIvFullScreen.setOnClickListener(this);
        mIvLiveCover = view.findViewById(R.id.iv_live_cover);
        mTopBarBg = view.findViewById(R.id.top_bar_bg);
        mBottomBarBg = view.findViewById(R.id.bottom_bar_bg);
        mIvPlayOrPause = view.findViewById(R.id.tv_live_play_or_pause);
        mIvPlayOrPause.setOnClickListener(this);
        mViewPlay = view.findViewById(R.id.iv_live_center_play);
        mViewPlay.setOnClickListener(this);
        mTvLiveVisitors = view.findViewById(R.id.tv_live_see);
        mTvLiveVisitors.setText(getFormatVisitors(mLiveDetailConfig.getViewusercount()));
        mViewPlayback = view.findViewById(R.id.tv_live_playback);
        mVideoControlPanel = view.findViewById(R.id.video_control_panel);


        mVideoView = view.findViewById(R.id.iv_live_player);
        // The controller gets the window and the video view and reports taps and fast-forward/back
        // gestures back to this fragment.
        mVideoController = new VideoController(getActivity().getWindow(), mVideoView);
        mVideoController.setVideoEventListener(this);
        mVideoController.setTouchListener(this);

        // Called last because it may tap mViewPlay, whose click listener and the views that
        // onClick touches must already be set.
        initUIForNetState();
    }

    /**
     * Parses the count, falling back to 0 when it is not a number. Below 10000, including the
     * fallback, the raw string goes into the visitors format. Otherwise the count is divided by
     * 10000 as a float (25000 gives 2.5), and that scaled number is formatted before insertion.
     */
    private String getFormatVisitors(String visitors) {
        Long intVisitors = 0L;
        try {
            intVisitors = Long.parseLong(visitors);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String liveVisitors = this.getResources().getString(R.string.fmt_live_visitors);
        if (intVisitors < 10000) {
            liveVisitors = String.format(liveVisitors, visitors);
        } else {
            String baseDecimal = String.format(Locale.CHINA, "", (float) intVisitors / 10000);
            liveVisitors = String.format(liveVisitors, baseDecimal);
        }
        return liveVisitors;
    }

    private void initUIForNetState() {
        // On Wi-Fi, playback starts through a simulated center-play tap so it follows the same
        // path as a user tap; otherwise resetView shows the idle cover with the play button.
        if (DeviceUtil.isWifiConnected(getActivity())) {
            mViewPlay.performClick();
        } else {
            resetView();
        }
    }

    /**
     * The loading ImageView's drawable must be an AnimationDrawable, or this cast throws.
     */
    private void startLoadingAnimation() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            ((AnimationDrawable) mLoadingView.getDrawable()).start();
        }
    }

    private void stopLoadingAnimation() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
            ((AnimationDrawable) mLoadingView.getDrawable()).stop();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation is tracked here rather than read on demand; loadAdCommodityIcon and the
        // full-screen click branch both depend on it.
        mIsLandScope = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        showBaseLineView();
        loadAdCommodityIcon();
    }

    /**
     * In landscape the full-screen button becomes an animated shopping icon when a business URL is
     * set, or is hidden when it is blank. Portrait shows it again with the full-screen icon, which
     * undoes the hiding.
     */
    private void loadAdCommodityIcon() {
        if (mIsLandScope) {
            if (!StringUtils2.isBlank(mLiveDetailConfig.getBusiurl())) {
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

    /**
     * 横屏时不显示网格线
     */
    void showBaseLineView() {
        if (mIsLandScope) {
            mBaseLeftLine.setVisibility(View.GONE);
            mBaseTopLine.setVisibility(View.GONE);
            mBaseRightLine.setVisibility(View.GONE);
            mBaseBottomLine.setVisibility(View.GONE);
            // The end-time label gets a 12 dp right margin in landscape and 8 dp in portrait.
            mLayoutHelper.edit().setRightMargin(R.id.tv_live_end_time, DisplayUtils.dpToPx(getContext(), 12)).apply();
        } else {
            mBaseLeftLine.setVisibility(View.VISIBLE);
            mBaseTopLine.setVisibility(View.VISIBLE);
            mBaseRightLine.setVisibility(View.VISIBLE);
            mBaseBottomLine.setVisibility(View.VISIBLE);
            mLayoutHelper.edit().setRightMargin(R.id.tv_live_end_time, DisplayUtils.dpToPx(getContext(), 8)).apply();
        }
    }

    /**
     * Hides the overlay 5000 ms later, but only while playing; a paused video keeps its controls.
     */
    private void autoHiddenWidget() {
        if (mIsPlaying) {
            mVideoView.postDelayed(mTouchRunnable, 5000);
        }
    }

    /**
     * Removes any pending hide first so at most one is queued. mViewBack's visibility serves as
     * the marker for whether the overlay is showing. Nothing happens when not playing.
     */
    private void touchToVisible() {
        mVideoView.removeCallbacks(mTouchRunnable);
        if (mIsPlaying) {
            if (mViewBack.getVisibility() == View.VISIBLE) {
                showWidgetWhenPlaying(false);
            } else {
                showWidgetWhenPlaying(true);
                autoHiddenWidget();
            }
        }
    }

    /**
     * Shows or hides the top and bottom bars, back, share and the control panel together; the
     * share button is shown only when mShareAuth is true.
     */
    private void showWidgetWhenPlaying(boolean isShow) {
        if (isShow) {
            mTopBarBg.setVisibility(View.VISIBLE);
            mViewBack.setVisibility(View.VISIBLE);
            if (mShareAuth) {
                mViewShare.setVisibility(View.VISIBLE);
            }
            mBottomBarBg.setVisibility(View.VISIBLE);
            mVideoControlPanel.setVisibility(View.VISIBLE);
        } else {
            mTopBarBg.setVisibility(View.GONE);
            mViewBack.setVisibility(View.GONE);
            mViewShare.setVisibility(View.GONE);
            mBottomBarBg.setVisibility(View.GONE);
            mVideoControlPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Idle state: cover, center play button, visitor count and playback label visible, control
     * panel hidden, seek bar at 0.
     */
    private void resetView() {
        mTopBarBg.setVisibility(View.VISIBLE);
        mViewBack.setVisibility(View.VISIBLE);
        if (mShareAuth) {
            mViewShare.setVisibility(View.VISIBLE);
        }
        loadLiveCover();
        mViewPlay.setVisibility(View.VISIBLE);
        mVideoControlPanel.setVisibility(View.GONE);
        mBottomBarBg.setVisibility(View.VISIBLE);
        mTvLiveVisitors.setVisibility(View.VISIBLE);
        mViewPlayback.setVisibility(View.VISIBLE);
        mSeekBar.setProgress(0);
    }

    private void loadLiveCover() {
        mIvLiveCover.setVisibility(View.VISIBLE);
        String liveImgUrl = mLiveDetailConfig.getLivebackground();
        // Loads the live background into the cover view, passing the fragment in a ValueHolder and
        // live_bg_default as a drawable resource.
        ImageLoader.displayImage(new ValueHolder(this), mIvLiveCover, liveImgUrl, R.drawable.live_bg_default);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_live_back:
                mListener.onBack();
                break;
            case R.id.iv_live_share:
                mListener.onShare(mLiveDetailConfig);
                break;
            case R.id.tv_live_reload:
                mTvReload.setVisibility(View.GONE);
                mTranslucentView.setVisibility(View.GONE);
                doStartPlay();
                break;
            case R.id.iv_live_center_play:
                // On a mobile network, until the user has once agreed, the tap only opens the
                // dialog; the dialog's continue button calls doStartPlay directly.
                if (DeviceUtil.isMobileConnected(getActivity()) && mNeedShowConfirmPlayDialog) {
                    showConfirmDlg();
                    return;
                }
                // An existing player is resumed; otherwise a new one is created and the file at
                // mPlaybackIndex starts.
                if (mPlayer != null) {
                    showPlayStatus();
                    mPlayer.resumePlay();
                } else {
                    doStartPlay();
                }
                break;
            case R.id.tv_live_full_screen:
                if (mIsLandScope) { //处理横屏状态下的购物图片事件
                    String busiurl = mLiveDetailConfig.getBusiurl();
                    // Only a null URL is skipped here; loadAdCommodityIcon has already hidden the
                    // button when the URL is blank.
                    if (busiurl != null) {
                        WebApiActivity.startWebViewAct(getContext(), busiurl, "");
                    }
                } else {
                    mListener.onFullScreen();
                }
                break;
            case R.id.log:
                // Flips the player log overlay and the stored flag together so the two stay in
                // step.
                mVideoView.showLog(!mShowLog);
                mShowLog = !mShowLog;
                mLogBtn.setText(mShowLog ? "" : "");
                break;
            case R.id.back_to_live_btn:
                // Local playback is stopped and reset before the activity is told to switch back
                // to the live stream.
                if (mListener != null) {
                    onBackToLive();
                    mListener.onBackToLive();
                }
                break;
            case R.id.tv_live_play_or_pause:
                // mPlayer is used without a null check; the button sits in the control panel,
                // which showPlayStatus reveals before startPlay. The flag is flipped after the
                // call, and only the pause branch pauses the watch timer.
                if (mIsPlaying) {
                    mPlayer.pausePlay();
                    if (getActivityPPresenter() != null) {
                        getActivityPPresenter().pauseWatchTimer();
                    }
                    mIvPlayOrPause.setImageResource(R.drawable.video_icon_play);
                } else {
                    mPlayer.resumePlay();
                    mIvPlayOrPause.setImageResource(R.drawable.video_icon_pause);
                }
                mIsPlaying = !mIsPlaying;
                break;
        }
    }

    private void showConfirmDlg() {
        final ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
        confirmDialog.initDialog(R.string.label_tip);
        confirmDialog.setTips(R.string.tip_mobile_net_warning);
        confirmDialog.setCancelText(R.string.label_cancel);
        confirmDialog.setOkText(R.string.label_continue);
        confirmDialog.setListener(new ConfirmDialog.Listener() {
            @Override
            public void onRightBtnClick() {
                // The flag is cleared before playback starts so the prompt stays off for the rest
                // of this fragment's life.
                mNeedShowConfirmPlayDialog = false;
                confirmDialog.dismiss();
                doStartPlay();
            }

            @Override
            public void onLeftBtnClick() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * The UI switches to the playing layout first, then the player is created and started.
     */
    private void doStartPlay() {
        showPlayStatus();
        startPlay();
    }

    private void showPlayStatus() {
        mIvLiveCover.setVisibility(View.GONE);
        mTvLiveVisitors.setVisibility(View.GONE);
        mViewPlayback.setVisibility(View.GONE);
        mViewPlay.setVisibility(View.GONE);
        mVideoControlPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Creates a fresh player for the video view. Each callback first returns early once onDestroy
     * has set isViewDestroy. onPlay sets mIsPlaying, so autoHiddenWidget after it can schedule the
     * hide.
     */
    private void startPlay() {
        mPlayer = new TxLiveCommon();
        mPlayer.init(getContext(), mVideoView, new IlivePlayListener() {

            @Override
            public void playLoading() {
                if (isViewDestroyed()) {
                    return;
                }
                startLoadingAnimation();
                // The watch timer pauses while buffering; playStart starts it again.
                if (getActivityPPresenter() != null) {
                    getActivityPPresenter().pauseWatchTimer();
                }
            }

            @Override
            public void getFirstIFrame() {
                if (isViewDestroyed()) {
                    return;
                }
                mTvReload.setVisibility(View.GONE);
                mTranslucentView.setVisibility(View.GONE);
                stopLoadingAnimation();
            }

            @Override
            public void playProgress(int progress, int duration, int bufferedDuration) {
                if (isViewDestroyed()) {
                    return;
                }
                // Drag in progress: the user's thumb position wins over the player's.
                if (mStartSeek) {
                    return;
                }
                if (mSeekBar != null) {
                    // The flag is set before setProgress because onProgressChanged runs with
                    // fromUser false and would otherwise seek to the position the player just
                    // reported. formatTime treats these values as milliseconds.
                    mChangeProgressFromTxVod = true;
                    mSeekBar.setProgress(progress);
                    mSeekBar.setSecondaryProgress(bufferedDuration);
                    mSeekBar.setMax(duration);
                    Log.d("", mPlayer.toString() + " progress " + progress + " secondary progress " + bufferedDuration);
                    mVideoController.setDuration(duration);
                }
                updateProgressText(progress);
                formatTime(mDurationTimeTv, duration);
            }

            @Override
            public void playStart() {
                if (isViewDestroyed()) {
                    return;
                }
                // Reports the actual start (isTry false); onPlay already reported the try. It
                // records the start time used for the end report and starts the watch timer for
                // the current file's vod id.
                vvReportStartOrTry(false);
                perStartTime = System.currentTimeMillis();
                if (mPlaybackIndex < mPlaybackList.size()) {
                    LivePlayBackInfo.PlaybackFileInfo fileInfo = mPlaybackList.get(mPlaybackIndex);
                    if (getActivityPPresenter() != null) {
                        getActivityPPresenter().startWatchTimer(mLiveDetailConfig.getReportingTime(),
                                mLiveDetailConfig.getLiveid(),
                                String.valueOf(fileInfo.getVodid()), "1");
                    }
                    stopLoadingAnimation();
                    mTvReload.setVisibility(View.GONE);
                    mTranslucentView.setVisibility(View.GONE);
                }


            }

            @Override
            public void playEnd() {
                if (isViewDestroyed()) {
                    return;
                }
                try {
                    // With more files left, the current one ends with type "3" and code -2301, the
                    // index advances and the next file starts. Example: with 3 files, indexes 0
                    // and 1 advance, and at index 2 the test 2 < 2 fails, so onAllPlayEnd runs.
                    if (mPlaybackIndex < mPlaybackList.size() - 1) {
                        stopPlay("3", -2301);
                        mPlaybackIndex++;
                        onPlay();
                    } else {
                        onAllPlayEnd();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void playReconnect() {
                if (isViewDestroyed()) {
                    return;
                }
                startLoadingAnimation();
            }

            @Override
            public void playHlsErrkey() {
                if (isViewDestroyed()) {
                    return;
                }
                // Stops the file, reporting type "2" code 0, and shows the reload overlay; tapping
                // reload runs doStartPlay, which makes a new player at the same index.
                stopPlay();
                showReloadStatus();
            }

            @Override
            public void changeResolution() {

            }
        });
        onPlay();

        autoHiddenWidget();
    }


    /**
     * Normal stop: end type "2" and code 0, so vvReportEnd reports the elapsed time.
     */
    public void stopPlay() {
        stopPlay("2", 0);
    }

    /**
     * Stops the player, sends the end report and pauses the watch timer, in that order, inside one
     * try block.
     */
    public void stopPlay(String endType, int endCode) {
        try {
            if (mPlayer != null) {
                mPlayer.stopPlay(true);
            }
            vvReportEnd(endType, endCode);
            if (getActivityPPresenter() != null) {
                getActivityPPresenter().pauseWatchTimer();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Out-of-range indexes do nothing. Otherwise it reports a try, starts the file's URL and takes
     * mIsPlaying from startPlay's return value, then tells the activity's list which index is
     * playing.
     */
    private void onPlay() {
        try {
            if (mPlaybackIndex < mPlaybackList.size()) {
                LivePlayBackInfo.PlaybackFileInfo fileInfo = mPlaybackList.get(mPlaybackIndex);
                vvReportStartOrTry(true);
                mIsPlaying = mPlayer.startPlay(fileInfo.getPlayurl(), 0, 0);
                if (mFileIndexChangeListener != null) {
                    mFileIndexChangeListener.playbackToList(mPlaybackIndex);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Error state: cover, reload button and translucent layer plus back and share stay visible so
     * the user can retry or leave, followed by a load-failure toast.
     */
    private void showReloadStatus() {
        loadLiveCover();
        mTvReload.setVisibility(View.VISIBLE);
        mTranslucentView.setVisibility(View.VISIBLE);
        mViewBack.setVisibility(View.VISIBLE);
        if (mShareAuth) {
            mViewShare.setVisibility(View.VISIBLE);
        }
        ToastUtils.showToast(getContext(), getResources().getString(R.string.tip_load_fail));
    }

    /**
     * Out-of-range positions are ignored. With no player and the index still 0, the call simulates
     * a center-play tap, which also applies the mobile-network prompt and starts the file at the
     * current index. Otherwise a different position stops the current file (reported as type "2"),
     * switches the index and starts the chosen file. The current position does nothing.
     */
    public void playbackFromList(int position) {
        if (position < 0 || position >= mPlaybackList.size()) {
            return;
        }
        if (mPlaybackIndex == 0 && mPlayer == null) {
            mViewPlay.performClick();
        } else if (mPlaybackIndex != position) {
            stopPlay();
            mPlaybackIndex = position;
            mIvPlayOrPause.setImageResource(R.drawable.video_icon_pause);
            onPlay();
        }
    }

    /**
     * Cancels the pending hide, clears the list highlight with -1, stops and drops the player, and
     * resets the index to 0 so a later list pick goes through the center-play path.
     */
    private void onBackToLive() {
        mVideoView.removeCallbacks(mTouchRunnable);
        if (mFileIndexChangeListener != null) {
            mFileIndexChangeListener.playbackToList(-1);
        }
        stopPlay();
        mPlayer = null;
        mPlaybackIndex = 0;
    }

    /**
     * Same reset as onBackToLive, and it also leaves landscape first, then shows the idle cover
     * layout.
     */
    private void onAllPlayEnd() {
        mVideoView.removeCallbacks(mTouchRunnable);
        if (mIsLandScope) {
            mListener.onFullScreen();//回到竖屏状态
        }
        if (mFileIndexChangeListener != null) {
            mFileIndexChangeListener.playbackToList(-1);
        }
        stopPlay();
        mPlayer = null;
        mPlaybackIndex = 0;
        resetView();
    }

    /**
     * Pauses and stops the watch timer only if a player exists. The network receiver is
     * unregistered and nulled here and registered again in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mPlayer != null) {
            mPlayer.pausePlay();
            if (getActivityPPresenter() != null) {
                getActivityPPresenter().pauseWatchTimer();
            }
        }
        if (mNetBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mNetBroadcastReceiver);
            mNetBroadcastReceiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPlayer != null) {
            mPlayer.resumePlay();
        }
        // A new receiver is built with the network type at resume time; the null check pairs with
        // onPause, which sets it to null.
        if (mNetBroadcastReceiver == null) {
            int mNetWorkState = DeviceUtil.getActiveNetworkType(getContext());
            mNetBroadcastReceiver = new LiveNetBroadcastReceiver(mNetWorkState);
        }
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(mNetBroadcastReceiver, filter);
    }

    /**
     * The flag is set before anything else so player callbacks arriving during teardown return
     * early; the end report goes out before release.
     */
    @Override
    public void onDestroy() {
        isViewDestroy = true;
        super.onDestroy();
        stopPlay();
        if (mPlayer != null) {
            mPlayer.release();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the queued hide so it does not run against a destroyed view.
        mVideoView.removeCallbacks(mTouchRunnable);
        mPlayer = null;
    }

    /**
     * The time label always follows the bar. A seek is issued only for programmatic changes not
     * marked as player-driven, meaning the gesture-end path; user drags seek in
     * onStopTrackingTouch instead.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        updateProgressText(progress);
        if (!fromUser && !mChangeProgressFromTxVod && mPlayer != null) {
            mPlayer.seekPlay(progress);
        }
    }

    /**
     * During a fast-forward/back gesture, onFastForwardOrBackGestureMove owns the start-time
     * label.
     */
    private void updateProgressText(int progress) {
        if (!mGestureBegin) {
            formatTime(mStartTimeTv, progress);
        }
    }

    /**
     * Splits milliseconds with integer division. For example, 3,725,000 ms gives 1 hour, so the
     * three-field branch gets 1, 2 and 5. 125,000 ms gives 0 hours, so the two-field branch gets 2
     * minutes and 5 seconds.
     */
    public void formatTime(TextView textView, int mseconds) {
        int hours = (mseconds / 1000 / 60 / 60);
        if (hours > 0) {
            textView.setText(String.format("", hours,
                    (mseconds / 1000 / 60) % 60,
                    (mseconds / 1000) % 60));
        } else {
            textView.setText(String.format("",
                    (mseconds / 1000 / 60),
                    (mseconds / 1000) % 60));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Blocks player progress updates for the duration of the drag.
        mStartSeek = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek happens once, at the released thumb position, rather than on every drag step.
        if (mPlayer != null) {
            mPlayer.seekPlay(seekBar.getProgress());
        }
        // The flag is cleared 500 ms later, so progress callbacks in that window are still ignored
        // while the player moves to the new position.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mStartSeek = false;
            }
        }, 500);
    }

    /**
     * delta is used as the absolute target position. Clearing the flag first makes
     * onProgressChanged issue the seek. Auto-hide is scheduled again afterwards.
     */
    @Override
    public void onFastForwardOrBackGestureEnd(int delta) {
        mChangeProgressFromTxVod = false;
        mSeekBar.setProgress(delta);
        mGestureBegin = false;
        autoHiddenWidget();
    }

    /**
     * Cancels the auto-hide and keeps the overlay visible while the gesture runs.
     */
    @Override
    public void onFastForwardOrBackGestureBegin() {
        mGestureBegin = true;
        mVideoView.removeCallbacks(mTouchRunnable);
        showWidgetWhenPlaying(true);
    }


    @Override
    public void onFastForwardOrBackGestureMove(int delta) {
        formatTime(mStartTimeTv, delta);
    }

    /**
     * Gives the controller the current position in the bar's units, which playProgress keeps in
     * the player's progress values.
     */
    @Override
    public int getCurrentTime() {
        return mSeekBar.getProgress();
    }

    @Override
    public void onVideoSingleTap() {
        // A tap ends any gesture state, then toggles the overlay.
        mGestureBegin = false;
        touchToVisible();
    }

    /**
     * Sets the index with no range check and does not start playback; the next onPlay or list
     * selection uses it.
     */
    public void setPlaybackIndex(int index) {
        mPlaybackIndex = index;
    }

    private void vvReportEnd(String endType, int endCode) {

        // Skips the report only when nothing started and the code is 0. Only code 0 measures the
        // elapsed time: a start 12,500 ms earlier gives 12.5 s. A non-zero code such as playEnd's
        // -2301 reports 0.0. perStartTime resets only when the index is in range.
        if (perStartTime != 0 || endCode != 0) {
            float time = 0.0f;
            if (endCode == 0) {
                time = (System.currentTimeMillis() - perStartTime) / 1000.0f;
            }
            if (mPlaybackIndex < mPlaybackList.size()) {
                LivePlayBackInfo.PlaybackFileInfo fileInfo = mPlaybackList.get(mPlaybackIndex);
                LiveStats.reportVideoView("", mLiveDetailConfig.getLiveid(), String.valueOf(fileInfo.getVodid()),
                        "", time, endType, endCode);
                perStartTime = 0;
            }
        }

    }

    private void vvReportStartOrTry(boolean isTry) {
        // Reads the list without a range check, so the index must be valid. The flag picks the
        // event type: true from onPlay, false from playStart. Duration is 0, end type null and
        // code 0.
        LivePlayBackInfo.PlaybackFileInfo fileInfo = mPlaybackList.get(mPlaybackIndex);
        LiveStats.reportVideoView(isTry ? "" : "", mLiveDetailConfig.getLiveid(),
                String.valueOf(fileInfo.getVodid()), "", 0.0f, null, 0);

    }

    /**
     * Stays true once onDestroy has started; player callbacks check it before touching views.
     */
    public boolean isViewDestroyed() {
        return isViewDestroy;
    }

    /**
     * Returns null when the host is not a LiveDetailActivity or the fragment is detached; every
     * caller checks for null before using the presenter.
     */
    private LivePlayPresenter getActivityPPresenter() {
        try {
            return ((LiveDetailActivity) getActivity()).getPresenter();
        } catch (Exception e) {
            return null;
        }
    }
}
