/*
 * Shows images as pages of a ViewPager whose adapter repeats the image list LOOP_TIMES times, so
 * swiping and auto play can run on in either direction; toRealPosition maps a page back to its
 * image index by modulo. start() must follow setImages and the other setters: it rebuilds the
 * adapter, jumps to the middle of the repeated range and schedules playNext. playNext turns one
 * page and posts itself again each interval, while touches, detaching and start remove it.
 * Listeners get image indexes, never page numbers.
 */
package com.quatevex.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quatevex.banner.listener.OnBannerListener;
import com.quatevex.banner.listener.OnOnePagerListener;
import com.quatevex.banner.loader.ImageLoaderInterface;
import com.quatevex.banner.viewpager.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * An image carousel: one page per image (drawn by the image loader), turning to the next page
 * every few seconds while auto play is on and nobody touches it, and wrapping round after the last.
 * Listeners hear of taps and page changes with the image's index; with a single image, which never
 * changes pages, the one-page listener hears of it once per start().
 */
public class SlideComponent extends FrameLayout {

    /**
     * Auto play waits this many milliseconds between page turns, and before the first one.
     */
    private static final int PLAY_INTERVAL_MS = 3000;
    /** Pages laid out for wrapping round: the images repeated this many times. */
    private static final int LOOP_TIMES = 1000;

    private final BannerViewPager viewPager;
    private final List<Object> images = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private boolean autoPlay = true;
    private OnBannerListener bannerListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnOnePagerListener onePagerListener;

    /**
     * Re-posts itself after each turn, so one post starts a chain; the check ends the chain once
     * there is at most one image or auto play is off.
     */
    private final Runnable playNext = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1 && autoPlay) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                postDelayed(this, PLAY_INTERVAL_MS);
            }
        }
    };

    public SlideComponent(Context context) {
        this(context, null);
    }

    public SlideComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BannerViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Guards the modulo in toRealPosition, which would divide by zero with no images.
                if (pageChangeListener != null && !images.isEmpty()) {
                    pageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null && !images.isEmpty()) {
                    pageChangeListener.onPageSelected(toRealPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public SlideComponent setImages(List<?> list) {
        // The list is copied into this view's own list; pages are rebuilt only by the next
        // start().
        images.clear();
        if (list != null) {
            images.addAll(list);
        }
        return this;
    }

    public SlideComponent setImageLoader(ImageLoaderInterface loader) {
        this.imageLoader = loader;
        return this;
    }

    public SlideComponent isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public SlideComponent setOnBannerListener(OnBannerListener listener) {
        this.bannerListener = listener;
        return this;
    }

    public SlideComponent setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
        return this;
    }

    public SlideComponent setOnOnePagerListener(OnOnePagerListener listener) {
        this.onePagerListener = listener;
        return this;
    }

    /** Builds the pages from the images and starts turning them (auto play on). */
    public SlideComponent start() {
        stopAutoPlay();
        viewPager.setAdapter(new SlideAdapter());
        // A single image turns swiping off.
        viewPager.setScrollable(images.size() > 1);
        if (images.size() > 1) {
            // Starting in the middle of the repeated range leaves room both ways and lands on
            // image 0: with 4 images the adapter has 4000 pages, the start is 4 × 500 = 2000, and
            // 2000 % 4 = 0.
            viewPager.setCurrentItem(images.size() * (LOOP_TIMES / 2), false);
        }
        if (images.size() == 1 && onePagerListener != null) {
            onePagerListener.onOnePageSelected(0);
        }
        startAutoPlay();
        return this;
    }

    /** A page showing the image at index, drawn by the image loader; a tap tells the listener. */
    @SuppressWarnings("unchecked")
    private View createPage(final int index) {
        // With no loader, or a loader that returns no view, the page is a blank View and no image
        // is drawn.
        View view = imageLoader != null ? imageLoader.createImageView(getContext()) : null;
        if (view == null) {
            view = new View(getContext());
        } else {
            imageLoader.displayImage(getContext(), images.get(index), view);
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerListener != null) {
                    // The listener gets the image index, not the page position.
                    bannerListener.OnBannerClick(index);
                }
            }
        });
        return view;
    }

    public void startAutoPlay() {
        // Removing first keeps a single playNext chain even when this is called several times,
        // e.g. on repeated touch-up events.
        removeCallbacks(playNext);
        if (autoPlay && images.size() > 1) {
            postDelayed(playNext, PLAY_INTERVAL_MS);
        }
    }

    public void stopAutoPlay() {
        removeCallbacks(playNext);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A finger down pauses auto play, and lifting or cancelling restarts the full interval.
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the chain so it stops posting once the view leaves the window.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private int toRealPosition(int position) {
        return position % images.size();
    }

    private class SlideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // One image gives one page with no repeats; an empty list gives zero pages.
            return images.size() > 1 ? images.size() * LOOP_TIMES : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page maps to an image by modulo, so page 2001 with 4 images shows image 1.
            View view = createPage(toRealPosition(position));
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
