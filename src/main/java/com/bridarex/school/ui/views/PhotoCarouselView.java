/*
 * A picture banner built on SliderBanner that shows at most three models and is advanced only by
 * HandlerAutoPlayer, since touches are refused. setUp configures the pager on its first call: a
 * fixed-duration scroller, a random choice of page transform and the inner adapter. Every call
 * then hands a truncated copy of the data to that adapter. The adapter loads each page's image
 * through ImageLoader over a default drawable. mPlayable is the bridge the auto player uses to
 * read the page count and move the ViewPager.
 */
package com.bridarex.school.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.bridarex.R;
import com.bridarex.utils.CollectionUtils;
import com.calvorix.view.banner.AutoPlayer;
import com.calvorix.view.banner.BannerAdapter;
import com.calvorix.view.banner.BannerModel;
import com.calvorix.view.banner.SliderBanner;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PhotoCarouselView extends SliderBanner {
    /**
     * Created with the view and shared by mPlayable's getTotal and setUp, so the player's page
     * count always follows the data setUp last supplied.
     */
    private InnerAdapter mBannerAdapter = new InnerAdapter();
    private static final int MAX_CAROUSEL_COUNT = 3;//最多显示条数

    private int defaultImgRes;//默认图资源ID

    private boolean isHaveConfig = false;

    public PhotoCarouselView(Context context) {
        super(context);
    }

    public PhotoCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int position;

    protected AutoPlayer.Playable mPlayable = new AutoPlayer.Playable() {
        @Override
        public void playTo(int position) {
            try {
                // Sets ViewPager's private mFirstLayout to true by reflection before the jump. If
                // the lookup or the set throws, the exception is printed and setCurrentItem is
                // never reached, so the page does not move.
                Field mFirstLayout = ViewPager.class.getDeclaredField("mFirstLayout");
                mFirstLayout.setAccessible(true);
                mFirstLayout.set(mViewPager, true);
                mViewPager.setCurrentItem(position, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void playNext() {
            // Steps one page from the current item. The adapter count caps the range at three
            // pages.
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
        }

        @Override
        public void playPrevious() {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
        }

        @Override
        public int getTotal() {
            return mBannerAdapter.getCount();
        }

        @Override
        public int getCurrent() {
            return mViewPager.getCurrentItem();
        }
    };

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Replaces the inherited mAutoPlayer with the Handler-based player in play_back recycle
        // mode and copies the inherited mTimeInterval into it.
        mAutoPlayer = new HandlerAutoPlayer(mPlayable).setPlayRecycleMode(AutoPlayer.PlayRecycleMode.play_back);
        mAutoPlayer.setTimeInterval(mTimeInterval);
    }


    /**
     * 设置轮播数据，最多显示MAX_CAROUSEL_COUNT条
     */
    public void setUp(List<BannerModel> mData) {
        try {
            // One-time pager setup guarded by isHaveConfig, so later setUp calls only swap data
            // and never add a second page listener or scroller.
            if (!isHaveConfig) {
                try {
                    // Swaps the pager's private mScroller for MyScroller with an accelerating
                    // interpolator, so every page scroll lasts animTime. Any reflection failure is
                    // printed and the stock scroller stays.
                    Field sField = ViewPager.class.getDeclaredField("mScroller");
                    sField.setAccessible(true);

                    MyScroller scroller = new MyScroller(getContext(), new AccelerateInterpolator());
                    sField.set(mViewPager, scroller);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    Random random = new Random();

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // A fresh transformer is picked with even odds each time scrolling
                        // settles, so the next page change may use either effect.
                        if (state == ViewPager.SCROLL_STATE_IDLE) {
                            // state 0空闲状态 1 滑动状态 2 释放状态
                            // 显示效果动画，仅在空闲状态
                            if (random.nextBoolean())//随机选择页面切换效果
                                mViewPager.setPageTransformer(true, new DefaultPageTransformer());
                            else
                                mViewPager.setPageTransformer(true, new UpDownPageTransformer());
                        }
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                    }
                });
                // Default effect until the pager first goes idle.
                mViewPager.setPageTransformer(true, new DefaultPageTransformer());
                setAdapter(mBannerAdapter);
                isHaveConfig = true;
            }

            // Five models become the first three, for example. A null list or one of three or
            // fewer passes through as is. The subList view is safe to pass because setData copies
            // it.
            List<BannerModel> list = mData;
            if (!CollectionUtils.isEmpty(mData) && mData.size() > MAX_CAROUSEL_COUNT) {
                list = mData.subList(0, MAX_CAROUSEL_COUNT);
            }

            mBannerAdapter.setData(list);
            mBannerAdapter.notifyDataSetChanged();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapter over a private copy of the banner models. Virtual positions are folded onto list
     * indexes by modulo.
     */
    private class InnerAdapter extends BannerAdapter {

        private List<BannerModel> mDataList;

        /**
         * Clears the previously stored list in place before replacing it. The adapter keeps its
         * own copy of the given list, so the caller's collection is left as it is.
         */
        public void setData(List<BannerModel> dataList) {
            if (this.mDataList != null) {
                this.mDataList.clear();
            }
            this.mDataList = dataList == null ? null : new ArrayList<BannerModel>(dataList);
        }

        public BannerModel getItem(int virtualPosition) {
            return mDataList == null ? null : mDataList.get(getPositionForIndicator(virtualPosition));
        }

        @Override
        public int getPositionForIndicator(int virtualPosition) {
            // Folds a virtual position onto the list. With two models, position 2 maps to index 0
            // and position 3 to index 1. A null or empty list maps every position to 0.
            return mDataList == null || mDataList.size() == 0 ? 0 : virtualPosition % mDataList.size();
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(LayoutInflater inflater, int virtualPosition) {
            View view = inflater.inflate(R.layout.slider_banner_item, null);
            try {
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                BannerModel model = getItem(virtualPosition);
                ImageView bannerImg = (ImageView) view.findViewById(R.id.iv_banner);
                // The default drawable is resolved once, on the first page built, if nothing set
                // it earlier.
                if (defaultImgRes == 0) {
                    defaultImgRes = R.drawable.default_image;
                }
                // The placeholder is drawn as background and the old image is cleared, so the
                // default shows until ImageLoader supplies the picture from the model's URL. Any
                // failure, such as a null model, is printed and the bare view is still returned.
                bannerImg.setBackgroundResource(defaultImgRes);
                bannerImg.setImageDrawable(null);
                ImageLoader.load(new ValueHolder(getContext()), bannerImg, model.getImageUrl(), defaultImgRes);
                view.setTag(model);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        @Override
        public int getCount() {
            // Reports three pages whenever a list is set, whatever its size. Positions past the
            // end wrap through getPositionForIndicator, so a single model fills all three pages.
            return mDataList == null ? 0 : MAX_CAROUSEL_COUNT;
        }
    }

    public class UpDownPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            try {
                int w1 = view.getWidth();
                int h1 = view.getHeight();

                // The negative offsets cancel the pager's sideways placement and move the page
                // vertically instead. At position 1 a page is shifted by -width and -height, so it
                // sits in the pager's column one height above.
                view.setTranslationX(w1 * -position);// 大小不变，但左右滑会滑出屏
                view.setTranslationY(h1 * -position); // 大小不变，但上下滑会有间隙
                // Fades with distance but never below half. Position 0.3 gives alpha 0.7, and
                // positions 1 or beyond give 0.5.
                view.setAlpha(Math.max(0.5f, 1f - Math.abs(position)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class DefaultPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            try {
                // Zeroes any offsets UpDownPageTransformer left on the same page views, then fades
                // the page by the same rule.
                view.setTranslationX(0);
                view.setTranslationY(0);
                view.setAlpha(Math.max(0.5f, 1f - Math.abs(position)));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void stopPlay() {
        super.stopPlay();
        // Also resets the inherited start field to 0 after stopping.
        start = 0;
    }

    /**
     * 控制滚动滑动冲刺时间
     */
    public class MyScroller extends Scroller {

        private int animTime = 1200;

        public MyScroller(Context context) {
            super(context);
        }

        public MyScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Both overloads replace the requested duration with animTime, so every scroll takes
            // 1200 ms unless setmDuration changed it.
            super.startScroll(startX, startY, dx, dy, animTime);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, animTime);
        }

        /**
         * Applies only to scrolls started after the call.
         */
        public void setmDuration(int time) {
            animTime = time;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false refuses the whole touch stream, so neither the banner nor its pager
        // reacts to touch and pages move only through the auto player.
        return false;
    }

}
