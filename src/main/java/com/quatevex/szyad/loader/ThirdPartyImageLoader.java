/*
 * Shows an image ad in the ImageView from ADViewListener and times both its loading and its
 * display. show stores the record and runs setupView, which validates the record and its space,
 * clamps the display time, calls loadImage and then wires the skip button. loadImage picks the
 * image URL by material type, starts a 3000 ms load timeout and loads the image; on success it
 * swaps the timeout for a display countdown whose end reports dismissal. The timers, the image
 * callbacks and the click handlers share the timedOut flag and the countDownTimer field, so a skip
 * or click cancels whichever timer is current.
 */
package com.quatevex.szyad.loader;

import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.SimpleRequestListener;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.szyad.R;
import com.quatevex.szyad.bean.AdError;
import com.quatevex.szyad.bean.AdImageBean;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.AdvSpaceBean;
import com.quatevex.szyad.bean.CoordinateBean;
import com.quatevex.szyad.check.AdTypeChecker;
import com.quatevex.szyad.check.AdFeedParser;
import com.quatevex.szyad.constant.AdsConstant;
import com.quatevex.szyad.iner.ADCallBack;
import com.quatevex.szyad.iner.ADViewListener;

import java.util.List;

/**
 * 图片广告加载，带展示倒计时
 */
public class ThirdPartyImageLoader {

    private CoordinateBean coordinate = new CoordinateBean();
    private ADCallBack callBack;
    private ADViewListener viewListener;

    private long elapsedMillis;
    private boolean clicked;
    private boolean showSkip;//是否显示跳过

    private boolean showCount;//是否显示跳过后的倒计时
    /**
     * Set on the first skip update so the skip views are shown and styled only once; it is never
     * reset.
     */
    private boolean skipShown = false;
    /**
     * Marks that the ad has ended by timeout, load error or the end of display; once it is set, a
     * late image no longer starts the display.
     */
    private boolean timedOut;

    private String imageUrl = "";

    /**
     * Passed back in onADPresent; AdDispatcher fills it with the channel code.
     */
    private String adPosition;//广告平台

    private AdvBean advBean;
    private AdvSpaceBean advSpace;
    /**
     * Read as seconds from the space and converted to milliseconds in setupView.
     */
    private long showTime;
    /**
     * Holds the load timeout first, then the display countdown.
     */
    private CountDownTimer countDownTimer;

    private ThirdPartyImageLoader(ADCallBack callBack, ADViewListener viewListener) {
        this.callBack = callBack;
        this.viewListener = viewListener;
    }

    public static ThirdPartyImageLoader create(@NonNull ADCallBack callBack, @NonNull ADViewListener viewListener) {
        return new ThirdPartyImageLoader(callBack, viewListener);
    }

    public void show(AdvBean advBean, String adPosition) {
        this.adPosition = adPosition;
        this.advBean = advBean;
        setupView();
    }

    private void setupView() {
        View adContainer = viewListener.onAdShowView();
        // A missing container, or one that is not an ImageView, ends the call with no callback.
        if (adContainer == null || !(adContainer instanceof ImageView)) {
            return;
        }

        if (!AdTypeChecker.hasAds(advBean)) {
            callBack.onNoAD(new AdError(1003, "advertising data invalid"));
            return;
        }

        advSpace = advBean.getSpace();
        if (advSpace == null) {
            callBack.onNoAD(new AdError(1004, "advertising space is null"));
            return;
        }

        showSkip = advSpace.isShowSkip();//是否显示跳过
        showCount = advSpace.isShowCount();//是否显示后面时间

        showTime = advSpace.getShowMaxTime();
        // Zero, and any value outside 1 to 5 seconds, falls back to 3. Example: 7 becomes 3 and
        // then 3000 ms, while 4 becomes 4000 ms.
        if (showTime == 0) {
            showTime = 3;
        }
        if (showTime < 1 || showTime > 5) {
            showTime = 3;
        }

        showTime = showTime * 1000;

        loadImage();

        // Skip cancels whichever timer is current, so neither the timeout error nor the dismissal
        // follows the skip event.
        if (viewListener.onSkipClickView() != null) {
            viewListener.onSkipClickView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    //返回跳过
                    callBack.onADSkipClick();
                }
            });
        }

    }

    private void loadImage() {

        viewListener.onAdShowView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Double clicks are ignored. The timer is cancelled only for records that need
                // special opening; otherwise the countdown keeps running after a click.
                if (AppUtils.isDoubleClick()) {
                    return;
                }
                if (AdTypeChecker.needsSpecialOpen(advBean)) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }

                // The click reports the view's measured size together with the space's width and
                // height as strings.
                AdImageBean adImageBean = new AdImageBean(view.getWidth(), view.getHeight(), advSpace.getWidth() + "", advSpace.getHeight() + "");
                callBack.onADClicked(advBean, adImageBean, coordinate);
            }
        });

        viewListener.onAdShowView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Down and up positions, both local and on screen, are stored in the shared
                // coordinate that goes with each click; returning false lets the click listener
                // still fire.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    coordinate.setDownX(event.getX());
                    coordinate.setDownY(event.getY());
                    coordinate.setDownScreenX(event.getRawX());
                    coordinate.setDownScreenY(event.getRawY());
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    coordinate.setUpX(event.getX());
                    coordinate.setUpY(event.getY());
                    coordinate.setUpScreenX(event.getRawX());
                    coordinate.setUpScreenY(event.getRawY());
                }
                return false;
            }
        });

        // Material type 4 takes the first content image, as FeedAdLoader sets up for native ads;
        // type 2 uses the record's image URL; any other type fails with 1005. An empty image list
        // leaves the URL as "" and loading still goes ahead.
        if (4 == advBean.getAds().getMaterialType()) {
            if (advBean.getAds().getContent() == null) {
                callBack.onNoAD(new AdError(1005, "advertising image is null"));
                return;
            }
            List<String> imgList = advBean.getAds().getContent().getImages();

            if (imgList != null && !imgList.isEmpty()) {
                imageUrl = advBean.getAds().getContent().getImages().get(0);
            }
        } else if (2 == advBean.getAds().getMaterialType()) {
            imageUrl = advBean.getAds().getImageUrl();
        } else {
            callBack.onNoAD(new AdError(1005, "advertising image is null"));
            return;
        }

        // Target size for the image loader: the root layout width constant and the height held in
        // AdFeedParser.
        int adShowWidth = AdsConstant.AD_ROOT_LAYOUT_WIDTH;
        int adShowHeight = AdFeedParser.adViewHeight;
        LogUtil.info("ADThirdPartyLoader", "" + adShowWidth + "   height=" + adShowHeight);

        if (viewListener.onAdShowView() == null) {
            callBack.onNoAD(new AdError(1007, "advertising view is null"));
        } else {
            // Load timeout: if no image result arrives within 3000 ms, onFinish reports 1003 once;
            // the ticks every 500 ms only log.
            int outTime = 3000;
            countDownTimer = new CountDownTimer(outTime, 500) {

                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtil.info("ADThirdPartyLoader", "\u5e7f\u544a\u8d85\u65f6\u5012\u8ba1\u65f6  millisUntilFinished=" + millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    LogUtil.debugConsole("ADThirdPartyLoader", "\u5e7f\u544a\u8d85\u65f6\u5012\u8ba1\u65f6  onFinish=" + timedOut);
                    if (!timedOut) {
                        timedOut = true;
                        callBack.onNoAD(new AdError(1003, "advertising data invalid"));
                    }
                }
            };
            countDownTimer.start();


            if (viewListener.onAdShowView() != null) {
                viewListener.onAdShowView().setVisibility(View.VISIBLE);
            }
            ImageLoader.load(new ValueHolder(viewListener.onActivity()), (ImageView)viewListener.onAdShowView(), imageUrl, 0, adShowWidth, adShowHeight, new SimpleRequestListener() {
                @Override
                public void onLoadError(Exception e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    //加载错误
                    timedOut = true;
                    // Setting timedOut first also stops any later success callback from starting
                    // the display.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    callBack.onNoAD(new AdError(1006, "advertising image load error"));
                }

                @Override
                public void onResourceLoaded(Drawable resource, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // The mark and logo visibility are updated even when the image arrives after
                    // the timeout.
                    if (viewListener.onAdMarkView() != null) {
                        if (1 == advBean.getAds().getIsShowAdvert()) {
                            //会展示标识
                            viewListener.onAdMarkView().setVisibility(View.VISIBLE);
                        } else {
                            //直接隐藏
                            viewListener.onAdMarkView().setVisibility(View.GONE);
                        }
                    }

                    if (viewListener.onAdLogoView() != null) {
                        if (AdTypeChecker.isPlatform8(advBean)) {
                            viewListener.onAdLogoView().setVisibility(View.VISIBLE);
                        } else {
                            viewListener.onAdLogoView().setVisibility(View.GONE);
                        }
                    }

                    // Only a load that beats the timeout replaces the timer with the display
                    // countdown and then reports presentation. Example: with showTime 4000 the
                    // countdown ticks every 100 ms to update the skip view and calls onADDismissed
                    // when it ends.
                    if (!timedOut) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }

                        LogUtil.info("ADThirdPartyLoader", "onImgResourceReady () adShowTime=" + showTime);

                        countDownTimer = new CountDownTimer(showTime, 100) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                updateSkipView(millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {
                                timedOut = true;
                                //广告结束
                                callBack.onADDismissed();
                            }
                        };
                        countDownTimer.start();

                        //广告展示了
                        callBack.onADPresent(advBean, adPosition);
                    }
                }
            });
        }
    }

    /**
     * 显示跳过
     *
     * @param millisUntilFinished 剩余毫秒数
     */
    private void updateSkipView(long millisUntilFinished) {
        LogUtil.info("ADThirdPartyLoader", "showSkipView() millisUntilFinished=" + millisUntilFinished + "  showSkip=" + showSkip);

        // Nothing is shown when there is no skip view or when skip is turned off in the space.
        if (viewListener.onSkipShowView() == null) {
            return;
        }
        if (!showSkip) {
            return;
        }

        // The first update makes the skip click view visible and sets the background.
        if (!skipShown && viewListener.onSkipShowView() != null) {
            skipShown = true;
            viewListener.onSkipClickView().setVisibility(View.VISIBLE);
            viewListener.onSkipShowView().setBackgroundResource(R.drawable.bg_round_ad);
        }

        // The count text is whole seconds plus one: 3950 ms shows 4, and 950 ms shows 1.
        if (showCount) {
            StringBuilder builder = new StringBuilder()
                    .append("").append((int) (millisUntilFinished / 1000f) + 1);
            viewListener.onSkipShowView().setText(builder);
        } else {
            viewListener.onSkipShowView().setText("");
        }
    }
}
