/*
 * Drives one list item that shows either an advert video or a live camera stream, chosen from the
 * expiry, trial count and open-time data that the video-live listener supplies. startPlay either
 * plays live through start, sends the listener to a buy or off-term view, or plays an advert
 * through startPlayAd. When the advert ends, onAdPlayCompletion uses the action string to choose
 * between start, the buy view and a switch to another item. status_play records which player is
 * active, so release knows whether to tear down the advert player or the camera handle. Adapter
 * flags such as isAllPlayAd and allowPlayFromUser are read and written here and are seen by any
 * holder built with the same adapter.
 */
package com.bridarex.video.live.videolist.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.http.HostConfig;
import com.bridarex.utils.CommonUtils;
import com.bridarex.video.event.VideoEvent;
import com.bridarex.video.live.JZVideoPlayerForAdvert;
import com.bridarex.video.live.listener.IAdUIClickListener;
import com.bridarex.video.live.listener.VideoPlayerListener;
import com.bridarex.video.live.videolist.VideoLiveAdapter;
import com.bridarex.video.live2.LiveStats;
import com.bridarex.video.utils.VideoGifUtils;
import com.bridarex.video.utils.UserInfoUtils;
import com.calvorix.events.EventTracker;
import com.calvorix.view.roundview.RoundTextView;
import com.elraro.sdk.PlayView;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class VideoViewHolder extends BaseViewHolder implements View.OnClickListener {

    /**
     * Action strings handed to startPlayAd and switched on in onAdPlayCompletion to decide what
     * follows the advert.
     */
    public final String AD_ACTION_EXPIRED = "AD_ACTION_EXPIRED";
    public final String AD_ACTION_CAMERA = "AD_ACTION_CAMERA";
    public final String AD_ACTION_SWITCH_VIDEO = "AD_ACTION_SWITCH_VIDEO";
    /**
     * Token for the current live session: cleared on every bind and replaced with a fresh random
     * UUID before each PlayView.startPlay.
     */
    private String playFlag;

    /**
     * Values of status_play. release branches on them, so a stale status would make it tear down
     * the wrong player or none at all.
     */
    public final int STATUS_PLAY_EMPTY = 0;        //空视图
    public final int STATUS_PLAY_AD = 1;           //播放广告
    public final int STATUS_PLAY_LIVE = 2;         //播放直播
    public final int STATUS_PLAY_NO = 3;           //播放失败/未播放

    @Bind(R.id.layout_wifi)
    ViewGroup layout_wifi;

    @Bind(R.id.iv_play)
    View iv_play;              //播放按钮

    @Bind(R.id.layout_play)
    View layout_play;          //播放相关视图的集合

    private View loading;      //loading视图

    private ImageView background;
    private PlayView playView;
    /**
     * Set by createCameraHandle on each live start; release stops and frees only the most recently
     * created handle.
     */
    private int nCameraHandle;
    private RoundTextView tv_countdown;
    private JZVideoPlayerForAdvert advertView;
    private int status_play = STATUS_PLAY_EMPTY;
    private boolean isPlayAd = false;                                                        //避免重复播放广告
    private boolean isReleaseAd = false;                                                     //避免广告播放、暂停与重置中产生冲突
    /**
     * Advert start time in epoch milliseconds, or -1 when nothing is being timed; release turns it
     * into a watch duration and resets it.
     */
    private long mAdvertVideoWatchTimeMs = -1;

    /**
     * Schedules the delayed GIF capture from onSuccessPlay; release removes every pending callback
     * on it when it drops mVideoGifUtils.
     */
    private Handler mHandler = new Handler();
    private VideoGifUtils mVideoGifUtils;

    public PlayView getPlayView() {
        return playView;
    }

    /**
     * Looks up the views that are not bound by annotation and loads the loading GIF once per
     * holder rather than on every bind.
     */
    public VideoViewHolder(ViewGroup parent, VideoLiveAdapter adapter) {
        super(parent, R.layout.video_live_item_video, adapter);
        loading = itemView.findViewById(R.id.loadingView);
        ImageView loadingGif = loading.findViewById(R.id.loadingGif);
        ImageLoader.loadResource(new ValueHolder(itemView.getContext()), loadingGif, R.drawable.video_load_gif);
        background = itemView.findViewById(R.id.background);
        playView = itemView.findViewById(R.id.playView);
        advertView = itemView.findViewById(R.id.video_view);
        tv_countdown = itemView.findViewById(R.id.tv_countdown);
    }

    @Override
    public void onBind(int position) {
        // Clears the previous item's playFlag, passes the screen metrics to PlayView, hides the
        // play and loading views, and shows the camera's still picture with a placeholder.
        super.onBind(position);
        playFlag = null;
        playView.setResolution(adapter.mScreenInfo.getScreenWidth(), adapter.mScreenInfo.getScreenHeight());
        playView.setDensity(adapter.mScreenInfo.getDensity());

        showPreparedView();
        ImageLoader.loadUrl(new ValueHolder(itemView.getContext()), background, getCamera().getVideoPic(), R.drawable.video_live_bg);
    }

    public JZVideoPlayerForAdvert getAdPlay() {
        return advertView;
    }

    /**
     * Keeps the flag locally and forwards it to the listener when one is set, so both sides hold
     * the same session token.
     */
    public void onChangePlayFlag(String flag) {
        this.playFlag = flag;
        if (getVideoLiveListener() != null)
            getVideoLiveListener().onChangePlayFlag(flag);
    }

    public void onSelected() {
        startPlay();
    }

    /**
     * Worked case: expired, in open time, tryLeftTimes 2, trial unused, camera playable and online
     * calls start(). The same case with the trial already used on a non-VIP camera plays an advert
     * with AD_ACTION_CAMERA, which calls start() when the advert ends. Nothing happens without a
     * listener.
     */
    public void startPlay() {
        if (getVideoLiveListener() != null) {
            boolean isExpired = getVideoLiveListener().getRetCameras().isExpired();
            boolean hasTryCount = getVideoLiveListener().getRetCameras().getTryLeftTimes() > 0;
            boolean hasTryTime = !getVideoLiveListener().getRetCameras().getIsUsedTryWatchVideo();
            if (!isExpired) {                                                       //直播未到期继续播放直播
                if (getCamera().isInOpenTime())
                    start();
                else {
                    getVideoLiveListener().switchToNoOnTermView(position, getCamera());
                }
            } else {                                                                 //直播已到期判断试看时长、次数
                if (!getCamera().isInOpenTime() || !hasTryCount) {                  //不在开放时间或无试看次数
                    startPlayAd(AD_ACTION_EXPIRED);
                } else {
                    if (hasTryTime && getCamera().isCanPlay() && getCamera().getIsOnline()) {     //可试看且摄像头可播放
                        start();
                    } else {
                        if (getCamera().isVipFlag()) {                              //VIP摄像头进入购买界面
                            getVideoLiveListener().switchToBuyView(position, getCamera());
                        } else {
                            startPlayAd(AD_ACTION_CAMERA);
                        }
                    }
                }
            }
        }
    }

    /**
     * 判断是否wifi环境
     *
     * @param isAuto 是否自主播放
     */
    public void showNoWifiTips(boolean isAuto) {
        // isAutoPlay ends false only when isAuto is true and the status is not live. A call with
        // isAuto false therefore shows the prompt whenever the user has not allowed mobile
        // playback.
        boolean isAutoPlay = isAuto;
        if (isAuto && getStatusPlay() != STATUS_PLAY_LIVE)          //非直播状态
            isAutoPlay = false;
        else
            isAutoPlay = true;

        if (isAutoPlay && !adapter.allowPlayFromUser) {
            layout_wifi.setVisibility(View.VISIBLE);
            // Stops whichever player status_play marks active and leaves the status at
            // STATUS_PLAY_NO.
            release();
        }
    }

    /**
     * Plays the advert once and then hands control to onAdPlayCompletion with actionType. It goes
     * straight to onAdPlayCompletion when there is no camera or no advert URL, or when an advert
     * was already played in this holder or in the adapter.
     */
    private void startPlayAd(final String actionType) {
        final int canSkipTime = getVideoLiveListener().getRetCameras().getCanSkipTimes();

        getVideoLiveListener().setToolView(false);
        isReleaseAd = false;                                                         //此时可以更改isReleaseAd状态，进行重新播放
        VideoPlayerListener listener = new VideoPlayerListener() {
            @Override
            public void onVideoPreparing() {//准备播放
                LiveStats.reportVideoPlayStart("", null, getVideoLiveListener().getRetCameras().getAdVideoId());
                showLoadingView();
                setStatusPlay(STATUS_PLAY_AD);
                advertView.setVisibility(View.VISIBLE);
                layout_play.setVisibility(View.VISIBLE);
            }

            @Override
            public void onVideoPrepared() {//准备完毕

            }

            @Override
            public void onVideoPlaying() {//开始播放
                LiveStats.liveStartMillis = System.currentTimeMillis();
                LiveStats.reportVideoPlayFailed("5", null, getVideoLiveListener().getRetCameras().getAdVideoId());
                getVideoLiveListener().setAdPlaying(true);
                adapter.isAllPlayingAd = true;
                advertView.setVisibility(View.VISIBLE);
                tv_countdown.setVisibility(View.VISIBLE);
                onSuccessPlay();
            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoCompletion() {//播放完毕
                // If the adapter holds a pending next position for a different item, the advert
                // ends by switching to that item instead of performing the requested action.
                if (adapter.getNextposition() != -1 && adapter.getNextposition() != adapter.getInnerPosition(getAdapterPosition())) {
                    onAdPlayCompletion(AD_ACTION_SWITCH_VIDEO);                     //切换直播
                } else {
                    onAdPlayCompletion(actionType);                                 //确定视频状态
                }
            }

            @Override
            public void onVideoError(int error) {//播放错误
                // An error is reported and then handled as a normal completion, so the item still
                // moves on to its next step.
                LiveStats.reportVideoPlayEnd("", null, getVideoLiveListener().getRetCameras().getAdVideoId(), "", error);
                onVideoCompletion();
            }

            @Override
            public void onVideoSizeChanged(float videoWidth, float videoHeight) {

            }

            @Override
            public void onProgressAndTime(int progress, long position, long duration) {
                // Remaining seconds, capped at 999 for display. Example: duration 30000 ms and
                // position 12500 ms give 17, because long division drops the fraction.
                long time = (duration - position) / 1000;
                if (time <= 999) {
                    if (time < 0 && getStatusPlay() == STATUS_PLAY_AD) {        //等待视图监听不一致性，兜底
                        onVideoCompletion();
                    }
                } else {
                    time = 999;
                }
                String skipStr = "";
                if (time <= (duration / 1000 - canSkipTime)) {
                    skipStr = "";
                } else {
                    skipStr = "";
                }
                tv_countdown.setText(time < 0 ? 0 + skipStr : time + skipStr);
            }
        };

        if (getCamera() != null && !TextUtils.isEmpty(getVideoLiveListener().getRetCameras().getAdVideoUrl()) && !isPlayAd && !adapter.isAllPlayAd) {                                              //广告未播放，且广告视频存在
            //统计广告播放时间
            mAdvertVideoWatchTimeMs = System.currentTimeMillis();

            // The advert starts after 200 ms. If release sets isReleaseAd within that window, the
            // start is cancelled, which is why the flag was reset to false above.
            advertView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isReleaseAd)
                        advertView.startPlay(getVideoLiveListener().getRetCameras().getAdVideoUrl());
                }
            }, 200);

            // The listener is attached before the delayed start runs, so the preparing and playing
            // callbacks reach it.
            advertView.setPlayerListener(listener);                         //监听视频播放
            advertView.setIAdUIClickListener(new IAdUIClickListener() {     //监听view操作
                @Override
                public boolean switchFullScreen() {
                    LiveStats.trackFullscreenClick(LiveStats.STATUS_SUCCESS);
                    return getVideoLiveListener().switchFullScreen();
                }

                @Override
                public void onClickAdBack() {
                    getVideoLiveListener().onClickAdBack();
                }
            });
            tv_countdown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tv_countdown.getText().toString().contains("")) {
                        // Tapping the countdown releases the advert player itself and then runs
                        // the same completion path as a finished advert.
                        advertView.release();
                        if (listener != null)
                            listener.onVideoCompletion();
                    }
                }
            });
        } else {
            onAdPlayCompletion(actionType);
        }
    }

    /**
     * 播放直播
     */
    private void start() {
        // An unplayable or offline camera goes to the offline view. Otherwise a new flag and
        // camera handle are created, and playback begins only if isAutoPlay allows it. If it does
        // not, the play button is shown with status STATUS_PLAY_NO.
        if (getVideoLiveListener() != null) {
            // Exceptions from the camera checks are swallowed, so setup continues as if the camera
            // were playable.
            try {
                if (!getCamera().isCanPlay() || !getCamera().getIsOnline()) {
                    getVideoLiveListener().switchToOffliveView(position, getCamera());
                    return;
                }
            } catch (Exception e) {
            }

            getVideoLiveListener().setToolView(true);
            // A new token is made for each live attempt and passed to both the listener and
            // PlayView.startPlay.
            String flag = UUID.randomUUID().toString();
            onChangePlayFlag(flag);

            //视频播放
            nCameraHandle = playView.createCameraHandle(getCamera().getCameraId(), getCamera().getRecordId(), UserInfoUtils.getUserId(),
                    HostConfig.getInstance().getServerUrl(), "5.3");

            playView.setVideoplayListener(getVideoLiveListener());
            playView.setCustomTouchListener(getVideoLiveListener());
            showLoadingView();
            if (!isAutoPlay()) {
                getVideoLiveListener().hideLoading();
                iv_play.setVisibility(View.VISIBLE);
                setStatusPlay(STATUS_PLAY_NO);
                // Without wifi and without user consent, the no-wifi prompt is shown instead of
                // the idle prepared view.
                if (CommonUtils.isWifiConnected(SBApplication.getInstance()) || adapter.allowPlayFromUser) {
                    showPreparedView();
                } else {
                    showNoWifiTips(false);
                }
            } else {
                setStatusPlay(STATUS_PLAY_LIVE);
                playView.startPlay(nCameraHandle, flag);
                // Marks the trial as used as soon as live playback starts, so later startPlay and
                // isAutoPlay checks see no trial time left.
                getVideoLiveListener().getRetCameras().setIsUsedTryWatchVideo(true);

                String status = getVideoLiveListener().getRetCameras().getTryLeftTimes() > 0 ? "" : "";
                LiveStats.reportVideoPlayStart("", status, getCamera().getCameraId());
            }
        }
    }

    public void release() {
        // In the empty or idle status, this keep-screen clear is the only work done before the
        // status is reset.
        getVideoLiveListener().clerKeepScreen();

        if (getStatusPlay() == STATUS_PLAY_AD) {
            // Set before releasing, so an advert start still waiting on its 200 ms delay does not
            // run.
            isReleaseAd = true;
            advertView.release();
            tv_countdown.setVisibility(View.GONE);

            String adVideoId = null;
            try {
                adVideoId = getVideoLiveListener().getRetCameras().getAdVideoId();
            } catch (Exception e) {
            }
            LiveStats.reportVideoPlayEnd("", null, getVideoLiveListener().getRetCameras().getAdVideoId(), "", 0);
            // Example: an advert started at 10000 ms and released at 25500 ms reports 15500 ms.
            // Resetting to -1 stops a later release from reporting it again.
            if (mAdvertVideoWatchTimeMs > 0 && !TextUtils.isEmpty(adVideoId)) {
                long time = System.currentTimeMillis() - mAdvertVideoWatchTimeMs;

                Map<String, String> params = new HashMap<>();
                params.put("", adVideoId);
                params.put("", "" + time);
                EventTracker.onEvent("09_38_advideoshow", DataParserUtil.toJson(params));
                mAdvertVideoWatchTimeMs = -1;
            }
        } else if (getStatusPlay() == STATUS_PLAY_LIVE) {
            playView.stopPlay();
            playView.releaseCameraHandle(nCameraHandle);
            // The prepared view is restored 800 ms after the stream is stopped and its handle
            // freed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPreparedView();
                }
            }, 800);

            String status = getVideoLiveListener().getRetCameras().getTryLeftTimes() > 0 ? "" : "";
            LiveStats.reportVideoPlayEnd("", status, getCamera().getCameraId(), "", 0);

            // GIF work is dropped together with its listener and all pending mHandler callbacks,
            // including a capture that has not started yet.
            if (mVideoGifUtils != null) {
                mVideoGifUtils.clearListener();
                mVideoGifUtils = null;
                mHandler.removeCallbacksAndMessages(null);
            }
        }
        //重置播放状态
        setStatusPlay(STATUS_PLAY_NO);
    }

    /**
     * 播放成功
     */
    public void onSuccessPlay() {
        layout_play.setVisibility(View.VISIBLE);
        iv_play.setVisibility(View.GONE);
        // Called when the advert starts playing; it also ends the loading state and keeps the
        // screen on.
        getVideoLiveListener().hideLoading();
        getVideoLiveListener().keepScreen();

        //loading消失渐变
        if (loading.getVisibility() == View.VISIBLE) {
            loading.animate().alpha(0).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    loading.setVisibility(View.GONE);
                }
            });
        }

        // Applies only to live playback of a camera whose GIF is not saved yet. After
        // getScreenCaptureBegin seconds (for example 3, giving a 3000 ms delay), it captures
        // getVideoTotalFrames frames from playView, uploads them, and marks the camera saved so
        // later plays skip this step.
        if (getStatusPlay() == STATUS_PLAY_LIVE && !getCamera().isSaveGif()) {
            if (mVideoGifUtils == null) {
                mVideoGifUtils = new VideoGifUtils();
            }
            mVideoGifUtils.setListener(new VideoGifUtils.OnVideoGifListener() {
                @Override
                public void createGifFinish(String path) {
                    getCamera().setPathGif(path);
                    // Null check needed because release can clear mVideoGifUtils between capture
                    // and upload.
                    if (mVideoGifUtils != null) {
                        mVideoGifUtils.uploadGif(getCamera());
                    }
                }

                @Override
                public void uploadGifFinish() {
                    getCamera().setSaveGif(true);
                    Log.d("", "");
                }
            });
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mVideoGifUtils != null) {
                        mVideoGifUtils.createGif(getVideoLiveListener().getRetCameras().getVideoTotalFrames(), playView);
                    }
                }
            }, getVideoLiveListener().getRetCameras().getScreenCaptureBegin() * 1000);
        }
    }

    /**
     * 等待播放，Loading展示
     */
    public void showLoadingView() {
        layout_play.setVisibility(View.GONE);
        iv_play.setVisibility(View.GONE);

        // Fades in over 500 ms only when the view is not already visible, so repeated calls do not
        // restart the fade.
        if (loading.getVisibility() != View.VISIBLE) {
            loading.setAlpha(0);
            loading.setVisibility(View.VISIBLE);
            loading.animate().alpha(1).setDuration(500).setListener(null);
        }
    }

    public void showPreparedView() {
        // Guards against the bound views not being set yet.
        if (null != layout_play && null != loading) {
            layout_play.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
        }
    }

    /**
     * 判断是否可以自动播放
     * 1、试看时，且可以播放直播
     * 2、是wifi
     * 3、用户同意播放
     */
    private boolean isAutoPlay() {
        // Example: not expired, on mobile data, without user consent gives false. Expired with 1
        // trial left and the trial unused gives true on any network.
        if (getVideoLiveListener().isResumePlay())                 //需要恢复播放时直接播放
            return true;

        boolean isWifi = CommonUtils.isWifiConnected(SBApplication.getInstance());
        boolean hasTryCount = getVideoLiveListener().getRetCameras().getTryLeftTimes() > 0;
        boolean hasTryTime = !getVideoLiveListener().getRetCameras().getIsUsedTryWatchVideo();  //判断是否可以试看时长
        boolean isExpired = getVideoLiveListener().getRetCameras().isExpired();
        return (hasTryCount && isExpired && hasTryTime) || (isWifi && !isExpired) || (!isExpired && adapter.allowPlayFromUser);
    }

    @Override
    @OnClick({R.id.iv_play, R.id.tv_wifi_watch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
            case R.id.tv_wifi_watch:
                // Both buttons require a network connection before any handle is created.
                if (!CommonUtils.isNetworkAvailable(SBApplication.getInstance())) {
                    ToastUtils.showLong("当前没有网络");
                    return;
                }

                if (view.getId() == R.id.tv_wifi_watch) {
                    // The wifi-watch button records consent on the adapter, so later starts by any
                    // holder sharing that adapter skip the wifi prompt.
                    adapter.allowPlayFromUser = true;
                } else {
                    if (!CommonUtils.isWifiConnected(SBApplication.getInstance()) && !adapter.allowPlayFromUser) {       //没有wifi环境提示，用户点击按钮进入不提示
                        showNoWifiTips(false);
                        return;
                    }
                }

                layout_wifi.setVisibility(View.GONE);
                showLoadingView();
                // Status is set before the stream starts, so a release from here on stops the live
                // player.
                setStatusPlay(STATUS_PLAY_LIVE);
                nCameraHandle = playView.createCameraHandle(getCamera().getCameraId(), getCamera().getRecordId(),
                        UserInfoUtils.getUserId(), HostConfig.getInstance().getServerUrl(), "5.3");

                String flag = UUID.randomUUID().toString();
                onChangePlayFlag(flag);
                // playFlag has just been set to flag by onChangePlayFlag, so both hold the same
                // value.
                playView.startPlay(nCameraHandle, playFlag);

                String status = getVideoLiveListener().getRetCameras().getTryLeftTimes() > 0 ? "" : "";
                LiveStats.reportVideoPlayStart("", status, getCamera().getCameraId());
                break;
        }
    }

    public Bitmap getVideoPicture() {
        // Returns null when there is no PlayView.
        return playView == null ? null : playView.getVideoBitmap();
    }

    public int getStatusPlay() {
        return status_play;
    }

    public void setStatusPlay(int status_play) {
        this.status_play = status_play;
    }

    /**
     * 广告播放完毕，收尾工作
     */
    public void onAdPlayCompletion(String action) {
        // Runs after an advert ends, fails or is skipped. It resets the advert UI and marks
        // adverts as played on both the adapter and this holder. It then picks the next step from
        // the action, except for items with view type 1, which always go to the empty view.
        getVideoLiveListener().hideLoading();
        LiveStats.reportVideoPlayEnd("", null, getVideoLiveListener().getRetCameras().getAdVideoId(), "", 0);

        setStatusPlay(STATUS_PLAY_NO);
        advertView.setPlayerListener(null);
        tv_countdown.setVisibility(View.GONE);
        advertView.setVisibility(View.GONE);

        // Together with isPlayAd, this makes startPlayAd skip straight to completion on any later
        // call.
        adapter.isAllPlayAd = true;     //阻断广告第二次播放
        adapter.isAllPlayingAd = false;
        isPlayAd = true;

        if (getCamera().getViewType() == 1) {
            getVideoLiveListener().switchToEmptyView();
        } else {
            switch (action) {
                case AD_ACTION_CAMERA:
                    start();
                    // Clears the pending switch target so a later advert completion does not jump
                    // to a stale item.
                    adapter.setNextposition(-1);
                    break;
                case AD_ACTION_EXPIRED:
                    getVideoLiveListener().switchToBuyView(position, getCamera());
                    adapter.setNextposition(-1);
                    break;
                case AD_ACTION_SWITCH_VIDEO:
                    // The adapter's next position is not cleared in this branch; it is passed on
                    // through VideoEvent as the item to open.
                    VideoEvent.getInstance().notifyClickVideo(adapter.getNextposition());
                    break;
            }
        }
    }
}
