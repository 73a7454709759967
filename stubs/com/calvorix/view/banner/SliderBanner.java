package com.calvorix.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for the cube-sdk SliderBanner (copied under this package): a ViewPager with a row of
 * dots below it that turns to the next page every few seconds while auto play is on, and a small
 * "ad" mark that callers show over ad pages.
 */
public class SliderBanner extends RelativeLayout {

    private static final long PLAY_INTERVAL_MS = 5000L;

    /** The pages. */
    protected final ViewPager mViewPager;
    /** Turns the pages for beginPlay()/beginPlay(direction) when a subclass sets it. */
    protected AutoPlayer mAutoPlayer;
    /** Milliseconds between two pages of the auto player. */
    protected int mTimeInterval = 5000;
    /** The page that the next beginPlay() starts from (stopPlay sets it back in subclasses). */
    protected int start;
    private final LinearLayout indicator;
    private final TextView advertView;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private BannerAdapter adapter;
    private boolean autoPlay = true;
    private boolean playing;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (!playing || adapter == null || adapter.getCount() <= 1) {
                return;
            }
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            postDelayed(this, PLAY_INTERVAL_MS);
        }
    };

    public SliderBanner(Context context) {
        this(context, null);
    }

    public SliderBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setId(View.generateViewId());
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        indicator.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.bottomMargin = dp(8);
        addView(indicator, params);
        advertView = new TextView(context);
        advertView.setText("广告");
        advertView.setTextSize(10);
        advertView.setTextColor(Color.WHITE);
        advertView.setBackgroundColor(Color.argb(0x66, 0, 0, 0));
        advertView.setPadding(dp(4), dp(1), dp(4), dp(1));
        advertView.setVisibility(GONE);
        LayoutParams adParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adParams.addRule(ALIGN_PARENT_BOTTOM);
        adParams.addRule(ALIGN_PARENT_RIGHT);
        adParams.rightMargin = adParams.bottomMargin = dp(6);
        addView(advertView, adParams);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(adapter == null ? position : adapter.getPositionForIndicator(position));
            }
        });
    }

    public void setAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
        mViewPager.setAdapter(adapter);
    }

    /**
     * The listener of the pages' changes (replaces the one set before).
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (pageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = listener;
        if (listener != null) {
            mViewPager.addOnPageChangeListener(listener);
        }
    }

    /**
     * Shows or hides the small "ad" mark over the banner (View.VISIBLE / GONE).
     */
    public void setAdvertViewVisible(int visibility) {
        advertView.setVisibility(visibility);
    }

    public int getViewPagerID() {
        return mViewPager.getId();
    }

    public int getIndicatorID() {
        return indicator.getId();
    }

    public void setIsAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (!autoPlay) {
            stopPlay();
        }
    }

    /**
     * One dot a page.
     */
    public void setDotNum(int num) {
        indicator.removeAllViews();
        for (int i = 0; i < num; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = params.rightMargin = dp(3);
            indicator.addView(dot, params);
        }
        selectDot(0);
    }

    /**
     * Shows page `current` (a dot index) and starts turning the pages while auto play is on.
     */
    public void beginPlay(int current) {
        stopPlay();
        int dots = indicator.getChildCount();
        if (adapter != null && dots > 0 && adapter.getCount() > dots) {
            int middle = adapter.getCount() / 2;
            mViewPager.setCurrentItem(middle - middle % dots + current, false);
        } else {
            mViewPager.setCurrentItem(current, false);
        }
        selectDot(current);
        if (autoPlay) {
            playing = true;
            postDelayed(nextPage, PLAY_INTERVAL_MS);
        }
    }

    public void stopPlay() {
        playing = false;
        removeCallbacks(nextPage);
        if (mAutoPlayer != null) {
            mAutoPlayer.stop();
        }
    }

    public void setTimeInterval(int timeInterval) {
        mTimeInterval = timeInterval;
        if (mAutoPlayer != null) {
            mAutoPlayer.setTimeInterval(timeInterval);
        }
    }

    /** Starts the auto player from page start (the dots' own play when there is no auto player). */
    public void beginPlay() {
        if (mAutoPlayer != null) {
            mAutoPlayer.play(start);
        } else {
            beginPlay(start);
        }
    }

    /** Starts the auto player in that direction from the current page. */
    public void beginPlay(AutoPlayer.PlayDirection direction) {
        if (mAutoPlayer != null) {
            mAutoPlayer.play(direction);
        } else {
            beginPlay(start);
        }
    }

    /** An auto player that schedules its steps on the main thread. */
    public static class HandlerAutoPlayer extends AutoPlayer {
        private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
        private final Runnable step = new Runnable() {
            @Override
            public void run() {
                onTime();
            }
        };

        public HandlerAutoPlayer(Playable playable) {
            super(playable);
        }

        @Override
        protected void schedule(int delayMillis) {
            handler.removeCallbacks(step);
            handler.postDelayed(step, delayMillis);
        }

        @Override
        protected void cancel() {
            handler.removeCallbacks(step);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlay();
        super.onDetachedFromWindow();
    }

    private void selectDot(int index) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == index ? Color.WHITE : Color.argb(0x80, 0xff, 0xff, 0xff));
            indicator.getChildAt(i).setBackground(shape);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
