/*
 * Plays one segment of the video at a given path, using a start offset and an end value passed in
 * the launch Intent. The screen has a seek bar, elapsed and total time labels and a bottom bar
 * that hides itself 3000 ms after the last tap. startAcitivy packs the values into extras,
 * getBundleExtras reads them back, and initView sets the path, the seek bar maximum and the hide
 * message. Once the player is prepared, seekVideo2StartPos seeks, starts playback and runs a
 * CountDownTimer for the segment length, which moves the seek bar and pauses at the end. Dragging
 * the bar cancels that timer and restarts it with the time left after the seek.
 */
package com.bridarex.parent.home.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.parent.media.util.DurationFormatter;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.utils.LogUtil;

public class PreviewVideoActivity extends BaseParentActivity implements  SeekBar.OnSeekBarChangeListener, IHandlerMessage {

    @Bind(R.id.vv_previewvideo)
    VideoView mVvPreviewvideo;
    @Bind(R.id.layout_bottom)
    LinearLayout layout_bottom;
    @Bind(R.id.video_play)
    ImageView video_play;
    @Bind(R.id.current)
    TextView currentTime;
    @Bind(R.id.total)
    TextView totalTime;
    @Bind(R.id.bottom_seek_progress)
    SeekBar seekProgress;

    /**
     * Segment bounds in milliseconds: mStartTS is the seek position in the file, and mEndTS minus
     * mStartTS is the length shown and counted down.
     */
    private long mStartTS;
    private long mEndTS;
    /**
     * Segment length, set in initView; it is both the seek bar maximum and the full countdown, so
     * progress counts milliseconds from the segment start.
     */
    private long videoTime;
    private String videoPath;
    /**
     * Message code that hides layout_bottom once its 3000 ms delay runs out; taps and drags remove
     * it and post it again to restart that delay.
     */
    private static final int HIDE_BOTTOM_LAYOUT = 11;
    private CommonHandler<PreviewVideoActivity> mHandler;
    private CountDownTimer countDownTimer;

    /**
     * The extra keys here must match those read in getBundleExtras; savePath becomes videoPath.
     */
    public static void startAcitivy(Activity activity, long mStartTS, long mEndTS, String savePath) {
        Bundle bundle = new Bundle();
        bundle.putLong("video_start_time", mStartTS);
        bundle.putLong("video_end_time", mEndTS);
        bundle.putString("video_path", savePath );
        Intent intent = new Intent(activity, PreviewVideoActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_preview_video;
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // With no extras the bounds stay 0 and videoPath stays null, so initVideoPath sets no
        // source.
        if (extras != null) {
            mStartTS = extras.getLong("video_start_time");
            mEndTS = extras.getLong("video_end_time");
            videoPath = extras.getString("video_path","");
        }
    }

    @Override
    public void initView(View root, Bundle savedInstanceState) {
        super.initView(root, savedInstanceState);
        // The handler must exist before the hide message is posted here and before any tap or seek
        // bar callback calls it.
        mHandler = new CommonHandler<>(this);
        initVideoPath(videoPath);
        mHandler.sendEmptyMessageDelayed(HIDE_BOTTOM_LAYOUT, 3000);
        // Example: start 2000 and end 12000 give a total label for 10000 ms, formatted by
        // DurationFormatter.
        totalTime.setText(DurationFormatter.formatMillis((int) (mEndTS - mStartTS)));
        seekProgress.setOnSeekBarChangeListener(this);

        videoTime = mEndTS - mStartTS;
        LogUtil.info("UploadLifeRecord---"," videoTime = " + videoTime + "     mStartTS = " + mStartTS + "   mEndTS = " + mEndTS);
        // 设置进度条的总进度值
        seekProgress.setMax((int) videoTime);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending messages and cancelling the timer stops delayed callbacks from touching
        // views after the activity is destroyed.
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void handlerCallback(Message message) {
        switch (message.what) {
            case HIDE_BOTTOM_LAYOUT:
                if (layout_bottom != null) {
                    layout_bottom.setVisibility(View.GONE);
                }
                break;
        }
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        // Playback is paused only when the view reports it is playing and can pause; finish runs
        // even if that check throws.
        try {
            if (mVvPreviewvideo != null && mVvPreviewvideo.isPlaying() && mVvPreviewvideo.canPause()) {
                mVvPreviewvideo.pause();
                mVvPreviewvideo = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @OnClick(R.id.layout)
    public void onClickLayout() {
        // Removing the pending hide first means the bar stays up for a full 3000 ms after the
        // latest tap, not after the first one.
        mHandler.removeMessages(HIDE_BOTTOM_LAYOUT);
        if (layout_bottom != null) {
            layout_bottom.setVisibility(View.VISIBLE);
        }
        mHandler.sendEmptyMessageDelayed(HIDE_BOTTOM_LAYOUT, 3000);
    }

    @OnClick(R.id.video_play)
    public void onClickVideoPlay() {
        seekVideo2StartPos();
    }


    private void startDownTimer(final long futureTime) {

        // Cancelling the old timer first keeps a single countdown driving the seek bar; the new
        // one ticks every 70 ms for futureTime ms.
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(futureTime, 70) {

            @Override
            public void onTick(long millisUntilFinished) {

                LogUtil.info("PreviewVideoActivity", "startCountTime()  onTick  millisUntilFinished=" + millisUntilFinished);
                if (seekProgress != null) {
                    // Progress is segment length minus time left; with videoTime 10000 and 4000 ms
                    // left it is 6000. After a drag the timer starts with the remaining time, so
                    // the bar picks up from where it was dropped.
                    seekProgress.setProgress((int)(videoTime - millisUntilFinished));
                }
            }

            @Override
            public void onFinish() {
                LogUtil.info("PreviewVideoActivity", "startCountTime()  onFinish");
                // The timer, not the player, ends the segment, so a segment ending before the file
                // does stops here.
                if (mVvPreviewvideo != null && mVvPreviewvideo.isPlaying()) {
                    mVvPreviewvideo.pause();
                }
                if (seekProgress != null) {
                    seekProgress.setProgress((int) videoTime);
                }
                if(video_play != null){
                    video_play.setVisibility(View.VISIBLE);
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * 跳转到视频范围段的开头位置并开始播放
     */
    private void seekVideo2StartPos() {
        try {
            video_play.setVisibility(View.GONE);
            // With mStartTS of 0 the seek goes to the very beginning of the file.
            if (mStartTS != 0) {
                mVvPreviewvideo.seekTo((int)mStartTS);
                mVvPreviewvideo.start();
            } else {
                mVvPreviewvideo.seekTo(0);
                mVvPreviewvideo.start();
            }
            // The countdown covers the whole segment here because playback restarts from the
            // segment's first frame.
            startDownTimer(videoTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置视频path
     */
    private void initVideoPath(final String path) {
        // A null or empty path leaves the VideoView with no source, and neither listener is set.
        if (!TextUtils.isEmpty(path)) {
            mVvPreviewvideo.setVideoPath(path);

            // Playback starts by itself once the player is prepared, without waiting for the play
            // button.
            mVvPreviewvideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    seekVideo2StartPos();
                }
            });

            mVvPreviewvideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    LogUtil.info("PreviewVideoActivity", "onCompletion()");
                    // When the file itself ends, the bar and elapsed label are set to the full
                    // segment length and the play button is shown again.
                    if (seekProgress != null) {
                        seekProgress.setProgress((int)videoTime);
                        currentTime.setText(DurationFormatter.formatMillis((int)videoTime));
                        video_play.setVisibility(View.VISIBLE);
                    }
                }
            });

        }
    }

    /**
     * 手指滑动seekBar后，停留对应的进度时，回调
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        LogUtil.info("PreviewVideoActivity", "onProgressChanged progress=" + progress);
        // The label follows every progress change, whether from the timer or from the finger,
        // since fromUser is not checked.
        currentTime.setText(DurationFormatter.formatMillis(progress));
    }

    /**
     * 拖拽seekBar，手指触发滚动条的时候回调
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        LogUtil.info("PreviewVideoActivity", "onStartTrackingTouch");
        // Stopping the auto-hide and the countdown while dragging keeps the timer from overwriting
        // the position the finger sets.
        mHandler.removeMessages(HIDE_BOTTOM_LAYOUT);
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }


    /**
     * 手指移动后，放开滚动条时回调
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        LogUtil.info("PreviewVideoActivity", "onStopTrackingTouch");
        if(mHandler != null){
            mHandler.sendEmptyMessageDelayed(HIDE_BOTTOM_LAYOUT, 3000);
        }
        if (mVvPreviewvideo != null) {
            video_play.setVisibility(View.GONE);
            // Progress is relative to the segment, so the start offset is added; start 2000 with
            // progress 3000 seeks to 5000 ms in the file.
            int posInMillis = (int)mStartTS + seekBar.getProgress();
            mVvPreviewvideo.seekTo(posInMillis);
            mVvPreviewvideo.start();
            // 剩余时长按进度条的相对进度计算
            startDownTimer(videoTime - seekBar.getProgress());
        }
    }

}
