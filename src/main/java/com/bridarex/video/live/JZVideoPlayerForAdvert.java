/*
 * Wraps the JiaoZi standard player as a full-screen advert player that prefers a previously
 * downloaded local copy of the video. startPlay resolves a local file through
 * AdvertVideoDownloader and a completion flag in the params cache, then sets up and starts
 * playback. Once a remote URL is prepared, onStatePrepared starts downloading it and records
 * completion in the same cache, so a later startPlay can use the file. Library state callbacks are
 * forwarded to a VideoPlayerListener, while back, fullscreen and the custom play icon are routed
 * to an IAdUIClickListener.
 */
package com.bridarex.video.live;

import cn.jzvd.JZMediaManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayerStandard;
import cn.jzvd.JZUtils;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.video.live.listener.IAdUIClickListener;
import com.bridarex.video.live.listener.VideoPlayerListener;
import com.bridarex.video.live.videolist.AdvertVideoDownloader;
import com.bridarex.video.utils.VideoGifUtils;

/**    广告全屏播放器    */
public class JZVideoPlayerForAdvert extends JZVideoPlayerStandard {

    private IAdUIClickListener mIAdUIClickListener;
    private VideoPlayerListener mPlayerListener;
    private AdvertVideoDownloader mAdvertVideoDownloader;

    /**
     * Set by startPlay after local-file resolution, so it may hold a file URI. continuePlay
     * replays it, and onStatePrepared downloads it only when it starts with http.
     */
    private String videoUrl;    //当前播放的视频链接
    public ImageView im_play_icon;//视频暂停播放按钮

    public JZVideoPlayerForAdvert(Context context) {
        super(context);
    }

    public JZVideoPlayerForAdvert(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_ad_video;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Must exist before startPlay, which asks it for a local copy before anything else.
        mAdvertVideoDownloader = new AdvertVideoDownloader(context);
        im_play_icon = (ImageView) findViewById(R.id.im_play_icon);
        // Routes icon taps to this class's onClick, which forwards them to startButton.
        im_play_icon.setOnClickListener(this);
    }


    public void setIAdUIClickListener(IAdUIClickListener IAdUIClickListener) {
        this.mIAdUIClickListener = IAdUIClickListener;
    }


    public void setPlayerListener(VideoPlayerListener playerListener) {
        this.mPlayerListener = playerListener;
    }

    public void startPlay(String videoUrl) {
        String localUri = mAdvertVideoDownloader.getLocalVideoUri(videoUrl);
        // An empty result means no local copy is known, so the remote URL is played unchanged.
        if (!TextUtils.isEmpty(localUri)) {
            // The flag written by the download listener in onStatePrepared tells a finished file
            // from a partial one. The default false treats an unknown file as unfinished.
            boolean downloaded = AppParams.getInstance().getParamsCache().get(localUri,boolean.class,false);
            if (downloaded) {
                videoUrl = localUri;
            } else {
                VideoGifUtils.deletePath(localUri.replace("file://", ""));
            }
        }

        this.videoUrl = videoUrl;
        // Uses screen 0 and an empty title. The overridden setUp then hides the standard controls.
        setUp(videoUrl, 0, "");
        startVideo();
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        // Runs after super.setUp, so these visibilities override the library defaults on every
        // setup. Only the back button stays visible, while time, progress and the play icon are
        // hidden.
        backButton.setVisibility(View.VISIBLE);
        currentTimeTextView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        totalTimeTextView.setVisibility(View.INVISIBLE);
        findViewById(R.id.start_layout).setVisibility(View.INVISIBLE);
        findViewById(R.id.layout_bottom_progress).setVisibility(View.GONE);
        im_play_icon.setVisibility(View.INVISIBLE);
        fullscreenButton.setImageResource(R.drawable.jc_enlarge);
    }

    public void pausePlay() {
        onEvent(3);
        Log.d("JiaoZiVideoPlayer", "pauseVideo [" + this.hashCode() + "] ");
        // Pauses the shared media manager directly. onStatePause then updates the UI and tells the
        // listener.
        JZMediaManager.pause();
        onStatePause();
    }

    public void continuePlay() {
        // Only a paused player is resumed in place. After onCompletion resets the player to the
        // normal state, the last URL is played again through startPlay, which also rechecks the
        // local copy. Other states are ignored.
        if (currentState == CURRENT_STATE_PAUSE) {
            onEvent(4);
            JZMediaManager.start();
            onStatePlaying();
        } else if (currentState == CURRENT_STATE_NORMAL) {
            startPlay(videoUrl);

        }
    }


    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        if (mPlayerListener != null) {
            mPlayerListener.onVideoPreparing();
        }
    }

    @Override
    public void onStatePrepared() {
        // The listener hears of preparation before any download starts.
        if (mPlayerListener != null) {
            mPlayerListener.onVideoPrepared();
        }
        //视频开始读取的时候，开始下载
        if (videoUrl.startsWith("http")) {
            // Local file URIs fail the http check, so a cached video is not downloaded again. Each
            // prepared remote URL starts a download.
            mAdvertVideoDownloader.downloadVideo(videoUrl);
            mAdvertVideoDownloader.setDownloadListener(new AdvertVideoDownloader.OnDownloadListener() {
                @Override
                public void onDownloadCompleted(String fileName) {
                    // Marks the file finished under the name the downloader reports. startPlay
                    // reads this cache to decide between playing the local file and deleting it.
                    AppParams.getInstance().getParamsCache().put(fileName, true);
                }
            });
        }

    }


    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (mPlayerListener != null) {
            mPlayerListener.onVideoPlaying();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (mPlayerListener != null) {
            mPlayerListener.onVideoPause();
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (mPlayerListener != null) {
            mPlayerListener.onVideoCompletion();
        }
    }


    @Override
    public void onError(int what, int extra) {
        // Errors are reported only for the player currently playing, and before the library's own
        // error handling runs.
        if (isCurrentPlay() && mPlayerListener != null) {
            mPlayerListener.onVideoError(what);
        }
        super.onError(what, extra);
    }


    @Override
    public void setProgressAndText(int progress, long position, long duration) {
        super.setProgressAndText(progress, position, duration);
        if (mPlayerListener != null) {
            // Forwards each progress tick after the library has updated its own views.
            mPlayerListener.onProgressAndTime(progress, position, duration);
        }
    }

    @Override
    public void onVideoSizeChanged() {
        super.onVideoSizeChanged();
        if (mPlayerListener != null) {
            // Reports the dimensions stored on the shared JZMediaManager instance.
            mPlayerListener.onVideoSizeChanged(JZMediaManager.instance().currentVideoWidth, JZMediaManager.instance().currentVideoHeight);
        }
    }

    @Override
    public void startWindowFullscreen() {
        // Fullscreen is decided by the listener rather than the library. A true answer stores 2 in
        // currentScreen and false stores 0. With no listener the call does nothing.
        if (mIAdUIClickListener != null) {
            if (mIAdUIClickListener.switchFullScreen()) {
                currentScreen = 2;
            } else {
                //退回到 竖屏
                currentScreen = 0;
            }
        }
    }

    @Override
    public void updateStartImage() {
        super.updateStartImage();
        // Keeps im_play_icon in step with the state: the pause icon while playing, the play icon
        // otherwise, and unchanged in the error state.
        if (currentState == CURRENT_STATE_PLAYING) {
            im_play_icon.setImageResource(R.drawable.icon_live_pause);
        } else if (currentState != CURRENT_STATE_ERROR) {
            im_play_icon.setImageResource(R.drawable.icon_live_play);

        }
    }

    @Override
    public void onInfo(int what, int extra) {
        // Handles only buffering start and end by toggling the loading bar. super is not called,
        // so other info codes have no effect here.
        switch (what) {

            case MediaPlayer.MEDIA_INFO_BUFFERING_START://开始缓冲
                loadingProgressBar.setVisibility(View.VISIBLE);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END://结束缓冲
                loadingProgressBar.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int thumbImg, int bottomPro, int retryLayout) {
        // Applies the requested visibilities directly. loadingProgressBar is left alone, so its
        // visibility follows the onInfo buffering events.
        topContainer.setVisibility(topCon);
        bottomContainer.setVisibility(bottomCon);
        startButton.setVisibility(startBtn);
        thumbImageView.setVisibility(thumbImg);
        bottomProgressBar.setVisibility(bottomPro);
        mRetryLayout.setVisibility(retryLayout);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.fullscreen) {
            startWindowFullscreen();

        } else if (i == R.id.im_play_icon) {
            // Reuses the library's start-button click, so play, pause and resume follow the
            // library's state logic, and updateStartImage refreshes the icon.
            startButton.performClick();

        } else if (i == R.id.back) {
            // Back is left entirely to the listener; nothing happens without one.
            if (mIAdUIClickListener != null) {
                mIAdUIClickListener.onClickAdBack();
            }

        } else {
            super.onClick(v);
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.surface_container) {
            // Moves on the video surface return false and never reach super, so dragging there
            // triggers none of super's gesture handling. Other actions and other views go to
            // super.
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    return false;
                default:
                    break;
            }
        }
        return super.onTouch(v, event);
    }


    @Override
    public void release() {
        // Releases every JiaoZi player, not just this one.
        releaseAllVideos();
    }

    /**
     *     播放完成后把保存的进度记为0
     */
    @Override
    public void onAutoCompletion() {
        Runtime.getRuntime().gc();
        Log.i("JiaoZiVideoPlayer", "onAutoCompletion  [" + this.hashCode() + "] ");
        onEvent(6);
        dismissVolumeDialog();
        dismissProgressDialog();
        dismissBrightnessDialog();
        onStateAutoComplete();
        // The media player is released as soon as playback ends, after onStateAutoComplete has
        // already told the listener about completion.
        JZMediaManager.instance().releaseMediaPlayer();
        JZUtils.saveProgress(getContext(), JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex), 0L);
        cancelDismissControlViewTimer();
    }
    @Override
    public void onCompletion() {
        Log.i("JiaoZiVideoPlayer", "onCompletion  [" + this.hashCode() + "] ");

        //save position
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
            // Only a playing or paused player has a meaningful position to store for resuming
            // later.
            long position = getCurrentPositionWhenPlaying();
            JZUtils.saveProgress(getContext(), JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex), position);
        }
        cancelProgressTimer();
        // Returns the player to the normal state, which is what lets continuePlay restart it
        // through startPlay.
        onStateNormal();
        // The texture view and surfaces are static JZMediaManager fields shared by all players.
        // They are detached, released and nulled here so the next player creates fresh ones.
        textureViewContainer.removeView(JZMediaManager.textureView);
        JZMediaManager.instance().currentVideoWidth = 0;
        JZMediaManager.instance().currentVideoHeight = 0;

        AudioManager mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Gives up the audio focus and the keep-screen-on flag that were taken for playback.
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        JZUtils.scanForActivity(getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (JZMediaManager.surface != null) {
            JZMediaManager.surface.release();
        }
        if (JZMediaManager.savedSurfaceTexture != null) {
            JZMediaManager.savedSurfaceTexture.release();
        }
        JZMediaManager.textureView = null;
        JZMediaManager.savedSurfaceTexture = null;
        cancelDismissControlViewTimer();
        if (clarityPopWindow != null) {
            clarityPopWindow.dismiss();
        }
    }
}
