/*
 * Custom view that draws a ding's waveform as vertical bars and plays its audio, highlighting the
 * bars up to the playback position. setBean parses the chart samples and looks up or downloads the
 * audio; once a local file exists, initMediaPlayer prepares a MediaPlayer. onClickPlay toggles
 * isPlaying, and playback starts at once if the player is prepared, or in onPrepared if play was
 * pressed earlier. While playing, a main-looper Handler polls the player every 100 ms to move
 * currentLocation, update the time label and redraw. Completion releases the player, so the next
 * play prepares it again.
 */
package com.bridarex.ding.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calvorix.events.EventTracker;
import com.bridarex.ding.DingBean;
import com.bridarex.ding.DingInterface;
import com.bridarex.ding.DingUtils;
import com.quatevex.common.utils.ToastUtils;

public class DPlayWaveView extends View {
    /**
     * Message code for the progress polling loop; only mHandler handles it.
     */
    private static final int WHAT_PLAY_UPDATE_TIME = -1000;
    /**
     * Milliseconds between progress polls and redraws while playing.
     */
    private static final int DrawTime = 100;
    private Paint unSelectedLinePaint;
    private Paint selectedLinePaint;
    private Paint frameLinePaint;
    private Paint progressPaint;
    /**
     * Total vertical margin in pixels, half above and half below the bars. It is also used as the
     * horizontal inset and to size the progress marker circles.
     */
    private int topAndBottomMargin = 42;
    /**
     * Index into allLocation of the current playback sample; reset to 0 on completion.
     */
    private int currentLocation = 0;
    /**
     * Waveform samples from the bean's chart data, drawn against a scale of 200 both across and in
     * height.
     */
    private int[] allLocation = new int[]{};
    private MediaPlayer mediaPlayer;
    /**
     * Play intent, set by onClickPlay even before a player is ready; onPrepared reads it to start
     * playback that was requested early.
     */
    private boolean isPlaying = false;
    /**
     * Set only in onPrepared and cleared on completion. start and pause are called only while it
     * is true.
     */
    private boolean prepareFinish = false;
    /**
     * Keeps a second download from starting while one is running; it is cleared on the main thread
     * when the result arrives.
     */
    private boolean downLoading = false;
    private DingInterface.JWaveFormListener listener;
    private TextView labelTime;
    private DingBean bean;
    /**
     * Set once prepare returns without throwing and cleared on completion, so onClickPlay knows
     * whether a player exists for the file.
     */
    private boolean initLoaded = false;


    public DPlayWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#F74C31"));
        progressPaint.setAntiAlias(true);
        selectedLinePaint = new Paint();
        selectedLinePaint.setAntiAlias(false);
        selectedLinePaint.setColor(Color.parseColor("#00B6F8"));//选中
        selectedLinePaint.setStrokeWidth(2);
        unSelectedLinePaint = new Paint();
        unSelectedLinePaint.setAntiAlias(false);
        unSelectedLinePaint.setColor(Color.parseColor("#999999"));
        unSelectedLinePaint.setStrokeWidth(2);
        frameLinePaint = new Paint();
        frameLinePaint.setColor(Color.parseColor("#eeeeee"));
        frameLinePaint.setStrokeWidth(2);
    }

    /**
     * Releases any previous player before building a new one from the local file. prepare is
     * synchronous. If any step throws, the exception is only printed and initLoaded keeps its
     * earlier value.
     */
    private void initMediaPlayer(String localPath) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(localPath);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    prepareFinish = true;
                    if (isPlaying) {
                        player.start();
                        mHandler.sendEmptyMessage(WHAT_PLAY_UPDATE_TIME);
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Returns the view to idle: progress, label and flags are reset and the player
                    // is released. The next onClickPlay then sees initLoaded false and prepares
                    // again from the cached file.
                    isPlaying = false;
                    mHandler.removeMessages(WHAT_PLAY_UPDATE_TIME);
                    currentLocation = 0;
                    setTimeContent(0);
                    invalidate();
                    if (listener != null) {
                        listener.onPlayComplete();
                    }
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    initLoaded = false;
                    prepareFinish = false;
                }
            });
            mediaPlayer.prepare();
            initLoaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the new state: true when the call switched to playing, false when it paused.
     */
    public boolean onClickPlay() {
        boolean ret = false;
        if (isPlaying) {
            pauseAudioPlay();
            ret = false;
        } else {
            ret = true;
            EventTracker.onEvent("27_02_02_Detailplay");
            // With no player yet, downAudioFileIfNeed either prepares one from a cached file or
            // starts or waits for a download; the loading toast shows in the second case.
            // isPlaying is set either way, so onPrepared starts playback once the player is ready.
            if (!initLoaded) {
                if (!downAudioFileIfNeed()) {
                    ToastUtils.showToast(getContext(), "正在加载音频数据");
                }
                isPlaying = true;
            } else {
                isPlaying = true;
                if (prepareFinish) {
                    mediaPlayer.start();
                    mHandler.sendEmptyMessage(WHAT_PLAY_UPDATE_TIME);
                }
            }
        }
        return ret;
    }

    /**
     * Clears the intent first so the polling loop stops rescheduling on its next tick. pause is
     * skipped when the player never reached prepared.
     */
    private void pauseAudioPlay() {
        try {
            isPlaying = false;
            if (prepareFinish) {
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onPause() {
        pauseAudioPlay();
    }


    /**
     * Any exception from stop or release is printed and ignored.
     */
    public void onDestroy() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setLabelTime(TextView labelTime) {
        this.labelTime = labelTime;
    }

    /**
     * Parses the samples and tries to prepare the audio at once, so a cached file is ready before
     * the first tap. Chart data that is not a list of integers throws from parseIntArray here.
     */
    public void setBean(DingBean bean) {
        this.bean = bean;
        allLocation = DingUtils.parseIntArray(bean.getChartdata());
        invalidate();
        downAudioFileIfNeed();
    }

    /**
     * Returns true only when the file was already cached and a player was prepared from it.
     * Otherwise it starts a download, unless one is already running, and returns false. A null
     * bean also gives false. The download result is posted to mHandler so initMediaPlayer and the
     * failure toast run on the main thread.
     */
    private boolean downAudioFileIfNeed() {
        if (bean != null) {
            String loc = DingUtils.getLocalAudioPath(getContext(), bean);
            if (loc == null) {
                if (!downLoading) {
                    downLoading = true;
                    DingUtils.downloadAudio(getContext(), bean, new DingInterface.DingDownloadListener() {
                        @Override
                        public void onResult(final String path) {

                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (path == null) {
                                        downLoading = false;
                                        ToastUtils.showToast(getContext(), "音频下载失败，请重试！");
                                    } else {
                                        initMediaPlayer(path);
                                        downLoading = false;
                                    }
                                }
                            });
                        }
                    });
                }
            } else {
                initMediaPlayer(DingUtils.getLocalAudioPath(getContext(), bean));
                return true;
            }
        }
        return false;
    }

    public void setJWaveFormListener(DingInterface.JWaveFormListener listener) {
        this.listener = listener;
    }

    /**
     * Shows elapsed and total seconds as two-digit values. For example, time 3 with an audio
     * length of 5000 ms gives "03″/05″".
     */
    private void setTimeContent(int time) {
        if (labelTime != null) {
            String timeLabel = String.format("%02d″/%02d″", time, this.bean.getAudiolength() / 1000);
            labelTime.setText(timeLabel);
        }
    }

    /**
     * Bound to the main looper, so the label updates and invalidate run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_PLAY_UPDATE_TIME: {
                    final int curTime = mediaPlayer.getCurrentPosition();
                    // Maps elapsed time to a sample index by proportion. With 100 samples, 2500 ms
                    // into a 10 000 ms clip gives 100*2500/10000 = 25; multiplying first keeps
                    // integer division from truncating to 0.
                    currentLocation = allLocation.length * curTime / mediaPlayer.getDuration();
                    setTimeContent(curTime / 1000);
                    invalidate();
                    // Reschedules only while isPlaying is true, so a pause stops the loop after at
                    // most one more tick.
                    if (isPlaying) {
                        mHandler.sendEmptyMessageDelayed(WHAT_PLAY_UPDATE_TIME, DrawTime);
                    }
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width left after the horizontal inset. Bar i sits at canvasWidth * i / 200, so 200
        // samples span the full width.
        int canvasWidth = getMeasuredWidth() - topAndBottomMargin;
        int canvasHeight = getMeasuredHeight();

        // draw every second sample; values are scaled against 200
        int unit = 2;
        // Draws every second sample. Bars at or before currentLocation use the selected paint.
        for (int i = 0; i < allLocation.length; i = i + unit) {
            Paint p = null;
            if (i <= currentLocation) {
                p = selectedLinePaint;
            } else {
                p = unSelectedLinePaint;
            }
            int xLocation = canvasWidth * i / 200;
            xLocation = xLocation + topAndBottomMargin / 2;
            // Half-height of the bar: a sample of 200 reaches the margins. For example, with
            // height 242, margin 42 and sample 100, the half-height is 200*100/200 = 100, so the
            // bar runs from 21 to 221, between the frame lines.
            int lineYHeight = (canvasHeight - topAndBottomMargin) * allLocation[i] / 200;
            canvas.drawLine(xLocation, canvasHeight / 2 - lineYHeight, xLocation, canvasHeight / 2 + lineYHeight, p);

            // Only even indices are visited, so testing both currentLocation and currentLocation +
            // 1 puts the marker on one bar whether the index is even or odd.
            if (i == currentLocation || i == (currentLocation + 1)) {
                canvas.drawCircle(xLocation, topAndBottomMargin / 4, topAndBottomMargin / 4, progressPaint);
                canvas.drawCircle(xLocation, getMeasuredHeight() - topAndBottomMargin / 4, topAndBottomMargin / 4, progressPaint);
                canvas.drawLine(xLocation, 0, xLocation, canvasHeight, progressPaint);
            }
        }

        //--------------绘制上下线
        int width = getWidth();
        // The frame lines sit mid-margin at the top and bottom and use the full view width, unlike
        // the inset bars.
        canvas.drawLine(0, topAndBottomMargin / 2, width, topAndBottomMargin / 2, frameLinePaint);
        canvas.drawLine(0, canvasHeight - topAndBottomMargin / 2, width, canvasHeight - topAndBottomMargin / 2, frameLinePaint);
    }
}
