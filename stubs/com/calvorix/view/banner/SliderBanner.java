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

/**
 * Stand-in for the cube-sdk SliderBanner (copied under this package): a ViewPager with a row of
 * dots below it that turns to the next page every few seconds while auto play is on.
 */
public class SliderBanner extends RelativeLayout {

    private static final long PLAY_INTERVAL_MS = 5000L;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private BannerAdapter adapter;
    private boolean autoPlay = true;
    private boolean playing;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (!playing || adapter == null || adapter.getCount() <= 1) {
                return;
            }
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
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
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setId(View.generateViewId());
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        indicator.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.bottomMargin = dp(8);
        addView(indicator, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(adapter == null ? position : adapter.getPositionForIndicator(position));
            }
        });
    }

    public void setAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
    }

    public int getViewPagerID() {
        return viewPager.getId();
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
            viewPager.setCurrentItem(middle - middle % dots + current, false);
        } else {
            viewPager.setCurrentItem(current, false);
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
