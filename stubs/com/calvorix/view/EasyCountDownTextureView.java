/*
 * Counts the set time down as text in a TextView, moving one second at a time on a main-thread
 * Handler, whereas the library view of this name is a TextureView.
 */
package com.calvorix.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Stand-in for the EasyCountDownTextureView library (an HH:mm:ss countdown view): a TextView that
 * counts the set hours/minutes/seconds down once a second and tells its listener when it starts,
 * stops (with the millis left), completes, or was given a negative time.
 */
public class EasyCountDownTextureView extends TextView {

    public interface EasyCountDownListener {
        void onCountDownStart();

        void onCountDownTimeError();

        void onCountDownStop(long millisInFuture);

        void onCountDownCompleted();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private EasyCountDownListener listener;
    private int hour;
    private int minute;
    private int second;
    private long remainingMillis;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remainingMillis -= 1000L;
            if (remainingMillis <= 0) {
                remainingMillis = 0;
                running = false;
                show();
                if (listener != null) {
                    listener.onCountDownCompleted();
                }
                return;
            }
            show();
            handler.postDelayed(this, 1000L);
        }
    };

    public EasyCountDownTextureView(Context context) {
        super(context);
    }

    public EasyCountDownTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyCountDownTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEasyCountDownListener(EasyCountDownListener listener) {
        this.listener = listener;
    }

    public void setTimeHour(int hour) {
        this.hour = hour;
    }

    public void setTimeMinute(int minute) {
        this.minute = minute;
    }

    public void setTimeSecond(int second) {
        this.second = second;
    }

    public void start() {
        handler.removeCallbacks(tick);
        remainingMillis = ((hour * 60L + minute) * 60L + second) * 1000L;
        if (hour < 0 || minute < 0 || second < 0 || remainingMillis <= 0) {
            running = false;
            if (listener != null) {
                listener.onCountDownTimeError();
            }
            return;
        }
        running = true;
        show();
        if (listener != null) {
            listener.onCountDownStart();
        }
        handler.postDelayed(tick, 1000L);
    }

    public void stop() {
        handler.removeCallbacks(tick);
        if (running) {
            running = false;
            if (listener != null) {
                listener.onCountDownStop(remainingMillis);
            }
        }
    }

    private void show() {
        long total = remainingMillis / 1000L;
        setText(String.format(Locale.US, "%02d:%02d:%02d", total / 3600, (total % 3600) / 60, total % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
