/*
 * Plays one video through the shared JZ player and keeps the host list, the statistics reporters
 * and the wifi policy in step with it. The host passes in a list of play URLs through
 * setPlayAndPlay. realPlay tries the URL at curPlayIndex, and on the player's error callback the
 * index advances and realPlay runs again, so the URLs are tried in turn until the list runs out.
 * Player callbacks arrive in onVideoEvent, which fans out to VV, page-PV and progress reporting,
 * wifi-prompt checks, and lock and fullscreen handling. Flags set by lifecycle, EventBus,
 * phone-state and network events (isFromSystemPause, isLostGpu, isPlayOtherVideo) are used in
 * onResume to resume, replay or re-bind the player.
 */
package com.bridarex.parent.media.ui.fragment;

import android.app.Service;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.OrientationEventListener;
import android.view.View;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayerManager;
import cn.quatevex.jzvideoplayer_lib.videoplayer.VideoAlbumPlayVideoView;

import com.bridarex.R;
import com.bridarex.parent.media.bean.AudioDetailBean;
import com.bridarex.parent.media.event.NetWorkStateEvent;
import com.bridarex.parent.media.event.VideoPlayEvent;
import com.bridarex.parent.media.inter.BasePhoneStateListener;
import com.bridarex.parent.media.inter.CallPhoneStateListener;
import com.bridarex.parent.media.inter.VideoListener;
import com.bridarex.parent.media.model.PlayReportModel;
import com.bridarex.parent.media.stats.PagePvReporter;
import com.bridarex.parent.media.stats.VvReporter;
import com.bridarex.parent.media.util.MediaWifiPolicy;
import com.bridarex.parent.stat.AnalyticsReporter;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.integral.IntegralManager;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ZtjyCatchedException;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.quatevex.ui.uibase.utils.ToastUtils;
import com.quatevex.ui.uibase.utils.UIBaseConfig;
import com.calvorix.view.FontTextView;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SingleVideoFragment extends BaseVideoPlayFragment {

    private static final String TAG = "SingleVideoFragment";

    /**
     * Arguments key written by getInstance and read back in getBundleExtras.
     */
    private static final String KEY_MEDIAID = "key_mediaid";

    /**
     * These cover views are filled by setToVideoDetailUi(true) when details arrive, and the shadow
     * and thumbnail are hidden again once playback starts.
     */
    private View view_bottom_shadow;
    // 购买的人数
    private FontTextView tv_buy_people_count;
    // 专辑名称
    private FontTextView tv_album_name;
    // 专辑介绍
    private FontTextView tv_introduce_album;
    // 当前进入的视频id
    private String mediaId;
    // 当前视频播放信息
    private AudioDetailBean mVideoDetailBean;
    // 需要播放数据的list集合
    private ArrayList<String> curPlayList;
    // 当前处理的索引
    private int curPlayIndex;
    // 历史播放的时间
    private long history_video_play_time;
    // 播放器事件通知列表回调广播
    private VideoListener mVideoListener;
    // 是否从系统弹窗返回的时候进行视频播放
    private boolean isFromSystemPause;
    // 屏幕方向变化
    private OrientationEventListener mOrientationListener;
    // 视频方向
    private int videoOritation = -1;
    // 播放方向
    private int mOldOrientation;
    // 准备成功的时间
    private long perPareTime;
    // 单元id
    private String albumID = "";
    // 切换到移动网络的时间
    private long lastMobNetChangeTime;
    // 默认3秒过滤
    private long intervalNoNetTime = 3000;
    // 开始时间
    private long perStartTime;
    // 进入全屏的时间
    private long pvStartTime;
    // 页面位置
    private String vv_loaction = "";
    // 是否丢失gpu
    private boolean isLostGpu;
    // 是否需要更新wifi提示时间
    private boolean isNeedUpdataWifiTime;
    // 是否有其他页面播放了视频
    private boolean isPlayOtherVideo;
    // 是否不上报此次VV
    private boolean isNotReportThisVV;
    // 是否需要暂停播放视频
    private boolean isNeedPauseVideo;

    // 电话状态监听
    private BasePhoneStateListener mBasePhoneStateListener;
    // 监听电话状态
    private TelephonyManager telephonyManager;
    // 切换前的屏幕状态
    private int preScreenState;

    /**
     * Target size for the cover image, set in initData: the screen width, and a height of
     * shortSide*9/16 in integer math (a shortSide of 1080 gives 9720/16 = 607).
     */
    private int ALBUM_IMG_WID;
    private int ALBUM_IMG_HEI;

    /**
     * 网络变化监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetStateChangeEvent(NetWorkStateEvent event) {
        if (event != null) {
            // State 1 (logged as mobile data) may pause for the wifi prompt and stamps
            // lastMobNetChangeTime, which the delayed no-network check compares against.
            if (1 == event.getNetState()){
                showWifiPromptIfNeeded();
                lastMobNetChangeTime = System.currentTimeMillis();
                LogUtil.error(TAG,"网络事件 -singleVideo - 移动流量" + lastMobNetChangeTime);
            } else if (0 == event.getNetState()) {
                LogUtil.error(TAG,"网络事件 -singleVideo - 可用wifi" + System.currentTimeMillis());
                // A retry happens only when JZVideoPlayerManager.getCurrentJzvd() reports state 8 and the app is in the
                // foreground.
                if (JZVideoPlayerManager.getCurrentJzvd() != null && JZVideoPlayerManager.getCurrentJzvd().currentState == 8 && UIBaseConfig.getManager().isAppInForeground()) {
                    setToClickNoNetRetry();
                }
            } else if (2 == event.getNetState()) {
                // State 2 does not act at once: the check runs intervalNoNetTime later, so a
                // network that comes back within that window does not interrupt playback.
                LogUtil.error(TAG,"网络事件 -singleVideo - 没有网络" + System.currentTimeMillis());
                if (getVideoPlayView() != null) {
                    getVideoPlayView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewDestroyed()) {
                                return;
                            }
                            // If a mobile-network event arrived near the delayed run, the loss is
                            // treated as brief; for example, no network at t=0, mobile at t=1000
                            // and the run at t=3000 gives 2000 < 3000, so nothing happens.
                            long timeInterval = System.currentTimeMillis() - lastMobNetChangeTime;
                            if (Math.abs(timeInterval) < intervalNoNetTime) {
                                LogUtil.error(TAG,"网络事件 -singleVideo - 没有网络 - 断开网络之后三秒内恢复 " + timeInterval);
                                return;
                            }
                            LogUtil.error(TAG,"网络事件 -singleVideo - 没有网络 - 断开网络之后三秒内没有恢复 ！！！！！" + timeInterval);
                            // Flagging the pause as system-caused lets a later retry, onResume or
                            // phone-idle callback resume the video instead of leaving it paused.
                            if (isVideoPlaying()) {
                                isFromSystemPause = true;
                                setVideoPause();
                            }
                            showVideoNoNetUi();
                        }
                    }, intervalNoNetTime);
                }
            }
        }
    }

    /**
     * 其他页面开始播放视频时记录下来
     *
     * @param event 播放视频的页面事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPalyEvent(VideoPlayEvent event) {
        // initData posts an event carrying this instance's hashCode, so only other pages' players
        // set the flag; setCurVideoIsFirstVideo consumes it on the next onResume.
        if (event != null && hashCode() != event.getPageCode()) {
            isPlayOtherVideo = true;
        }
    }

    /**
     * Every VV report below is skipped while this bean is null, so reporting starts only once
     * details have been set here.
     */
    public void setVideoDetailBean(AudioDetailBean bean) {
        mVideoDetailBean = bean;
        setToVideoDetailUi(true);
    }

    /**
     * 显示无网络UI
     */
    private void showVideoNoNetUi() {
        if (JZVideoPlayerManager.getCurrentJzvd() != null) {
            ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getCurrentJzvd()).showNoNetUi();
            // Error code 100002 is one of the two codes vvReportEnd still computes a played
            // duration for.
            vvReportEnd(3, 100002);
        }
    }

    /**
     * 设置播放数据
     */
    public void setPlayAndPlay(ArrayList<String> list) {
        // Restarting at index 0 makes every URL of the new list eligible again for the error
        // fallback in onVideoEvent.
        curPlayIndex = 0;
        curPlayList = list;
        realPlay();
    }

    /**
     * 播放失败处理
     */
    public void handlePlayPathFail() {
        // The list is replaced by a single placeholder path; onClickErrorStateVideoView recognises
        // that placeholder in the player's data source and asks the host for a new path rather
        // than restarting it.
        try {
            if (curPlayList != null) {
                curPlayList.clear();
            } else {
                curPlayList = new ArrayList<>();
            }
            curPlayIndex = 0;
            curPlayList.add("errorplaypath");
            realPlay();
        } catch (Exception e) {
            // If setup throws, the host list is still told that nothing is playing.
            sendEventToList(false);
            e.printStackTrace();
        }
    }

    /**
     * Host callback for path requests, progress reports and list state; each of those calls is
     * skipped while it is null.
     */
    public void setVideoListener(VideoListener mVideoListener) {
        this.mVideoListener = mVideoListener;
    }

    public static SingleVideoFragment getInstance(String mediaId) {
        SingleVideoFragment fragment = new SingleVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MEDIAID, mediaId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        super.getBundleExtras(bundle);
        // A missing id becomes an empty string, which makes reportHistoryVideo's blank check skip
        // progress reports.
        mediaId = bundle.getString(KEY_MEDIAID, "");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_single_video_play;
    }

    @Override
    public void initView(View v,Bundle savedInstanceState) {
        super.initView(v,savedInstanceState);
        view_bottom_shadow = v.findViewById(R.id.view_bottom_shadow);
        tv_buy_people_count = (FontTextView) v.findViewById(R.id.tv_buy_people_count);
        tv_album_name = (FontTextView) v.findViewById(R.id.tv_album_name);
        tv_introduce_album = (FontTextView) v.findViewById(R.id.tv_introduce_album);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();
        // Posted before this instance registers with EventBus, and its own events are filtered by
        // hashCode anyway, so only other pages react.
        MessageUtil.post(new VideoPlayEvent(hashCode()));
        // The page location is passed with every VV report from this fragment.
        vv_loaction = VvReporter.getPageLocation(getParentActivity().getPathId());
        MessageUtil.register(this);
        ALBUM_IMG_WID = DisplayUtils.getScreenWidth(getParentActivity());
        ALBUM_IMG_HEI = DisplayUtils2.shortSide * 9 / 16;
    }

    @Override
    protected VideoAlbumPlayVideoView initVideoPlayView(View v) {
        return (VideoAlbumPlayVideoView) v.findViewById(R.id.video_view);
    }

    @Override
    public void onPause() {
        // The sensor listener is dropped here and rebuilt by setToRotationScreenForVideoView in
        // onResume, so no rotation happens while the page is hidden.
        super.onPause();
        if (mOrientationListener != null) {
            mOrientationListener.disable();
            mOrientationListener = null;
        }

        // 记录录界面返回之后需要恢复视频
        if (isVideoPlaying()) {
            // Marks the pause as system-caused so fromSystemPause in onResume starts playback
            // again.
            isFromSystemPause = true;
            setVideoPause();
        }
    }

    @Override
    public void onDestroy() {
        // Removing the call-state listener and the EventBus subscription first keeps callbacks
        // from reaching a destroyed fragment.
        unRegisterPhoneStateListener();
        MessageUtil.unregister(this);
        // An end with status 2 is reported only when JZVideoPlayerManager.getCurrentJzvd() is in state 3 or 5.
        if (JZVideoPlayerManager.getCurrentJzvd() != null && (JZVideoPlayerManager.getCurrentJzvd().currentState == 3 || JZVideoPlayerManager.getCurrentJzvd().currentState == 5)) {
            vvReportEnd(2, 0);
        }
        super.onDestroy();
    }

    @Override
    protected void onVideoEvent(int eventCode, Object object, int screen, Object... obj) {
        switch (eventCode) {
            case 500:
                onVideoPrepare();
                break;
            case 501:
                LogUtil.error(TAG, "开始回调 - onStart() 开始播放");
                // The success report runs first because it measures from perPareTime and sets
                // perStartTime, which later end reports use; the history seek and the progress
                // report follow.
                vvReportPlaySucc();
                playHistoryVideo();
                reportPlay();
                reportHistoryAndSaveDB();
                break;
            case 502:
                LogUtil.error(TAG, "开始回调 - onPause()");
                sendEventToList(false);
                // A pause goes through the wifi bookkeeping with playStart false, so it may record
                // non-wifi play time but never opens the dialog.
                checkIsNeedRefreshWifiPrompt(false);
                break;
            case 503:
                onVideoResume();
                stopMiniPlay();
                LogUtil.error(TAG, "开始回调 - onResume()");
                break;
            case 504:
                LogUtil.error(TAG, "开始回调 - onCompletion()" + Thread.currentThread().getName());
                vvReportEnd(1, 0);
                videoPlayFinish();
                break;
            case 505:
                // 上报统计
                LogUtil.error(TAG, "开始回调 - onError()" + getVideoPlayView().getErrorCode() + ",curIndex : "+ curPlayIndex);
                // On error the index moves to the next URL and realPlay retries; once the index
                // passes the list size realPlay starts nothing and playback stays in the error
                // state.
                setToErrorCode();
                curPlayIndex ++;
                vvReportEnd(3, getVideoPlayView().getErrorCode());
                realPlay();
                sendEventToList(false);
                break;
            case 506:
                LogUtil.error(TAG, "开始回调 - onNextVideo()");
                vvReportEnd(2, 0);
                break;
            case 507:
                LogUtil.error(TAG, "开始回调 - onLock()");
                ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getCurrentJzvd()).setHasLockSrceen(true);
                break;
            case 508:
                LogUtil.error(TAG, "开始回调 - onunlock()");
                ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getCurrentJzvd()).setHasLockSrceen(false);
                break;
            case 7:
                // The stamp taken on entering fullscreen is the start time pvFullScreen(0)
                // measures from on exit.
                pvStartTime = System.currentTimeMillis();
                LogUtil.error(TAG, "开始回调 - ON_ENTER_FULLSCREEN() - 点击进入全屏");
                reportUmengFullScreen();
                pvFullScreen(1);
                break;
            case 8:
                LogUtil.error(TAG, "开始回调 - ON_QUIT_FULLSCREEN() - 退出全屏");
                pvFullScreen(0);
                break;
            case 509:
                // The screen mode and orientation saved before a change let realPlay return to
                // fullscreen: preScreenState 2 re-enters it, and mOldOrientation 0 picks
                // startWindowFullScreen(true).
                preScreenState = screen;
                LogUtil.error(TAG, "开始回调 - onwillchange() - " + preScreenState);
                try {
                    mOldOrientation = ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getCurrentJzvd()).getOrientation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 510:
                LogUtil.error(TAG, "开始回调 - VIDEO_ON_REPLAY() - ");
                requestPlayPath();
                break;
            case 511:
                LogUtil.error(TAG, "开始回调 - VIDEO_ON_CLICK_ERROR() 点击播放失败的视频 ");
                onClickErrorStateVideoView();
                break;
            case 512:
                LogUtil.error(TAG, "开始回调 - VIDEO_ON_CLICK_NO_NET_RETRY() 点击无网络的重试按钮 ");
                setToClickNoNetRetry();
                break;
            case 513:
                LogUtil.error(TAG, "开始回调 - VIDEO_ON_COMPLATE() 视频资源被抢夺 ");
                // If this page is the current foreground activity the event is ignored; otherwise
                // isLostGpu makes the next onResume replay the video.
                if(getParentActivity().equals(UIBaseConfig.getManager().getCurrentActivity()) && UIBaseConfig.getManager().isAppInForeground()) {
                    break;
                }
                LogUtil.error(TAG, "开始回调 - VIDEO_ON_COMPLATE() 视频资源被抢夺 满足条件");
                preScreenState = screen;
                isLostGpu = true;
                break;
            case 514:
                LogUtil.error(TAG, "开始回调 - 点击wifi弹窗的取消 - VIDEO_ON_CANCEL_WIFI ");
                vvReportEnd(2, 0);
                break;
            case 516:
                LogUtil.error(TAG, "开始回调 - VIDEO_ON_WIFI_PROMPT_SURE 点击wifi提示ui的确定");
                // After the user confirms the wifi prompt the counters reset, realPlay stops
                // resetting WIFI_TIP_DIALOG_SHOWED, and the next pause or start records the play
                // time.
                MediaWifiPolicy.resetPlayTimes();
                isNeedUpdataWifiTime = true;
                setVideoResume();
                break;
            case 523:
                LogUtil.error(TAG, "开始回调 - 点击关闭 - VIDEO_SMALL_SCREEN_CLOSE - ");
                getParentActivity().finish();
                break;
            default:
                break;
        }
    }

    private void onVideoPrepare() {
        // Repeated prepare callbacks within 50 ms count once; with perPareTime 10000, a callback
        // at 10030 is ignored and one at 10060 reports again.
        if (perPareTime == 0 || System.currentTimeMillis() - perPareTime > 50) {
            LogUtil.error(TAG, "开始回调 - onPrepared()" + System.currentTimeMillis());
            perPareTime = System.currentTimeMillis();
            vvReportTryPlay();
        }
    }

    private void onVideoResume() {
        // If the host activity is paused, playback that started anyway is paused at once instead
        // of running in the background.
        boolean appInBackground = getParentActivity().isPause();
        LogUtil.error(TAG, "视频开始播放 - onVideoResume - 界面切到后台 - " + appInBackground);
        if (appInBackground) {
            setVideoPause();
        } else {
            // Pauses right after a GPU-loss replay, clears the system-pause flag, hides the cover
            // and may show the wifi prompt for the new start.
            videoToPause();
            isFromSystemPause = false;
            sendEventToList(true);
            setToVideoDetailUi(false);
            checkIsNeedRefreshWifiPrompt(true);
        }
    }

    /**
     * 播放结束处理
     */
    private void videoPlayFinish() {
        if (getVideoPlayView() != null) {
            // The end UI and behaviour report run 100 ms later and are skipped if the view has
            // been destroyed by then.
            getVideoPlayView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isViewDestroyed()) {
                        return;
                    }
                    ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getCurrentJzvd()).playEndShowEntryUi();
                    IntegralManager.getInstance().reportBehavior(13, "jzrw000028");
                }
            }, 100);
        }
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    public void onResume() {
        // Order matters: the sensor listener is rebuilt, the player is re-bound if another page
        // used it, a lost player is replayed, then a system-caused pause is resumed and the flag
        // cleared so it is used once.
        super.onResume();
        setToRotationScreenForVideoView();
        setCurVideoIsFirstVideo();
        replayIfLostGpu();
        fromSystemPause();
        isFromSystemPause = false;
    }


    /**
     * 设置播放器的初始模式
     */
    @Override
    protected void initVideo() {
        super.initVideo();
        getVideoPlayView().setMode(1);
    }

    /**
     * 请求播放链接
     */
    private void requestPlayPath() {
        // Asks the host for a play path; nothing happens when no listener is set.
        if (mVideoListener != null) {
            mVideoListener.requestPlayPath();
        }
    }

    /**
     * 真正操作播放方法
     */
    private void realPlay() {
        // Registers the call-state listener; registration happens at most once until
        // unRegisterPhoneStateListener clears it.
        stopMiniPlay();
        //播放器监听电话呼入状态
        registerPhoneStateListener();

        LogUtil.error(TAG, "开始调用 -  realPlay - isNeedUpdataWifiTime -" + isNeedUpdataWifiTime);
        if(!isNeedUpdataWifiTime){
            // Unless the user has confirmed the wifi prompt, the library's dialog flag is set to
            // the opposite of MediaWifiPolicy.canPlayOnNonWifi().
            JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED  = !MediaWifiPolicy.canPlayOnNonWifi();
        }
        // An index past the end of the list, or no list, means nothing is started.
        if (curPlayList != null && curPlayList.size() > curPlayIndex) {
            try {
                setToVideoDetailUi(false);
                String title = mVideoDetailBean != null ? mVideoDetailBean.getTitle() : "";
                // Clears the suppression set by setCurVideoIsFirstVideo, so the fresh play reports
                // VV again.
                isNotReportThisVV = false;
                LogUtil.error(TAG, "开始调用 - 真正播放 - realPlay - playurl -" + curPlayList.get(curPlayIndex) + "---curPlayIndex:" + curPlayIndex);
                getVideoPlayView().setUp(curPlayList.get(curPlayIndex), 0, title);
                getVideoPlayView().startVideo();
                // Goes back to fullscreen if the screen was in mode 2 before the change and the
                // sensor is not reporting upright.
                if (preScreenState == 2 && videoOritation != VIDEO_ORI_VER) {
                    leftOrRightRotaionScreen(false);
                }
                sendEventToList(true);
            } catch (Exception e) {
                LogUtil.error(TAG, "播放失败 - realPlay -  "+e);
                AnalyticsReporter.reportEvent("U_Video_Real_Play","realplay播放失败 - 单集 "+e);
                e.printStackTrace();
                CrashReport.postCatchedException(new ZtjyCatchedException(e));
            }
        }
    }

    /**
     * 注册电话状态监听
     */
    private void registerPhoneStateListener() {
        if (mBasePhoneStateListener == null) {
            // A ringing call pauses a playing video and flags it as system-caused; idle resumes it
            // through fromSystemPause; answering only logs.
            mBasePhoneStateListener = new BasePhoneStateListener(new CallPhoneStateListener() {
                @Override
                public void phoneIdle() {
                    LogUtil.error(TAG, "电话状态 界面 - phoneIdle");
                    fromSystemPause();
                }

                @Override
                public void phoneRinging() {
                    LogUtil.error(TAG, "电话状态 界面 - phoneRinging");
                    if (isVideoPlaying()) {
                        isFromSystemPause = true;
                        setVideoPause();
                    }
                }

                @Override
                public void phoneAnswer() {
                    LogUtil.error(TAG, "电话状态 界面 - phoneAnswer");
                }
            });
            telephonyManager = (TelephonyManager) getParentActivity().getSystemService(Service.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                telephonyManager.listen(mBasePhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    }

    /**
     * 销毁电话监听
     */
    private void unRegisterPhoneStateListener() {
        // Both references are cleared, so a later realPlay registers a fresh listener.
        if (mBasePhoneStateListener != null && telephonyManager != null) {
            telephonyManager.listen(mBasePhoneStateListener, PhoneStateListener.LISTEN_NONE);
            mBasePhoneStateListener = null;
            telephonyManager = null;
        }
    }

    /**
     * 进入横屏全屏，按传感器方向或切换前的方向
     */
    private void leftOrRightRotaionScreen(boolean encode) {
        // With the sensor path (true), a left reading selects startWindowFullScreen(true) and any
        // other reading selects false; otherwise the orientation saved before the screen change
        // decides.
        if (encode) {
            if (videoOritation == VIDEO_ORI_HOR_LEFT) {
                LogUtil.error(TAG, "获取到的屏幕方向 - 需要横屏 - 左边");
                ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getCurrentJzvd()).startWindowFullScreen(true);
            } else {
                LogUtil.error(TAG, "获取到的屏幕方向 - 需要横屏 - 右边");
                ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getCurrentJzvd()).startWindowFullScreen(false);
            }
        } else {
            ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getCurrentJzvd()).startWindowFullScreen(mOldOrientation == 0);
        }
    }

    /**
     * 上报播放资源
     */
    private void reportPlay() {
        // Reports the played resource through the host listener; nothing is sent without one.
        if (mVideoListener != null) {
            mVideoListener.reprotPlayResource(albumID, mediaId, PlayReportModel.TYPE_VIDEO);
        }
    }

    /**
     * 播放历史记录
     */
    private void playHistoryVideo() {
        try {
            // The stored time is in seconds and seekTo takes milliseconds, so 90 seeks to 90000;
            // the value is reset so the seek happens once.
            if (history_video_play_time > 0) {
                JZMediaManager.seekTo(history_video_play_time * 1000);
                history_video_play_time = 0;
            }
        } catch (Exception e) {
            AnalyticsReporter.reportEvent("U_Video_Seek_To", "playHistoryVideo()- 单集 " + e);
            e.printStackTrace();
        }
    }

    /**
     * 检测是否需要继续播放视频
     */
    private void fromSystemPause() {
        // Playback resumes only if the pause came from the system and JZVideoPlayerManager.getCurrentJzvd() is in state 5, the
        // state videoIsPause treats as paused.
        if (isFromSystemPause && videoIsPause()) {
            setVideoResume();
        }
    }

    private void setVideoResume() {
        // The media engine restarts before the player UI is moved to the playing state; failures,
        // such as having no current player, are only printed.
        try {
            JZMediaManager.start();
            JZVideoPlayerManager.getCurrentJzvd().onStatePlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频是否暂停状态
     */
    private boolean videoIsPause() {
        return JZVideoPlayerManager.getCurrentJzvd() != null && JZVideoPlayerManager.getCurrentJzvd().currentState == 5;
    }


    /**
     * 准备播放前上报
     */
    private void vvReportTryPlay() {
        // A try report needs a current player and detail data, and is skipped while
        // setCurVideoIsFirstVideo has suppressed this VV.
        if (JZVideoPlayerManager.getCurrentJzvd() != null && mVideoDetailBean != null && !isNotReportThisVV) {
            VvReporter.reportTry("1", mediaId,
                    albumID, mediaId, StatisticsEventKeys.TYPE_GROWTH_VIDEO, vv_loaction);
        }
    }

    /**
     * 准备就绪上报
     */
    private void vvReportPlaySucc() {
        if (JZVideoPlayerManager.getCurrentJzvd() != null && mVideoDetailBean != null && !isNotReportThisVV) {
            // Load time runs from the last accepted prepare callback; prepared at 10000 and
            // started at 10800 reports 800 ms, and 10800 becomes the start for end reports.
            long reportDuration = System.currentTimeMillis() - perPareTime;
            perStartTime = System.currentTimeMillis();
            VvReporter.reportSuccess("1",
                    mediaId, albumID, reportDuration, mediaId, StatisticsEventKeys.TYPE_GROWTH_VIDEO, vv_loaction);
        }
    }

    /**
     * @param status 1：播放完成 2：暂停或者切换 3：播放失败
     */
    private void vvReportEnd(int status, int errorCode) {
        // Played time is measured from perStartTime in seconds only for codes 0 and 100002;
        // started at 10000 and ended at 25500 gives 15.5, and any other error code reports 0.
        if (JZVideoPlayerManager.getCurrentJzvd() != null && mVideoDetailBean != null) {
            float duration = 0.0f;
            if (errorCode == 0 || errorCode == 100002) {
                duration = ((float) (System.currentTimeMillis() - perStartTime)) / 1000;
            }
            VvReporter.reportEnd("1", mediaId, albumID, duration, status,
                    mediaId, errorCode, StatisticsEventKeys.TYPE_GROWTH_VIDEO, vv_loaction);
        }
    }

    /**
     * 是否全屏
     */
    private void pvFullScreen(int isfull) {
        // Entering fullscreen reports 0, and leaving reports milliseconds since pvStartTime, for
        // example 5000 for five seconds.
        float pvDuration = 0.0f;
        if (isfull == 0) {
            pvDuration = System.currentTimeMillis() - pvStartTime;
        }
        PagePvReporter.reportVideoPage(isfull, mediaId, pvDuration, mediaId, StatisticsEventKeys.TYPE_GROWTH_VIDEO);
    }

    /**
     * 全屏埋点
     */
    private void reportUmengFullScreen() {
        UmengStats.onEventId(getParentActivity(), "pv_videoplayer");
    }

    /**
     * 点击无网络的重试按钮
     */
    private void setToClickNoNetRetry() {
        // For type 1 the no-network UI is hidden and playback resumes only if the pause was
        // system-caused; type 0 resumes and may then pause for the wifi prompt; the remaining
        // checked value shows a network-error toast.
        int networkType = DeviceUtil.getActiveNetworkType(getParentActivity());
        if (networkType == 1) {
            hideVideoNoNetUi();
            if (isFromSystemPause) {
                setVideoResume();
            } else {
                setVideoPause();
            }
        } else if (networkType == 0) {
            hideVideoNoNetUi();
            setVideoResume();
            showWifiPromptIfNeeded();
        } else if (networkType == -1231545315) {
            ToastUtils.showShortRes(R.string.net_error);
        }
    }

    /**
     * 点击播放失败的视频
     */
    private void onClickErrorStateVideoView() {
        // With no current player nothing happens; a missing data source asks the host for a path,
        // the placeholder path from handlePlayPathFail does the same, and any other source is
        // started again.
        if (JZVideoPlayerManager.getCurrentJzvd() != null) {
            Object[] objects = JZVideoPlayerManager.getCurrentJzvd().dataSourceObjects;
            if (objects != null && objects.length > 0) {
                if (objects[0] instanceof LinkedHashMap) {
                    Map<String, String> map = (Map<String, String>) objects[0];
                    if (map.get("URL_KEY_DEFAULT").equals("errorplaypath")) {
                        requestPlayPath();
                        return;
                    }
                }
                JZVideoPlayerManager.getCurrentJzvd().startVideo();
                return;
            }
            requestPlayPath();
        }
    }

    /**
     * 上报播放历史记录
     */
    private void reportHistoryAndSaveDB() {
        if (JZVideoPlayerManager.getCurrentJzvd() != null) {
            // A negative position is not reported; otherwise it goes to reportHistoryVideo in
            // milliseconds.
            long time = JZVideoPlayerManager.getCurrentJzvd().getCurrentPositionWhenPlaying();
            LogUtil.error(TAG, "上报保存 - 上报时间  " + time);
            if (time >= 0) {
                reportHistoryVideo(time);
            }
        }
    }

    /**
     * 设置视频播放器自动旋转
     */
    private void setToRotationScreenForVideoView() {
        // A new listener is built on each onResume and onPause drops it, so at most one is held at
        // a time.
        mOrientationListener = new OrientationEventListener(getParentActivity(), SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                LogUtil.error(TAG, "获取到的屏幕方向 - " + orientation);
                boolean isLockScreen = false;
                int isAutoRotation = 0;
                try{
                    // Sensor readings are ignored unless JZVideoPlayerManager.getCurrentJzvd() is a VideoAlbumPlayVideoView, since
                    // the lock state can only be read from that class.
                    if(JZVideoPlayerManager.getCurrentJzvd() != null && JZVideoPlayerManager.getCurrentJzvd() instanceof VideoAlbumPlayVideoView){
                        isLockScreen = ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getCurrentJzvd()).isHasLockSrceen();
                        isAutoRotation = Settings.System.getInt(getParentActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                    } else {
                        return;
                    }
                } catch (Settings.SettingNotFoundException e) {
                    // If the auto-rotate setting cannot be read, isAutoRotation stays 0 and the
                    // reading is ignored.
                    e.printStackTrace();
                } catch (Throwable e){
                    LogUtil.error(TAG, "视频单集 监听旋转发生异常 e = " + e);
                    e.printStackTrace();
                    return;
                }
                // Rotation needs a reading above 0, system auto-rotate on, no player lock and the
                // app in the foreground; a reading of 95 selects right, 200 left, and 30 or 300
                // upright.
                if (orientation > 0 && isAutoRotation == 1 && !isLockScreen && UIBaseConfig.getManager().isAppInForeground()) {
                    if (orientation > 70 && orientation <= 180) {
                        // Only a change to another bucket schedules a rotation, so small sensor
                        // jitter inside a range does nothing.
                        if (videoOritation != VIDEO_ORI_HOR_RIGHT) {
                            videoOritation = VIDEO_ORI_HOR_RIGHT;
                            changeVideoOritation();
                        }
                    } else if (orientation > 180 && orientation < 290) {
                        if (videoOritation != VIDEO_ORI_HOR_LEFT) {
                            videoOritation = VIDEO_ORI_HOR_LEFT;
                            changeVideoOritation();
                        }
                    } else {
                        if (videoOritation != VIDEO_ORI_VER) {
                            videoOritation = VIDEO_ORI_VER;
                            changeVideoOritation();
                        }
                    }
                }
            }
        };
        // The listener is enabled only when the device can report orientation.
        if (mOrientationListener.canDetectOrientation()) {
            LogUtil.error(TAG, "获取到的屏幕方向 - 可用");
            mOrientationListener.enable();
        } else {
            LogUtil.error(TAG, "获取到的屏幕方向 - 不可用");
            mOrientationListener.disable();
        }
    }

    /**
     * 改变视频方向
     */
    private void changeVideoOritation() {
        if (getVideoPlayView() != null) {
            // The 500 ms delay lets the reading settle; videoOritation is read when the task runs,
            // so the latest bucket wins.
            getVideoPlayView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (JZVideoPlayerManager.getCurrentJzvd() != null) {
                        try {
                            if (videoOritation == VIDEO_ORI_HOR_LEFT || videoOritation == VIDEO_ORI_HOR_RIGHT) {
                                leftOrRightRotaionScreen(true);
                            } else if (((VideoAlbumPlayVideoView) JZVideoPlayerManager.getCurrentJzvd()).currentScreen == 2) {
                                JZVideoPlayer.backPress();
                            }
                        } catch (Exception e) {
                            AnalyticsReporter.reportEvent("U_Video_Change_Video_Orientation", "changeVideoOritation()- 单集 " + e);
                            e.printStackTrace();
                        }
                    }
                }
            }, 500);
        }
    }

    /**
     * 上报历史记录
     */
    private void reportHistoryVideo(long time) {
        // Needs detail data, a non-blank media id, a presenter and a host listener; 12345 ms is
        // reported as 12.345 seconds.
        if (mVideoDetailBean != null && !StringUtils2.isBlank(mediaId) && getPresenter() != null) {
            float duration = (float) time / 1000;
            if (mVideoListener != null) {
                mVideoListener.reportPlayProcess(albumID, mediaId, duration);
            }
        }
    }

    /**
     * 向列表发送通知
     */
    private void sendEventToList(boolean playState) {
        // Tells the host list whether this video is playing; nothing is sent without a listener.
        if (mVideoListener != null) {
            mVideoListener.playListStateChange(playState);
        }
    }

    /**
     * 检测界面切换之后是否需要重新播放
     */
    private void replayIfLostGpu() {
        LogUtil.error(TAG, "开始调用 replayIfLostGpu- :" + isLostGpu);
        if (isLostGpu) {
            // The replay also sets isNeedPauseVideo, so the next resume callback pauses the
            // replayed video through videoToPause; the flag is cleared either way.
            realPlay();
            isNeedPauseVideo = true;
        }
        isLostGpu = false;
    }

    /**
     * 显示或隐藏视频详情封面
     */
    private void setToVideoDetailUi(boolean isShow) {
        // Showing needs detail data and loads the large image resized to the stored width and
        // height with a placeholder; otherwise only the shadow and thumbnail are hidden and the
        // text views keep their state.
        if(isShow && mVideoDetailBean != null){
            view_bottom_shadow.setVisibility(View.VISIBLE);
            tv_album_name.setText(mVideoDetailBean.getTitle());
            tv_buy_people_count.setVisibility(View.INVISIBLE);
            tv_introduce_album.setVisibility(View.INVISIBLE);
            getVideoPlayView().getThumbView().setVisibility(View.VISIBLE);
            ImageLoader.loadImage(new ValueHolder(this), getVideoPlayView().getThumbView(), ImageUrlUtils.resizeImageUrl(mVideoDetailBean.getLargeImage(), ALBUM_IMG_WID,ALBUM_IMG_HEI), R.drawable.icon_album_bg, ALBUM_IMG_WID, ALBUM_IMG_HEI);
        } else {
            view_bottom_shadow.setVisibility(View.GONE);
            getVideoPlayView().getThumbView().setVisibility(View.GONE);
        }
    }

    /**
     * wifi 提示相关
     */
    private void checkIsNeedRefreshWifiPrompt(boolean playStart) {
        LogUtil.error(TAG, "wifi 提示 - 检测到有手动暂停视频播放 或 页面切到后台 ");
        // After a confirmed wifi prompt, the first pause or start records the play time once and
        // clears the flag.
        if (isNeedUpdataWifiTime) {
            LogUtil.error(TAG, "wifi 提示 - 检测到条件满足需要更新时间到内存");
            isNeedUpdataWifiTime = false;
            MediaWifiPolicy.recordNonWifiPlayTimeIfDisabled();
        } else if (playStart && MediaWifiPolicy.canPlayOnNonWifi()) {
            setVideoPause();
            JZVideoPlayerManager.getCurrentJzvd().showWifiDialog();
        }
    }

    /**
     * 视频暂停
     */
    @Override
    public void setVideoPause() {
        // Every pause issued through this fragment also runs the wifi bookkeeping with playStart
        // false.
        super.setVideoPause();
        checkIsNeedRefreshWifiPrompt(false);
    }

    /**
     * 非wifi情况下提示
     */
    @Override
    public void showWifiPromptIfNeeded() {
        // The dialog appears only while a video is playing, so a network change during a pause
        // shows nothing.
        if (MediaWifiPolicy.canPlayOnNonWifi() && isVideoPlaying()) {
            setVideoPause();
            JZVideoPlayerManager.getCurrentJzvd().showWifiDialog();
        }
    }

    /**
     * Returns true when the back press is consumed: a locked player swallows it, and a player in
     * screen mode 2 leaves fullscreen; otherwise the host handles it.
     */
    public boolean backPressedIntecepter() {
        if (JZVideoPlayerManager.getCurrentJzvd() != null) {
            if (JZVideoPlayerManager.getCurrentJzvd() instanceof VideoAlbumPlayVideoView
                    && ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getCurrentJzvd()).isHasLockSrceen()) {
                LogUtil.error(TAG, "视频被锁屏，无法返回");
                return true;
            }
            if (JZVideoPlayerManager.getCurrentJzvd().currentScreen == 2) {
                JZVideoPlayer.backPress();
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前视频是否在第一位，如果不在第一位则将其复制到0
     */
    private void setCurVideoIsFirstVideo() {
        // hasFirst is only logged; the re-bind depends on isPlayOtherVideo and on this fragment
        // having a player view.
        boolean hasFirst = JZVideoPlayerManager.getFirstFloor() != null;
        boolean hasVideo = getVideoPlayView() != null;
        LogUtil.error(TAG, "开始调用 setCurVideoIsFirstVideo- hasFirst:" + hasFirst);
        LogUtil.error(TAG, "开始调用 setCurVideoIsFirstVideo- hasCurVideo:" + hasVideo);
        if (isPlayOtherVideo && hasVideo) {
            LogUtil.error(TAG, "开始调用 目前播放器的状态 - "+getVideoPlayView().currentState);
            // Another page took over the shared player, so this view is registered as first floor
            // again and re-initialised, and VV reports are suppressed until realPlay clears the
            // flag.
            JZVideoPlayerManager.setFirstFloor(getVideoPlayView());
            initVideo();
            isNotReportThisVV = true;
        }
        isPlayOtherVideo = false;
    }

    /**
     * 视频暂停处理
     */
    private void videoToPause() {
        // Runs once after a GPU-loss replay: the player is paused with its pause icon unless it is
        // in state 7, and the flag is cleared in both cases.
        if (isNeedPauseVideo && JZVideoPlayerManager.getCurrentJzvd() != null) {
            if (JZVideoPlayerManager.getCurrentJzvd().currentState != 7) {
                JZVideoPlayerManager.getCurrentJzvd().onStatePause();
                ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getCurrentJzvd()).pauseShowIcon();
                JZMediaManager.pause();
            }
            isNeedPauseVideo = false;
        }
    }

}
