/*
 * Custom view that draws a bar waveform from a notice's chart data and moves a red playhead over
 * it while the notice's audio plays through a shared MediaPlayer. setMediaPlayer and
 * setDingCloseBean must be called before setBean or refreshPlayStatus, since those and the handler
 * use both objects directly. refreshPlayStatus starts, resumes or pauses playback, and the handler
 * then polls the player every 100 ms, copying the position into the bean and turning it into a bar
 * index for onDraw. Completion comes either from the player's completion listener or from the
 * handler's own checks, and either way the listener's onPlayComplete is called.
 */
package com.bridarex.ding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.IOException;

public class JWaveFormView extends View {

    /**
     * Pixel margin used both horizontally and vertically; the playhead end circles have radius 42
     * / 12 = 3.
     */
    private int topAndBottomMargin = 42;
    /**
     * Width kept free at the right for the elapsed and total time text.
     */
    private int textWidth = 100;
    /**
     * Bar index of the playhead, not milliseconds; changeProgress converts the bean's position
     * into it.
     */
    private int currentLocation = 0;
    private int[] allLocation = new int[]{};
    private Paint progressPaint;
    private Paint selectedLinePaint;
    private Paint unSelectedLinePaint;
    private Paint textPaint;
    private DingBean bean;
    private DingInterface.JWaveFormListener jWaveFormListener;
    private MediaPlayer mediaPlayer;
    private DingCloseBean dingCloseBean;
    private boolean isCompleted = false;

    public JWaveFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#F74C31"));
        progressPaint.setAntiAlias(true);

        selectedLinePaint = new Paint();
        selectedLinePaint.setAntiAlias(false);
        selectedLinePaint.setColor(Color.parseColor("#00B6F8"));

        unSelectedLinePaint = new Paint();
        unSelectedLinePaint.setAntiAlias(false);
        unSelectedLinePaint.setColor(Color.parseColor("#999999"));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(24);
        textPaint.setColor(Color.parseColor("#999999"));
    }

    public void setCurrentLocation(int currentLocation) {
        this.currentLocation = currentLocation;
        invalidate();
    }

    public void refreshLocation() {
    }

    public void setAllLocation(int[] allLocation) {
        this.allLocation = allLocation;
    }

    /**
     * Parses the chart data into bar heights and takes the duration from the bean's audio length.
     * If this bean is the playing or paused item and the view is still at index 0, one handler
     * pass restores its progress; a bean that is not the current item is reset to 0.
     */
    public void setBean(DingBean bean) {
        this.bean = bean;
        setAllLocation(DingUtils.parseIntArray(this.bean.getChartdata()));
        this.bean.setDuration(this.bean.getAudiolength());
        if (currentLocation == 0 && (mediaPlayer.isPlaying() || this.bean.isPause()) && this.bean.isCurrentItem()) {
            jWaveFormViewHandler.sendMessage(new Message());
        } else if (!this.bean.isCurrentItem()) {
            this.bean.setCurrentLocation(0);
            currentLocation = 0;
        }
        invalidate();
    }

    public int getAllLocation() {
        return allLocation.length;
    }

    public void setJWaveFormListener(DingInterface.JWaveFormListener jWaveFormListener) {
        this.jWaveFormListener = jWaveFormListener;
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        // The listener only raises isCompleted and posts one message, so the handler's else branch
        // finishes playback on the main thread.
        this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                    isCompleted = true;
                    jWaveFormViewHandler.sendMessage(new Message());
            }
        });
    }

    public void setDingCloseBean(DingCloseBean dingCloseBean) {
        this.dingCloseBean = dingCloseBean;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the view. Nothing
     * runs once the close flag is set, which ends the 100 ms polling chain.
     */
    Handler jWaveFormViewHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (!dingCloseBean.isClosed()) {
                if (mediaPlayer.isPlaying() && bean.isOperating()) {
                    bean.setCurrentLocation(mediaPlayer.getCurrentPosition());
                    // Repeats every 100 ms while the position is within the duration, about ten
                    // progress updates a second.
                    if (mediaPlayer.getCurrentPosition() <= mediaPlayer.getDuration()) {
                        jWaveFormViewHandler.sendMessageDelayed(new Message(), 100);
                    } else {
                        bean.setCurrentLocation(0);
                        bean.setOperating(false);
                        if (jWaveFormListener != null) {
                            jWaveFormListener.onPlayComplete();
                        }
                    }
                } else {
                    if (!bean.isCurrentItem()) {
                        bean.setCurrentLocation(0);
                    } else {
                        bean.setCurrentLocation(mediaPlayer.getCurrentPosition());
                        // A completion flag, a position equal to the duration, or a stop that was
                        // not a pause all count as finished, so the bean goes back to 0 and
                        // onPlayComplete is called.
                        if (isCompleted || bean.getCurrentLocation() == bean.getDuration() || !bean.isPause()) {
                            bean.setPause(false);
                            bean.setCurrentLocation(0);
                            if (jWaveFormListener != null) {
                                jWaveFormListener.onPlayComplete();
                            }
                        }
                    }
                    // Operating is cleared on every non-playing pass, so the polling stops until
                    // refreshPlayStatus runs again.
                    bean.setOperating(false);
                }
                setCurrentLocation(changeProgress());
            }
        }
    };

    private File file = new File(Environment.getExternalStorageDirectory() + "/recordtest1.mp3");

    /**
     * isCompleted is cleared first so an earlier completion does not end the new playback. With
     * operating set, a paused bean resumes and any other bean reloads its file and starts once
     * prepared; then polling begins. Without operating, the bean is marked paused and the player
     * pauses.
     */
    public void refreshPlayStatus() {
        isCompleted = false;
        if (bean.isOperating()) {
            if (bean.isPause()) {
                mediaPlayer.start();
            } else {
                initMediaFile();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaPlayer.start();
                    }
                });
            }
            jWaveFormViewHandler.sendMessage(new Message());
        } else {
            bean.setPause(true);
            mediaPlayer.pause();
        }
    }

    private void initMediaFile() {
        try {
            // stop can throw in some player states, so it is caught on its own and reset still
            // returns the player to idle before a new data source is set.
            mediaPlayer.stop();
            mediaPlayer.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mediaPlayer.setDataSource(bean.getDownLoadFilePath());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Preparation is asynchronous; playback starts in the OnPreparedListener that
            // refreshPlayStatus sets.
            mediaPlayer.prepareAsync();
            bean.setDuration(mediaPlayer.getDuration());
            mediaPlayer.seekTo(bean.getCurrentLocation());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the position in milliseconds onto a bar index: 15000 ms of a 60000 ms clip over 200
     * bars gives 15000 * 200 / 60000 = 50. A zero duration throws ArithmeticException, which is
     * caught, so the result is 0.
     */
    private int changeProgress() {
        int currentLocation = 0;
        try {
            currentLocation = bean.getCurrentLocation() * this.getAllLocation() / bean.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentLocation;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width left for the bars after removing the margin and the text column.
        int width = getMeasuredWidth() - topAndBottomMargin - textWidth;
        int height = getMeasuredHeight();
        Paint currentPaint = selectedLinePaint;
        // Only every second sample is drawn.
        for (int i = 0; i < allLocation.length; i = i + 2) {
            if (i <= currentLocation) {
                currentPaint = selectedLinePaint;

            } else {
                currentPaint = unSelectedLinePaint;
            }
            currentPaint.setStrokeWidth(2);
            // Places sample i at i / 200 of the bar width, shifted by half the margin: width 500
            // and i = 100 give 250 + 21 = 271.
            int x = i * width / 200 + topAndBottomMargin / 2;
            // Half-height of the bar, scaled into the height minus the margin: value 100 with
            // height 142 gives 100 * 100 / 200 = 50, a line from 71 - 51 = 20 to 71 + 51 = 122.
            int y = allLocation[i] * (height - topAndBottomMargin) / 200;
            canvas.drawLine(x, height / 2 - y - 1, x, height / 2 + y + 1, currentPaint);
            // Only even indices are visited, so an odd playhead index is drawn at the bar just
            // before it.
            if (i == currentLocation || i == currentLocation + 1) {
                canvas.drawCircle(x, topAndBottomMargin / 12, topAndBottomMargin / 12, progressPaint);
                canvas.drawCircle(x, getMeasuredHeight() - topAndBottomMargin / 12, topAndBottomMargin / 12, progressPaint);
                canvas.drawLine(x, 0, x, height, progressPaint);
            }
        }
        if (bean != null) {
            // Times are shown in whole seconds, so 15500 ms of 60000 ms reads 15''/60''.
            canvas.drawText(bean.getCurrentLocation() / 1000 + "''/" + (bean.getDuration()) / 1000 + "''", textWidth / 2 + width, height / 2 + topAndBottomMargin / 4, textPaint);
        } else {
            canvas.drawText("0''/0''", textWidth / 2 + width, height / 2 + topAndBottomMargin / 4, textPaint);
        }
    }
}
