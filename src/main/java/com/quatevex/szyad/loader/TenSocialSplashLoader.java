/*
 * Shows a splash ad from platform "10" through the SDK's SplashAD and turns the SDK's
 * SplashADListener callbacks into ADCallBack events. show reads the skip settings from the ad's
 * space and takes the container, skip view and activity from ADViewListener. On API 23 and above
 * it first checks three runtime permissions. While the ad runs, onADTick stores the remaining time
 * and updates the skip view, and onADDismissed uses that time and the click flag to report either
 * a normal dismissal or a skip.
 */
package com.quatevex.szyad.loader;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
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

public class TenSocialSplashLoader implements SplashADListener {

    private CoordinateBean coordinate = new CoordinateBean();
    private ADCallBack callBack;
    private ADViewListener viewListener;

    /**
     * Despite the name it holds the remaining milliseconds from the last tick, and onADDismissed
     * reads it.
     */
    private long elapsedMillis;//剩余毫秒数
    private boolean clicked;//是否点击
    private boolean showSkip;//是否显示跳过
    private boolean showCount;//是否显示跳过后的倒计时
    /**
     * Set when the skip background is first applied, and reset on dismissal so a later showing
     * applies it again.
     */
    private boolean skipBackgroundSet;
    private AdvBean advBean;
    private String platform;
    private String adPosId;

    private TenSocialSplashLoader(ADCallBack callBack, ADViewListener viewListener) {
        this.callBack = callBack;
        this.viewListener = viewListener;
    }

    public static TenSocialSplashLoader create(@NonNull ADCallBack callBack, @NonNull ADViewListener viewListener) {
        return new TenSocialSplashLoader(callBack, viewListener);
    }


    public void show(AdvBean advBean, String adAppId, String adPlaceId) {
        this.advBean = advBean;
        this.adPosId = adPlaceId;
        platform = "10";
        View adContainer = viewListener.onAdShowView();
        // A missing container, or one that is not a ViewGroup, ends the call with no callback at
        // all.
        if (adContainer == null || !(adContainer instanceof ViewGroup)) {
            return;
        }
        // Without a space record both skip flags stay false and the skip view is never updated.
        if (advBean.getSpace() != null) {
            showSkip = advBean.getSpace().isShowSkip();
            showCount = advBean.getSpace().isShowCount();
        }
        // Fetch time in milliseconds, handed to SplashAD.
        int fetchSplashADTime = 3000;
        if (Build.VERSION.SDK_INT >= 23) {
            checkPermissionsAndShow(viewListener.onActivity(), (ViewGroup) adContainer,
                    viewListener.onSkipShowView(), adAppId, adPlaceId,
                    this, fetchSplashADTime);
        } else {
            showSplash(viewListener.onActivity(), (ViewGroup) adContainer,
                    viewListener.onSkipShowView(), adAppId, adPlaceId, this, fetchSplashADTime);
        }
        // The mark and logo views are hidden right after the request starts, whether or not it
        // succeeds.
        if (viewListener.onAdMarkView() != null) {
            viewListener.onAdMarkView().setVisibility(View.GONE);
        }
        if (viewListener.onAdLogoView() != null) {
            viewListener.onAdLogoView().setVisibility(View.GONE);
        }

    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkPermissionsAndShow(Activity activity, ViewGroup adContainer, View skipContainer,
                                         String appId, String posId, SplashADListener listener, int fetchSplashADTime) {
        List<String> lackedPermission = new ArrayList<String>();
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // Permissions are only checked here, never requested. If any of the three is missing, the
        // error is reported, onNoAD gets code 1001 and no splash is created.
        if (lackedPermission.size() == 0) {
            showSplash(activity, adContainer, skipContainer, appId, posId, listener, fetchSplashADTime);
        } else {
            AdStatisticsReporter.reportAdvError(posId, "");
            callBack.onNoAD(new AdError(1001, "advertising no permissions"));
        }
    }

    private void showSplash(Activity activity, ViewGroup adContainer, View skipContainer,
                            String appId, String posId, SplashADListener listener, int fetchSplashADTime) {
        // The SplashAD instance is not kept; the SDK reports to the listener passed in, which is
        // this object.
        new SplashAD(activity, adContainer, skipContainer, appId, posId, listener, fetchSplashADTime);
    }


    @Override
    public void onADDismissed() {
        LogUtil.info("ADTenSocialSDKLoader", "onADDismissed");
        skipBackgroundSet = false;
        // Example: a dismissal with 2500 ms left and no click gives onADSkipClick; with 800 ms
        // left, or after a click, it gives onADDismissed.
        if (clicked || elapsedMillis <= 1000) {
            callBack.onADDismissed();
        } else {
            //跳过
            callBack.onADSkipClick();
        }
    }

    @Override
    public void onNoAD(com.qq.e.comm.util.AdError adError) {
        if (adError == null) {
            // A null SDK error is replaced with code 999, so the report and the callback always
            // get a code.
            adError = new com.qq.e.comm.util.AdError(999, "aderror null");
        }

        AdStatisticsReporter.reportAdvError(adPosId, adError.getErrorCode() + "");

        callBack.onNoAD(new AdError(adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADPresent() {
        callBack.onADPresent(advBean, platform);
    }

    @Override
    public void onADClicked() {
        LogUtil.info("ADTenSocialSDKLoader", "onADClicked");
        clicked = true;
        // This class never writes to the coordinate passed here, so it carries its initial values.
        callBack.onADClicked(advBean, null, coordinate);
    }

    /**
     * 倒计时回调，返回广告还将被关闭的剩余时间。
     *
     * @param millisUntilFinished 剩余毫秒数
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        // The remaining time is stored first so that onADDismissed sees the latest value.
        this.elapsedMillis = millisUntilFinished;
        callBack.onADTick(millisUntilFinished);

        //显示跳过
        updateSkipView(millisUntilFinished);
    }

    @Override
    public void onADExposure() {
        LogUtil.info("ADTenSocialSDKLoader", "onADExposure");
    }

    /**
     * 显示跳过
     *
     * @param millisUntilFinished 剩余毫秒数
     */
    private void updateSkipView(long millisUntilFinished) {
        if (viewListener.onSkipShowView() == null) {
            return;
        }
        if (!showSkip) {
            return;
        }

        if (!skipBackgroundSet && viewListener.onSkipShowView() != null) {
            skipBackgroundSet = true;
            viewListener.onSkipShowView().setBackgroundResource(R.drawable.bg_round_ad);
        }

        // The count text is whole seconds plus one: 2400 ms shows 3, 999 ms shows 1, and exactly
        // 3000 ms shows 4.
        if (showCount) {
            StringBuilder builder = new StringBuilder()
                    .append("").append((int) (millisUntilFinished / 1000f) + 1);
            viewListener.onSkipShowView().setText(builder);
        } else {
            viewListener.onSkipShowView().setText("");
        }
    }
}
