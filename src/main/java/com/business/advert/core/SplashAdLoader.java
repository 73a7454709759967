package com.business.advert.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

/**
 * Fetches the GDT SDK splash ad into the container (as szyad TenSocialSplashLoader.showSplash);
 * the listener hears whether an ad came within fetchDelay ms.
 */
public class SplashAdLoader {

    public void fetchSplashAd(Activity activity, ViewGroup adContainer, View skipContainer,
                              String appId, String posId, SplashADListener listener, int fetchDelay) {
        new SplashAD(activity, adContainer, skipContainer, appId, posId, listener, fetchDelay);
    }
}
