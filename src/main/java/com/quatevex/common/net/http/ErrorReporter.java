package com.quatevex.common.net.http;

import android.text.TextUtils;

import com.quatevex.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Page loads of the web views: a failed url is reported to HTTP-DNS, so its resolved address is
 * dropped, and kept until upload() writes the failures to the log.
 */
public class ErrorReporter {

    private static final String TAG = "ErrorReporter";
    private static volatile ErrorReporter instance;

    private final List<String> failedUrls = new ArrayList<>();

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        if (instance == null) {
            synchronized (ErrorReporter.class) {
                if (instance == null) {
                    instance = new ErrorReporter();
                }
            }
        }
        return instance;
    }

    public void reportError(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HttpDnsManager.getInstance().onRequestFailed(url);
        synchronized (failedUrls) {
            failedUrls.add(url);
        }
    }

    public void report(String url) {
        reportError(url);
    }

    /** The url to load. Web pages load by host name, so it is returned as it is. */
    public String processUrl(String url) {
        return url;
    }

    public String rewriteUrl(String url) {
        return processUrl(url);
    }

    public String decorateUrl(String url) {
        return processUrl(url);
    }

    public String wrapUrl(String url) {
        return processUrl(url);
    }

    /** Writes the failures kept so far to the log and forgets them. */
    public void upload() {
        List<String> urls;
        synchronized (failedUrls) {
            urls = new ArrayList<>(failedUrls);
            failedUrls.clear();
        }
        for (String url : urls) {
            LogUtil.error(TAG, "page load failed: " + url);
        }
    }

    public void init(android.app.Application application) {
        HttpDnsManager.getInstance().init(application);
    }

    public void reportFailedUrl(String url) {
        reportError(url);
    }

    public void markFailed(String url) {
        reportError(url);
    }

    /** Forgets the failures kept so far. */
    public void reset() {
        synchronized (failedUrls) {
            failedUrls.clear();
        }
    }
}
