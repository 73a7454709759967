/*
 * Shows a splash ad described by an AdvBean inside the container supplied by ADViewListener and
 * relays SplashActListener events from SplashLoader to an ADCallBack. create builds the
 * controller, and show must run first because it stores the bean and media type that the later
 * callbacks pass on. On API 23+ the ad is added only if three runtime permissions are already
 * granted; otherwise, or when SplashLoader returns nothing or throws, callBack.onNoAD is called.
 * The state shared between callbacks comes from onADTick (last remaining time), onADClicked (click
 * flag) and the space settings: these decide the skip-button text and whether a dismissal counts
 * as a skip.
 */
package com.quatevex.szyad.loader;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lance.frame.SplashLoader;
import com.lance.framecore.extern.SplashActListener;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.szyad.R;
import com.quatevex.szyad.bean.AdError;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.CoordinateBean;
import com.quatevex.szyad.iner.ADCallBack;
import com.quatevex.szyad.iner.ADViewListener;
import com.quatevex.szyad.stats.AdStatisticsReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * 开屏广告控制类
 */
public class SplashAdController implements SplashActListener {
    /**
     * Makes the skip background get applied once per display; cleared on dismissal.
     */
    private boolean skipViewShown;
    /**
     * Remaining countdown from the latest tick; starts at 0, so a dismissal with no tick is
     * treated as a normal dismissal.
     */
    private long lastSkipMsec;
    private boolean skipClick;
    private AdvBean adv;
    // 开屏广告点击时传入一个固定的CoordinateBean
    private CoordinateBean coordinateBean = new CoordinateBean();
    private String mediaType;
    private ADCallBack callBack;
    private ADViewListener viewListener;
    private boolean showSkip;
    private boolean showCountSec;

    private SplashAdController(@NonNull ADCallBack callBack, @NonNull ADViewListener viewListener) {
        this.callBack = callBack;
        this.viewListener = viewListener;
    }

    /**
     * 获取曝光、点击事件回调
     *
     * @param callBack         事件回调
     * @param viewListener     View回调
     * @return 新的SplashAdController
     */
    public static SplashAdController create(@NonNull ADCallBack callBack, @NonNull ADViewListener viewListener) {
        return new SplashAdController(callBack, viewListener);
    }

    /**
     * 显示广告内容
     */
    public void show(AdvBean bean) {
        adv = bean;
        mediaType = "17";
        View splashView = viewListener.onAdShowView();
        // Returns without calling any callback when the listener gives no ViewGroup.
        if (splashView == null || !(splashView instanceof ViewGroup)) return;
        // With no space info, showSkip and showCountSec keep their previous values, false on first
        // use, so no skip text is shown.
        if (adv.getSpace() != null) {
            showSkip = adv.getSpace().isShowSkip();
            showCountSec = adv.getSpace().isShowCount();
        }
        // Below API 23 permissions are granted at install, so the ad is added directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //校验权限后显示
            checkPermissionsAndShow(viewListener.onActivity(), (ViewGroup) splashView);
        } else {
            addAdView((ViewGroup) splashView);
        }

        // 开屏不显示广告标记、logo及默认跳过按钮
        if (viewListener.onAdMarkView() != null) {
            viewListener.onAdMarkView().setVisibility(View.GONE);
        }
        if (viewListener.onAdLogoView() != null) {
            viewListener.onAdLogoView().setVisibility(View.GONE);
        }
        if (viewListener.onSkipShowView() != null) {
            viewListener.onSkipShowView().setVisibility(View.GONE);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkPermissionsAndShow(Activity splashActivity, ViewGroup splashView) {
        //Android 6.0需要先校验全局权限
        List<String> lackedPermission = new ArrayList();

        if (!(splashActivity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!(splashActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!(splashActivity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // Permissions are not requested here: if any of the three is missing, error "1002" is
        // reported and callBack gets AdError 1001.
        if (lackedPermission.size() == 0) {
            //如果已经包含全部权限直接显示广告
            addAdView(splashView);
        } else {
            AdStatisticsReporter.reportAdvError("yi_liang", "1002");
            callBack.onNoAD(new AdError(1001, "advertising no permissions"));
        }
    }

    /**
     * 传入广告容器
     */
    private void addAdView(ViewGroup adViewContainer) {
        try {
            TextView tvSkip = createSkipView();
            // The skip TextView is handed to SplashLoader so its countdown ticks can update it
            // through onADTick.
            RelativeLayout rl = SplashLoader.getInstance(viewListener.onActivity(), "ic_sdk_yiliang.png").
                    getSplashActivity(viewListener.onActivity(), this, tvSkip);
            if (rl != null) {
                // Added after the loader's content so it is drawn on top of the ad.
                rl.addView(tvSkip);
                adViewContainer.addView(rl);
            } else {
                LogUtil.info("onNoAD", "not ad");
                // This path reports twice: "1003" here, then "1002" inside onNoAD.
                AdStatisticsReporter.reportAdvError("yi_liang", "1003");
                onNoAD(1002, "not ad");
            }

        } catch (Exception exception) {
            //数据异常
            LogUtil.info("onNoAD", "not ad" + exception.toString());
            AdStatisticsReporter.reportAdvError("yi_liang", "1004");
            onNoAD(1002, "not ad");
        }
    }

    /**
     * 创建Skip View
     */
    private TextView createSkipView() {
        TextView tvSkip = new TextView(viewListener.onActivity());
        // A 65x31 dp button at the top-right corner, 15 dp below the top and 14 dp left of the
        // right edge.
        RelativeLayout.LayoutParams layoutParamsNormal = new RelativeLayout.LayoutParams(
                DisplayUtils2.dpToPx(65), DisplayUtils2.dpToPx(31));
        layoutParamsNormal.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParamsNormal.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParamsNormal.setMargins(DisplayUtils2.dpToPx(0), DisplayUtils2.dpToPx(15),
                DisplayUtils2.dpToPx(14), DisplayUtils2.dpToPx(30));

        tvSkip.setPadding(0, 0, 0, 0);
        tvSkip.setGravity(Gravity.CENTER);

        tvSkip.setTextColor(Color.WHITE);
        tvSkip.setTextSize(14);
        tvSkip.setLayoutParams(layoutParamsNormal);
        return tvSkip;
    }

    @Override
    public void onADDismissed() { // 广告关闭
        skipViewShown = false;
        // A dismissal with more than 1 s remaining and no ad click counts as a skip: last tick
        // 2500 ms gives onADSkipClick, last tick 800 ms or a prior click gives onADDismissed.
        if (!skipClick && lastSkipMsec > 1000) {
            // 未点击且倒计时未结束时关闭，视为点击跳过
            callBack.onADSkipClick();
        } else {
            LogUtil.info("LZP_AD", "onADDismissed调用onADDismissed");
            callBack.onADDismissed();
        }
    }

    @Override
    public void onNoAD(int code, String message) { // 拉取闪屏广告失败时回调
        AdStatisticsReporter.reportAdvError("yi_liang", "" + code);
        callBack.onNoAD(new AdError(code, message));
    }

    @Override
    public void onADPresent() { // 广告展示时回调
        callBack.onADPresent(adv, mediaType);
    }

    @Override
    public void onADClicked() { // 广告被点击时回调
        skipClick = true;
        // Clicks report a fixed coordinate object and null for the second argument, since no touch
        // position is tracked.
        callBack.onADClicked(adv, null, coordinateBean);
    }

    @Override
    public void onADTick(TextView skipView, long millisUntilFinished) { // 广告倒计时回调
        lastSkipMsec = millisUntilFinished;
        callBack.onADTick(lastSkipMsec);
        updateSkipView(millisUntilFinished, skipView);
    }

    /**
     * 更新SkipView
     */
    private void updateSkipView(long millisUntilFinished, TextView skipView) {
        // With showSkip false the button stays without text or background even though ticks keep
        // arriving.
        if (skipView == null || !showSkip) {
            return;
        }
        if (!skipViewShown && skipView != null) {
            skipViewShown = true;
            skipView.setBackgroundResource(R.drawable.bg_round_ad);
        }
        if (showCountSec) {
            if (viewListener.onActivity() != null && viewListener.onActivity().getResources() != null) {
                // Seconds shown are the whole seconds remaining plus one: 2500 ms gives 3, 999 ms
                // gives 1.
                skipView.setText(String.format(viewListener.onActivity().getResources().getString(R.string.ad_skipandsecond), (int) (millisUntilFinished / 1000f) + 1));
            }
        } else {
            if (viewListener.onActivity() != null && viewListener.onActivity().getResources() != null) {
                skipView.setText(viewListener.onActivity().getResources().getString(R.string.ad_skip));
            }
        }
    }
}
