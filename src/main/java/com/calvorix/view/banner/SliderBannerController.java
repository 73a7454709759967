/*
 * Feeds a list of BannerModel entries into a SliderBanner through an inner adapter and loads each
 * page's image with ImageLoader. Every constructor attaches that adapter to the banner. The click
 * and touch listeners, placeholder and ready callback are read when each page is built, so pages
 * built earlier keep the values current at that time. setDataAndStartAt hands the list to the
 * adapter, sets the dot count and starts play at a given page. The adapter reports a huge page
 * count and folds positions modulo the list size, so paging can keep going past the last entry.
 */
package com.calvorix.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.request.target.Target;
import com.calvorix.R;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.SimpleRequestListener;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.common.utils.DisplayUtils2;

import java.util.List;

public class SliderBannerController<T> {
    private SliderBanner banner;
    private InnerAdapter adapter;
    private int itemWidth = DisplayUtils2.screenWidth;
    private int imageHeight;
    private View.OnClickListener clickListener;
    private View.OnTouchListener touchListener;
    private ImageReadyInterface imageReadyCallback;
    /**
     * 0 means unset; getView replaces it with R.drawable.default_image the first time a page is
     * built.
     */
    private int placeholderRes;
    /**
     * Given in dp and converted with DisplayUtils2.dpToPx at load time; stays 0 unless the
     * five-argument constructor sets it.
     */
    private int cornerRadius;

    /**
     * Each constructor sets either context or fragment; getView loads through context when it is
     * non-null and otherwise through fragment.
     */
    private Context context;
    private Fragment fragment;

    public SliderBannerController(Context context, SliderBanner banner, int itemWidth, int imageHeight) {
        this.banner = banner;
        adapter = new InnerAdapter();
        this.itemWidth = itemWidth;
        this.imageHeight = imageHeight;
        this.context = context;
        this.banner.setAdapter(adapter);
    }

    public SliderBannerController(Context context, SliderBanner banner, int itemWidth, int imageHeight, int cornerRadius) {
        this.banner = banner;
        adapter = new InnerAdapter();
        this.itemWidth = itemWidth;
        this.imageHeight = imageHeight;
        this.context = context;
        this.cornerRadius = cornerRadius;
        this.banner.setAdapter(adapter);
    }

    /**
     * In this variant images load through the fragment, and cornerRadius stays 0.
     */
    public SliderBannerController(Fragment fragment, SliderBanner banner, int itemWidth, int imageHeight) {
        this.banner = banner;
        adapter = new InnerAdapter();
        this.itemWidth = itemWidth;
        this.imageHeight = imageHeight;
        this.fragment = fragment;
        this.banner.setAdapter(adapter);
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.clickListener = onItemClickListener;
    }

    public void setOnItemTouchListener(View.OnTouchListener onItemTouchListener) {
        this.touchListener = onItemTouchListener;
    }

    public void setPlaceholder(@DrawableRes int resourceId) {
        this.placeholderRes = resourceId;
    }

    /**
     * 设置banner数据并在页面初始显示
     */
    public void setDataAndStart(List<BannerModel<T>> list) {
        setDataAndStartAt(list, 0);
    }

    /**
     * 设置banner数据在指定页显示
     */
    public void setDataAndStartAt(List<BannerModel<T>> list, int current) {
        // The pager and indicator are found by IDs that the banner reports. A single entry hides
        // the indicator with INVISIBLE, which keeps its space in the layout.
        ViewPager pager = (ViewPager) banner.findViewById(banner.getViewPagerID());
        if (list.size() == 1) {
            banner.findViewById(banner.getIndicatorID()).setVisibility(View.INVISIBLE);
        } else {
            banner.findViewById(banner.getIndicatorID()).setVisibility(View.VISIBLE);
        }

        // Replaces any earlier pager touch listener with one that returns false, so events still
        // reach the pager's own touch handling.
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // The adapter receives the list before notifyDataSetChanged, so the refresh sees the new
        // data. The dot count uses the real list size, not the adapter's count.
        adapter.setData(list);
        adapter.notifyDataSetChanged();
        banner.setDotNum(list.size());
        banner.beginPlay(current);
    }

    /**
     * A null banner makes this a no-op.
     */
    public void stopPlay() {
        if (banner != null) {
            banner.stopPlay();
        }
    }

    /**
     * Called from a page's load listener with that page's model once a load result arrives.
     */
    public interface ImageReadyInterface {
        public void imageReady(BannerModel bannerModel);
    }

    public void setImageReadyListener(ImageReadyInterface callback) {
        this.imageReadyCallback = callback;
    }

    /**
     * banner的adapter
     */
    private class InnerAdapter extends BannerAdapter {
        /**
         * Holds the caller's list object itself, not a copy.
         */
        private List<BannerModel<T>> mDataList;

        /**
         * Empties the previously held list object before switching to the new one.
         */
        public void setData(List<BannerModel<T>> list) {
            if (mDataList != null)
                mDataList.clear();
            this.mDataList = list;
        }

        /**
         * Folds a pager position into the list: with 3 entries, position 7 maps to 7 % 3 = 1.
         */
        public BannerModel getItem(int position) {
            if (mDataList == null)
                return null;

            return mDataList.get(getPositionForIndicator(position));
        }

        @Override
        public int getPositionForIndicator(int position) {
            // Returning 0 for null or empty data avoids taking a modulo by zero.
            if (mDataList == null || mDataList.size() == 0)
                return 0;

            return position % mDataList.size();
        }

        @Override
        public View getView(LayoutInflater inflater, final int position) {
            // Each call inflates a fresh page view with no parent. The image view's params must be
            // LinearLayout.LayoutParams for the cast below.
            final View view = inflater.inflate(R.layout.slider_banner_item, null);
            // Any failure while binding is printed, and the inflated view is still returned,
            // possibly without an image or listeners.
            try {
                final BannerModel bannerModel = getItem(position);

                final ImageView imageView = (ImageView) view.findViewById(R.id.iv_banner);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                // The height is written into the params object before the view is attached, so it
                // applies at the first layout.
                params.height = imageHeight;

                if (placeholderRes == 0) {
                    placeholderRes = R.drawable.default_image;
                }

                // The placeholder is set as the background, beneath whatever image later loads.
                imageView.setBackgroundResource(placeholderRes);
                imageView.setImageDrawable(null);//一定要先置null，不然早期的加载的背景图片会一直保留
                SimpleRequestListener imageReadyListener = new SimpleRequestListener() {
                    @Override
                    public void onResourceLoaded(Drawable resource, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A non-null result swaps the placeholder background for white. The model
                        // is marked ready and the callback runs even when resource is null.
                        if (resource != null) {
                            imageView.setBackgroundColor(Color.WHITE);
                        }
                        if (bannerModel != null) {
                            bannerModel.setImageReady(1);
                        }
                        if (imageReadyCallback != null) {
                            imageReadyCallback.imageReady(bannerModel);
                        }
                    }
                };
                // With neither context nor fragment, no image is requested, but the page is still
                // tagged and given its listeners.
                if (context != null) {
                    ImageLoader.load(new ValueHolder(context), imageView, bannerModel.getImageUrl(), placeholderRes,
                            DisplayUtils2.dpToPx(cornerRadius),
                            imageReadyListener);
                } else if (fragment != null) {
                    ImageLoader.load(new ValueHolder(fragment), imageView, bannerModel.getImageUrl(), placeholderRes,
                            DisplayUtils2.dpToPx(cornerRadius),
                            imageReadyListener);
                }

                // The model goes into the view tag so one shared click or touch listener can tell
                // which entry was hit.
                view.setTag(bannerModel);
                view.setOnClickListener(clickListener);
                view.setOnTouchListener(touchListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        @Override
        public int getCount() {
            // Reports Integer.MAX_VALUE pages for non-empty data. getPositionForIndicator folds
            // positions back, so each entry repeats every list-size pages.
            return mDataList == null || mDataList.isEmpty() ? 0 : Integer.MAX_VALUE;
        }
    }
}
