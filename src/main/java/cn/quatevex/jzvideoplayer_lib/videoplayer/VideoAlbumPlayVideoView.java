/*
 * Extends the library's JZVideoPlayer with a player UI that has two modes, album and single. It
 * adds its own center controls (play, next, lock), a prompt overlay for the no-network and
 * non-WiFi states, share and collection buttons, and dialogs for seek, volume and brightness
 * gestures. Lifecycle callbacks set currentState and pick one of the changeUiTo* layouts, and each
 * of those layouts ends in setAllControlsVisiblity, where the lock state and the mode are applied
 * last. Most user actions are not handled here; they are forwarded as numeric codes through
 * onEvent to the JZ_USER_EVENT listener. Going full screen builds a new instance of the same
 * class, copies this view's settings onto it and registers it as the second floor. A static Timer,
 * shared by every instance, hides the controls delayTime after the last interaction.
 */
package cn.quatevex.jzvideoplayer_lib.videoplayer;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayerManager;
import cn.quatevex.jzvideoplayer_lib.R;

import java.util.Timer;
import java.util.TimerTask;

public class VideoAlbumPlayVideoView extends JZVideoPlayer {


    /**
     * 播放完后展示的模式 - 显示列表
     */
    public static final int MODE_ALBUM = 0;


    /**
     * 播放完后展示的模式 - 切换单视频
     */
    public static final int MODE_SINGLE = 1;


    /**
     * 无网络提示状态
     */
    public static final int CURRENT_STATE_NO_NET_PAUSE = 8;


    /**
     * setUp 中检测到需要 backPress 的标志
     */
    public boolean tmp_test_back;


    /**
     * 非WiFi网络提示状态
     */
    public static final int CURRENT_STATE_WIFI_PROMPT = 9;

    /**
     * Back arrow in the top bar; onClick sends 523 outside full screen and calls backPress in full
     * screen.
     */
    public ImageView backButton;
    /**
     * Cover image view, exposed through getThumbView.
     */
    public ImageView thumbImageView;
    /**
     * Filled from objects[0] in setUp; it is visible only when currentScreen is 2.
     */
    public TextView titleTextView;
    /**
     * Loading spinner; changeStartButtonSize resizes it together with the start button so the two
     * stay the same square size.
     */
    public ProgressBar loadingProgressBar;
    /**
     * 横屏还是纵屏
     */
    private int orientation;

    /**
     * 此视频是否有下一个
     */
    private boolean hasNextVideo;

    /**
     * Thin progress bar shown while the controls are hidden; onTouch, setProgressAndText and
     * onStateAutoComplete keep it in step.
     */
    public ProgressBar bottomProgressBar;
    /**
     * Only dismissed here, when the controls hide and on completion; it stays null unless
     * something outside this code assigns it.
     */
    public PopupWindow clarityPopWindow;

    /**
     * is lock screen
     */
    private boolean hasLockSrceen;

    /**
     * Share mask overlay; showShareMask shows it only in full screen, and a tap on the surface or
     * any share button hides it.
     */
    private LinearLayout ll_right_mask;

    /**
     * Share buttons inside the mask; they send 520 and 519 and close the mask.
     */
    private TextView tv_share_friend_mask, tv_share_circle_mask, tv_share_text;

    /**
     * Share buttons in the center panel; initDiffModeView and hideShareShowRetry hide them in
     * single mode.
     */
    private TextView tv_share_friend, tv_share_circle;
    /**
     * Center panel that holds replay and share. reductionShareIcon reads its visibility so the
     * panel can be shown again after the player moves to another floor.
     */
    private LinearLayout ll_cent_retry_share;
    /**
     * Replay button inside the center panel; single mode sets its right margin to 0, since the
     * share buttons beside it are hidden.
     */
    private TextView tv_retry_play;

    /**
     * Overlay shown for the two prompt states 8 and 9; setState and onStatePlaying hide it.
     */
    private RelativeLayout rl_prompt;

    /**
     * Message text of the prompt; the two prompt methods fill it with different text.
     */
    private TextView tv_prompt_DESC;

    /**
     * Action button of the prompt; in state 8 a click sends 512, and in state 9 it calls
     * clickWifiPromptBtn.
     */
    private TextView tv_prompt_RETRY;

    /**
     * Back button on the prompt; it is shown only when currentScreen is 2.
     */
    private ImageView im_prompt_back;

    /**
     * 出现锁的 ui
     */
    private ImageView im_lock_icon;

    /**
     * 出现下一个视频的按钮ui
     */
    private ImageView im_next_icon;

    /**
     * 出现播放暂停按钮的 ui
     */
    private ImageView im_play_icon;


    /**
     * mode 播放完后的展示模式0 - MODE_ALBUM - 显示列表   1 - MODE_SINGLE - 切换单视频
     */
    private int mode = 0;

    /**
     * collection state
     */
    private boolean mVideoIsCollection = false;

    /**
     * Last text passed to showOrHideSharePop; empty or null text keeps the pop hidden.
     */
    private String showSharePopText;

    /**
     * Collection and share buttons in the top bar; they are visible only in album mode and outside
     * full screen.
     */
    private ImageView im_collection, im_share;


    /**
     * 该视频是否是竖屏播放的
     */
    private boolean isVerticalMode;


    /**
     * Share tip pop; showOrHideSharePop toggles it, and only in album mode.
     */
    private RelativeLayout rl_share_pop;


    /**
     * 最近一次播放出错的错误码
     */
    private int errorCode;


    /**
     * 隐藏控件ui 的延迟时间
     */
    private long delayTime = 5 * 1000;
    /**
     * Static, so every instance uses the same slot: scheduling on one player cancels the timer
     * another player started.
     */
    protected static Timer DISMISS_CONTROL_VIEW_TIMER;
    /**
     * Task last scheduled by this instance; it is cancelled along with the shared timer.
     */
    protected DismissControlViewTimerTask mDismissControlViewTimerTask;
    /**
     * The three gesture dialogs are each built once by createDialogWithView on first use and
     * reused after that.
     */
    protected Dialog mProgressDialog;
    protected Dialog mVolumeDialog;
    protected Dialog mBrightnessDialog;
    protected ProgressBar mDialogProgressBar;
    protected TextView mDialogSeekTime;
    protected TextView mDialogTotalTime;
    protected ImageView mDialogIcon;
    protected ProgressBar mDialogVolumeProgressBar;
    protected TextView mDialogVolumeTextView;
    protected ImageView mDialogVolumeImageView;
    protected ProgressBar mDialogBrightnessProgressBar;
    protected TextView mDialogBrightnessTextView;

    /**
     * Every constructor ends up in the superclass constructor, which is expected to call init.
     */
    public VideoAlbumPlayVideoView(Context context) {
        super(context);
    }

    public VideoAlbumPlayVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyleAttr is not passed on; the call goes to the two-argument constructor.
     */
    public VideoAlbumPlayVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);

    }

    /**
     * 设置该视频是否竖屏播放
     *
     * @param isVerticalMode
     */
    public void setVerticalMode(boolean isVerticalMode) {
        this.isVerticalMode = isVerticalMode;
    }

    /**
     * Layout that holds every view id looked up in init.
     */
    @Override
    public int getLayoutId() {
        return R.layout.view_video_playvideo;
    }

    // ==start====================初始化 - init===============================================================

    @Override
    public void init(Context context) {
        // The view lookups below follow super.init, and every clickable view is registered with
        // this view as its listener, so all clicks go through onClick.
        super.init(context);
        backButton = (ImageView) findViewById(R.id.im_jz_back_ic);
        bottomProgressBar = (ProgressBar) findViewById(R.id.bottom_progress);
        thumbImageView = (ImageView) findViewById(R.id.thumb);
        loadingProgressBar = (ProgressBar) findViewById(R.id.loading);
        titleTextView = (TextView) findViewById(R.id.title);

        im_play_icon = (ImageView) findViewById(R.id.im_play_icon);
        im_next_icon = (ImageView) findViewById(R.id.im_next_icon);
        im_lock_icon = (ImageView) findViewById(R.id.im_lock_icon);

        rl_prompt = (RelativeLayout) findViewById(R.id.rl_prompt);
        tv_prompt_RETRY = (TextView) findViewById(R.id.tv_prompt_retry);
        tv_prompt_DESC = (TextView) findViewById(R.id.tv_prompt_str);
        im_prompt_back = (ImageView) findViewById(R.id.im_prompt_back);

        ll_cent_retry_share = (LinearLayout) findViewById(R.id.ll_cent_retry_share);
        tv_retry_play = (TextView) findViewById(R.id.tv_retry_play);
        tv_share_circle = (TextView) findViewById(R.id.tv_share_circle);
        tv_share_friend = (TextView) findViewById(R.id.tv_share_friend);
        im_collection = (ImageView) findViewById(R.id.im_jz_collection);
        im_share = (ImageView) findViewById(R.id.im_jz_share);

        rl_share_pop = (RelativeLayout) findViewById(R.id.rl_share_pop);
        tv_share_text = (TextView) findViewById(R.id.tv_share_text);
        ll_right_mask = (LinearLayout) findViewById(R.id.ll_right_mask);
        tv_share_friend_mask = (TextView) findViewById(R.id.tv_share_friend_mask);
        tv_share_circle_mask = (TextView) findViewById(R.id.tv_share_circle_mask);

        im_play_icon.setOnClickListener(this);
        im_next_icon.setOnClickListener(this);
        im_lock_icon.setOnClickListener(this);

        tv_prompt_RETRY.setOnClickListener(this);
        im_prompt_back.setOnClickListener(this);

        tv_retry_play.setOnClickListener(this);
        tv_share_circle.setOnClickListener(this);
        tv_share_friend.setOnClickListener(this);
        im_collection.setOnClickListener(this);
        im_share.setOnClickListener(this);
        tv_share_friend_mask.setOnClickListener(this);
        tv_share_circle_mask.setOnClickListener(this);
        backButton.setOnClickListener(this);
        ll_right_mask.setOnClickListener(this);
        VideoLogUtils.e("JiaoZiVideoPlayer", "调用  init  ");
        // Applies the default mode 0 (album) to the collection, share and retry views right after
        // they are found.
        initDiffModeView();
        // Replaces the listener for audio focus changes. A full loss releases all videos. A
        // transient loss clicks the start button of the current player when its state is 3, so
        // pausing goes through that player's normal click path (clickStar for this class). A gain
        // does nothing.
        onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                // Inside the listener, this.hashCode() is the listener's hash, not the view's.
                Log.d("JiaoZiVideoPlayer", "onAudioFocusChange [" + this.hashCode() + "]" + focusChange);
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        releaseAllVideos();
                        Log.d("JiaoZiVideoPlayer", "AUDIOFOCUS_LOSS [" + this.hashCode() + "]");
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        try {
                            // When getCurrentJzvd returns null, the NullPointerException lands in
                            // the generic catch below and is only logged.
                            if (JZVideoPlayerManager.getCurrentJzvd().currentState == 3) {//播放中则暂停
                                JZVideoPlayerManager.getCurrentJzvd().startButton.performClick();
                            }
                        } catch (IllegalStateException e) {
                            Log.d("JiaoZiVideoPlayer", "onAudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT [" + this.hashCode() + "]" + e);
                            e.printStackTrace();
                        } catch (Exception e) {
                            Log.d("JiaoZiVideoPlayer", "onAudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT [" + this.hashCode() + "]" + e);
                            e.printStackTrace();
                        }
                        Log.d("JiaoZiVideoPlayer", "AUDIOFOCUS_LOSS_TRANSIENT [" + this.hashCode() + "]");
                        break;
                }
            }
        };

    }
    // ==end====================初始化 - init===============================================================


    @Override
    public void playOnThisJzvd() {
        // Runs on the first-floor player when playback comes back from the second floor: it takes
        // over that floor's state and URL index, moves the shared texture view into this player,
        // and shows the center panel again if it was visible on the second floor.
        try {
            boolean isShareIcon = false;
            if (JZVideoPlayerManager.getSecondFloor() != null) {
                // Read before the state is copied and the UI reset, because the UI changes that
                // follow can hide the panel.
                isShareIcon = ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getSecondFloor()).reductionShareIcon();
            }
            currentState = JZVideoPlayerManager.getSecondFloor().currentState;
            currentUrlMapIndex = JZVideoPlayerManager.getSecondFloor().currentUrlMapIndex;

            VideoLogUtils.e("JiaoZiVideoPlayer", "playOnThisJzvd  [" + this.hashCode() + "] ,currentState:" + currentState);
            clearFloatScreen();
            // Goes through this class's setState, so states 8 and 9 bring back the prompt overlay
            // and do not reach the superclass.
            setState(currentState);
            //如果 textureView 已经在别的容器中 则先移除出去
            if (JZMediaManager.textureView != null && JZMediaManager.textureView.getParent() != null) {
                ((ViewGroup) JZMediaManager.textureView.getParent()).removeView(JZMediaManager.textureView);
            }
            // addTextureView runs after any old parent has let go of the texture view, since a
            // view can have only one parent.
            addTextureView();
            if (isShareIcon) {
                ((VideoAlbumPlayVideoView) JZVideoPlayerManager.getFirstFloor()).pauseShowIcon();
            }
            VideoLogUtils.e("JiaoZiVideoPlayer", "playOnThisJzvd  [" + this.hashCode() + "] end ---- ");
        } catch (Exception e) {
            VideoLogUtils.e("JiaoZiVideoPlayer", "调用 - playOnThisJzvd() - 出错：" + e);
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // Routes clicks by view id; most branches only send a numeric event code through onEvent
        // and leave the work to the listener.
        VideoLogUtils.e("JiaoZiVideoPlayer", "onClick - currentState:" + currentState + ",Screen:" + currentScreen);
        if (v.getId() == R.id.im_jz_back_ic) {
            if (currentScreen != 2) {//非全屏
                onEvent(523);//退出
            } else {
                backPress();
            }
        } else if (v.getId() == R.id.start) {
            clickStar();
        } else if (v.getId() == R.id.fullscreen) {
            clickFullScreen();
        } else if (v.getId() == R.id.surface_container) {
            startDismissControlViewTimer();
            // A tap on the video surface restarts the hide timer and closes the share mask if it
            // is open.
            checkIsShareState();
        } else if (v.getId() == R.id.im_play_icon) {
            clickStartIcon();
        } else if (v.getId() == R.id.im_next_icon) {
            clickPlayNextVideo();
        } else if (v.getId() == R.id.im_lock_icon) {
            // The lock state flips first, so checkLockStateRefreshUi sees the new value; fromUser
            // true makes it send 507 or 508.
            hasLockSrceen = !hasLockSrceen;
            checkLockStateRefreshUi(true);
        } else if (v.getId() == R.id.tv_retry_play) {
            clickReplay();
        } else if (v.getId() == R.id.tv_prompt_retry) {
            // The prompt button does different things in the two prompt states; in any other state
            // a click on it does nothing.
            if (currentState == CURRENT_STATE_NO_NET_PAUSE) {
                onEvent(512);//无网络的情况下，只发送 重新进行
            } else if (currentState == CURRENT_STATE_WIFI_PROMPT) {
                clickWifiPromptBtn();
            }
        } else if (v.getId() == R.id.im_prompt_back) {
            JZVideoPlayer.backPress();
        } else if (v.getId() == R.id.im_jz_share) {
            onEvent(518);//分享
        } else if (v.getId() == R.id.im_jz_collection) {
            onEvent(517);//进行视频收藏
        } else if (v.getId() == R.id.tv_share_circle) {
            onEvent(522);//分享到朋友圈
            // Each share button sends its own code and then closes the share mask.
            ll_right_mask.setVisibility(GONE);
        } else if (v.getId() == R.id.tv_share_circle_mask) {
            onEvent(520);//遮罩层 分享到朋友圈
            ll_right_mask.setVisibility(GONE);
        } else if (v.getId() == R.id.tv_share_friend) {
            onEvent(521);//分享到朋友
            ll_right_mask.setVisibility(GONE);
        } else if (v.getId() == R.id.tv_share_friend_mask) {
            onEvent(519);//遮罩层 分享到朋友
            ll_right_mask.setVisibility(GONE);
        }
    }

    /**
     * 向用户事件接口发送消息
     */
    @Override
    public void onEvent(int type) {
        // When a listener is set, it receives the code, the source at currentUrlMapIndex (null if
        // dataSourceObjects is null), currentScreen and the setUp objects. Without a listener the
        // event is only logged and dropped.
        if (JZ_USER_EVENT != null) {
            VideoLogUtils.e("JiaoZiVideoPlayer", "发送消息 -  " + type);
            JZ_USER_EVENT.onEvent(type, dataSourceObjects != null ? JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex) : null, currentScreen, objects);
        } else {
            VideoLogUtils.e("JiaoZiVideoPlayer", "发送消息 不满足条件 - " + type + ", this.isCurrentPlay():" + isCurrentPlay() + ",this.dataSourceObjects ！= null :" + (dataSourceObjects != null));
        }
    }


    /**
     * 设置是否有下一个视频
     *
     * @param hasNextVideo
     */
    public void setHasNextVideo(boolean hasNextVideo) {
        // Only the icon changes here; clickPlayNextVideo checks the flag and does nothing when it
        // is false.
        this.hasNextVideo = hasNextVideo;
        im_next_icon.setImageResource(this.hasNextVideo ? R.drawable.icon_video_hasnext : R.drawable.icon_video_nonext);
    }


    /**
     * 切出去
     */
    @Override
    public void startWindowTiny() {
        // After the superclass switch, the first-floor player is cast to this class and gets this
        // view's listener, next flag, lock, orientation, mode and collection state; the cast fails
        // if that player is another JZVideoPlayer type.
        super.startWindowTiny();
        if (JZVideoPlayerManager.getFirstFloor() != null) {
            VideoAlbumPlayVideoView vi = (VideoAlbumPlayVideoView) JZVideoPlayerManager.getFirstFloor();
            vi.setJzUserAction(JZ_USER_EVENT);
            vi.setHasNextVideo(hasNextVideo);
            vi.setHasLockSrceen(hasLockSrceen);
            vi.setOrientation(orientation);
            vi.setMode(mode);
            vi.setVideoCollectionState(mVideoIsCollection);
            VideoLogUtils.e("JiaoZiVideoPlayer", "调用  startWindowTiny  结束");
        }


    }


    /**
     * 进入全屏
     */
    @Override
    public void startWindowFullscreen() {
        // Builds a full-screen copy of this player on top of the activity's content view and hands
        // playback to it; any exception is printed, and no full-screen view is returned or
        // reported.
        VideoLogUtils.e("JiaoZiVideoPlayer", "startWindowFullscreen  [" + this.hashCode() + "] ");
        // Read first, before onStateNormal runs setAllControlsVisiblity, which hides the center
        // panel whenever the state is not 5.
        boolean isShareIcon = reductionShareIcon();
        VideoLogUtils.e("JiaoZiVideoPlayer", "startWindowFullscreen" + "  - isShowShareIcon :  " + isShareIcon);

        hideSupportActionBar(getContext());//隐藏 支持页面的上方的状态栏
        ViewGroup vp = (ViewGroup) JZUtils.scanForActivity(getContext()).findViewById(Window.ID_ANDROID_CONTENT);
        // Removes a full-screen player left by an earlier call, found by its fixed id, so only one
        // copy is ever attached.
        View old = vp.findViewById(R.id.jz_fullscreen_id);//判断vp是否已经存在了全屏的ViewGroup
        if (old != null) {
            vp.removeView(old);//有的话直接移除
        }
        // Detaches the shared texture view here so that the new player's addTextureView can take
        // it.
        textureViewContainer.removeView(JZMediaManager.textureView);

        try {
            // Uses reflection to call the public (Context) constructor of the runtime class, so a
            // subclass needs that constructor to get full screen.
            final JZVideoPlayer jzVideoPlayer = (JZVideoPlayer) getClass().getConstructor(Context.class).newInstance(getContext());
            jzVideoPlayer.setId(R.id.jz_fullscreen_id);//设置id用于移除该模块
            vp.addView(jzVideoPlayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            jzVideoPlayer.setSystemUiVisibility(SYSTEM_UI_FLAG_IMMERSIVE_STICKY | SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION);//系统UI


            // Screen value 2 makes setUp show the back button, the title and the shrink icon on
            // the new player.
            jzVideoPlayer.setUp(dataSourceObjects, currentUrlMapIndex, 2, objects);//设置地址和摘要对象，全屏模式

            // State is copied after setUp, because setUp can reset the new player to its normal
            // state.
            jzVideoPlayer.setState(currentState);//设置全屏播放器的状态为当前状态
            jzVideoPlayer.addTextureView();
            // Registers the copy as the second floor; playOnThisJzvd later reads state and index
            // back from it.
            JZVideoPlayerManager.setSecondFloor(jzVideoPlayer);
            // Resets this inline player to its normal UI now that the full-screen copy owns the
            // video.
            onStateNormal();
            jzVideoPlayer.progressBar.setSecondaryProgress(progressBar.getSecondaryProgress());
            jzVideoPlayer.startProgressTimer();
            // Stamps CLICK_QUIT_FULLSCREEN_TIME with the current time.
            CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
            //==================设置全屏播放器的 相关参数 ===============================================================
            VideoAlbumPlayVideoView vi = (VideoAlbumPlayVideoView) jzVideoPlayer;
            vi.setJzUserAction(JZ_USER_EVENT);
            VideoAlbumPlayVideoView vii = (VideoAlbumPlayVideoView) jzVideoPlayer;
            vii.setHasNextVideo(hasNextVideo);
            vii.setHasLockSrceen(hasLockSrceen);
            vii.setOrientation(orientation);
            vii.setMode(mode);
            vii.setVerticalMode(isVerticalMode);
            vii.setVideoCollectionState(mVideoIsCollection);
            if (isShareIcon) {
                vii.pauseShowIcon();
            }

            // Event 7 is sent from the new player, so the listener receives currentScreen 2.
            jzVideoPlayer.onEvent(7);

            VideoLogUtils.e("JiaoZiVideoPlayer", "调用  startWindowFullscreen  结束");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取最近的错误码
     *
     * @return
     */
    public int getErrorCode() {
        // Holds the what code of the last error that onError reported with 505; it is not cleared
        // on later successful playback.
        return errorCode;
    }


    /**
     * 隐藏  ， 显示 ，状态 进行变化
     */
    public void updateStartImage() {
        // The start button starts hidden and only states 7 and 0 (in single mode) show it. In
        // state 6 only its image changes, so it stays hidden. The selected flag of im_play_icon
        // tracks playing: true only in state 3.
        startButton.setVisibility(INVISIBLE);//初始值为 隐藏
        if (currentState == 3) {//播放中
            im_play_icon.setSelected(true);
        } else if (currentState == 7) {//出错
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.jc_click_error_selector);
            im_play_icon.setSelected(false);
        } else if (currentState == 6) {//播放完成
            startButton.setImageResource(R.drawable.icon_video_play);
            im_play_icon.setSelected(false);
        } else if (currentState == 5) {//暂停
            im_play_icon.setSelected(false);
        } else if (currentState == 0) {//初始状态
            // Initial state in album mode leaves the start button hidden; single mode shows a play
            // button and hides the spinner.
            if (mode == MODE_SINGLE) {
                startButton.setVisibility(VISIBLE);
                startButton.setImageResource(R.drawable.icon_video_play);
                loadingProgressBar.setVisibility(INVISIBLE);
            }
        } else {
            im_play_icon.setSelected(false);
        }
    }


    /**
     * 设置所有 部件的隐藏或者显示
     *
     * @param bottomCon   底部控件容器
     * @param startBtn    开始按钮
     * @param loadingPro  加载框
     * @param bottomPro   底部进度条
     */
    public void setAllControlsVisiblity(int bottomCon, int startBtn, int loadingPro, int bottomPro) {
        // Applies the four visibilities passed in, then the screen-specific icons, then lock and
        // mode rules. Because checkLockStateRefreshUi runs last, a locked full-screen player ends
        // every UI change with top, bottom, start and back hidden, whatever was asked for.
        VideoLogUtils.e("JiaoZiVideoPlayer", "调用 - setAllControlsVisiblity - " + currentState + ",hashcode:" + this.hashCode());
        bottomContainer.setVisibility(bottomCon);
        startButton.setVisibility(startBtn);
        loadingProgressBar.setVisibility(loadingPro);
        bottomProgressBar.setVisibility(bottomPro);
        // The top bar and back button are forced visible on each call; the lock check below can
        // hide them again.
        topContainer.setVisibility(VISIBLE);
        backButton.setVisibility(VISIBLE);
        if (currentScreen == 2) {//全屏
            if (hasLockSrceen) {
                im_lock_icon.setVisibility(GONE);
            }
            // In full screen the next button is shown only in album mode; outside full screen the
            // next and lock icons are always gone.
            if (mode == MODE_ALBUM) {
                im_next_icon.setVisibility(VISIBLE);
            } else {
                im_next_icon.setVisibility(GONE);
            }
            im_lock_icon.setVisibility(VISIBLE);
        } else {
            im_next_icon.setVisibility(GONE);
            im_lock_icon.setVisibility(GONE);
        }
        // Outside state 5 the center panel is hidden. In state 5 it keeps whatever visibility
        // pauseShowIcon gave it.
        if (currentState != 5) {//非暂停
            ll_cent_retry_share.setVisibility(GONE);
        }
        checkLockStateRefreshUi(false);
        // Mode rules are applied again on every UI change, because the collection and share
        // visibility depends on currentScreen, which may have changed since the last call.
        initDiffModeView();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false without calling super in two cases: a prompt is up, or the full-screen
        // player is locked. In both cases the base seek, volume and brightness gestures never see
        // the event.
        boolean isTouchJzVideroPlayer = false;
        int id = v.getId();
        if (checkExceptionUi(id, event)) {
            return isTouchJzVideroPlayer;
        }
        if (checkHasLock(id, event)) {
            return isTouchJzVideroPlayer;

        }
        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    startDismissControlViewTimer();// 开始隐藏控件UI的定时

                    // mChangePosition is read before super.onTouch handles the event. Example:
                    // mSeekTimePosition 30000 and duration 120000 give 30000*100/120000 = 25. A
                    // duration of 0 is replaced by 1 to avoid dividing by zero.
                    if (mChangePosition) {//如果手指 左右滑动了 屏幕 ，则同步底部进度条
                        long duration = getDuration();
                        int progress = (int) (mSeekTimePosition * 100 / (duration == 0 ? 1 : duration));
                        bottomProgressBar.setProgress(progress);
                    }
                    // A plain tap, one with no seek or volume drag, sends 102 and toggles the
                    // controls.
                    if (!mChangePosition && !mChangeVolume) {
                        onEvent(102);//点击屏幕
                        onClickUiToggle();//改变ui，进行 准备或者 播放 状态下的去显示隐藏功能
                    }
                    break;
            }
        } else if (id == R.id.bottom_seek_progress) {
            switch (event.getAction()) {
                // Holding the seek bar stops the controls from hiding while the user drags;
                // lifting the finger starts the countdown again.
                case MotionEvent.ACTION_DOWN: //先去除开启定时
                    cancelDismissControlViewTimer();
                    break;
                case MotionEvent.ACTION_UP:
                    startDismissControlViewTimer();
                    break;
            }
        }
        isTouchJzVideroPlayer = super.onTouch(v, event);
        return isTouchJzVideroPlayer;
    }


    /**
     * 检测 是否是分享状态
     */
    private void checkIsShareState() {
        // Hides the share mask only when it is open; a tap never opens it.
        if (ll_right_mask.getVisibility() == VISIBLE) {
            ll_right_mask.setVisibility(GONE);
        }
    }


    /**
     * 是否是异常ui状态
     *
     * @param id
     * @param event
     */
    private boolean checkExceptionUi(int id, MotionEvent event) {
        // True in prompt states 8 and 9 for every view except the two prompt buttons, so touches
        // on the video or controls are swallowed while a prompt is shown.
        return (currentState == CURRENT_STATE_NO_NET_PAUSE || currentState == CURRENT_STATE_WIFI_PROMPT) //特殊ui的 - 提示情况下
                && id != R.id.im_prompt_back && id != R.id.tv_prompt_retry;
    }


    /**
     * 允许待锁状态
     *
     * @param id    待测id
     * @param event 事件类型
     * @return return true 表示 已经弹出了 锁并且 遮蔽了事件， return false 表示 可以隐藏或者显示 底部逻辑
     */
    private boolean checkHasLock(int id, MotionEvent event) {
        // In locked full screen, every touch except one on the lock icon is reported as handled.
        // Only ACTION_DOWN shows the lock icon and restarts the hide timer, so a whole tap shows
        // it once.
        if (isFullScreen() && hasLockSrceen && id != R.id.im_lock_icon) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                im_lock_icon.setVisibility(VISIBLE);
                startDismissControlViewTimer();
            }
            return true;
        }
        return false;
    }


    /**
     * if you want to know lock state
     *
     * @return return hasLockSrceen
     */
    public boolean isHasLockSrceen() {
        // Read by checkLockStateRefreshUi; startWindowTiny and startWindowFullscreen copy it to
        // the new player through setHasLockSrceen.
        return hasLockSrceen;
    }


    /**
     * change lock state
     *
     * @param hasLockSrceen true - lock state
     */
    public void setHasLockSrceen(boolean hasLockSrceen) {
        // Only stores the flag; the icons and controls follow on the next setAllControlsVisiblity
        // or checkLockStateRefreshUi call.
        this.hasLockSrceen = hasLockSrceen;
    }


    private boolean isFullScreen() {
        // Screen value 2 is the full-screen case throughout this class.
        return this.currentScreen == 2;
    }

    @Override
    public void onInfo(int what, int extra) {
        // Adds only a log line after the superclass handling.
        super.onInfo(what, extra);
        VideoLogUtils.e("JiaoZiVideoPlayer", "开始回调 - onInfo() - " + what + ", extra - " + extra);
    }

    @Override
    public void showWifiDialog() {


        // Replaces the superclass WiFi dialog with the inline prompt overlay, which moves the
        // player into state 9.
        VideoLogUtils.e("JiaoZiVideoPlayer", "对应的版本号 15 showWifiDialog（） ");
        showNoWifiPromptUi();//非wifi网络，显示提示ui


    }

    @Override
    public void startVideo() {
        // Non-WiFi gate. When the source does not start with "file" or "/", JZUtils.isWifiConnected(getContext()) is
        // false and the tip flag is unset, the prompt is shown instead of playing. The source at
        // currentUrlMapIndex must not be null, because toString is called on it.
        if (!JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex).toString().startsWith("file") &&
                !JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex).toString().startsWith("/") &&
                !JZUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED) {
            showWifiDialog();
            return;
        }
        super.startVideo();
    }


    /**
     * call this method to start dismiss task
     */
    public void startDismissControlViewTimer() {
        // Cancels the previous shared timer first, because a cancelled java.util.Timer cannot take
        // new tasks, so each call builds a new Timer and task. Example: calls at 0 s and 3 s leave
        // one hide run, at 8 s with the default delay of 5000 ms.
        cancelDismissControlViewTimer();//先处理旧的定时情况
        DISMISS_CONTROL_VIEW_TIMER = new Timer();//准备新的定时
        mDismissControlViewTimerTask = new DismissControlViewTimerTask();
        DISMISS_CONTROL_VIEW_TIMER.schedule(mDismissControlViewTimerTask, delayTime);
    }


    /**
     * 隐藏控件ui
     */
    public void dissmissControlView() {
        // The state check runs on the timer thread. The view changes are posted to the view's UI
        // thread, since the Timer thread must not touch views. In states 0, 7 and 6 the controls
        // are left as they are.
        if (currentState != 0
                && currentState != 7
                && currentState != 6) {
            post(new Runnable() {
                @Override
                public void run() {
                    bottomContainer.setVisibility(View.INVISIBLE);
                    startButton.setVisibility(View.INVISIBLE);
                    if (clarityPopWindow != null) {
                        clarityPopWindow.dismiss();
                    }
                    // Screen 3 keeps the thin bottom bar hidden; every other screen shows it when
                    // the controls hide.
                    if (currentScreen != 3) {//非小窗
                        bottomProgressBar.setVisibility(View.VISIBLE);
                    }
                    im_lock_icon.setVisibility(GONE);
                }
            });
        }
    }


    /**
     * 横竖屏切换播放
     *
     * @param landscapeOrPortrait 是否横屏
     */
    public void startWindowFullScreen(boolean landscapeOrPortrait) {
        // Stores the chosen orientation so clickFullScreen and the full-screen copy reuse it. In
        // vertical mode neither the orientation field nor the activity is changed.
        if (!isVerticalMode) {
            if (landscapeOrPortrait) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else {
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            }
            JZUtils.setRequestedOrientation(getContext(), orientation);//设置屏幕方向
        }
        startWindowFullscreen();
    }

    /**
     * 获取屏幕方向
     *
     * @return 请求的屏幕方向
     */
    public int getOrientation() {
        // Returns the field default of 0 until startWindowFullScreen(boolean) or setOrientation
        // sets it.
        return orientation;
    }


    @Override
    public void autoFullscreen(float x) {
        // Enters full screen from sensor input only when this player owns playback, is in state 3,
        // and is neither at screen 2 nor at screen 3. A positive x asks for landscape, anything
        // else for reverse landscape.
        if (isCurrentPlay()
                && (currentState == 3)
                && currentScreen != 2
                && currentScreen != 3) {
            if (!isVerticalMode) {
                if (x > 0) {
                    JZUtils.setRequestedOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    JZUtils.setRequestedOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            }
            startWindowFullscreen();
        }
    }

    public ImageView getThumbView() {
        // Returns the cover image view so callers can load a cover into it.
        return this.thumbImageView;
    }


    //显示无网络的情况 - 此阶段 仅仅是显示ui层面
    public void showNoNetUi() {
        // Sets state 8 directly, without the superclass setState, so only this class's UI reacts.
        // The message and button text are fixed Chinese strings.
        currentState = CURRENT_STATE_NO_NET_PAUSE;
        tv_prompt_DESC.setText("网络已断开，请检查网络设置");//设置提示语
        tv_prompt_RETRY.setText("刷新重试");
        rl_prompt.setVisibility(VISIBLE);

        // The prompt's own back button appears only in full screen.
        if (currentScreen == 2) {
            im_prompt_back.setVisibility(View.VISIBLE);
        } else {
            im_prompt_back.setVisibility(View.GONE);
        }
    }


    /**
     * 隐藏提示 - rl_prompt
     */
    public void hidePromptUi() {
        // Only hides the overlay; currentState is left as it is.
        rl_prompt.setVisibility(GONE);
    }


    @Override
    public void setState(int state) {
        // States 8 and 9 exist only in this class, so they stop here and never reach
        // super.setState. Every other state first clears the prompt.
        if (state == CURRENT_STATE_NO_NET_PAUSE) {
            showNoNetUi();
        } else if (state == CURRENT_STATE_WIFI_PROMPT) {
            showNoWifiPromptUi();
        } else {
            hidePromptUi();
            super.setState(state);
        }

    }


    /**
     * 播放结束 - 把 锁屏的标志还原
     */
    public void playAlbumFinish() {
        // Clears the lock at the end of an album so the next video does not start locked.
        hasLockSrceen = false;
        im_lock_icon.setVisibility(GONE);
    }


    /**
     * 设置屏幕方向
     *
     * @param orientation activity的横竖屏方向
     */
    public void setOrientation(int orientation) {
        // Only stores the value; it takes effect on the next clickFullScreen or when copied into a
        // full-screen player.
        this.orientation = orientation;
    }


    /**
     * 设置播放地址与屏幕模式
     */
    @Override
    public void setUp(Object[] dataSourceObjects, final int currentUrlMapIndex, int screen, Object... objects) {
        // A full reset runs only when there is no previous source, or the new array's entry at the
        // old currentUrlMapIndex is null or differs from the current one. The lookup uses
        // this.currentUrlMapIndex, not the parameter. The title, button and visibility steps below
        // run on every call.
        if (this.dataSourceObjects == null || JZUtils.getCurrentFromDataSource(dataSourceObjects, this.currentUrlMapIndex) == null
                || !JZUtils.getCurrentFromDataSource(this.dataSourceObjects, this.currentUrlMapIndex).equals(JZUtils.getCurrentFromDataSource(dataSourceObjects, this.currentUrlMapIndex))) {//地址不同时才重新设置

            // This player owns playback, and the new sources include the playing one. A nonzero
            // position is saved before the call through JZMediaManager.instance() runs; if reading the position throws
            // IllegalStateException, 0 is used and nothing is saved.
            if (this.isCurrentJZVD() && JZUtils.dataSourceObjectsContainsUri(dataSourceObjects, JZMediaManager.getCurrentDataSource())) {//正在播放相同的video
                VideoLogUtils.e("JiaoZiVideoPlayer", "开始回调 - setUp() 是当前播放控件 并且 含有该播放地址");
                long position;
                try {
                    position = JZMediaManager.getCurrentPosition();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    position = 0;
                }
                if (position != 0) {
                    JZUtils.saveProgress(getContext(), JZMediaManager.getCurrentDataSource(), position);//保存 现在position
                }
                JZMediaManager.instance().releaseMediaPlayer();
            } else if (this.isCurrentJZVD() && !JZUtils.dataSourceObjectsContainsUri(dataSourceObjects, JZMediaManager.getCurrentDataSource())) {//正在播放不同的video
                VideoLogUtils.e("JiaoZiVideoPlayer", "开始回调 - setUp() 是当前播放控件 并且 不含有该播放地址 - 要开启 小窗播放");
                startVideo();
            } else if (!this.isCurrentJZVD() && JZUtils.dataSourceObjectsContainsUri(dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                VideoLogUtils.e("JiaoZiVideoPlayer", "开始回调 - setUp() 不是当前播放控件 并且 含有该播放地址 ");
                // Another player owns playback of a URI in these sources; if that player is at
                // screen 3, the back step is deferred to the end of setUp through tmp_test_back.
                if (JZVideoPlayerManager.getCurrentJzvd() != null && JZVideoPlayerManager.getCurrentJzvd().currentScreen == 3) {
                    VideoLogUtils.e("JiaoZiVideoPlayer", "开始回调 - setUp() 存在播放控件 并且 正在播放 - 将要back一下 ");
                    tmp_test_back = true;
                }
            } else if (!this.isCurrentJZVD() && !JZUtils.dataSourceObjectsContainsUri(dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                VideoLogUtils.e("JiaoZiVideoPlayer", "开始回调 - setUp() 不是当前播放控件 并且 不含有该播放地址 ");

            }

            // The new sources, index, screen and objects are stored only on the reset path, and
            // then the view returns to its normal state.
            this.dataSourceObjects = dataSourceObjects;
            this.currentUrlMapIndex = currentUrlMapIndex;
            this.currentScreen = screen;
            this.objects = objects;
            onStateNormal();
        }
        // objects must not be null; when the varargs list is empty the title is left unchanged.
        if (objects.length != 0) titleTextView.setText(objects[0].toString());
        // Full screen uses the full-screen start button size; screen 3 hides the bottom bar, start
        // button, spinner and thin bar; every other screen uses the normal size.
        if (this.currentScreen == 2) {
            VideoLogUtils.e("JiaoZiVideoPlayer", "开始回调 - setUp() 屏幕模式 - 全屏  ");
            backButton.setVisibility(View.VISIBLE);
            changeStartButtonSize((int) getResources().getDimension(R.dimen.jz_start_button_w_h_fullscreen));
        } else if (this.currentScreen == 3) {
            setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
        } else {
            VideoLogUtils.e("JiaoZiVideoPlayer", "开始回调 - setUp() 屏幕模式 - 其他  ");
            backButton.setVisibility(View.VISIBLE);
            changeStartButtonSize((int) getResources().getDimension(R.dimen.jz_start_button_w_h_normal));
        }

        if (this.currentScreen == 2) {
            VideoLogUtils.e("JiaoZiVideoPlayer", "开始回调 - setUp() 屏幕模式 - 全屏 2  +" + this.currentScreen);
            fullscreenButton.setImageResource(R.drawable.jc_shrink);
            titleTextView.setVisibility(View.VISIBLE);
        } else {
            VideoLogUtils.e("JiaoZiVideoPlayer", "开始回调 - setUp() 屏幕模式 - 其他 2  +" + this.currentScreen);
            fullscreenButton.setImageResource(R.drawable.jc_enlarge);
            titleTextView.setVisibility(View.INVISIBLE);
        }

        // The flag is cleared before backPress so a nested setUp does not trigger it again; this
        // player becomes the first floor that backPress returns to.
        if (tmp_test_back) {
            VideoLogUtils.e("JiaoZiVideoPlayer", "开始回调 - setUp() 检测到满足back条件 调用 backPress()");
            tmp_test_back = false;
            JZVideoPlayerManager.setFirstFloor(this);
            backPress();
        }


    }


    /**
     * 设置模式 - 切换单视频 或者 切换专辑
     *
     * @param mode
     */
    public void setMode(int mode) {
        // Single mode hides collection and share here. Album mode is not restored here;
        // initDiffModeView does that on the next setAllControlsVisiblity. The null checks cover
        // calls made before init has found these views.
        this.mode = mode;
        if (mode == MODE_SINGLE) {
            if (im_collection != null) im_collection.setVisibility(GONE);
            if (im_share != null) im_share.setVisibility(GONE);

        }

    }

    /**
     * 设置相关视频的 收藏状态
     *
     * @param isCollection 是否已收藏
     */
    public void setVideoCollectionState(boolean isCollection) {
        VideoLogUtils.e("JiaoZiVideoPlayer", "调用 - setVideoCollectionState - " + isCollection);
        // The selected flag of the collection button mirrors the stored state, which full-screen
        // and tiny-window copies receive.
        mVideoIsCollection = isCollection;
        im_collection.setSelected(mVideoIsCollection);
    }

    /**
     * show or hide share popwindow
     *
     * @param show true - show
     * @param shareText 分享提示文字
     */
    public void showOrHideSharePop(boolean show, String shareText) {
        // Requests in single mode are ignored. Show with empty or null text hides the pop and
        // clears its text, the same as a hide.
        if (mode == MODE_SINGLE) {
            return;//非album 形式 则抛弃该请求
        }
        VideoLogUtils.e("JiaoZiVideoPlayer", "调用 - showOrHideSharePop - " + show);
        showSharePopText = shareText;
        if (show && !TextUtils.isEmpty(showSharePopText)) {
            rl_share_pop.setVisibility(VISIBLE);
            tv_share_text.setText(showSharePopText);
        } else {
            rl_share_pop.setVisibility(GONE);
            tv_share_text.setText("");
        }
    }

    /**
     * 显示遮罩
     */
    public void showShareMask() {
        // The mask opens only in full screen; elsewhere the call does nothing.
        if (currentScreen == 2) {
            ll_right_mask.setVisibility(VISIBLE);
        }
    }

    /**
     * 改变开始按钮大小
     *
     * @param heightWithWidth
     */
    public void changeStartButtonSize(int heightWithWidth) {
        // Edits the existing LayoutParams of the start button and the spinner in place, making
        // both a square of the given size. Both must sit in a RelativeLayout or the casts throw.
        RelativeLayout.LayoutParams startLayoutParams = (RelativeLayout.LayoutParams) startButton.getLayoutParams();
        startLayoutParams.height = heightWithWidth;
        startLayoutParams.width = heightWithWidth;
        //====还有加载框的 改变================
        RelativeLayout.LayoutParams loadingLayoutParams = (RelativeLayout.LayoutParams) loadingProgressBar.getLayoutParams();
        loadingLayoutParams.height = heightWithWidth;
        loadingLayoutParams.width = heightWithWidth;
    }


    // ==start====================生命周期 - 普通样式生命周期===============================================================

    @Override
    public void onStateNormal() {
        // The superclass resets first, then this class applies its normal layout.
        VideoLogUtils.e("JiaoZiVideoPlayer", "播放器生命周期 -  onStatePreparing() " + Thread.currentThread().getName());
        super.onStateNormal();
        changeUiToNormal();
    }

    @Override
    public void onStatePreparing() {
        // The UI part is posted, so it runs on the UI thread after the superclass callback; event
        // 500 is sent from there too.
        super.onStatePreparing();
        VideoLogUtils.e("JiaoZiVideoPlayer", "播放器生命周期 -  onStatePreparing() " + Thread.currentThread().getName());
        post(new Runnable() {
            @Override
            public void run() {
                bottomProgressBar.setProgress(0);
                startButton.setVisibility(INVISIBLE);
                loadingProgressBar.setVisibility(VISIBLE);
                onEvent(500);
            }
        });
    }

    @Override
    public void onStatePrepared() {
        super.onStatePrepared();
        VideoLogUtils.e("JiaoZiVideoPlayer", "播放器生命周期 -  onStatePrepared() ");
        onEvent(501);
    }

    @Override
    public void onStatePause() {
        // Does not call super. It sets state 5 itself and keeps the progress timer running. It
        // cancels the hide timer so the paused controls stay visible, then sends 502.
        VideoLogUtils.e("JiaoZiVideoPlayer", "播放器生命周期 -  onStatePause()");
        currentState = 5;
        startProgressTimer();
        changeUiToPauseShow();
        cancelDismissControlViewTimer();
        onEvent(502);
    }


    @Override
    public void onStatePlaying() {
        // Does not call super. It hides any prompt, sets state 3, starts the progress timer,
        // clears the controls and sends 503.
        VideoLogUtils.e("JiaoZiVideoPlayer", "播放器生命周期 -  onStatePlaying()");
        hidePromptUi();
        currentState = 3;
        startProgressTimer();
        changeUiToPlayingClear();
        onEvent(503);
    }


    @Override
    public void onAutoCompletion() {
        // Sends 509 and then 504 before the superclass completion handling.
        VideoLogUtils.e("JiaoZiVideoPlayer", "播放器生命周期 -  onAutoCompletion()");
        onEvent(509);
        onEvent(504);
        super.onAutoCompletion();
    }

    @Override
    public void onCompletion() {
        VideoLogUtils.e("JiaoZiVideoPlayer", "开始回调 - 播放器 -  onCompletion()");
        // Sends 513 before the superclass runs, then stops the hide timer and closes the clarity
        // popup so nothing fires on the finished player.
        onEvent(513);
        super.onCompletion();
        cancelDismissControlViewTimer();
        if (clarityPopWindow != null) {
            clarityPopWindow.dismiss();
        }
    }

    @Override
    public void onStateAutoComplete() {
        VideoLogUtils.e("JiaoZiVideoPlayer", "播放器生命周期 -  onStateAutoComplete()");
        // Fills the thin bar to 100 after the completion layout, since setProgressAndText skips 0
        // and the bar keeps its last value.
        super.onStateAutoComplete();
        changeUiToComplete();
        cancelDismissControlViewTimer();
        bottomProgressBar.setProgress(100);
    }

    @Override
    public void onError(int what, int extra) {
        VideoLogUtils.e("JiaoZiVideoPlayer", "播放器生命周期 -  onError()");
        // These listed code values are neither stored in errorCode nor reported with 505; every
        // error still reaches super.onError. Only what is saved, never extra.
        if (!(what == 38 || extra == -38 || what == -38 || extra == 38 || extra == -19)) {
            errorCode = what;
            onEvent(505);
        }
        super.onError(what, extra);
    }

    @Override
    public void onStateError() {
        VideoLogUtils.e("JiaoZiVideoPlayer", "播放器生命周期 -  onStateError()");
        // Does not call super. It sets state 7, stops progress updates and shows the error layout
        // with the start button.
        currentState = 7;
        cancelProgressTimer();
        changeUiToError();
    }


    // ==end====================生命周期 - 普通样式生命周期===============================================================


    // ==start====================ui 的变化 - 普通样式生命周期下===============================================================

    public void changeUiToNormal() {
        // Screens 0, 1 and 2 get the same layout here, as in every changeUiTo* method; any other
        // screen value, such as 3, leaves the UI unchanged.
        switch (currentScreen) {
            case 0://修改显示方式 开始按钮正常
            case 1:
                setAllControlsVisiblity(View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE);
                updateStartImage();
                break;
            case 2:
                setAllControlsVisiblity(View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE);
                updateStartImage();
                break;
        }
    }

    /**
     * Shows only the spinner; updateStartImage then applies the start button rules for the current
     * state.
     */
    public void changeUiToPreparing() {
        switch (currentScreen) {
            case 0:
            case 1:
                setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
                updateStartImage();
                break;
            case 2:
                setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
                updateStartImage();
                break;
        }
    }


    /**
     * Shows the bottom controls and the start button; used when a tap reveals the controls during
     * playback.
     */
    public void changeUiToPlayingShow() {
        switch (currentScreen) {
            case 0:
            case 1:
                setAllControlsVisiblity(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
                updateStartImage();
                break;
            case 2:
                setAllControlsVisiblity(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
                updateStartImage();
                break;
        }
    }

    /**
     * Shows only the thin bar. updateStartImage is not called, so the selected flag of
     * im_play_icon keeps its last value.
     */
    public void changeUiToPlayingClear() {
        switch (currentScreen) {
            case 0:
            case 1:
                setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE);//bottomProgressBar持续显示
                break;
            case 2:
                setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
                break;
        }
    }

    /**
     * The center panel is not touched here: with state 5, setAllControlsVisiblity leaves it as
     * pauseShowIcon set it.
     */
    public void changeUiToPauseShow() {
        switch (currentScreen) {
            case 0:
            case 1:
                setAllControlsVisiblity(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
                updateStartImage();

                break;
            case 2:
                setAllControlsVisiblity(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
                updateStartImage();
                break;
        }
    }

    /**
     * Hides the controls during a pause and leaves only the thin bar; updateStartImage is not
     * called.
     */
    public void changeUiToPauseClear() {
        switch (currentScreen) {
            case 0:
            case 1:
                setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
                break;
            case 2:
                setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
                break;
        }
    }

    /**
     * Hides all four controls; after completion the center replay panel is left to pauseShowIcon
     * or playEndShowEntryUi.
     */
    public void changeUiToComplete() {
        switch (currentScreen) {
            case 0:
            case 1:
                setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
                updateStartImage();
                break;
            case 2:
                setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
                updateStartImage();
                break;
        }
    }

    /**
     * Keeps the start button visible, so updateStartImage can show the error image for state 7.
     */
    public void changeUiToError() {
        switch (currentScreen) {
            case 0:
            case 1:
                setAllControlsVisiblity(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
                updateStartImage();
                break;
            case 2:
                setAllControlsVisiblity(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
                updateStartImage();
                break;
        }
    }


    // ==end====================ui 变化 - 普通样式生命周期下===============================================================

    @Override
    public void showProgressDialog(float deltaX, String seekTime, long seekTimePosition, String totalTime, long totalTimeDuration) {
        // The dialog is built once on the first seek gesture and reused by later calls.
        if (mProgressDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.jz_dialog_progress, null);
            this.mDialogProgressBar = ((ProgressBar) localView.findViewById(R.id.duration_progressbar));
            this.mDialogSeekTime = ((TextView) localView.findViewById(R.id.tv_current));
            this.mDialogTotalTime = ((TextView) localView.findViewById(R.id.tv_duration));
            this.mDialogIcon = ((ImageView) localView.findViewById(R.id.duration_image_tip));
            this.mProgressDialog = createDialogWithView(localView);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        this.mDialogSeekTime.setText(seekTime);
        this.mDialogTotalTime.setText(" / " + totalTime);
        // Example: seekTimePosition 45000 of totalTimeDuration 180000 gives 100*45000/180000 = 25.
        // A total of 0 or less shows 0.
        this.mDialogProgressBar.setProgress(totalTimeDuration <= 0 ? 0
                : (int) (100L * seekTimePosition / totalTimeDuration));
        // A positive deltaX shows the forward icon; 0 or a negative value shows backward.
        if (deltaX > 0) {
            this.mDialogIcon.setBackgroundResource(R.drawable.jz_forward_icon);
        } else {
            this.mDialogIcon.setBackgroundResource(R.drawable.jz_backward_icon);
        }
        // Hides the controls while the dialog is up, so the two do not overlap.
        onCLickUiToggleToClear();
    }


    /**
     * 播放完成 - 显示中间的 重播与分享区域
     */
    public void playEndShowEntryUi() {
        // Shows the replay panel over a dark see-through background, unlike pauseShowIcon's pause
        // case, which uses a fully transparent one.
        ll_cent_retry_share.setVisibility(VISIBLE);
        ll_cent_retry_share.setBackgroundColor(getContext().getResources().getColor(R.color.color_1c1c1c_90));//设置黑色 半透明
        tv_retry_play.setVisibility(VISIBLE);
    }

    public void onCLickUiToggleToClear() {
        // Only hides: each state moves to its clear layout, and only when the bottom controls are
        // visible. Other states, and controls already hidden, stay as they are.
        if (currentState == 1) {//准备中
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                changeUiToPreparing();
            }
        } else if (currentState == 3) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                changeUiToPlayingClear();
            }
        } else if (currentState == 5) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                changeUiToPauseClear();
            }
        } else if (currentState == 6) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                changeUiToComplete();
            }
        }
    }

    @Override
    public void dismissProgressDialog() {
        // The dialog is kept for reuse, not released.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showVolumeDialog(float deltaY, int volumePercent) {
        // The superclass dialog handling runs first; this class then shows its own dialog.
        super.showVolumeDialog(deltaY, volumePercent);
        if (mVolumeDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.jz_dialog_volume, null);
            this.mDialogVolumeImageView = ((ImageView) localView.findViewById(R.id.volume_image_tip));
            this.mDialogVolumeTextView = ((TextView) localView.findViewById(R.id.tv_volume));
            this.mDialogVolumeProgressBar = ((ProgressBar) localView.findViewById(R.id.volume_progressbar));
            this.mVolumeDialog = createDialogWithView(localView);
        }
        if (!mVolumeDialog.isShowing()) {
            mVolumeDialog.show();
        }
        // The icon is chosen from the raw value before clamping. Example: -5 shows the mute icon
        // and 0%, and 130 shows 100%.
        if (volumePercent <= 0) {
            mDialogVolumeImageView.setBackgroundResource(R.drawable.jz_close_volume);
        } else {
            mDialogVolumeImageView.setBackgroundResource(R.drawable.jz_add_volume);

        }
        if (volumePercent > 100) {
            volumePercent = 100;
        } else if (volumePercent < 0) {
            volumePercent = 0;
        }
        mDialogVolumeTextView.setText(volumePercent + "%");
        mDialogVolumeProgressBar.setProgress(volumePercent);
        onCLickUiToggleToClear();
    }

    @Override
    public void dismissVolumeDialog() {
        super.dismissVolumeDialog();
        if (mVolumeDialog != null) {
            mVolumeDialog.dismiss();
        }
    }

    @Override
    public void setProgressAndText(int progress, long position, long duration) {
        // A progress of 0 is skipped so the thin bar is not reset, for example at the 100 set on
        // completion.
        super.setProgressAndText(progress, position, duration);
        //进度为0时不更新底部进度条
        if (progress != 0) {
            bottomProgressBar.setProgress(progress);
        }
    }

    @Override
    public void showBrightnessDialog(int brightnessPercent) {
        // Values are clamped to 0..100 before display. Example: 120 shows 100%.
        super.showBrightnessDialog(brightnessPercent);
        if (mBrightnessDialog == null) {
            View localView = LayoutInflater.from(this.getContext())
                    .inflate(R.layout.jz_dialog_brightness, null);
            this.mDialogBrightnessTextView = ((TextView) localView
                    .findViewById(R.id.tv_brightness));
            this.mDialogBrightnessProgressBar = ((ProgressBar) localView
                    .findViewById(R.id.brightness_progressbar));
            this.mBrightnessDialog = createDialogWithView(localView);
        }
        if (!mBrightnessDialog.isShowing()) {
            mBrightnessDialog.show();
        }
        if (brightnessPercent > 100) {
            brightnessPercent = 100;
        } else if (brightnessPercent < 0) {
            brightnessPercent = 0;
        }
        mDialogBrightnessTextView.setText(brightnessPercent + "%");
        mDialogBrightnessProgressBar.setProgress(brightnessPercent);
        onCLickUiToggleToClear();
    }

    @Override
    public void dismissBrightnessDialog() {
        // The superclass dismiss runs first, then this class's dialog is closed if it was built.
        super.dismissBrightnessDialog();
        if (mBrightnessDialog != null) {
            mBrightnessDialog.dismiss();
        }
    }



    public Dialog createDialogWithView(View localView) {
        // The window flags make the dialog non-focusable and non-touchable, so touches pass
        // through it to the player and the drag that opened it can go on. The dialog is centered
        // at its content size.
        Dialog dialog = new Dialog(getContext(), R.style.jz_style_dialog_progress);
        dialog.setContentView(localView);
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        localLayoutParams.gravity = Gravity.CENTER;
        window.setAttributes(localLayoutParams);
        return dialog;
    }

    public void cancelDismissControlViewTimer() {
        // Both checks allow calls before any timer has been scheduled.
        if (DISMISS_CONTROL_VIEW_TIMER != null) {
            DISMISS_CONTROL_VIEW_TIMER.cancel();
        }
        if (mDismissControlViewTimerTask != null) {
            mDismissControlViewTimerTask.cancel();
        }

    }


    public void onClickUiToggle() {
        // In state 1 the preparing layout is applied again. In states 3 and 5 a tap flips between
        // the show and clear layouts based on the bottom controls. Other states ignore the tap.
        if (currentState == 1) {//准备中
            changeUiToPreparing();
        } else if (currentState == 3) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                changeUiToPlayingClear();
            } else {
                changeUiToPlayingShow();
            }
        } else if (currentState == 5) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                changeUiToPauseClear();
            } else {
                changeUiToPauseShow();
            }
        }
    }


    /**
     * 点击启动
     */
    private void clickStar() {
        VideoLogUtils.i("JiaoZiVideoPlayer", "onClick start [" + this.hashCode() + "] ");
        // No source, or a null source at the current index, only shows a toast.
        if (dataSourceObjects == null || JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex) == null) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
            return;
        }
        if (currentState == 0) {//初始状态
            // Same WiFi gate as startVideo: in the initial state, on non-WiFi, a source that is
            // not a local path gets the prompt instead, unless WIFI_TIP_DIALOG_SHOWED is set.
            if (!JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex).toString().startsWith("file") && !//不是本地的文件类型
                    JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex).toString().startsWith("/") &&
                    !JZUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED) {//不是wifi 环境
                showWifiDialog();//显示自己的提示ui
                return;
            }
            startVideo();
            onEvent(0);

        } else if (currentState == 3) {//播放中
            onEvent(3);
            VideoLogUtils.d("JiaoZiVideoPlayer", "pauseVideo [" + this.hashCode() + "] ");
            JZMediaManager.pause();
            // pauseShowIcon runs while currentState is still 3, so in album mode it shows the
            // panel without replay. onStatePause then moves to state 5, and
            // setAllControlsVisiblity leaves that panel visible.
            pauseShowIcon();
            onStatePause();

        } else if (currentState == 5) {//暂停
            onEvent(4);
            JZMediaManager.start();
            // Playback resumes first. On non-WiFi the prompt is then shown on top and the state
            // becomes 9, while the media keeps playing.
            onStatePlaying();

            if (!JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex).toString().startsWith("file") && //不是本地
                    !JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex).toString().startsWith("/") && //不是本地
                    !JZUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED) {//不是wifi 环境
                showWifiDialog();
            }

        } else if (currentState == 6) {//播放完成
            // Replay from state 6 sends 2, restarts through startVideo and then sends 510.
            onEvent(2);
            startVideo();
            onEvent(510);
        } else if (currentState == 7) {//出错
            // In state 7 a click only sends 511; nothing restarts here.
            onEvent(511);
        } else if (currentState == CURRENT_STATE_WIFI_PROMPT) {//非wifi提示
            // From the non-WiFi prompt the media is started directly and the player moves to the
            // playing state.
            JZMediaManager.start();
            onStatePlaying();
        }
    }


    /**
     * 进行全屏
     */
    private void clickFullScreen() {
        VideoLogUtils.i("JiaoZiVideoPlayer", "onClick fullscreen [" + this.hashCode() + "] ");
        // A completed video ignores the full-screen button.
        if (currentState == 6) {//播放完成时不响应
            return;
        } else {
            if (currentScreen == 2) {//退出全屏 指backpress
                backPress();
            } else {
                VideoLogUtils.d("JiaoZiVideoPlayer", "toFullscreenActivity [" + this.hashCode() + "] ");

                // Uses the stored orientation, which stays 0
                // (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) until it is set; vertical mode
                // leaves the activity orientation unchanged.
                if (!isVerticalMode) {
                    JZUtils.setRequestedOrientation(getContext(), orientation);//设置屏幕方向
                }
                startWindowFullscreen();
            }
        }
    }


    /**
     * 非wifi提示中的 播放按钮
     */
    private void clickWifiPromptBtn() {
        try {
            // Setting the static flag first lets the WiFi gates in startVideo and clickStar pass
            // for every player from now on.
            WIFI_TIP_DIALOG_SHOWED = true;

            // The owning player hides the prompt and clicks its start button. With state 9 that
            // goes to clickStar, which starts the media. Another player calls startVideo instead.
            if (isCurrentPlay()) {
                hidePromptUi();
                startButton.performClick();//进行播放
            } else {
                startVideo();
            }
            // Sent after playback has been started, and only if no exception was thrown before it.
            onEvent(516);
            VideoLogUtils.e("JiaoZiVideoPlayer", "点击wifi提示时 发送消息 - 516 " + Thread.currentThread().getName());
        } catch (Exception e) {
            VideoLogUtils.e("JiaoZiVideoPlayer", "点击wifi提示时捕获到异常 onstateplaying- " + e);
            e.printStackTrace();
        }
    }


    /**
     * 中心的replay
     */
    private void clickReplay() {
        // Only hides the prompt and sends 510; the restart itself is left to the listener.
        hidePromptUi();
        onEvent(510);//重新播放
    }


    /**
     * 点击播放
     */
    private void clickStartIcon() {
        // Goes through the start button so its click path in onClick and clickStar handles every
        // state.
        startButton.performClick();
    }

    /**
     * 点击下一个视频
     */
    private void clickPlayNextVideo() {
        // Sends 509 and then 506, and only when a next video exists.
        if (hasNextVideo) {
            VideoLogUtils.e("JiaoZiVideoPlayer", "目前获取的屏幕的模式 - " + currentScreen);
            onEvent(509);
            onEvent(506);
        }
    }


    /**
     * 根据锁屏状态来决定锁 图标状态
     *
     * @param fromUser true - from user click
     */
    private void checkLockStateRefreshUi(boolean fromUser) {
        // Does nothing outside full screen. When locked, it hides the controls; a user click also
        // sends 507 and keeps the icon up until the hide timer. A refresh from code hides the icon
        // instead. When unlocked, a user click restores the controls and sends 508; a refresh from
        // code only shows the open lock icon. Both unlocked cases restart the hide timer.
        if (isFullScreen()) {
            if (isHasLockSrceen()) {
                lockFullScreenView();
                if (fromUser) {
                    onEvent(507);//请求锁屏
                    startDismissControlViewTimer();
                } else {
                    im_lock_icon.setVisibility(GONE);//隐藏锁ui
                }
            } else {
                if (fromUser) {
                    unLockFullScreenView();
                    onEvent(508);//请求解锁
                } else {
                    im_lock_icon.setSelected(false);//显示可解锁的锁图标
                    im_lock_icon.setVisibility(VISIBLE);//显示锁
                }
                startDismissControlViewTimer();
            }
        }
    }

    /**
     * show no wifi tip
     */
    private void showNoWifiPromptUi() {
        // Sets state 9 directly, without super.setState, then fills the prompt from string
        // resources.
        currentState = CURRENT_STATE_WIFI_PROMPT;
        tv_prompt_DESC.setText(R.string.jz_current_no_wifi);//设置提示语
        tv_prompt_RETRY.setText(R.string.jz_video_play);
        rl_prompt.setVisibility(VISIBLE);

        if (currentScreen == 2) {
            im_prompt_back.setVisibility(View.VISIBLE);
        } else {
            im_prompt_back.setVisibility(View.GONE);
        }
    }

    /**
     * 锁屏
     */
    private void lockFullScreenView() {
        // The selected flag gives the lock icon its locked look; the icon's own visibility is left
        // to the caller.
        im_lock_icon.setSelected(true);
        topContainer.setVisibility(GONE);
        bottomContainer.setVisibility(GONE);
        startButton.setVisibility(GONE);
        backButton.setVisibility(GONE);
    }

    /**
     * 取消锁屏
     */
    private void unLockFullScreenView() {

        // Restores the controls and shows the start button, then lets updateStartImage reapply the
        // rules for the current state.
        im_lock_icon.setVisibility(VISIBLE);
        im_lock_icon.setSelected(false);
        topContainer.setVisibility(VISIBLE);
        bottomContainer.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
        bottomProgressBar.setVisibility(INVISIBLE);
        backButton.setVisibility(VISIBLE);
        updateStartImage();
    }

    /**
     * 根据单视频或者专辑视频 显示对应的View
     */
    private void initDiffModeView() {
        VideoLogUtils.e("JiaoZiVideoPlayer", "调用  initDiffModeView  ");
        // Album mode hides collection and share in full screen and shows them elsewhere; the share
        // buttons stay visible. Single mode hides all four and sets the replay button's right
        // margin to 0.
        if (mode == MODE_ALBUM) {
            if (currentScreen == 2) {
                im_collection.setVisibility(GONE);
                im_share.setVisibility(GONE);
            } else {
                im_collection.setVisibility(VISIBLE);
                im_share.setVisibility(VISIBLE);
            }
            tv_share_circle.setVisibility(VISIBLE);
            tv_share_friend.setVisibility(VISIBLE);

        } else if (mode == MODE_SINGLE) {
            im_collection.setVisibility(GONE);
            im_share.setVisibility(GONE);
            tv_share_circle.setVisibility(GONE);
            tv_share_friend.setVisibility(GONE);

            LinearLayout.LayoutParams viewLayout = (LinearLayout.LayoutParams) tv_retry_play.getLayoutParams();

            viewLayout.rightMargin = 0;
            tv_retry_play.requestLayout();
        }
    }



    /**
     * 暂停或播放完成时 显示中间的 分享/重播区域
     */
    public void pauseShowIcon() {
        // Album mode always shows the center panel: in state 6 with replay and a dark background,
        // in other states without replay on a transparent background. Single mode shows only
        // replay, and only in state 6.
        VideoLogUtils.e("JiaoZiVideoPlayer", "pauseShowIcon()  [" + this.hashCode() + "]  mode:" + mode);
        if (mode == MODE_ALBUM) {
            if(currentState == 6){//播放完成
                ll_cent_retry_share.setVisibility(VISIBLE);
                tv_retry_play.setVisibility(VISIBLE);
                ll_cent_retry_share.setBackgroundColor(getContext().getResources().getColor(R.color.color_1c1c1c_90));
            }else {
                ll_cent_retry_share.setVisibility(VISIBLE);
                tv_retry_play.setVisibility(GONE);
                ll_cent_retry_share.setBackgroundColor(0x00000000);
            }
        } else if (mode == MODE_SINGLE) {
            if (currentState == 6) {
                hideShareShowRetry();
            }
        }
    }

    /**
     * 隐藏分享 显示重试
     */
    private void hideShareShowRetry() {
        // Shows the panel with replay only, hides both share buttons and sets the replay button's
        // right margin to 0.
        ll_cent_retry_share.setVisibility(VISIBLE);
        tv_retry_play.setVisibility(VISIBLE);
        tv_share_circle.setVisibility(GONE);
        tv_share_friend.setVisibility(GONE);
        LinearLayout.LayoutParams viewLayout = (LinearLayout.LayoutParams) tv_retry_play.getLayoutParams();

        viewLayout.rightMargin = 0;
        tv_retry_play.requestLayout();
    }

    /**
     * 中间的 分享/重播区域 是否正在显示
     */
    private boolean reductionShareIcon() {
        // True when the center panel is visible. Callers read it before moving between floors so
        // the new player can call pauseShowIcon.
        boolean showShare = false;
        if (ll_cent_retry_share.getVisibility() == VISIBLE) {
            showShare = true;
        }
        VideoLogUtils.e("JiaoZiVideoPlayer", "调用 reductionShareIcon() - [" + this.hashCode() + "]" + "  - : " + showShare);
        return showShare;
    }

    /**
     * 消息接口为空时返回 true
     */
    public boolean isHasJzAction() {
        // Read as "no listener": true when JZ_USER_EVENT is null.
        return JZ_USER_EVENT == null;
    }


    /**
     * 隐藏控件ui 的定时任务
     */
    public class DismissControlViewTimerTask extends TimerTask {
        /**
         * An inner class, so each task acts on the player that scheduled it; run() runs on the
         * Timer's background thread, and dissmissControlView posts the view work to the UI thread.
         */
        @Override
        public void run() {
            dissmissControlView();
        }
    }

}
