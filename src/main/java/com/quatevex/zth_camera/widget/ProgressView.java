/*
 * timeList holds the cumulative end time of each kept take, and the running take's time is
 * measured from startUptime on top of the last entry. Only START starts the frame runnable; it
 * redraws every FRAME_DELAY ms until the state leaves START or the total reaches MAX_TIME. The
 * view never adds to timeList by itself, so the caller has to pass each take's end through
 * putTimeList when it stops one. Otherwise the bar falls back to the last kept end. Drawing maps
 * milliseconds to pixels by width divided by MAX_TIME.
 */
package com.quatevex.zth_camera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * The recording bar: one segment per take, growing while recording (START), held (PAUSE), the
 * last take marked (ROLLBACK) and removed (DELETE). At the five-minute limit it tells its listener.
 */
public class ProgressView extends View {

    public enum State {
        START, PAUSE, ROLLBACK, DELETE
    }

    public interface RecordTimeListener {
        void onTimeover();
    }

    /** The longest recording, in milliseconds. */
    public static final int MAX_TIME = 5 * 60 * 1000;

    /**
     * 50 ms between frames gives about twenty redraws a second while recording.
     */
    private static final long FRAME_DELAY = 50;

    private final Paint progressPaint = new Paint();
    private final Paint rollbackPaint = new Paint();
    private final Paint breakPaint = new Paint();
    private final LinkedList<Integer> timeList = new LinkedList<>();
    private State currentState = State.PAUSE;
    private long startUptime;
    private RecordTimeListener timeListener;
    private boolean timeOver;

    /**
     * Once the state leaves START, the runnable stops re-posting itself, so the loop ends on its
     * own.
     */
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (currentState == State.START) {
                if (getCurrentTime() >= MAX_TIME) {
                    // timeOver keeps onTimeover to one call per START; it is reset only when START
                    // is set again.
                    if (!timeOver) {
                        timeOver = true;
                        if (timeListener != null) {
                            timeListener.onTimeover();
                        }
                    }
                } else {
                    postDelayed(this, FRAME_DELAY);
                }
                // The view is still invalidated at the limit, so the final length is drawn.
                invalidate();
            }
        }
    };

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressPaint.setColor(Color.parseColor("#00b6f8"));
        rollbackPaint.setColor(Color.parseColor("#f54d4d"));
        breakPaint.setColor(Color.WHITE);
    }

    public void setTimeListener(RecordTimeListener timeListener) {
        this.timeListener = timeListener;
    }

    public State getCurrentState() {
        return currentState;
    }

    public void setCurrentState(State state) {
        if (state == State.START) {
            // uptimeMillis does not advance while the device is in deep sleep.
            startUptime = SystemClock.uptimeMillis();
            timeOver = false;
            currentState = State.START;
            // Removing callbacks before posting keeps a repeated START from running two frame
            // loops.
            removeCallbacks(frame);
            post(frame);
        } else if (state == State.DELETE) {
            // DELETE does not remove the callbacks; a running frame sees PAUSE at its next run and
            // stops.
            if (!timeList.isEmpty()) {
                timeList.removeLast();
            }
            currentState = State.PAUSE;
        } else {
            // PAUSE and ROLLBACK both stop the loop; the running take's time is not kept unless
            // putTimeList was called.
            removeCallbacks(frame);
            currentState = state;
        }
        invalidate();
    }

    /** Ends a take at totalTime (ms recorded so far). */
    public void putTimeList(int totalTime) {
        // The value is a running total, not a duration: takes of 3 s and then 2 s are passed as
        // 3000 and then 5000.
        timeList.add(totalTime);
        invalidate();
    }

    /** True while the kept takes (and the running one) fill the five-minute limit. */
    public boolean isTimeover() {
        return getCurrentTime() >= MAX_TIME;
    }

    public boolean isTimeListEmpty() {
        return timeList.isEmpty();
    }

    /** The end of the last kept take, 0 when there is none. */
    public int getLastTime() {
        return timeList.isEmpty() ? 0 : timeList.getLast();
    }

    private int getCurrentTime() {
        int time = getLastTime();
        if (currentState == State.START) {
            time += (int) (SystemClock.uptimeMillis() - startUptime);
        }
        return time;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // On a 1080px view, for example, perMs is 1080 / 300000 = 0.0036, so 60 s draws 216 px.
        float perMs = getWidth() / (float) MAX_TIME;
        int height = getHeight();
        // The second-to-last end is where the last take starts; with zero or one take that start
        // is 0.
        int previous = timeList.size() > 1 ? timeList.get(timeList.size() - 2) : 0;
        int last = getLastTime();
        // In ROLLBACK the last take is drawn in red between its start and end, and earlier takes
        // stay blue.
        if (currentState == State.ROLLBACK && !timeList.isEmpty()) {
            canvas.drawRect(0, 0, previous * perMs, height, progressPaint);
            canvas.drawRect(previous * perMs, 0, last * perMs, height, rollbackPaint);
        } else {
            canvas.drawRect(0, 0, getCurrentTime() * perMs, height, progressPaint);
        }
        for (Integer time : timeList) {
            // Each take end gets a 2px white divider that ends exactly at that end.
            canvas.drawRect(time * perMs - 2, 0, time * perMs, height, breakPaint);
        }
    }
}
