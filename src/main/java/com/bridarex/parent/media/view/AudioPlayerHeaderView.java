/*
 * A custom RelativeLayout that inflates the audio player header and turns player state into UI:
 * play/pause icon, seek bar, elapsed and total time, previous/next enablement, play-mode icon and
 * a rotating cover. Clicks and finished seek gestures go out through IPlayerClickListener, and
 * player state comes in through IPlayerListener. Both listeners are used without null checks, so
 * they must be set before the user can interact and before any update method runs. While playing,
 * a Handler runnable polls the listener every 100 ms to move the seek bar. Cover and background
 * images are loaded here too, the background on a worker thread.
 */
package com.bridarex.parent.media.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.media.view.PlayerSeekBar;
import com.bridarex.parent.media.bean.AudioVideoBean;
import com.bridarex.parent.media.bean.MediaBean;
import com.bridarex.parent.media.bean.PlayMode;
import com.bridarex.parent.media.manager.AudioPlayManager;
import com.bridarex.parent.media.util.AudioVideoUtils;
import com.bridarex.parent.media.util.BitmapLoader;
import com.bridarex.parent.media.util.DurationFormatter;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

/**
 * 音视频播放的View
 */
public class AudioPlayerHeaderView extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    private static final String TAG ="AudioPlayerView";
    private PlayerSeekBar seekBarProgress;
    private TextView textViewProgress;
    private TextView textViewDuration;
    private ImageView buttonPlayToggle;
    private TextView audioAlbumTitle;
    private ImageView ivAudioBg;
    private ImageView ivPlayLast;
    private ImageView ivPlayNext;
    private TextView tvFromxmly;

    private ImageView albumCenter;

    private ImageView buttonPlayModeToggle;

    /**
     * Rotates albumCenter through a full turn and repeats forever; the pause, resume and cancel
     * methods all act on this one instance.
     */
    private ObjectAnimator mRotateAnimator;

    private RelativeLayout rlTopPlayer;
    /**
     * Play time in milliseconds saved by pauseRotateAnimation so resumeRotateAnimation can restart
     * at the same angle; cancelRotateAnimation resets it to 0.
     */
    private long mLastAnimationValue;

    /**
     * State source polled by this view; getProgress is compared against the playing audio's
     * duration, so both are in the same unit, seconds in the formatting code below.
     */
    public interface IPlayerListener{
        boolean hasNext();
        boolean hasLast();
        boolean isPlaying();
        float getProgress();
    }
    private IPlayerListener iPlayerHeader;

    public void setPlayerHedaderLisenter(IPlayerListener iPlayerLisenter) {
        this.iPlayerHeader = iPlayerLisenter;
    }

    public AudioPlayerHeaderView(Context context) {
        this(context, null);
    }

    public AudioPlayerHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so every instance inflates its layout and builds the
     * rotation animator at construction.
     */
    public AudioPlayerHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.view_audio_player, this, true);
        seekBarProgress = rootView.findViewById(R.id.seek_bar_progress);
        audioAlbumTitle = rootView.findViewById(R.id.audio_album_title);
        textViewProgress = rootView.findViewById(R.id.text_view_progress);
        textViewDuration = rootView.findViewById(R.id.text_view_duration);
        buttonPlayToggle = rootView.findViewById(R.id.button_play_toggle);
        ivAudioBg = rootView.findViewById(R.id.iv_audio_bg);
        ivPlayLast = rootView.findViewById(R.id.button_play_last);
        ivPlayNext = rootView.findViewById(R.id.button_play_next);
        tvFromxmly = rootView.findViewById(R.id.tv_fromxmly);
        ivPlayLast.setOnClickListener(this);
        ivPlayNext.setOnClickListener(this);
        rootView.findViewById(R.id.ll_button_play_mode_toggle).setOnClickListener(this);
        View buttonPlay = rootView.findViewById(R.id.button_play_toggle);
        buttonPlay.setOnClickListener(this);
        rootView.findViewById(R.id.ll_button_list).setOnClickListener(this);

        albumCenter = rootView.findViewById(R.id.album_center);
        buttonPlayModeToggle = rootView.findViewById(R.id.button_play_mode_toggle);
        rlTopPlayer = rootView.findViewById(R.id.rl_top_player);
        // Dragging only updates the elapsed-time text; the player itself is told to seek once the
        // finger lifts.
        seekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    float currentPosition = getDuration(progress);
                    updateProgressTextWithDuration((int) currentPosition);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the polling runnable so it does not move the thumb back while the user
                // drags.
                mHandler.removeCallbacks(mProgressCallback);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Maps the thumb position to seconds, e.g. with max 1000, thumb 250 and a 200 s
                // track this seeks to 50.
                float currentPosition = getDuration(seekBar.getProgress());
                LogUtil.debug(TAG,"seek bar touch to:" + currentPosition);
                iPlayerClickListener.seekTo((int) currentPosition);
                // Polling is restarted only while playing; when paused the bar stays where the
                // user left it.
                if (iPlayerHeader.isPlaying()) {
                    mHandler.removeCallbacks(mProgressCallback);
                    mHandler.post(mProgressCallback);
                }
            }
        });

        animator();
    }

    private AnimatorSet mAnimatorSet;


    /**
     * The AnimatorSet made here is replaced each time the animation starts or resumes.
     */
    private void animator() {
        mAnimatorSet = new AnimatorSet();//组合动画
        mRotateAnimator = ObjectAnimator.ofFloat(albumCenter, "rotation", 0f, 360f);//设置单个
        // 120 * 60 = 7200 ms for one full turn of the cover.
        mRotateAnimator.setDuration(120 * 60);//播放时间 事实上封面转一圈
        mRotateAnimator.setInterpolator(new LinearInterpolator());//线性插值器
        mRotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        mRotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    }

    @SuppressLint("WrongConstant")
    public void startRotateAnimation() {
        // A fresh AnimatorSet is built on every start, wrapping the same rotate animator.
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.play(mRotateAnimator);
        mAnimatorSet.start();
    }
    public void cancelRotateAnimation() {
        mLastAnimationValue = 0;
        mRotateAnimator.cancel();
    }

    public void pauseRotateAnimation() {
        // getCurrentPlayTime is read before cancel so the angle is kept for the next resume.
        mLastAnimationValue = mRotateAnimator.getCurrentPlayTime();
        mRotateAnimator.cancel();
    }

    /**
     * Loading state also resets the progress to 0 so the bar starts empty.
     */
    public void setSeekBarLoading(boolean isLoading){
        if(isLoading){
            seekBarProgress.setProgress(0);
        }
        seekBarProgress.setLoading(isLoading);
    }

    @SuppressLint("WrongConstant")
    public void resumeRotateAnimation() {
        // Seeking the animator to the saved play time continues the turn from the paused angle
        // instead of 0 degrees.
        mRotateAnimator.setCurrentPlayTime(mLastAnimationValue);
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.play(mRotateAnimator);
        mAnimatorSet.start();
    }
    /**
     * Ends and drops both animators; the other rotation methods use mRotateAnimator without a
     * check, so they rely on being called before this one.
     */
    public void stopAnim(){
        if(mRotateAnimator != null) {
            mRotateAnimator.end();
            mRotateAnimator = null;
        }
        if(mAnimatorSet != null) {
            mAnimatorSet.end();
            mAnimatorSet = null;
        }
    }

    public void setTitle(String title){
        audioAlbumTitle.setText(title);
    }

    public void setTitleVisible(boolean bool){
        audioAlbumTitle.setVisibility(bool ? VISIBLE : GONE);
    }
    /**
     * When shown, the notice text is always taken from AudioVideoUtils.providerNotice.
     */
    public void setXiMaLaYa(boolean visible){
        if(visible) {
            tvFromxmly.setText(AudioVideoUtils.providerNotice);
            tvFromxmly.setVisibility(View.VISIBLE);
        }else {
            tvFromxmly.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the user's actions; the view only forwards them and does not change playback
     * itself.
     */
    public interface IPlayerClickListener{
        void onClickPlay();
        void onClickChangedModel();
        void onClickPlayNext();
        void onClickPlayLast();
        void seekTo(int position);
        void onClickShowList();
    }
    private IPlayerClickListener iPlayerClickListener;

    public void setPlayerClickListener(IPlayerClickListener iPlayerClickListener){
        this.iPlayerClickListener = iPlayerClickListener;
    }

    /**
     * Converts a seek bar position to seconds, e.g. with max 1000, position 500 and a 180 s track
     * it gives 90; with no playing audio the result is 0.
     */
    private float getDuration(int progress) {
        float progressRate = (float) progress / seekBarProgress.getMax();
        return getCurrentSongDuration() * progressRate;
    }

    /**
     * Reads the track length from the AudioPlayManager singleton, not from the listeners, and
     * returns 0 when nothing is playing.
     */
    private float getCurrentSongDuration() {
        AudioVideoBean audio = AudioPlayManager.getInstance().getPlayingAudio();
        return null != audio ? audio.getDuration() : 0;
    }

    private void updateProgressTextWithDuration(float currentDuration) {
        // The cast applies before the multiplication, so fractional seconds are dropped: 50.7
        // becomes 50 and is formatted as 50000 ms.
        textViewProgress.setText(DurationFormatter.formatMillis((int) currentDuration * 1000));
    }

    public void loadPlayerImage(String url){
        ImageLoader.loadImage(new ValueHolder(mContext), albumCenter, url);
    }


    @Override
    public void onClick(View v) {
        // Clicks are ignored entirely whenever AppUtils.isDoubleClick reports true.
        if(AppUtils.isDoubleClick())return;
        int id = v.getId();
        if (id ==R.id.ll_button_play_mode_toggle) {
            onClickPlayModelToggle();
        } else if (id ==R.id.button_play_last) {
            onClickPlayLast();
        } else if (id ==R.id.button_play_toggle) {
            onClickPlayToggle();
        } else if (id ==R.id.button_play_next) {
            onClickPlayNext();
        } else if (id ==R.id.button_play_next) {
            onClickPlayNext();
        } else if (id ==R.id.ll_button_list) {
            onClickShowList(v);
        }
    }

    private void onClickShowList(View view) {
        iPlayerClickListener.onClickShowList();
    }

    public void onClickPlayModelToggle() {
        // The next mode is derived from PlayMode's default, and the icon and toast are updated
        // before the listener hears of the change.
        updatePlayMode(PlayMode.switchNextMode(PlayMode.getDefault()));
        iPlayerClickListener.onClickChangedModel();
    }

    /**
     * A null mode falls back to the default. LOOP uses image level 0 and SINGLE uses level 2.
     */
    public void updatePlayMode(PlayMode playMode) {
        PlayMode playToggleMode = (playMode == null) ? PlayMode.getDefault() : playMode;
        switch (playToggleMode) {
            case LOOP:
                buttonPlayModeToggle.setImageLevel(0);
                ToastUtils.showGlobalToastById(R.string.loop_play);
                break;
            case SINGLE:
                buttonPlayModeToggle.setImageLevel(2);
                ToastUtils.showGlobalToastById(R.string.play_one);
                break;
            // Any other mode leaves the icon unchanged and shows no toast.
            default:
                break;
        }
    }


    /**
     * When there is no previous track, the button is disabled and a toast is shown instead of
     * notifying the listener.
     */
    private void onClickPlayLast() {
        boolean hasLast = iPlayerHeader.hasLast();
        if(hasLast){
            iPlayerClickListener.onClickPlayLast();
        }else{
            // Disabling swaps in the "_un" drawable; updateCurrentMedia re-enables it when the
            // listener reports a previous track again.
            setPlayLast(false);
            ToastUtils.showGlobalToast("已经是第一首");
        }
    }

    private void setPlayLast(boolean enable){
        ivPlayLast.setEnabled(enable);
        ivPlayLast.setClickable(enable);
        ivPlayLast.setImageResource(enable ? R.drawable.ic_audio_play_last : R.drawable.ic_audio_play_last_un);
    }

    private void setPlayNext(boolean enable){
        ivPlayNext.setEnabled(enable);
        ivPlayNext.setClickable(enable);
        ivPlayNext.setImageResource(enable ? R.drawable.ic_audio_play_next : R.drawable.ic_audio_play_next_un);
    }
    public void onClickPlayToggle() {
        iPlayerClickListener.onClickPlay();
    }

    public void onClickPlayNext() {
        // Same pattern as onClickPlayLast but for the next track.
        boolean hasLast = iPlayerHeader.hasNext();
        if(hasLast){
            iPlayerClickListener.onClickPlayNext();
        }else{
            setPlayNext(false);
            ToastUtils.showGlobalToast("没有下一首");
        }
    }

    // state 0 means playing
    public void updatePlayToggle(int playState) {
        boolean isPause = playState != 0;
        buttonPlayToggle.setImageResource((isPause) ? R.drawable.ff_play_bf : R.drawable.ff_play_bf_1);
    }


    @SuppressLint("ResourceType")
    public void onSongUpdated(@Nullable MediaBean media) {
        // A null media resets the UI to a stopped state, pauses the shared player and stops
        // polling.
        if (media == null) {
            updatePlayToggle(1);
            seekBarProgress.setProgress(0);
            textViewDuration.setText("00:00");
            AudioPlayManager.getInstance().pause();
            mHandler.removeCallbacks(mProgressCallback);
        } else {
            // Media duration is in seconds; it is multiplied by 1000 because
            // DurationFormatter.formatMillis takes milliseconds.
            float duration = media.getDuration() * 1000;// millisecond
            textViewDuration.setText(DurationFormatter.formatMillis((int) duration));

            // Any pending poll is removed before reposting so only one copy of the runnable is
            // ever queued.
            mHandler.removeCallbacks(mProgressCallback);
            if (iPlayerHeader.isPlaying()) {
                mHandler.post(mProgressCallback);
                updatePlayToggle(0);
            }
        }
    }

    /**
     * 0 shows pause and starts polling, 1 or 2 stop polling, and anything else empties the bar and
     * shows loading.
     */
    public void updatePlayStatus(int status){
        updatePlayToggle(status);
        if(status == 0){
            seekBarProgress.setLoading(false);
            mHandler.removeCallbacks(mProgressCallback);
            mHandler.post(mProgressCallback);
        }else{
            // any state other than 1 and 2 is treated as loading
            if(2 != status && 1 != status){
                seekBarProgress.setProgress(0);
                seekBarProgress.setLoading(true);
            }else {
                seekBarProgress.setLoading(false);
                mHandler.removeCallbacks(mProgressCallback);
            }

        }

    }



    /**
     * Refreshes time and progress first, then syncs previous/next enablement with what the
     * listener reports for the new track.
     */
    public void updateCurrentMedia(MediaBean media){
        onSongUpdated(media);
        setPlayLast(iPlayerHeader.hasLast());
        setPlayNext(iPlayerHeader.hasNext());
    }

    /**
     * Any error, whatever its code, is handled as if no media were loaded.
     */
    public void onPlayError(@Nullable MediaBean media, int error) {
        onSongUpdated(null);
    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the view.
     */
    private Handler mHandler = new Handler();
    /**
     * Reschedules itself only while playing and while the computed position is in range; otherwise
     * polling stops until something reposts it.
     */
    private Runnable mProgressCallback = new Runnable() {
        @Override
        public void run() {
            if (iPlayerHeader.isPlaying()) {
                // e.g. max 1000, 30 s played of a 120 s track gives 1000 * 0.25 = 250.
                int progress = (int)( seekBarProgress.getMax() * (iPlayerHeader.getProgress() / getCurrentSongDuration()));
                updateProgressTextWithDuration(iPlayerHeader.getProgress());
                // An out-of-range value skips the update and also ends the 100 ms polling loop.
                if (0 <= progress && progress <= seekBarProgress.getMax()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        seekBarProgress.setProgress(progress,true);
                    } else {
                        seekBarProgress.setProgress(progress);
                    }
                    // Re-posts itself every 100 ms while the track plays.
                    mHandler.postDelayed(this, 100);
                }
            }
        }
    };



    /**
     * An empty path shows the bundled default cover and background; otherwise the URL is loaded
     * into the cover and, separately, into the background.
     */
    @SuppressLint("ResourceType")
    public void setCenterImage(String path) {

        if (!TextUtils.isEmpty(path)) {
            ImageLoader.loadImageWithPlaceholder(new ValueHolder<>(this), albumCenter, path, R.drawable.ff_yinpin_fenmiantu);
            loadBlurBg(path);
        } else {
            try {
                albumCenter.setImageResource(R.drawable.ff_yinpin_fenmiantu);
                BitmapDrawable bitmapDrawable = ((BitmapDrawable) getResources().getDrawable(R.drawable.ff_yinpin_morentu));
                Bitmap bmp = bitmapDrawable.getBitmap();
                // The default background bitmap is passed through BitmapLoader.scaleDown with
                // factor 3 before it is shown.
                Bitmap bitmap = BitmapLoader.scaleDown(bmp, 3);
                ivAudioBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ivAudioBg.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Loads the bitmap off the UI thread and hands it back through Activity.runOnUiThread, so the
     * view's context must be an Activity; failures are only printed.
     */
    private void loadBlurBg(final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap bitmap = BitmapLoader.loadBitmapFromUrl(path, 10);
                    // Skips the UI post when loading failed or the Activity is already finishing.
                    if (bitmap == null || !isUnFinished()) {
                        return;
                    }

                    ((Activity) (getContext())).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Checked again on the UI thread because the Activity may finish
                                // while the post is queued.
                                if (isUnFinished()) {
                                    ivAudioBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    ivAudioBg.setImageBitmap(bitmap);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Returns true while the context is non-null and its Activity is not finishing; the cast fails
     * if the context is not an Activity.
     */
    private boolean isUnFinished() {
        return getContext() != null && !((Activity) getContext()).isFinishing();
    }
    /**
     * Removing before posting keeps a single polling chain even when this is called repeatedly.
     */
    public void postProgress() {
        mHandler.removeCallbacks(mProgressCallback);
        mHandler.post(mProgressCallback);
    }
    /**
     * Stops polling without touching the bar, so the last progress stays visible.
     */
    public void removeProgress() {
        mHandler.removeCallbacks(mProgressCallback);
    }

}
