package com.bridarex.pay.hybrid;

import android.webkit.WebView;

/**
 * <p>类描述：拦截跳转的presenter</p>
 */
public interface HybridWebApiPresenter {

    /**
     * 让presenter决定是否拦截url的跳转
     * @param view 加载url的WebView
     * @param url 要加载的url
     * @return 是否拦截
     */
    boolean shouldOverrideUrlLoading(WebView view,String url);
}
