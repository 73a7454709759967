package com.business.advert.core;

import android.app.Activity;
import android.text.TextUtils;

import com.bridarex.http.AdNetworkImpl;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.request.HttpTaskAdapter;
import com.quatevex.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * Sends an ad's third-party monitor URLs (exposure and click pings) with a GET, the answer unread.
 * Screens attach while they are shown (attach/onPageStart) and detach when they stop
 * (detach/onPageStop); a URL reported while no screen is shown waits and goes out on the next
 * attach. release(activity) is the main screen's end: it drops the screen and what still waits.
 */
public class AdUrlReporter {

    private static AdUrlReporter instance;

    private final List<Activity> shownPages = new ArrayList<>();
    private final List<String> pendingUrls = new ArrayList<>();
    private AdNetworkImpl httpClient;

    public static synchronized AdUrlReporter getInstance() {
        if (instance == null) {
            instance = new AdUrlReporter();
        }
        return instance;
    }

    public synchronized void attach(Activity activity) {
        if (activity != null && !shownPages.contains(activity)) {
            shownPages.add(activity);
        }
        List<String> urls = new ArrayList<>(pendingUrls);
        pendingUrls.clear();
        for (String url : urls) {
            send(url);
        }
    }

    public synchronized void detach(Activity activity) {
        shownPages.remove(activity);
    }

    public void onPageStart(Activity activity) {
        attach(activity);
    }

    public void onPageStop(Activity activity) {
        detach(activity);
    }

    public synchronized void release(Activity activity) {
        shownPages.remove(activity);
        pendingUrls.clear();
    }

    public synchronized void report(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (shownPages.isEmpty()) {
            pendingUrls.add(url);
        } else {
            send(url);
        }
    }

    public void reportUrl(String url) {
        report(url);
    }

    /** The ad requests' network (the same one the reports go through). */
    public synchronized AdNetworkImpl getAdApi() {
        if (httpClient == null) {
            httpClient = new AdNetworkImpl();
        }
        return httpClient;
    }

    private void send(String url) {
        LogUtil.debug("parent_ad", "ad url report " + url);
        getAdApi().postImgFinish(url, new HttpTaskAdapter<String>() {
            @Override
            public ResponseBean<String> onLoadFinish(Response response) throws Exception {
                return null;
            }
        });
    }
}
