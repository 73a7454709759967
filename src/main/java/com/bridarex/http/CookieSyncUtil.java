/*
 * Stores a cookie string for a URL in the com.tencent.smtt.sdk WebView cookie store and flushes it
 * with CookieSyncManager.
 */
package com.bridarex.http;

import android.content.Context;

import com.bridarex.pay.utils.log.LogUtil;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

/**
 * CookieSyncManager工具类，用来管理Cookie同步
 */
public class CookieSyncUtil {

    /**
     * 同步一条cookie
     */
    public static void syncCookie(Context context, String url, String jsCookie) {
        // Any exception from these calls is caught and printed, so the caller is never told the
        // cookie was not stored.
        try {
            LogUtil.d("TestPay","syncCookie url="+url);
            CookieSyncManager.createInstance(context);
            //得到CookieManager对象
            CookieManager manager = CookieManager.getInstance();
            manager.setAcceptCookie(true);
            manager.setCookie(url, jsCookie);
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
