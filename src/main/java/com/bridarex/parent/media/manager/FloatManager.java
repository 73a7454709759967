/*
 * Controls one floating audio view for the whole process from a single shared instance. It
 * attaches a view and registers itself as that view's click listener. It shows the view, fades it
 * out, or refreshes it from the current AudioVideoBean. Clicks come back through the
 * AudioFloatListener callbacks: play/stop either opens an album or detail screen or is handed to
 * the FloatClickListener, and close records the bean's channel so that showFloatForChannel hides
 * the view on that channel from then on. The playing flag changes only through updateFloat and
 * setPlayState while a view is attached, and toggleFloat and openAlbumOrDetail both read it.
 */
package com.bridarex.parent.media.manager;

import android.content.Context;
import android.view.View;

import com.bridarex.parent.media.bean.AudioVideoBean;
import com.bridarex.parent.media.ui.AudioDetailActivity;
import com.bridarex.parent.media.ui.VideoAlbumActivity;
import com.bridarex.parent.media.view.AnimationUtils;
import com.bridarex.parent.media.view.AudioFloatView;
import com.quatevex.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FloatManager implements AudioFloatView.AudioFloatListener {
    private static final String TAG = "FloatManager";
    private static FloatManager instance;
    private AudioFloatView floatView;
    private Context context;
    /**
     * Channels the user closed from the float; onClickCloseOrZoom adds each channel at most once.
     */
    private List<Integer> closedChannels = new ArrayList<>();
    private AudioVideoBean audioVideoBean;
    private FloatClickListener clickListener;
    /**
     * Last value passed to updateFloat or setPlayState while a view was attached; it stays false
     * until then.
     */
    private boolean playing;

    public static FloatManager getInstance() {
        if (instance == null) {
            synchronized (FloatManager.class) {
                if (instance == null) {
                    instance = new FloatManager();
                }
            }
        }
        return instance;
    }

    /**
     * Shows the float when the recorded state is playing and fades it out otherwise; the playing
     * flag itself is not changed here.
     */
    public void toggleFloat() {
        if (isPlaying()) {
            restoreFloat();
        } else {
            hideFloat();
        }
    }

    public boolean isChannelSuppressed(int channel) {
        return hasClosedChannels(channel);
    }

    /**
     * For an unsuppressed channel the view is made visible and then redrawn from the current bean
     * as not playing, which also resets the playing flag to false.
     */
    public void showFloatForChannel(int channel) {
        LogUtil.info(TAG, "showHistoryFloat()" + channel + ";isNONeedShowFloat()" + hasClosedChannels(channel));
        if (hasClosedChannels(channel)) {
            hideFloat();
        } else {
            displayFloat();
            updateFloat(false);
        }
    }

    // A channel closed by the user suppresses the float on that channel
    private boolean hasClosedChannels(int channel) {
        // Nothing in this class clears closedChannels, so a closed channel stays suppressed for
        // the life of the singleton.
        return closedChannels.contains(channel);
    }

    public void setAudioVideoBean(AudioVideoBean audioVideoBean) {
        this.audioVideoBean = audioVideoBean;
    }

    /**
     * With no view attached nothing happens, and isPlay is not recorded either.
     */
    public void updateFloat(boolean isPlay) {
        if (floatView != null) {
            setPlaying(isPlay);
            floatView.updateAudioView(audioVideoBean, isPlay);
        }
    }

    private void restoreFloat() {
        displayFloat();
    }

    public void setPlayState(boolean play) {
        if (floatView != null) {
            setPlaying(play);
            floatView.setPlay(play);
        }
    }

    public void displayFloat() {
        if (floatView != null) {
            // A hide still fading out ends here, so it cannot take the float away once shown.
            floatView.clearAnimation();
        }
        // The visibility change is skipped when the view is already VISIBLE.
        if (floatView != null && !isFloatVisible()) {
            floatView.setVisibility(View.VISIBLE);
        }
    }

    private boolean isFloatVisible() {
        return floatView != null && floatView.getVisibility() == View.VISIBLE;
    }

    public void hideFloat() {
        // Fades the view to the hidden state over 1000 ms; nothing happens with no view or a view
        // that is not VISIBLE.
        if (floatView != null && isFloatVisible()) {
            AnimationUtils.animateAlpha(floatView, AnimationUtils.AnimationState.STATE_HIDDEN, 1000L);
        }
    }

    public void attach(AudioFloatView audioFloatView, Context context) {
        // The previous view is detached first so it stops delivering clicks here; with no previous
        // view, detach(null) just clears the fields before they are set again.
        detach(this.floatView);

        this.floatView = audioFloatView;
        this.context = context;

        if (audioFloatView != null) {
            audioFloatView.setAudioFloatListener(this);
        }
    }

    public void detach(AudioFloatView curFloatView) {
        LogUtil.info(TAG, "audioFloatView:" + floatView + ";cur floatView:" + curFloatView);
        // Clears the listener only on the view passed in. floatView and context are nulled only
        // when the argument is the attached view, or null.
        if (curFloatView != null) {
            curFloatView.setAudioFloatListener(null);
        }
        if (curFloatView == null || curFloatView == floatView) {
            floatView = null;
            context = null;
        }
    }

    private boolean isAlbumContent() {
        // Returns false when no bean is set; otherwise either the album-type or the content-type
        // check is enough to route clicks to openAlbumOrDetail.
        return audioVideoBean != null && (14 == audioVideoBean.getContentAlbumType() || 3 == audioVideoBean.getContentType());
    }

    @Override
    public void onClickPlayOrStop() {
        LogUtil.info(TAG, "onClickPlayOrStop()");
        // Album content opens a screen instead of toggling playback; only other content reaches
        // the FloatClickListener.
        if (isAlbumContent()) {
            openAlbumOrDetail();
        } else {
            if (clickListener != null) {
                clickListener.onClickFloatPlayAudio();
            }
        }
    }

    @Override
    public void onClickCloseOrZoom() {
        // 最小化的时候记录下来，不显示
        if (audioVideoBean != null) {
            // Recording the bean's channel makes later showFloatForChannel calls for it hide the
            // float.
            int chanel = audioVideoBean.getChannel();
            if (!closedChannels.contains(chanel))
                closedChannels.add(chanel);
        }
        // Runs even when no bean is set, in which case no channel is recorded.
        hideFloat();
    }

    @Override
    public void onClickOpenAlbum() {
        openAlbumOrDetail();
    }

    private boolean isPlaying() {
        return playing;
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
    }

    private void openAlbumOrDetail() {
        if (audioVideoBean != null) {
            int contentAlbumType = audioVideoBean.getContentAlbumType();
            int contentType = audioVideoBean.getContentType();
            String albumId = audioVideoBean.getAlbumId();
            String mediaId = audioVideoBean.getMediaId();

            Context context = this.context;
            // Falls back to the view's own context when attach was given a null context.
            if (this.context == null && floatView != null) {
                context = floatView.getContext();
            }
            // The first test wins: a bean with contentAlbumType 14 and contentType 2 opens
            // AudioDetailActivity, not the album. A bean matching neither branch starts nothing.
            if (contentAlbumType == 13 || contentType == 2) {
                // Inverse of the recorded state: if the float last showed playing=false, the
                // detail screen is asked to play.
                boolean toPlay = !isPlaying();
                AudioDetailActivity.startHistory(context, audioVideoBean, toPlay, "1");
            } else if (contentAlbumType == 14) {
                // Passes the bean's playing second so the album screen receives the current
                // position.
                VideoAlbumActivity.start("mini", context, albumId, contentAlbumType, mediaId, audioVideoBean.getPlayingSecond());
            }

        }
    }

    public void setFloatClickListener(FloatClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface FloatClickListener {
        void onClickFloatPlayAudio();
    }
}
