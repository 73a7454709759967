/*
 * A variant of the JZVideo standard player that hides the back and fullscreen buttons after setUp.
 * It reports start and pause taps and seek-bar releases to an optional
 * VideoPlayerTouchEventListener. Clicks on the start view notify the listener and then pass to the
 * base player, while thumbnail clicks stop here. When fullscreen opens, the listener is passed to
 * the fullscreen player, so its events reach the same receiver.
 */
package cn.quatevex.jzvideoplayer_lib.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import cn.jzvd.JZVideoPlayerStandard;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayerManager;
import cn.quatevex.jzvideoplayer_lib.R;

public class JZVideoPlayerStandardMediaScan extends JZVideoPlayerStandard {

    private VideoPlayerTouchEventListener listener;

    public JZVideoPlayerStandardMediaScan(Context context) {
        super(context);
    }

    public JZVideoPlayerStandardMediaScan(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jzvideo_layout_standard_mediascan;
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        batteryTimeLayoutVisibility(View.GONE);
        topLayoutVisible(View.VISIBLE);
    }

    @Override
    public void startVideo() {
        super.startVideo();
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        topLayoutVisible(View.GONE);
    }

    /**
     * Skips the base method and only leaves fullscreen or the tiny window.
     */
    @Override
    public void playOnThisJzvd() {
        quitFullscreenOrTinyWindow();
    }

    @Override
    public void startWindowFullscreen() {
        super.startWindowFullscreen();
        // Passes the listener to the player that JZVideoPlayerManager.getSecondFloor() returns. The cast needs that player to be
        // of this class.
        if (JZVideoPlayerManager.getSecondFloor() != null) {
            ((JZVideoPlayerStandardMediaScan) JZVideoPlayerManager.getSecondFloor()).setVideoPlayerTouchEventListener(listener);
        }
    }

    /**
     * 设置播放资源
     */
    @Override
    public void setUp(Object[] url, int defaultUrlMapIndex, int screen, Object... objects) {
        // Both buttons are hidden after the base setup has run, so these are the last visibility
        // changes setUp makes to them.
        super.setUp(url, defaultUrlMapIndex, screen, objects);
        backButton.setVisibility(View.GONE);
        fullscreenButton.setVisibility(View.GONE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        if (listener != null) {
            // The current position is read after the base handler runs. Any exception from that
            // read or from the listener is printed and not rethrown.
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
                // State 0 or 5 reports a start, state 3 a pause, and any other state nothing; the
                // click then goes on to super.onClick.
                if (currentState == 0 || currentState == 5) {
                    listener.onClickStart();
                } else if (currentState == 3) {
                    listener.onClickPause();
                }
            }
        } else if (v.getId() == R.id.thumb) {
            // clicks on the thumbnail are swallowed
            return;
        }

        super.onClick(v);
    }

    private void batteryTimeLayoutVisibility(int visibility) {
        batteryTimeLayout.setVisibility(visibility);
    }

    private void topLayoutVisible(int visibility) {
    }

    public void setVideoPlayerTouchEventListener(VideoPlayerTouchEventListener listener) {
        this.listener = listener;
    }

    /**
     * Declared separately from the LifeRecord player's interface of the same name, so a receiver
     * for both players must implement each one.
     */
    public interface VideoPlayerTouchEventListener {
        void onClickStart();

        void onClickPause();

        void onSeekBarRelease(long oldTime, int newProgress);

        void onClickMore();

        void onClickFullScreen();

    }
}
