/*
 * Base fragment for screens that play video through the JZ video player library. The subclass
 * returns its player view from initVideoPlayView during initView, and initData then registers a
 * listener on VideoAlbumPlayVideoView that forwards every player event to onVideoEvent, which
 * subclasses may override. Most public methods act on whichever player JZVideoPlayerManager
 * reports as current, not on the stored view: pause, resume, seek, full screen, the Wi-Fi prompt
 * and error reporting. onDestroy releases the media player, completes all players and clears the
 * listener.
 */
package com.bridarex.parent.media.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import cn.jzvd.JZUserAction;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayerManager;
import cn.quatevex.jzvideoplayer_lib.videoplayer.VideoAlbumPlayVideoView;

import com.bridarex.R;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.media.manager.PlaybackController;
import com.bridarex.parent.stat.AnalyticsReporter;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.ui.uibase.utils.ToastUtils;

/**
 * 视频播放Fragment基类
 */

public abstract class BaseVideoPlayFragment extends BaseParentFragment {

    private static final String TAG = "BaseVideoPlayFragment";
    protected abstract VideoAlbumPlayVideoView initVideoPlayView(View view);

    private VideoAlbumPlayVideoView mVideoPlayView;

    /**
     * Chooses the side in setVideoFullScreen: VIDEO_ORI_HOR_LEFT gives
     * startWindowFullScreen(true), and any other value gives false; the default 0 (VIDEO_ORI_VER)
     * therefore takes the right-hand branch.
     */
    private int videoOritation;

    /**
     * 判断视频播放屏幕方向 - 竖屏
     */
    public static int VIDEO_ORI_VER = 0;

    /**
     * 判断视频播放屏幕方向 - 横屏 - 右边
     */
    public static int VIDEO_ORI_HOR_RIGHT = 1;

    /**
     * 判断视频播放屏幕方向 - 横屏 - 左边
     */
    public static int VIDEO_ORI_HOR_LEFT = 2;

    /**
     * Registered on the player class in initVideo and cleared in onDestroy; each event goes
     * straight to onVideoEvent.
     */
    private JZUserAction mJZUserAction = new JZUserAction() {
        @Override
        public void onEvent(int type, Object objects, int screen, Object... vars) {
            onVideoEvent(type, objects,screen,vars);
        }
    };
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mVideoPlayView = initVideoPlayView(view);
    }

    @Override
    public void initData() {
        super.initData();
        initVideo();
    }

    protected void initVideo() {
        getVideoPlayView();
        // The listener is set through the class rather than through mVideoPlayView, so it reaches
        // player events without going through the stored view.
        VideoAlbumPlayVideoView.setJzUserAction(mJZUserAction);
    }

    /**
     * 视频播放事件处理,可在子类实现
     */
    protected void onVideoEvent(int type, Object objects, int screen, Object... vars) {}



    /**
     * 视频是否播放中
     */
    public boolean isVideoPlaying() {
        // 3：播放中
        return JZVideoPlayerManager.getCurrentJzvd() != null
                && JZVideoPlayerManager.getCurrentJzvd().currentState == 3;
    }

    /**
     * 视频暂停
     */
    public void setVideoPause() {
        // Throwable is caught, so a failed pause never propagates. showWifiPromptIfNeeded still goes on
        // to show its dialog.
        try {
            JZVideoPlayerManager.getCurrentJzvd();
            // Pauses through the library's static call rather than through mVideoPlayView.
            JZVideoPlayer.goOnPlayOnPause();
        }catch (Throwable e) {
            LogUtil.error(TAG,"视频播放 - setVideoPause - Exception = " + e);
            e.printStackTrace();
        }
    }

    /**
     * 视频变为全屏
     * @param isChangToFull true:全屏模式   false:小屏模式
     */
    public void setVideoFullScreen(boolean isChangToFull) {
        // Both full-screen branches cast the current player to VideoAlbumPlayVideoView, so they
        // require a current player of that type; false leaves full screen through backPress.
        if (isChangToFull) {
            if (videoOritation == VIDEO_ORI_HOR_LEFT) {
                LogUtil.error(TAG, "获取到的屏幕方向 - 需要横屏 - 左边");
                ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getCurrentJzvd()).startWindowFullScreen(true);
            } else {
                LogUtil.error(TAG, "获取到的屏幕方向 - 需要横屏 - 右边");
                ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getCurrentJzvd()).startWindowFullScreen(false);
            }
        } else {
            JZVideoPlayer.backPress();
        }
    }

    public void seekToVideo(int time) {
        // Time arrives in seconds and values of 0 or less are ignored; 90 becomes seekTo(90000)
        // milliseconds, and since the product is int arithmetic it stays exact only up to 2147483
        // seconds.
        if (time > 0) {
            //这里是秒，需要转换一下
            try {
                JZMediaManager.seekTo(time * 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 视频恢复播放
     */
    public void onResumeVideo() {
        // JZVideoPlayerManager.getCurrentJzvd() can be null (other methods check for it). Here that failure is thrown inside the
        // try and only printed.
        try {
            // The media player is started before the current view is switched to its playing
            // state.
            JZMediaManager.start();
            JZVideoPlayerManager.getCurrentJzvd().onStatePlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频是否是暂停
     */
    public boolean IsVideoPause() {
        // 5：暂停
        return JZVideoPlayerManager.getCurrentJzvd() != null
                && JZVideoPlayerManager.getCurrentJzvd().currentState == 5;
    }

    /**
     * 网络改变时，播放中则暂停并显示wifi提示
     */
    public void showWifiPromptIfNeeded() {
        //如果是非正在播放，不做操作
        LogUtil.error(TAG,"网络事件 - 调用  showWifiPromptIfNeeded - " + JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED);
        // Pauses and shows the dialog only when the Wi-Fi tip has not been shown yet and video is
        // playing; the null check in isVideoPlaying means getCurrentJzvd is non-null on the next
        // lines.
        if(!JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED && isVideoPlaying()) {
            setVideoPause();
            JZVideoPlayerManager.getCurrentJzvd().showWifiDialog();
        }
    }

    public void hideVideoNoNetUi() {
        //视频隐藏网络断开页面
        if(JZVideoPlayerManager.getCurrentJzvd() != null) {
            ((VideoAlbumPlayVideoView)JZVideoPlayerManager.getCurrentJzvd()).hidePromptUi();
        }
    }

    public void setToErrorCode() {
        if(JZVideoPlayerManager.getCurrentJzvd() != null) {
            int i = ((VideoAlbumPlayVideoView)JZVideoPlayerManager.getCurrentJzvd()).getErrorCode();
            // This branch only logs; the toast and the report below follow for every error code.
            if(-10000 == i || 100 == i) {
                //地址不支持 或 播放中断
                LogUtil.error(TAG,"地址不支持 或播放中断");
            }

            // For code 1, for example, the user sees the retry toast and the report reads
            // "errorCode:1,PhoneManufacturer:..." with the device values.
            ToastUtils.showShortRes(R.string.play_error_try_late);
            // The report holds the error code, maker, model and OS release, separated by commas.
            String  errorInfo="errorCode:"+i+",PhoneManufacturer:"+Build.MANUFACTURER+",PhoneModel:"+Build.MODEL+",PhoneVersion:"+Build.VERSION.RELEASE;

            AnalyticsReporter.reportEvent("U_Video_Play_Error","setToErrorCode()- 单集 -"+errorInfo);


        }
    }


    @Override
    public void onDestroy() {

        // The player is released and all players completed before the listener is cleared.
        // Clearing it drops the registered reference to mJZUserAction, an anonymous class that
        // holds this fragment.
        JZMediaManager.instance().releaseMediaPlayer();
        JZVideoPlayerManager.completeAll();
        VideoAlbumPlayVideoView.setJzUserAction(null);
        if(mJZUserAction != null) {
            mJZUserAction = null;
        }
        super.onDestroy();
    }

    public VideoAlbumPlayVideoView getVideoPlayView() {
        return mVideoPlayView;
    }


    /**
     * 停止小窗播放
     */
    protected void stopMiniPlay(){
        // Pauses the PlaybackController singleton if it is playing; this is separate from the JZ
        // player used above.
        PlaybackController.getInstance().pauseIfPlaying();
    }

}
