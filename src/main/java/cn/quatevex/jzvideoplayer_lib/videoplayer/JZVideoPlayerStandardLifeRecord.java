/*
 * Extends the JZVideo standard player with a top bar of mute, more and close controls, and reports
 * user actions to an optional VideoPlayerTouchEventListener. Clicks arrive in onClick, which
 * notifies the listener by view id and then passes the click to the base player; thumbnail clicks
 * are the one exception and stop there. Starting a video also taps the fullscreen view. When
 * fullscreen opens, hideMore and the listener are copied onto the new player. Mute state is kept
 * in the mute view's tag and applied through the shared media manager's volume.
 */
package cn.quatevex.jzvideoplayer_lib.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import cn.jzvd.JZVideoPlayerStandard;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayerManager;
import cn.quatevex.jzvideoplayer_lib.R;

import java.util.LinkedHashMap;

public class JZVideoPlayerStandardLifeRecord extends JZVideoPlayerStandard {

    private View layoutSoundMore, layoutMute, layoutMore, layoutClose;
    private ImageView ivMute;
    private VideoPlayerTouchEventListener listener;
    /**
     * When true, the sound and more group stays hidden. startWindowFullscreen copies this flag to
     * the fullscreen player.
     */
    private boolean hideMore = false;

    public JZVideoPlayerStandardLifeRecord(Context context) {
        super(context);
    }

    public JZVideoPlayerStandardLifeRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jzvideo_layout_standard_liferecord;
    }

    /**
     * super.init runs before the lookups. The three top-bar controls then send their clicks to
     * this class's onClick.
     */
    @Override
    public void init(Context context) {
        super.init(context);

        layoutClose = findViewById(R.id.layout_close);
        layoutSoundMore = findViewById(R.id.soundmorelayout);
        layoutMute = findViewById(R.id.layout_mute);
        layoutMute.setOnClickListener(this);
        ivMute = (ImageView) findViewById(R.id.icon_mute);
        layoutMore = findViewById(R.id.layout_more);
        layoutMore.setOnClickListener(this);
        layoutClose.setOnClickListener(this);
    }

    @Override
    public void onStatePreparing() {
        // While preparing, the battery and time group is hidden and the top bar is shown;
        // onStateNormal hides the top bar again.
        super.onStatePreparing();
        batteryTimeLayoutVisibility(View.GONE);
        topLayoutVisible(View.VISIBLE);
    }

    @Override
    public void startVideo() {
        super.startVideo();
        // Simulates a tap on the fullscreen view right after starting, so playback goes through
        // that view's click handler.
        findViewById(R.id.fullscreen).performClick();
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        topLayoutVisible(View.GONE);
    }

    /**
     * Does not call the base method. It tells the listener onClose and leaves fullscreen or the
     * tiny window, the same steps as a click on the close control.
     */
    @Override
    public void playOnThisJzvd() {
        if (listener != null) {
            listener.onClose();
        }
        quitFullscreenOrTinyWindow();
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        // The reported url is the value stored under URL_KEY_DEFAULT in the first data source,
        // when that entry is a LinkedHashMap. It stays the empty string if the array is null or
        // empty, the first entry is null, or the entry is any other type.
        if (listener != null) {
            String url = "";
            if (dataSourceObjects != null) {
                if (dataSourceObjects.length > 0) {
                    Object object = dataSourceObjects[0];
                    if (object != null) {
                        if (object instanceof LinkedHashMap<?, ?>) {
                            url = (String) ((LinkedHashMap) object).get("URL_KEY_DEFAULT");
                        }
                    }
                }
            }
            listener.onError(url, what, extra);
        }
    }

    @Override
    public void startWindowFullscreen() {
        super.startWindowFullscreen();
        // Copies hideMore and the listener onto the player that JZVideoPlayerManager.getSecondFloor() returns. The casts need that
        // player to be of this class.
        if (JZVideoPlayerManager.getSecondFloor() != null) {
            ((JZVideoPlayerStandardLifeRecord) JZVideoPlayerManager.getSecondFloor()).setHideMore(hideMore);
            ((JZVideoPlayerStandardLifeRecord) JZVideoPlayerManager.getSecondFloor()).setVideoPlayerTouchEventListener(listener);
        }
    }

    /**
     * 设置播放资源
     */
    @Override
    public void setUp(Object[] url, int defaultUrlMapIndex, int screen, Object... objects) {
        super.setUp(url, defaultUrlMapIndex, screen, objects);
        backButton.setVisibility(View.GONE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        if (listener != null) {
            // The position is read after super.onStopTrackingTouch has run. An exception from
            // reading it, or from the listener, is printed and not rethrown.
            try {
                listener.onSeekBarRelease(JZMediaManager.instance().jzMediaInterface.getCurrentPosition(), seekBar.getProgress());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start) {
            if (listener != null) {
                // State 0 or 5 reports a start and state 3 a pause; any other state reports
                // nothing. In every case the click still reaches super.onClick below.
                if (currentState == 0 || currentState == 5) {
                    listener.onClickStart();
                } else if (currentState == 3) {
                    listener.onClickPause();
                }
            }
        } else if (v.getId() == R.id.thumb) {
            // clicks on the thumbnail are swallowed
            return;
        } else if (v.getId() == R.id.layout_mute) {

            soundSwitch(v);
        } else if (v.getId() == R.id.layout_more) {
            if (listener != null) {
                listener.onClickMore();
            }
        } else if (v.getId() == R.id.layout_close) {
            if (listener != null) {
                listener.onClose();
            }
            quitFullscreenOrTinyWindow();
        } else if (v.getId() == R.id.fullscreen) {
            if (listener != null) {
                listener.onClickFullScreen();
            }
        }

        super.onClick(v);
    }

    /**
     * Passing false does not show the group again; its visibility next changes when
     * topLayoutVisible runs. The null check covers a call made before init has found the view.
     */
    public void setHideMore(boolean hideMore) {
        this.hideMore = hideMore;
        if (hideMore && layoutSoundMore != null) {
            layoutSoundMore.setVisibility(View.GONE);
        }
    }

    private void batteryTimeLayoutVisibility(int visibility) {
        batteryTimeLayout.setVisibility(visibility);
    }

    /**
     * With hideMore set, the group is made INVISIBLE rather than GONE, so it keeps its space in
     * the bar. The close control always takes the given visibility.
     */
    private void topLayoutVisible(int visibility) {
        if (!hideMore) {
            layoutSoundMore.setVisibility(visibility);
        } else {
            layoutSoundMore.setVisibility(View.INVISIBLE);
        }

        layoutClose.setVisibility(visibility);
    }

    /**
     * 声音切换
     */
    private void soundSwitch(View view) {
        // The view's tag holds whether the next click mutes, and no tag counts as sound on. On the
        // first click isMute is true, so the volume goes to 0, the tag becomes false and
        // changSoundIconUi(false) shows video_mute. On the second click the volume returns to
        // full, the tag becomes true and the icon becomes video_volume.
        boolean isMute = true;
        Object tag = view.getTag();
        if (tag != null) {
            isMute = (boolean) tag;
        }
        if (isMute) {
            closeSound();
        } else {
            openSound();
        }

        view.setTag(!isMute);
        changSoundIconUi(isMute ? false : true);
    }

    /**
     * 开声音
     */
    private void openSound() {
        // Both channels get full player gain; the STREAM_MUSIC volume still applies on top.
        JZMediaManager.instance().jzMediaInterface.setVolume(1.0F, 1.0F);
    }

    /**
     * 关声音
     */
    private void closeSound() {
        JZMediaManager.instance().jzMediaInterface.setVolume(0.0F, 0.0F);
    }

    private void changSoundIconUi(boolean isMute) {
        if (!isMute) {
            ivMute.setBackgroundResource(R.drawable.video_mute);
        } else {
            ivMute.setBackgroundResource(R.drawable.video_volume);
        }
    }

    public void setVideoPlayerTouchEventListener(VideoPlayerTouchEventListener listener) {
        this.listener = listener;
    }

    public interface VideoPlayerTouchEventListener {
        void onClickStart();

        void onClickPause();

        void onSeekBarRelease(long oldTime, int newProgress);

        void onClickMore();

        void onClickFullScreen();

        void onError(String url, int what, int extra);

        void onClose();
    }
}
