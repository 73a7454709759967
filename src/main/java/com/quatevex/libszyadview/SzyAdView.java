/*
 * Shows a server-supplied banner carousel inside a RelativeLayout. startShowAd fetches the ads,
 * gives the listener a width and height, then show() builds the indicator dots and one ImageView
 * per ad and attaches an endless ViewPager. Auto-advance is a loop: startPlay posts a delayed
 * handler message, the handler moves the pager on by one page, and onPageSelected calls startPlay
 * again. pausePlayBanner and continuePlayBanner gate that loop through isAutoPlayBanner. Window
 * visibility and on-screen position decide both advancing and show reporting, and recorded touch
 * positions go with each click and show report.
 */
package com.quatevex.libszyadview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.image.FragmentImageCallback;
import com.quatevex.subscription.utils.DensityUtil;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.libszyadview.ad.bean.AdBean;
import com.quatevex.libszyadview.ad.bean.AdDetailBean;
import com.quatevex.libszyadview.bean.TouchPosition;
import com.quatevex.libszyadview.model.AdDetailsCallback;
import com.quatevex.libszyadview.model.AdInstance;
import com.quatevex.libszyadview.model.AdModelHelper;
import com.quatevex.libszyadview.model.SzyAdViewListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Inflates view_banner_m into itself, so vpBanner and tvAdText are set once any constructor has
 * run.
 */
public class SzyAdView extends RelativeLayout {

    /**
     * Log tag, replaced by setTag(String).
     */
    private String tag = "adtest";

    /**
     * Top band in pixels treated as off screen; -1 marks it as not yet computed, which lets
     * initDefaultHeight derive it.
     */
    private int nDefaultTop = -1;
    /**
     * Bottom band in pixels excluded from the visible range in isAdViewVisibility.
     */
    private int nDefaultBottom = 0;

    /**
     * Bottom of the window's visible frame, filled by initDefaultHeight.
     */
    private int nScreenHeight = 0;

    private Context mContext;
    /**
     * One ImageView per entry of bannerBeanList after any doubling; pager positions map onto it by
     * modulo.
     */
    private List<ImageView> ivList;
    /**
     * Indicator dots, one per ad before doubling, so two ads give two dots while ivList holds four
     * views.
     */
    private List<View> vList;
    private int defaultImageResId;

    /**
     * Seconds between automatic page changes, stored by startPlay and reused when the handler
     * re-polls while off screen.
     */
    private int nIntervalTime = 2;
    private List<AdDetailBean> bannerBeanList;
    private Activity mActivity;
    /**
     * Window visibility flag set in onWindowVisibilityChanged; the method of the same name is a
     * separate screen-position test.
     */
    private boolean isAdViewVisibility = true;
    private int adId;

    private GradientDrawable gradientDrawable;
    private GradientDrawable gradientDrawableSelected;
    /**
     * Index into bannerBeanList of the page on screen; -1 until show sets it to 0.
     */
    private int adIndex = -1;

    private static final int HANDLE_UPDATE_INDEX = 0;
    /**
     * Gates auto-advance: cleared by pausePlayBanner, set by show and continuePlayBanner; the
     * handler moves the pager only while it is true.
     */
    private boolean isAutoPlayBanner = true;
    /**
     * Latest pager scroll state, read by the touch listener so that a finger lift during a scroll
     * does not restart the timer.
     */
    private int pagerScrollState = ViewPager.SCROLL_STATE_IDLE;
    private FontTextView tvAdText;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Last touch-down and touch-up coordinates, local and raw, sent with each click and show
     * report.
     */
    private TouchPosition touchPosition = new TouchPosition();

    private SzyAdsUtility szyAdsUtility = new SzyAdsUtility();

    public SzyAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public SzyAdView(Context context) {
        this(context, null);
    }

    public SzyAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Overloads View.setTag(Object); a String argument binds here and changes only the log tag,
     * not the view tag.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 开始展示广告View
     */
    public void startShowAd(final int id, final Context context, final Activity activity, final SzyAdViewListener listener) {

        // The running timer is stopped first so that a reload does not keep advancing the previous
        // list.
        mActivity = activity;
        pausePlayBanner();

        adId = id;

        // The default WebView user agent string is sent with the ad request.
        String ua = new WebView(context).getSettings().getUserAgentString();
        AdModelHelper adsModelHelper = AdInstance.getInstance().getmAdModelHelper();
        // With no helper registered, nothing is requested and the view stays as it is.
        if (adsModelHelper != null) {
            adsModelHelper.getAdsFromServer(ua, id, new AdDetailsCallback() {
                @Override
                public void onResponse(AdBean postResponse, String errMsg) {
                    try {
                        // Width falls back to 4 and height to 1 when a server value is
                        // non-positive or unparsable; e.g. width "0" and height "250" report 4 x
                        // 250.
                        int adViewWidth = 4;

                        if (postResponse != null) {

                            List<AdDetailBean> bannerBeanList = postResponse.getAdList();
                            if (bannerBeanList != null && bannerBeanList.size() > 0) {

                                int adViewHeight;

                                try {
                                    // 宽度
                                    int parsedWidth = Integer.parseInt(postResponse.getSpaceInfo().getWidth());
                                    // 高度
                                    adViewHeight = Integer.parseInt(postResponse.getSpaceInfo().getHeight());

                                    // 宽高无效时使用默认值
                                    if (parsedWidth > 0) {
                                        adViewWidth = parsedWidth;
                                    }
                                    if (adViewHeight <= 0) {
                                        adViewHeight = 1;
                                    }

                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    adViewHeight = 1;
                                    adViewWidth = 4;
                                }
                                // The listener receives the size before the pages are built and
                                // shown.
                                listener.showAD(id, adViewWidth, adViewHeight);

                                // The click handler indexes this same list by ivList position,
                                // which stays in step because show doubles this list in place when
                                // it has two entries.
                                SzyAdView.this
                                        .setBannerBeanList(bannerBeanList)
                                        .setDefaultImageResId(R.drawable.default_image)
                                        .setOnItemClickListener(new OnItemClickListener() {
                                            @Override
                                            public void onItemClick(int position) {
                                                try {
                                                    // The click is reported with the coordinates from
                                                    // the image touch listener, then passed to the
                                                    // helper's onAdClick.
                                                    szyAdsUtility.adOnClickCount(SzyAdView.this.bannerBeanList.get(position), id, touchPosition);
                                                    AdInstance.getInstance().getmAdModelHelper().onAdClick(context, activity, SzyAdView.this.bannerBeanList.get(position), id);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).show();

                            } else {
                                // A null response or an empty list stops the timer, hides the view
                                // and tells the listener to hide this ad id.
                                pausePlayBanner();
                                setVisibility(GONE);
                                listener.hideAD(id);
                            }
                        } else {
                            pausePlayBanner();
                            setVisibility(GONE);
                            listener.hideAD(id);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, activity);
        }
    }

    /**
     * 暂停轮播广告
     */
    public synchronized void pausePlayBanner() {
        try {
            // Removing the queued message stops the loop; clearing the flag lets
            // continuePlayBanner restart it later, since it acts only when the flag is false.
            isAutoPlayBanner = false;
            handler.removeMessages(HANDLE_UPDATE_INDEX);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 继续轮播广告
     */
    public synchronized void continuePlayBanner() {
        try {
            //广告可见并且未在轮播时才继续轮播
            if (isAdViewVisibility && !isAutoPlayBanner) {
                isAutoPlayBanner = true;
                if (bannerBeanList != null) {
                    // Restarts the timer from the current ad's full play time, not from what was
                    // left of the paused interval.
                    startPlay(bannerBeanList.get(adIndex));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any value of zero or more stops initDefaultHeight from deriving the top band.
     */
    public void setnDefaultTop(int nDefaultTop) {
        this.nDefaultTop = nDefaultTop;
    }

    public void setnDefaultBottom(int nDefaultBottom) {
        this.nDefaultBottom = nDefaultBottom;
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {

        this.mContext = context;

        // Attaching to this view makes the layout's children descendants of it, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_banner_m, SzyAdView.this, true);

        vpBanner = (CustomViewPager) findViewById(R.id.vp_banner);
        tvAdText = (FontTextView) findViewById(R.id.tv_adText);
    }

    private CustomViewPager vpBanner;
    private ViewPagerAdapter adapter;

    public SzyAdView setDefaultImageResId(int defaultImageResId) {
        this.defaultImageResId = defaultImageResId;
        return this;
    }

    /**
     * The same list object is kept, so the doubling in show changes the fetched list in place.
     */
    private SzyAdView setBannerBeanList(List<AdDetailBean> bannerBeanList) {
        this.bannerBeanList = bannerBeanList;
        return this;
    }

    public SzyAdView setOnItemClickListener(@Nullable OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * Needs a non-empty bannerBeanList; otherwise nothing happens and a paused timer stays paused.
     */
    public void show() {

        try {
            if (bannerBeanList != null && bannerBeanList.size() > 0) {

                isAutoPlayBanner = true;
                adIndex = 0;
                // Swiping is disabled for a single ad, and startPlay schedules no timer for it
                // either.
                vpBanner.setPagingEnabled(bannerBeanList.size() > 1);

                // Dots are built before the doubling below, so their count matches the distinct
                // ads.
                initIndexList();

                // The pager keeps neighbouring pages attached and instantiateItem moves an
                // ImageView out of its old parent, so with only two views both neighbours would
                // need the same view; two ads become four entries, e.g. A,B becomes A,B,A,B.
                if (bannerBeanList.size() == 2) {
                    bannerBeanList.addAll(bannerBeanList);
                }
                initImageViewList();

                // The first call registers the listener and adapter; later calls clear old
                // listeners and reset the adapter so stale pages are dropped and page callbacks
                // are not doubled.
                if (adapter == null) {
                    vpBanner.addOnPageChangeListener(new OnPageChangeListener());
                    adapter = new ViewPagerAdapter();
                    vpBanner.setAdapter(adapter);
                } else {
                    vpBanner.clearOnPageChangeListeners();//必须清除监听
                    vpBanner.setAdapter(null);
                    vpBanner.addOnPageChangeListener(new OnPageChangeListener());
                    adapter = new ViewPagerAdapter();
                    vpBanner.setAdapter(adapter);
                }

                AdDetailBean bannerBean = bannerBeanList.get(0);

                // Only the timer starts here; the first ad's show is counted by its image-load
                // callback, because adIndex is already 0.
                startPlay(bannerBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Endless adapter: a huge count lets pages run forward indefinitely, each one mapped onto
     * ivList.
     */
    private class ViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Empty on purpose: pages are not removed here; a reused ImageView is detached in
         * instantiateItem instead.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {

        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Modulo maps any pager position to an image, e.g. position 6 with four images gives
            // index 2; the negative correction only matters for negative positions.
            int absCount = position % ivList.size();
            if (absCount < 0) absCount = absCount + ivList.size();
            ImageView img = ivList.get(absCount);
            // The same ImageView serves every position with that remainder, and a view can have
            // only one parent, so it is removed from its old parent before being added.
            ViewParent viewParent = img.getParent();
            if (viewParent != null) {
                ViewGroup viewGroup = (ViewGroup) viewParent;
                viewGroup.removeView(img);
            }
            ((ViewPager) container).addView(img);
            return img;
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }
    }

    private class OnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            try {
                // Walks every ad: the one matching the page becomes current, is counted, restarts
                // the timer with its own play time and lights its dot, while the others get the
                // plain dot.
                for (int i = 0; i < bannerBeanList.size(); i++) {
                    if (position % ivList.size() == i) {
                        adIndex = i;

                        szyAdsUtility.adShowCount(bannerBeanList.get(i), adId, touchPosition, isAdViewVisibility());

                        Log.i(tag, "adIndex:" + adIndex);

                        startPlay(bannerBeanList.get(i));
                        // Two distinct ads mean four entries but two dots, so the dot is i % 2 and
                        // the other dot is cleared; e.g. position 7 gives i = 3, dot 1 selected
                        // and dot 0 plain.
                        if (vList.size() == 2) {
                            vList.get(i % vList.size()).setBackgroundDrawable(gradientDrawableSelected);
                            vList.get((i + 1) % vList.size()).setBackgroundDrawable(gradientDrawable);
                        } else {
                            vList.get(i).setBackgroundDrawable(gradientDrawableSelected);
                        }
                    } else {
                        if (vList.size() != 2) {
                            vList.get(i).setBackgroundDrawable(gradientDrawable);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

            // Settling changes nothing here, so after a drag the timer stays paused until the
            // pager reports idle.
            pagerScrollState = state;
            //广告可见才继续轮播
            if (state == ViewPager.SCROLL_STATE_IDLE) { //空闲状态就开始广告轮播
                continuePlayBanner();
            } else if (state == ViewPager.SCROLL_STATE_DRAGGING) { //滑动中暂停广告轮播
                pausePlayBanner();
            }
            Log.i(tag, "onPageScrollStateChanged state =" + state);
        }
    }

    /**
     * 下面指示器，用原创drawable
     */
    private void initIndexList() {

        LinearLayout llIndexBottom = (LinearLayout) findViewById(R.id.ll_index_bottom);
        // Old dots are removed so that repeated show calls do not stack them.
        llIndexBottom.removeAllViews();

        int size = bannerBeanList.size();

        vList = new ArrayList<>(size);
        // A single ad gets no dot row and vList stays empty.
        if (bannerBeanList.size() <= 1) {
            llIndexBottom.setVisibility(View.GONE);
        } else {
            llIndexBottom.setVisibility(View.VISIBLE);
            // Both drawables are created once and shared by all dots; a dot changes look by
            // swapping which one it uses.
            if (gradientDrawable == null) {
                gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.OVAL);
                gradientDrawable.setColor(mContext.getResources().getColor(R.color.ad_gradientDrawable));
            }

            if (gradientDrawableSelected == null) {
                gradientDrawableSelected = new GradientDrawable();
                gradientDrawableSelected.setShape(GradientDrawable.OVAL);
                gradientDrawableSelected.setColor(mContext.getResources().getColor(R.color.ad_gradientDrawableSelected));
            }

            for (int i = 0; i < size; i++) {
                View view = new View(mContext);
                // Each dot is 6 dp square with 5 dp to its right, converted to pixels for the
                // screen density.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        DensityUtil.dip2px(mContext, 6.0F),
                        DensityUtil.dip2px(mContext, 6.0F));
                params.rightMargin = DensityUtil.dip2px(mContext, 5.0F);
                view.setLayoutParams(params);
                // Dot 0 starts selected because show starts at ad index 0.
                if (i == 0) {
                    view.setBackgroundDrawable(gradientDrawableSelected);
                } else {
                    view.setBackgroundDrawable(gradientDrawable);
                }
                view.bringToFront();
                vList.add(view);
                llIndexBottom.addView(view);
            }
        }
    }

    /**
     * 转换bannerBeanList到ivList
     */
    private void initImageViewList() {
        try {
            int size = bannerBeanList.size();

            ivList = new ArrayList<>(size);

            for (int i = 0; i < size; i++) {

                final ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                // image
                ivList.add(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The position is found by identity in ivList when the click happens,
                            // so it is the ad index even after doubling.
                            mOnItemClickListener.onItemClick(getPosition(imageView));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                imageView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        try {
                            // Touching an image pauses the timer at once; lift or cancel resumes
                            // it only when the pager is idle, otherwise onPageScrollStateChanged
                            // resumes it when scrolling ends.
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                                pausePlayBanner();

                                touchPosition.setDownX(event.getX());
                                touchPosition.setDownY(event.getY());
                                touchPosition.setDownScreenX(event.getRawX());
                                touchPosition.setDownScreenY(event.getRawY());
                            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                touchPosition.setUpX(event.getX());
                                touchPosition.setUpY(event.getY());
                                touchPosition.setUpScreenX(event.getRawX());
                                touchPosition.setUpScreenY(event.getRawY());
                                if (pagerScrollState == ViewPager.SCROLL_STATE_IDLE) {
                                    continuePlayBanner();
                                }
                            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                                if (pagerScrollState == ViewPager.SCROLL_STATE_IDLE) {
                                    continuePlayBanner();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returning false leaves the event to the click listener and to the
                        // pager's swipe handling.
                        return false;
                    }
                });

                String imgUrl = "";
                AdDetailBean bannerBean = bannerBeanList.get(i);

                // 图片
                if ("2".equals(bannerBean.getMaterialType())) {
                    imgUrl = bannerBean.getData();
                } else if ("4".equals(bannerBean.getMaterialType())) {
                    try {
                        JSONObject jsonMultiPic = new JSONObject(bannerBean.getData());
                        JSONArray jsonArray = jsonMultiPic.optJSONArray("images");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            imgUrl = jsonArray.getString(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // 加载图片
                if (!TextUtils.isEmpty(imgUrl)) {
                    ImageLoader.loadImage(new FragmentImageCallback(mContext),
                            imgUrl, defaultImageResId,
                            new GlideDrawableImageViewTarget(imageView) {

                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                    try {
                                        Log.i(tag, "onResourceReady getPosition:" + getPosition(imageView) + ",adIndex:" + adIndex);
                                        // A load can finish after the page has moved on; e.g.
                                        // image 2 arriving while adIndex is 0 is not counted here,
                                        // and its show is counted later by onPageSelected.
                                        int position = getPosition(imageView);
                                        // 只统计当前显示的广告
                                        if (adIndex == position) {
                                            szyAdsUtility.adShowCount(bannerBeanList.get(position), adId, touchPosition, isAdViewVisibility());
                                        }
                                        // The parent call puts the drawable into the ImageView,
                                        // after the count.
                                        super.onResourceReady(resource, animation);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 开始播放
     *
     * @param bannerBean
     */
    private void startPlay(AdDetailBean bannerBean) {

        try {
            // isOperate "0" shows the label text; any other value, null included, hides it.
            if ("0".equals(bannerBean.getIsOperate())) {
                tvAdText.setVisibility(VISIBLE);
            } else {
                tvAdText.setVisibility(GONE);
            }

            int size = bannerBeanList.size();
            // A single ad gets no timer, so it never advances.
            if (size > 1) {
                // The pending message is dropped first so that calls from onPageSelected and
                // continuePlayBanner do not stack messages.
                handler.removeMessages(HANDLE_UPDATE_INDEX);
                int intervalTime = 2;
                try {
                    // playtime is in seconds: "5" gives a 5000 ms delay, while a non-number, null
                    // or a value of zero or less falls back to 2 seconds.
                    intervalTime = Integer.parseInt(bannerBean.getPlaytime());
                    if (intervalTime <= 0) {
                        intervalTime = 2;
                    }
                    Log.i(tag, "startPlay intervalTime:" + intervalTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                nIntervalTime = intervalTime;
                handler.sendMessageDelayed(handler.obtainMessage(HANDLE_UPDATE_INDEX), intervalTime * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches by identity, not equals, so each ImageView maps to its own slot; returns -1 if it
     * is not in the current list.
     */
    private int getPosition(ImageView imageView) {
        for (int i = 0; i < ivList.size(); i++) {
            if (imageView == ivList.get(i)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A Handler built without a Looper binds to the Looper of the thread that constructs this
     * view, so messages run there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_UPDATE_INDEX:
                    // Each message is one step: advancing the pager fires onPageSelected, and its
                    // startPlay queues the next message.
                    handler.removeMessages(HANDLE_UPDATE_INDEX);
                    // Screen-position test. Off screen, the message is re-posted after
                    // nIntervalTime so the carousel waits without advancing; on screen with
                    // autoplay off, nothing is queued and only continuePlayBanner restarts it.
                    if (isAdViewVisibility()) {
                        if (isAutoPlayBanner) {
                            vpBanner.setCurrentItem(vpBanner.getCurrentItem() + 1);
                        }
                    } else {
                        handler.sendMessageDelayed(handler.obtainMessage(HANDLE_UPDATE_INDEX), nIntervalTime * 1000);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Window visibility sets the flag read by continuePlayBanner; visible resumes, invisible
        // or gone pauses.
        if (visibility == View.VISIBLE) {
            isAdViewVisibility = true;
            continuePlayBanner();
            Log.i(tag, "广告可见");
        } else if (visibility == View.INVISIBLE || visibility == View.GONE) {
            isAdViewVisibility = false;
            pausePlayBanner();
            Log.i(tag, "广告不可见");
        }
    }

    // 根据广告View在屏幕上的位置判断是否处于可见区域
    public boolean isAdViewVisibility() {
        // Uses the top edge's screen y and the height: the view counts as visible while its bottom
        // is below the top band and its top is above the bottom band. E.g. with nDefaultTop 300, h
        // 200, nScreenHeight 1920 and nDefaultBottom 0, y 150 passes (150 > 100) and y 50 fails.
        boolean result = false;

        int h = getHeight();
        int[] location = new int[2];
        getLocationOnScreen(location);
        int y = location[1];

        // Fills nDefaultTop and nScreenHeight on first use and needs mActivity, which startShowAd
        // sets.
        initDefaultHeight();

        Log.i(tag, "isAdViewVisibility y-nDefaultTop+h=" + (y - nDefaultTop + h) + ",y=" + y + ",nScreenHeight=" + nScreenHeight);
        if (y > (nDefaultTop - h) && y < (nScreenHeight - nDefaultBottom)) {
            result = true;
            Log.i(tag, "isAdViewVisibility true y=" + y + ",nDefaultTop=" + nDefaultTop + ",h=" + h + ",nScreenHeight=" + nScreenHeight);
        } else {
            result = false;
            Log.i(tag, "isAdViewVisibility false y=" + y + ",nDefaultTop=" + nDefaultTop + ",h=" + h + ",nScreenHeight=" + nScreenHeight);
        }

        return result;
    }

    private void initDefaultHeight() {
        // Runs only while nDefaultTop is negative, and nScreenHeight is set only in this branch.
        if (nDefaultTop < 0) {
            Rect frame = new Rect();
            mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // The visible frame's top is taken as the status bar height and its bottom as the
            // screen height.
            int statusBarHeight = frame.top;
            nScreenHeight = frame.bottom;
            int contentTop = mActivity.getResources().getDimensionPixelSize(R.dimen.margin_80);
            // 如果获取正确，加上偏移量
            if (statusBarHeight >= 0 && contentTop >= 0) {
                // e.g. a 72 px status bar plus a 240 px margin_80 gives a 312 px top band.
                nDefaultTop = statusBarHeight + contentTop;
            }
            Log.i(tag, "initDefaultHeight statusHeight=" + statusBarHeight + ",titleHeight=" + contentTop + ",nDefaultTop=" + nDefaultTop + ",rectangle.bottom=" + frame.bottom);

        }
    }

    public void adViewScroll() {
        try {
            // Reports a show for the current ad when the view is on screen and has ads; any
            // exception is ignored.
            if (isAdViewVisibility() && bannerBeanList != null && !bannerBeanList.isEmpty()) {
                szyAdsUtility.adShowCount(bannerBeanList.get(adIndex), adId, touchPosition, isAdViewVisibility());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Receives the bannerBeanList index of the clicked image, counted after any doubling.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
