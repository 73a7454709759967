/*
 * Measures main-thread smoothness. A Choreographer frame callback reposts itself on every frame,
 * weighs frame gaps of 200 ms or more, turns each minute of frames into a 0–100 score and folds
 * that score into a running average kept in shared preferences. A timer job polls every 250 ms;
 * when the last frame time written by the callback stays unchanged past a threshold, it logs a
 * deduplicated stack as a lag. startCal starts both, and stopCal stops them, with the callback
 * chain ending on its next frame rather than at once. In release builds a per-window counter in
 * shared preferences stops measuring once it reaches 10.
 */
package com.alipay.android.phone.mobilesdk.apm.smoothness;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Choreographer;

import com.alipay.android.phone.mobilesdk.apm.anr.ANRError;
import com.alipay.android.phone.mobilesdk.apm.util.APMTimer;
import com.alipay.android.phone.mobilesdk.apm.util.APMTimerJob;
import com.alipay.android.phone.mobilesdk.apm.util.APMUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.util.LoggingUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@TargetApi(value = 16)
public class ChoreographerProcessor {
    private static final String TAG = "ChoreographerProcessor";

    private static ChoreographerProcessor sInstance = null;
    /**
     * Timestamp in nanoseconds of the last frame processFrameTime handled, -1 before any. It is
     * written on the main thread and read by LagTimerJob on the timer thread, hence volatile.
     */
    private static volatile long sLastFrameTimeNanos = -1;
    /**
     * Stall threshold in nanoseconds, replaced in the constructor with 2.25 s for release builds
     * and 0.75 s otherwise.
     */
    private static long sWarnGap = 2500000000L;
    /**
     * Polling period handed to APMTimer. The debug lag message adds it to the threshold in
     * milliseconds, since a stall is seen up to one period after it crosses the threshold.
     */
    private static final long sTimerGap = 250;
    /**
     * Stack strings already reported, shared by all instances and synchronized because the timer
     * job and clearLagDuplicateCache both touch it.
     */
    private static Set<String> mDeduplicateStackSet = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Result of SmoothnessUtil.sampleCanWork. When false, startCal, stopCal and handleEvent do
     * nothing.
     */
    public boolean mCanWork = true;
    private Handler mMainHandler = null;
    private AlipayFrameCallback mFrameCallback = null;
    private APMTimerJob mLagJob = null;
    private SmoothnessEventHandler mSmoothnessEventHandler = null;
    private Context context = null;
    private SharedPreferences mSP = null;
    private String activityName;
    /**
     * Start of the current 24-hour budget window in epoch millis, -1 until loaded from
     * preferences.
     */
    private long lastDayTime = -1;
    /**
     * Budget units used in the current window, cached from preferences. -1 means not loaded yet.
     */
    private long lastDayProcessTimeMinutesToday = -1;
    /**
     * Frame timestamp of the stall last reported, so one stall is reported once even though later
     * ticks keep seeing it.
     */
    private long mLastReportedLagRecordTime = 0;

    public ChoreographerProcessor(Context context) {
        this.context = context;
        this.mMainHandler = new Handler(Looper.getMainLooper());
        this.mFrameCallback = new AlipayFrameCallback();
        this.mSmoothnessEventHandler = SmoothnessEventHandler.getInstance(this.context);
        // Lifecycle callbacks are registered only when the given context is an Application; any
        // other Context type skips that registration.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new ActivityChoreographCallback(this.mFrameCallback));
        }
        checkCanWork();
        // In a release build each construction uses one unit of the budget if any remains, in
        // addition to the one unit per scored minute.
        if (APMUtil.isRelease()) {
            sWarnGap = 2250000000L;
            if (isContinueToday()) {
                incTodayProcessTime();
            }
        } else {
            sWarnGap = 750000000L;
        }
    }

    /**
     * Lazily creates the single instance. The Context of the first call is kept and later
     * arguments are ignored.
     */
    public static synchronized ChoreographerProcessor getInstance(Context context) {
        ChoreographerProcessor choreographerProcessor;
        synchronized (ChoreographerProcessor.class) {
            if (sInstance == null) {
                sInstance = new ChoreographerProcessor(context);
            }
            choreographerProcessor = sInstance;
        }
        return choreographerProcessor;
    }

    private boolean isValidScore(long score) {
        return score >= 0 && score <= 100;
    }

    /**
     * Returns the averaged score as a string, or null when it is outside 0–100. Reading also
     * resets the average, so a second call before any new minute is scored returns null: the reset
     * leaves Long.MAX_VALUE, which fails isValidScore.
     */
    public synchronized String getTotalScore() {
        String valueOf = null;
        if (this.mFrameCallback != null) {
            long totalScore = this.mFrameCallback.getTotalScore();
            if (isValidScore(totalScore)) {
                valueOf = String.valueOf(totalScore);
            }
        }
        return valueOf;
    }

    private void checkCanWork() {
        this.mCanWork = SmoothnessUtil.sampleCanWork();
    }

    /**
     * Records the activity name reported with lags, then starts only while sampling allows and, in
     * release builds, while budget remains. The lag job is registered once and kept until stopCal.
     */
    public void startCal(String activityName) {
        this.activityName = activityName;
        if (!APMUtil.isRelease() || isContinueToday()) {
            if (this.mCanWork && this.mFrameCallback != null) {
                this.mFrameCallback.start();
                if (this.mLagJob == null) {
                    this.mLagJob = new LagTimerJob();
                    APMTimer.getInstance().register(this.mLagJob, 0, sTimerGap);
                }
            }
        }
    }

    /**
     * Ends the frame chain on its next frame and unregisters the lag job, so a later startCal
     * registers a fresh job.
     */
    public void stopCal() {
        if (this.mCanWork && this.mFrameCallback != null) {
            this.mFrameCallback.stop();
            if (this.mLagJob != null) {
                APMTimer.getInstance().unregister(this.mLagJob);
                this.mLagJob = null;
            }
        }
    }

    /**
     * Forwards the bundle only when sampling allows and, in release builds, while the budget
     * lasts.
     */
    public void handleEvent(Bundle bundle) {
        if (this.mCanWork && (!APMUtil.isRelease() || isContinueToday())) {
            this.mSmoothnessEventHandler.handleEvent(bundle);
        }
    }

    public synchronized void clearLagDuplicateCache() {
        // Emptying the shared set lets stacks seen before be reported again.
        mDeduplicateStackSet.clear();
    }

    /* Periodically checks whether the main thread has stopped producing frames and reports a lag. */
    private class LagTimerJob extends APMTimerJob {
        /**
         * Frame timestamp seen on the previous tick, -1 when none; it is compared with
         * sLastFrameTimeNanos to tell whether frames are still arriving.
         */
        private long lastRecordTime = -1;

        @Override
        protected void doJob() {
            boolean lagDetected = false;
            long nanoTime = System.nanoTime();
            // Skips ticks while the callback is stopped or before its first frame has run, since
            // sLastFrameTimeNanos may be stale then.
            if (ChoreographerProcessor.this.mFrameCallback.mWorking && !ChoreographerProcessor.this.mFrameCallback.mStarting) {
                synchronized (ChoreographerProcessor.class) {
                    // The first tick only samples; a report needs the same frame time on two
                    // consecutive ticks.
                    if (this.lastRecordTime == -1) {
                        this.lastRecordTime = ChoreographerProcessor.sLastFrameTimeNanos;
                        return;
                    } else if (ChoreographerProcessor.sLastFrameTimeNanos == -1) {
                        this.lastRecordTime = -1;
                        return;
                    } else if (this.lastRecordTime != ChoreographerProcessor.sLastFrameTimeNanos) {
                        this.lastRecordTime = ChoreographerProcessor.sLastFrameTimeNanos;
                        return;
                    } else {
                        // Example in release: the last frame is at T and ticks every 250 ms see T
                        // unchanged. Once now − T reaches 2.25 s the stall is reported, and
                        // setting mLastReportedLagRecordTime to T blocks further reports until a
                        // new frame arrives.
                        if (nanoTime - this.lastRecordTime >= ChoreographerProcessor.sWarnGap && this.lastRecordTime != ChoreographerProcessor.this.mLastReportedLagRecordTime) {
                            lagDetected = true;
                            ChoreographerProcessor.this.mLastReportedLagRecordTime = this.lastRecordTime;
                        }
                    }
                }
                if (lagDetected) {
                    // The stack is built after leaving the lock, and its string form serves as the
                    // deduplication key.
                    ANRError anrError = ANRError.NewMainOnly();
                    String stack = LoggingUtil.throwableToString(anrError);
                    // A stack already reported is dropped. The set is cleared only when a repeat
                    // arrives while 10 or more entries are stored, which bounds its size and lets
                    // old stacks be reported again.
                    if (ChoreographerProcessor.mDeduplicateStackSet.contains(stack)) {
                        if (ChoreographerProcessor.mDeduplicateStackSet.size() >= 10) {
                            ChoreographerProcessor.mDeduplicateStackSet.clear();
                        }
                    } else {
                        ChoreographerProcessor.mDeduplicateStackSet.add(stack);
                        Map<String, String> params = new HashMap<>();
                        params.put("stackFrame", stack);
                        params.put("lagActivity", ChoreographerProcessor.this.activityName);
                        // lagTime is System.nanoTime at detection, not the stalled frame's time.
                        params.put("lagTime", String.valueOf(nanoTime));
                        LoggerFactory.getMonitorLogger().apm("performance", "lag", null, params);
                        if (APMUtil.isDebug()) {
                            LoggerFactory.getTraceLogger().error(ChoreographerProcessor.TAG,
                                    ChoreographerProcessor.this.activityName + " showing takes around "
                                            + ChoreographerProcessor.sWarnGap / 1000000 + "-"
                                            + (ChoreographerProcessor.sWarnGap / 1000000 + sTimerGap) + " ms.", anrError);
                        }
                    }
                }
            }
        }
    }

    /**
     * Frame callback that reposts itself on every frame while mWorking is set. Flag changes in
     * doFrame, start and stop share the AlipayFrameCallback class lock.
     */
    public class AlipayFrameCallback implements Choreographer.FrameCallback {
        /**
         * Last requested action. Together with mStarting and mEnded it keeps a second start from
         * posting a second callback chain.
         */
        private String mLastAction = "stop";
        public boolean mWorking = false;
        /**
         * True between start and the first doFrame; LagTimerJob ignores ticks during that window.
         */
        public boolean mStarting = false;
        /**
         * True once a doFrame ran with mWorking false and did not repost, meaning no callback is
         * pending.
         */
        public boolean mEnded = true;
        /**
         * When true, the next weighed gap has 900 ms subtracted; processFrameTime clears it after
         * every frame.
         */
        public boolean mActivityCreating = false;
        /**
         * System.nanoTime of the last stop, or -1 when none is pending; used to exclude the paused
         * interval.
         */
        private long mStopTime = -1;
        /**
         * Frame time at which the current minute window began, 0 before the first frame.
         */
        private long lastMinute = 0;
        private double lowWeight = 0;
        private double midWeight = 0;
        private double highWeight = 0;
        /**
         * Long.MAX_VALUE means there is no average yet.
         */
        private long deviceTotalScore = Long.MAX_VALUE;
        /**
         * Number of minute scores folded into deviceTotalScore. -1 means it has not yet been
         * loaded from preferences.
         */
        private int minuteScoreCount = -1;

        @Override
        public void doFrame(long frameTimeNanos) {
            synchronized (AlipayFrameCallback.class) {
                // With mWorking cleared the callback is not reposted, so the chain ends here and
                // mEnded lets start run again.
                if (!this.mWorking) {
                    this.mStarting = false;
                    this.mEnded = true;
                } else {
                    processFrameTime(frameTimeNanos);
                    // Reposting is what keeps this callback running on every frame.
                    Choreographer.getInstance().postFrameCallback(this);
                    this.mStarting = false;
                    this.mEnded = false;
                }
            }
        }

        public void start() {
            synchronized (AlipayFrameCallback.class) {
                // Ignored while a chain is active or pending. For example, a stop followed by a
                // start before the next frame finds mEnded false, so the start does nothing.
                if (!this.mLastAction.equalsIgnoreCase("start") && !this.mStarting && this.mEnded) {
                    this.mWorking = true;
                    this.mStarting = true;
                    // Choreographer.getInstance returns the calling thread's choreographer, so the
                    // post goes through the main handler to attach to the main thread's
                    // choreographer.
                    ChoreographerProcessor.this.mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Choreographer.getInstance().postFrameCallback(ChoreographerProcessor.this.mFrameCallback);
                        }
                    });
                    this.mLastAction = "start";
                }
            }
        }

        public void stop() {
            synchronized (AlipayFrameCallback.class) {
                this.mWorking = false;
                // Recorded so processFrameTime can discount the paused time.
                this.mStopTime = System.nanoTime();
                this.mLastAction = "stop";
            }
        }

        /* Weighs frame gaps and computes a smoothness score once a minute of frames has passed. */
        private void processFrameTime(long frameTimeNanos) {
            // After a stop, or on the very first frame, the previous timestamp is replaced by this
            // frame's, so the gap is 0 and the pause is not weighed as a lag.
            if (this.mStopTime > 0 || ChoreographerProcessor.sLastFrameTimeNanos <= -1) {
                ChoreographerProcessor.sLastFrameTimeNanos = frameTimeNanos;
            }
            // On the first frame ever, this opens the minute window and clears mStopTime so no
            // pause is subtracted.
            if (this.lastMinute <= 0) {
                this.lastMinute = frameTimeNanos;
                this.lowWeight = 0;
                this.midWeight = 0;
                this.highWeight = 0;
                this.mStopTime = -1;
            }
            if (this.mStopTime > 0) {
                // Moves the window start forward by the pause length, so only running time counts
                // toward the minute.
                this.lastMinute += System.nanoTime() - this.mStopTime;
                this.mStopTime = -1;
            }
            long frameGapNanos = frameTimeNanos - ChoreographerProcessor.sLastFrameTimeNanos;
            ChoreographerProcessor.sLastFrameTimeNanos = frameTimeNanos;
            long sinceLastMinute = frameTimeNanos - this.lastMinute;
            // Only gaps of at least 200 ms are weighed; shorter ones count as normal frames.
            if (frameGapNanos >= 200000000) {
                long frameGap = frameGapNanos / 1000000;
                if (this.mActivityCreating) {
                    // Example: a 1100 ms gap while an activity is being created counts as 200 ms
                    // and lands in the low bucket, while an 800 ms gap counts as 0 and is not
                    // weighed.
                    frameGap = frameGap >= 900 ? frameGap - 900 : 0;
                    Log.i(ChoreographerProcessor.TAG, "mActivityCreating so minus 900 to:" + frameGap);
                }
                // Longer gaps weigh more: a 300 ms gap adds 300, a 600 ms gap adds 900 and a 1200
                // ms gap adds 2700.
                if (frameGap >= 200 && frameGap <= 499) {
                    this.lowWeight += frameGap * 1.0d;
                    Log.i(ChoreographerProcessor.TAG, "frameGap:" + frameGap + " lowWeight:" + this.lowWeight);
                    ChoreographerProcessor.this.mSmoothnessEventHandler.notifyLag(frameGap, this.mActivityCreating);
                } else if (frameGap >= 500 && frameGap <= 999) {
                    this.midWeight += frameGap * 1.5d;
                    Log.i(ChoreographerProcessor.TAG, "frameGap:" + frameGap + " midWeight:" + this.midWeight);
                    ChoreographerProcessor.this.mSmoothnessEventHandler.notifyLag(frameGap, this.mActivityCreating);
                } else if (frameGap >= 1000) {
                    this.highWeight += frameGap * 2.25d;
                    Log.i(ChoreographerProcessor.TAG, "frameGap:" + frameGap + " highWeight:" + this.highWeight);
                    ChoreographerProcessor.this.mSmoothnessEventHandler.notifyLag(frameGap, this.mActivityCreating);
                }
            }
            this.mActivityCreating = false;
            // Once 60 s of window time have passed, the weights are turned into a score and the
            // window restarts at this frame.
            if (sinceLastMinute >= 60000000000L) {
                // The weight is the weighted sum in seconds, capped at 135, where the score
                // reaches 0.
                double weight = (this.lowWeight + this.midWeight + this.highWeight) / 1000.0d;
                if (weight > 135.0d) {
                    weight = 135.0d;
                }
                // Example: a single 1200 ms gap gives w = 2.7, so 132.3² × 10000 = 175032900 and
                // the remainder is 7217100. Dividing by 18225 gives 396, whose square root is
                // about 19.9, so the score is about 80.1. w = 0 gives 100 and w = 135 gives 0.
                double abs = Math.abs(weight - 135.0d);
                double remainder = 1.8225E8d - ((abs * abs) * 10000.0d);
                if (remainder < 0.0d) {
                    remainder = Math.abs(remainder);
                }
                double score = 100.0d - Math.sqrt(remainder / 18225.0d);
                LoggerFactory.getTraceLogger().info(ChoreographerProcessor.TAG, "lastMinute smoothness score:" + score);
                if (0.0d <= score && score <= 100.0d) {
                    // The cast truncates the fraction, so 80.1 becomes 80.
                    processFinalScore((long) score);
                }
                this.lastMinute = frameTimeNanos;
                this.lowWeight = 0.0d;
                this.midWeight = 0.0d;
                this.highWeight = 0.0d;
                // In release builds each scored minute uses one budget unit, and measuring stops
                // once the budget is gone.
                if (APMUtil.isRelease()) {
                    ChoreographerProcessor.this.incTodayProcessTime();
                    if (!ChoreographerProcessor.this.isContinueToday()) {
                        ChoreographerProcessor.this.stopCal();
                    }
                }
            }
        }

        /* Folds the minute score into the running average stored for the device. */
        private void processFinalScore(long minuteScore) {
            synchronized (ChoreographerProcessor.class) {
                // On first use, a valid stored score is treated as a single earlier minute, while
                // an invalid or unreadable one starts a fresh average.
                if (this.minuteScoreCount == -1) {
                    try {
                        this.deviceTotalScore = APMUtil.getAPMSharedPreferences(ChoreographerProcessor.this.context).getLong("SMOOTHNESS_SCORE", this.deviceTotalScore);
                        if (ChoreographerProcessor.this.isValidScore(this.deviceTotalScore)) {
                            this.minuteScoreCount = 1;
                        } else {
                            this.deviceTotalScore = Long.MAX_VALUE;
                            this.minuteScoreCount = 0;
                        }
                    } catch (Exception e) {
                        this.deviceTotalScore = Long.MAX_VALUE;
                        this.minuteScoreCount = 0;
                    }
                }
                if (this.deviceTotalScore == Long.MAX_VALUE) {
                    this.deviceTotalScore = minuteScore;
                    this.minuteScoreCount = 1;
                } else {
                    // Incremental mean: stored 80 with count 1 and a new 60 gives 80·1/2 + 60·1/2
                    // = 70 with count 2; a following 40 gives 70·2/3 + 40/3 = 60 with count 3.
                    // Each result is truncated to a long.
                    this.deviceTotalScore = (long) ((this.deviceTotalScore * (this.minuteScoreCount / (this.minuteScoreCount + 1.0d))) + (minuteScore * (1.0d / (this.minuteScoreCount + 1.0d))));
                    this.minuteScoreCount++;
                }
                try {
                    // The average is persisted after every minute so it survives process restarts.
                    APMUtil.getAPMSharedPreferences(ChoreographerProcessor.this.context).edit().putLong("SMOOTHNESS_SCORE", this.deviceTotalScore).apply();
                } catch (Exception e2) {
                    LoggerFactory.getTraceLogger().error(ChoreographerProcessor.TAG, "Save deviceTotalScore Failed", e2);
                }
                LoggerFactory.getTraceLogger().debug(ChoreographerProcessor.TAG, "Device total smoothness score: " + this.deviceTotalScore);
            }
        }

        /* Returns the stored score and resets it. */
        public long getTotalScore() {
            long score;
            synchronized (ChoreographerProcessor.class) {
                try {
                    // The stored value wins; the in-memory value serves as the default and as the
                    // fallback on failure.
                    score = APMUtil.getAPMSharedPreferences(ChoreographerProcessor.this.context).getLong("SMOOTHNESS_SCORE", this.deviceTotalScore);
                } catch (Exception e) {
                    score = this.deviceTotalScore;
                }
                try {
                    // The reset makes each read return the average since the previous read. The
                    // count is set to 0 rather than -1, so the next minute starts a new average
                    // without reloading preferences.
                    this.deviceTotalScore = Long.MAX_VALUE;
                    this.minuteScoreCount = 0;
                    APMUtil.getAPMSharedPreferences(ChoreographerProcessor.this.context).edit().remove("SMOOTHNESS_SCORE").apply();
                } catch (Exception e2) {
                    LoggerFactory.getTraceLogger().error(ChoreographerProcessor.TAG, "reset StoredScore Failed", e2);
                }
            }
            return score;
        }
    }

    /* In release builds, measuring is limited to a few minutes per day. */
    private boolean isContinueToday() {
        boolean z = true;
        try {
            long currentTimeMillis = System.currentTimeMillis();
            initSP();
            // The window start is loaded once and, if none is stored, set to now.
            if (this.lastDayTime == -1) {
                this.lastDayTime = this.mSP.getLong("SMOOTHNESS_KEY_LAST_DAY_TIME", this.lastDayTime);
            }
            if (this.lastDayTime == -1) {
                this.lastDayTime = currentTimeMillis;
                this.mSP.edit().putLong("SMOOTHNESS_KEY_LAST_DAY_TIME", this.lastDayTime).apply();
            }
            // Windows run 24 h from the stored start, not by calendar day, and the absolute value
            // also opens a new window when the clock moved back by more than a day. A new window
            // resets the counter and allows measuring.
            if (Math.abs(currentTimeMillis - this.lastDayTime) > TimeUnit.DAYS.toMillis(1)) {
                this.lastDayTime = currentTimeMillis;
                this.mSP.edit().putLong("SMOOTHNESS_KEY_LAST_DAY_TIME", this.lastDayTime).apply();
                resetTodayProcessTime();
            } else if (getTodayProcessTime() >= 10) {
                z = false;
            }
            return z;
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
            // Any failure stops measuring.
            return false;
        }
    }

    /**
     * Adds one unit to the counter, loading it from preferences on first use, and persists it.
     */
    private void incTodayProcessTime() {
        synchronized (ChoreographerProcessor.class) {
            try {
                initSP();
                if (this.lastDayProcessTimeMinutesToday == -1) {
                    this.lastDayProcessTimeMinutesToday = this.mSP.getLong("SMOOTHNESS_KEY_TIME_TODAY", 0L);
                }
                this.lastDayProcessTimeMinutesToday++;
                this.mSP.edit().putLong("SMOOTHNESS_KEY_TIME_TODAY", this.lastDayProcessTimeMinutesToday).apply();
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(TAG, e);
            }
        }
    }

    /**
     * Preferences are opened lazily from the application context and then reused.
     */
    private void initSP() {
        if (this.mSP == null) {
            this.mSP = APMUtil.getAPMSharedPreferences(this.context.getApplicationContext());
        }
    }

    /**
     * Sets the counter to zero in memory and in preferences, so a new window starts with the full
     * budget.
     */
    private void resetTodayProcessTime() {
        synchronized (ChoreographerProcessor.class) {
            try {
                initSP();
                this.lastDayProcessTimeMinutesToday = 0;
                this.mSP.edit().putLong("SMOOTHNESS_KEY_TIME_TODAY", this.lastDayProcessTimeMinutesToday).apply();
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(TAG, e);
            }
        }
    }

    private long getTodayProcessTime() {
        // The default is 10, the limit, so a failed read counts as an exhausted budget.
        long minutesToday = 10;
        synchronized (ChoreographerProcessor.class) {
            try {
                initSP();
                if (this.lastDayProcessTimeMinutesToday == -1) {
                    this.lastDayProcessTimeMinutesToday = this.mSP.getLong("SMOOTHNESS_KEY_TIME_TODAY", 0L);
                }
                minutesToday = this.lastDayProcessTimeMinutesToday;
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(TAG, e);
            }
        }
        return minutesToday;
    }
}
